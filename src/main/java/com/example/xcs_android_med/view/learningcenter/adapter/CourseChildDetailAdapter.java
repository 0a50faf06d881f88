/*
 * Lists the sections of one chapter, marking the tapped section with the "yes" icon and the others
 * with the "no" icon. A tap records the position and compares the section's id with the id stored
 * in shared preferences under "po". If the id differs, the new id is saved and the
 * SubmitTaskResultActivity screen is closed through DestroyActivityUtil. If it is the same, that
 * screen is closed only when the static StartLessonActivity.mediaPlayer is null. The chapter bean
 * is then marked as studying, the list is redrawn, and StartLessonActivity is launched with the
 * section's id, name and position. Taps only act once a listener has been registered.
 */
package com.example.xcs_android_med.view.learningcenter.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.LessonDetailEntity;
import com.example.xcs_android_med.utils.DestroyActivityUtil;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.learningcenter.activity.StartLessonActivity;

public class CourseChildDetailAdapter extends RecyclerView.Adapter<CourseChildDetailAdapter.ViewHolder> {

    /**
     * The whole chapter bean, not a list: rows come from its section list, and taps set its
     * studying flag.
     */
    public LessonDetailEntity.DataBean.MenuListBean list;
    private Context context;



    public CourseChildDetailAdapter(LessonDetailEntity.DataBean.MenuListBean list, Context context) {
        this.list=list;
        this.context=context;
    }
    /**
     * Position of the tapped section. It is -1 until a tap, so no row shows the "yes" icon at
     * first.
     */
    public int choiceId=-1;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_course,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LessonDetailEntity.DataBean.MenuListBean.SectionListBean dataBean=list.getSectionList().get(position);
        if (list!=null){
            holder.mChildCourseTitleTv.setText(dataBean.getName());
            holder.mChildCourseTitleTv.setTextColor(Color.parseColor("#272727"));
            // Only the first section hides mCourseChildView. Other positions do not set its
            // visibility here.
            if (position==0){
                holder.mCourseChildView.setVisibility(View.GONE);
            }

        }
        // Applied after the default title color above, so the selected row's orange color wins.
        if (choiceId==position){
            holder.mChildCourseTitleTv.setTextColor(Color.parseColor("#fffd7503"));
            holder.mIsyesIv.setVisibility(View.VISIBLE);
            holder.mIsnoIv.setVisibility(View.GONE);
        }else {
            holder.mChildCourseTitleTv.setTextColor(Color.parseColor("#272727"));
            holder.mIsyesIv.setVisibility(View.GONE);
            holder.mIsnoIv.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener!=null){
                    choiceId=position;
                    // The stored value is cast to String and compared as text with the id, so a
                    // section id of 12 matches a stored "12".
                    String selectId=(String) SharePreferenceUtil.get(context,"po","share_data");
                    // Switching to a different section saves its id and always closes the result
                    // screen.
                    if (!selectId.equals(""+dataBean.getId())){
                        SharePreferenceUtil.put(context,"po",""+dataBean.getId());
                        DestroyActivityUtil.destoryActivity("SubmitTaskResultActivity");
                    }else {
                        // Re-tapping the same section closes the result screen only if no media
                        // player exists yet.
                        if (StartLessonActivity.mediaPlayer==null){
                            DestroyActivityUtil.destoryActivity("SubmitTaskResultActivity");
                        }
                    }
                    // The studying flag is set on the parent chapter bean, not on the section.
                    list.setStudying(true);
                    notifyDataSetChanged();
                    Intent intent = new Intent(context,StartLessonActivity.class);
                    // selectId and sectionId carry the same section id, and position lets the
                    // lesson screen know which row it came from.
                    intent.putExtra("selectId",list.getSectionList().get(position).getId());
                    intent.putExtra("start","播放音频");
                    intent.putExtra("name",list.getSectionList().get(position).getName());
                    intent.putExtra("sectionId",list.getSectionList().get(position).getId());
                    intent.putExtra("position",position);
                    intent.putExtra("mediaType","mediaType");//课程播放
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.getSectionList().size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mCourseChildView;
        private TextView mChildCourseTitleTv;
        private ImageView mIsnoIv;
        private ImageView mIsyesIv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCourseChildView = itemView.findViewById(R.id.view_course_child);
            mChildCourseTitleTv = itemView.findViewById(R.id.tv_child_course_title);
            mIsnoIv = itemView.findViewById(R.id.iv_isno);
            mIsyesIv = itemView.findViewById(R.id.iv_isyes);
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
   /**
    * Logs the sectionId string extra of any broadcast it receives. The adapter itself does not
    * register it.
    */
   public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
          Log.e("main",intent.getStringExtra("sectionId"));
        }
    }
}
