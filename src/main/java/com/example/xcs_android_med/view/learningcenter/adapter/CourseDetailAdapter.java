/*
 * Shows a course's chapters as rows, each with a nested list of sections driven by its own
 * CourseChildDetailAdapter. Every bind collapses the nested list. An unlocked chapter toggles that
 * list open and closed on tap, swapping the arrow icons and flipping the bean's choice flag, then
 * reports the position. A locked chapter shows the lock icon and answers taps with a toast. When a
 * chapter has a section list, each bind builds a new child adapter for that chapter bean, sharing
 * this adapter's context.
 */
package com.example.xcs_android_med.view.learningcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.entity.LessonDetailEntity;
import com.example.xcs_android_med.utils.ToastUtil;

import java.util.ArrayList;

public class CourseDetailAdapter extends RecyclerView.Adapter<CourseDetailAdapter.ViewHolder> {
    private ArrayList<LessonDetailEntity.DataBean.MenuListBean> list;
    private Context context;
    /**
     * Overwritten on every bind, so it refers only to the child adapter of the row bound most
     * recently.
     */
    private CourseChildDetailAdapter courseChildDetailAdapter;
    private boolean IS_VISIBILITY=false;

    public CourseDetailAdapter(ArrayList<LessonDetailEntity.DataBean.MenuListBean> list, Context context) {
       this.list=list;
       this.context=context;
    }

    /**
     * Only toasts and child adapters created after this call use the new context. Rows that are
     * already bound keep their old one.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Position of the chapter tapped last. It is written only by the unlocked-row click handler.
     */
    public int choiceId=-1;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LessonDetailEntity.DataBean.MenuListBean dataBean=list.get(position);
        holder.mCourseTitleTv.setText(dataBean.getName());
        // The first chapter hides mCourseView, and every later one shows it, so recycled rows are
        // reset both ways.
        if (position==0){
            holder.mCourseView.setVisibility(View.GONE);
        }else {
            holder.mCourseView.setVisibility(View.VISIBLE);
        }
        // Each bind starts collapsed, so a row scrolled back into view loses its expanded state.
        holder.mCourseRv.setVisibility(View.GONE);

        if (dataBean.isUnlock()){
            holder.mSuoIv.setVisibility(View.GONE);
            holder.mUpIv.setVisibility(View.GONE);
            holder.mToIv.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    choiceId=position;
                    // The choice flag records whether this row is currently expanded: true means
                    // the tap collapses it, and false means the tap expands it.
                    if (dataBean.isChoice()){
                        holder.mCourseRv.setVisibility(View.GONE);
                        holder.mToIv.setVisibility(View.VISIBLE);
                        holder.mUpIv.setVisibility(View.GONE);
                        dataBean.setChoice(false);
                    }else {
                        holder.mCourseRv.setVisibility(View.VISIBLE);
                        holder.mToIv.setVisibility(View.GONE);
                        holder.mUpIv.setVisibility(View.VISIBLE);
                        dataBean.setChoice(true);
                    }
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(position);
                    }

                }
            });
            // The flag is reset after the listener is attached, matching the collapsed state set
            // above, so the first tap after any rebind expands the row.
            dataBean.setChoice(false);
        }else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showShort(context,"暂未解锁");
                }
            });
            holder.mSuoIv.setVisibility(View.VISIBLE);
            holder.mUpIv.setVisibility(View.GONE);
            holder.mToIv.setVisibility(View.GONE);
        }

        if (dataBean.getSectionList() != null){
            // The child adapter receives the chapter bean itself, so its taps can set that
            // chapter's studying flag.
            courseChildDetailAdapter=new CourseChildDetailAdapter(dataBean,context);
            // The nested list's layout manager is built with the application context, not the
            // adapter's context.
            holder.mCourseRv.setLayoutManager(new LinearLayoutManager(BaseApplication.context));
            holder.mCourseRv.setAdapter(courseChildDetailAdapter);
            courseChildDetailAdapter.notifyDataSetChanged();
            courseChildDetailAdapter.setOnItemClickListener(new CourseChildDetailAdapter.onItemClickListener() {
                @Override
                public void onItemClick(int position) {
                   // Here position is the index the child adapter passes, and it is used to pick
                   // an entry from this adapter's chapter list.
                   list.get(position).setStudying(false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mCourseView;
        private TextView mCourseTitleTv;
        private RecyclerView mCourseRv;
        private ImageView mToIv;
        private ImageView mUpIv;
        private ImageView mSuoIv;
        private RelativeLayout mRlMusic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCourseView = itemView.findViewById(R.id.view_course);
            mCourseTitleTv = itemView.findViewById(R.id.tv_course_title);
            mCourseRv = itemView.findViewById(R.id.rv_child_course);
            mToIv = itemView.findViewById(R.id.iv_to);
            mUpIv = itemView.findViewById(R.id.iv_up);
            mSuoIv = itemView.findViewById(R.id.iv_suo);
            mRlMusic = itemView.findViewById(R.id.rl_music);
        }
    }
    //..onItemClickListener的自定义接口
    public interface onItemClickListener{
        void onItemClick(int position);
    }
   private onItemClickListener onItemClickListener;
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
