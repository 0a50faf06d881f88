/*
 * Renders final-exam questions in the same item layout as homework, each with a nested
 * FinalTestCheckBoxAdapter built from that question's answer list. When type is 1, the question,
 * correct answer code and analysis are shown, and the review constructor also receives the right
 * code and question type. Otherwise the analysis block is hidden and the answering constructor is
 * used. Unlike the homework adapter, this adapter attaches no click handlers to rows or options.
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
import com.example.xcs_android_med.entity.FinalTestEntity;

import java.util.ArrayList;
import java.util.List;

public class FinalTestAdapter extends RecyclerView.Adapter<FinalTestAdapter.ViewHolder> {
    private List<FinalTestEntity.DataBean.FinalExamQuestionsBean> finalList;
    private Context context;
    /**
     * Overwritten on every bind, so it points only at the nested adapter of the row bound most
     * recently.
     */
    private FinalTestCheckBoxAdapter checkBoxAnswerAdapter;
    private FinalTestCheckBoxAdapter answerRadioButtonAdapter;
    private int type;//0未答题，1答完题
    private ArrayList<AnswerEntity> customerAnswerList=new ArrayList<>();

    /**
     * Leaves type at 0, so every row binds in answering mode.
     */
    public FinalTestAdapter(List<FinalTestEntity.DataBean.FinalExamQuestionsBean> finalList, Context context){
        this.finalList=finalList;
        this.context=context;
    }

    public FinalTestAdapter(List<FinalTestEntity.DataBean.FinalExamQuestionsBean> finalList, Context context,int type) {
        this.finalList=finalList;
        this.context=context;
        this.type=type;
    }

    @NonNull
    @Override
    public FinalTestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_do_homework,parent,false);
        return new FinalTestAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FinalTestAdapter.ViewHolder holder, int position) {
        // Review mode makes the analysis block visible on each bind, and answering mode hides it
        // again, so recycled rows never keep the wrong state.
        if (type==1){
            holder.mTitleTv.setText(finalList.get(position).getQuestion());
            holder.mJiexiRl.setVisibility(View.VISIBLE);
            // The answer code is appended directly after the label text, with no separator.
            holder.mRightAnswerTv.setText("正确答案"+finalList.get(position).getRightAnswerCode());
            holder.mRightJiexiTv.setText(finalList.get(position).getAnalysis());
            // The nested adapter gets the question's answer list, not the question bean, together
            // with the right code and question type used for review.
            checkBoxAnswerAdapter=new FinalTestCheckBoxAdapter(finalList.get(position).getAnswerList(),type,context,finalList.get(position).getRightAnswerCode(),finalList.get(position).getType());
            holder.mAnswerRv.setLayoutManager(new LinearLayoutManager(context));
            holder.mAnswerRv.setAdapter(checkBoxAnswerAdapter);
            checkBoxAnswerAdapter.notifyDataSetChanged();
        }else {
            holder.mTitleTv.setText(finalList.get(position).getQuestion());
            holder.mJiexiRl.setVisibility(View.GONE);
            // Inside a bind the list already holds at least this row, so the nested adapter is
            // always built here.
            if (finalList.size() !=0){
                checkBoxAnswerAdapter =new FinalTestCheckBoxAdapter(finalList.get(position).getAnswerList(),context,finalList.get(position).getType());
                holder.mAnswerRv.setLayoutManager(new LinearLayoutManager(context));
                holder.mAnswerRv.setAdapter(checkBoxAnswerAdapter);
                checkBoxAnswerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return finalList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mAnswerRv;
        private TextView mTitleTv;
        private TextView mRightAnswerTv;
        private TextView mRightJiexiTv;
        private RelativeLayout mJiexiRl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mAnswerRv = itemView.findViewById(R.id.rv_answer);
            mTitleTv = itemView.findViewById(R.id.tv_quest_title);
            mRightAnswerTv = itemView.findViewById(R.id.tv_right_answer);
            mRightJiexiTv = itemView.findViewById(R.id.tv_right_jiexi);
            mJiexiRl = itemView.findViewById(R.id.rl_jiexi);
        }
    }
    //..onItemSubmitClickListener的自定义接口
    public interface onItemSubmitClickListener{
        void onItemSubmitClick(int position, ArrayList<AnswerEntity> customerAnswerList);
    }
    /**
     * Stored by setOnItemSubmitClickListener. The bind code shown never reads it.
     */
    private onItemSubmitClickListener onItemSubmitClickListener;

    public void setOnItemSubmitClickListener(onItemSubmitClickListener onItemClickListener) {
        this.onItemSubmitClickListener = onItemClickListener;
    }
}
