/*
 * Renders homework questions, each with a nested CheckBoxAnswerAdapter listing its options. When
 * type is 1, each row shows the question, the correct answer code and the analysis, and question
 * type 3 hides the whole analysis block. Otherwise the analysis is hidden, and each nested
 * adapter's callback stores the chosen answers in the shared customerAnswerList. Tapping a
 * question row then passes that row's position and the stored list to the submit listener. All
 * rows share the one answer list and the one checkBoxAnswerAdapter field.
 */
package com.example.xcs_android_med.view.learningcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.AnswerEntity;
import com.example.xcs_android_med.entity.DoHomeWorkEntity;

import java.util.ArrayList;

public class DoHomeWorkAdapter extends RecyclerView.Adapter<DoHomeWorkAdapter.ViewHolder> {

    private ArrayList<DoHomeWorkEntity.DataBean.HomeworkListBean> list;
    private Context context;
    /**
     * Reassigned on every bind, so it holds only the adapter of the row bound most recently.
     */
    private CheckBoxAnswerAdapter checkBoxAnswerAdapter;
    private CheckBoxAnswerAdapter answerRadioButtonAdapter;
    private int type;//0未答题，1答完题
    /**
     * Public and replaced wholesale by each nested callback, so it holds whatever answer list any
     * row reported last.
     */
    public ArrayList<AnswerEntity> customerAnswerList=new ArrayList<>();
    /**
     * Set to the position reported by the nested adapter's callback.
     */
    private int currentPosition;
    private String menuType;

    /**
     * Leaves type at its default of 0, so rows bind in answering mode.
     */
    public DoHomeWorkAdapter(ArrayList<DoHomeWorkEntity.DataBean.HomeworkListBean> list, Context context){
        this.list=list;
        this.context=context;
    }

    public DoHomeWorkAdapter(ArrayList<DoHomeWorkEntity.DataBean.HomeworkListBean> list, Context context,int type) {
        this.list=list;
        this.context=context;
        this.type=type;
    }

    @NonNull
    @Override
    public DoHomeWorkAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_do_homework,parent,false);
        return new DoHomeWorkAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DoHomeWorkAdapter.ViewHolder holder, int position) {
        DoHomeWorkEntity.DataBean.HomeworkListBean dataBean=list.get(position);
        // The last question hides mView. Every other row shows it, which undoes the hiding on
        // recycled rows.
        if (position==list.size()-1){
            holder.mView.setVisibility(View.GONE);
        }else {
            holder.mView.setVisibility(View.VISIBLE);
        }
        if (type==1){
            holder.mTitleTv.setText(list.get(position).getQuestion());
            holder.mJiexiRl.setVisibility(View.VISIBLE);
            holder.mRightAnswerTv.setText("正确答案:"+list.get(position).getRightAnswerCode());
            holder.mRightJiexiTv.setText(list.get(position).getAnalysis());
            holder.mJiexiView.setVisibility(View.VISIBLE);
            holder.mJiexiView1.setVisibility(View.VISIBLE);
            holder.mJiexiTiTv.setVisibility(View.VISIBLE);
            // The review-mode constructor also receives the correct answer code and the question
            // type, unlike the answering constructor further down.
            checkBoxAnswerAdapter=new CheckBoxAnswerAdapter(dataBean,type,context,list.get(position).getRightAnswerCode(),list.get(position).getType());
            holder.mAnswerRv.setLayoutManager(new LinearLayoutManager(context));
            holder.mAnswerRv.setAdapter(checkBoxAnswerAdapter);
            checkBoxAnswerAdapter.notifyDataSetChanged();
            // Called after the adapter is attached, handing it the full question bean.
            checkBoxAnswerAdapter.addParentList(list.get(position));
            // Type 3 questions hide every analysis widget that was just made visible above.
            if (list.get(position).getType()==3){
                holder.mJiexiRl.setVisibility(View.GONE);
                holder.mJiexiView.setVisibility(View.GONE);
                holder.mJiexiView1.setVisibility(View.GONE);
                holder.mJiexiTiTv.setVisibility(View.GONE);
            }
        }else {
            holder.mTitleTv.setText(list.get(position).getQuestion());
            holder.mJiexiRl.setVisibility(View.GONE);
            if (list.size() !=0){
                checkBoxAnswerAdapter =new CheckBoxAnswerAdapter(dataBean,context,list.get(position).getType());
                holder.mAnswerRv.setLayoutManager(new LinearLayoutManager(context));
                holder.mAnswerRv.setAdapter(checkBoxAnswerAdapter);
                checkBoxAnswerAdapter.notifyDataSetChanged();
                checkBoxAnswerAdapter.addParentList(list.get(position));
            }
            // This callback's position comes from the nested option list, not from the question
            // row.
            checkBoxAnswerAdapter.setOnItemClickListener(new CheckBoxAnswerAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int position, ArrayList<AnswerEntity> customerAnswerList) {
                    currentPosition = position;
                    DoHomeWorkAdapter.this.customerAnswerList = customerAnswerList;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemSubmitClickListener !=null){
                        // Sends this row's position together with the shared list. For example, if
                        // options were last chosen in row 0 and row 1 is then tapped, row 1's
                        // position goes out with row 0's answers.
                        onItemSubmitClickListener.onItemSubmitClick(position,customerAnswerList);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mAnswerRv;
        private TextView mTitleTv;
        private TextView mRightAnswerTv;
        private TextView mRightJiexiTv;
        private RelativeLayout mJiexiRl;
        private View mJiexiView;
        private View mJiexiView1;
        private TextView mJiexiTiTv;
        private View mView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAnswerRv = itemView.findViewById(R.id.rv_answer);
            mTitleTv = itemView.findViewById(R.id.tv_quest_title);
            mRightAnswerTv = itemView.findViewById(R.id.tv_right_answer);
            mRightJiexiTv = itemView.findViewById(R.id.tv_right_jiexi);
            mJiexiRl = itemView.findViewById(R.id.rl_jiexi);
            mJiexiView = itemView.findViewById(R.id.view_jiexi);
            mJiexiView1 = itemView.findViewById(R.id.view_jiexi1);
            mView = itemView.findViewById(R.id.view_answer);
            mJiexiTiTv = itemView.findViewById(R.id.tv_jiexi_ti);
        }
    }
    //..onItemSubmitClickListener的自定义接口
    public interface onItemSubmitClickListener{
        void onItemSubmitClick(int position, ArrayList<AnswerEntity> customerAnswerList);
    }
    /**
     * Null until setOnItemSubmitClickListener is called. While it is null, row taps do nothing.
     */
    private DoHomeWorkAdapter.onItemSubmitClickListener onItemSubmitClickListener;

    public void setOnItemSubmitClickListener(DoHomeWorkAdapter.onItemSubmitClickListener onItemClickListener) {
        this.onItemSubmitClickListener = onItemClickListener;
    }
}
