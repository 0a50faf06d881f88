/*
 * Shows the learner's courses as cards with a name, a summary and a small image loaded by Glide,
 * and sets each card's labels and tap behaviour from its unlock status. Status 2 shows the yes
 * label and status 1 shows neither label; both pass taps to the listener with the row position and
 * course id. Status 0 shows the no label and ignores taps. For statuses 0 to 2, every bind resets
 * both labels and the click listener, so a recycled row keeps nothing from the course it showed
 * before.
 */
package com.example.xcs_android_med.view.learningcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.StudyHomeEntity;
import com.example.xcs_android_med.utils.RoundImageView;

import java.util.ArrayList;

public class LearningCenterAdapter extends RecyclerView.Adapter<LearningCenterAdapter.ViewHolder> {

    private ArrayList<StudyHomeEntity.DataBean> list;
    private Context context;
    /**
     * The single tap listener. When it is null, taps on unlocked cards do nothing.
     */
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(LearningCenterAdapter.onItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Receives the tapped card's position and the course id read from the list at tap time.
     */
    public interface onItemClickListener {
        void onItemClick(int position,String courseId);
    }

    public LearningCenterAdapter(ArrayList<StudyHomeEntity.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context. Glide and the constructor use the stored context
        // instead.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        StudyHomeEntity.DataBean dataBean = list.get(position);
        holder.mClassNameTv.setText(dataBean.getNameNew());
        holder.mClassDescrableTv.setText(dataBean.getSummary());
        // Glide loads the small image asynchronously into the round image view, replacing any
        // earlier load on a recycled row.
        Glide.with(context).load(dataBean.getImageSmall()).into(holder.mStudyIv);
        // Status 2 shows the yes label, hides the no label, and makes the card tappable.
        if (dataBean.getUnlockStatus()==2){
            holder.mStudyStateNoTv.setVisibility(View.GONE);
            holder.mStudyStateYesTv.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        // Looks up the course id by the position captured at bind time, so the id
                        // comes from whatever bean sits at that index when the card is tapped.
                        onItemClickListener.onItemClick(position,list.get(position).getCourseId());
                    }
                }
            });
        }else if (dataBean.getUnlockStatus()==0){
            holder.mStudyStateNoTv.setVisibility(View.VISIBLE);
            holder.mStudyStateYesTv.setVisibility(View.GONE);
            // An empty listener replaces any listener a recycled row still holds, so a card with
            // status 0 ignores taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }else if(dataBean.getUnlockStatus()==1){
            // Status 1 hides both labels but is tappable in the same way as status 2.
            holder.mStudyStateNoTv.setVisibility(View.GONE);
            holder.mStudyStateYesTv.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(position,list.get(position).getCourseId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One card per bean in the caller's list.
        return list.size();
    }

    /**
     * Holds the card's round image and its four text views, looked up once so that binding only
     * fills them in.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView mStudyIv;
        private TextView mClassNameTv, mClassDescrableTv, mStudyStateYesTv, mStudyStateNoTv;

        public ViewHolder(@NonNull View itemView) {

            super(itemView);
            mStudyIv = (RoundImageView) itemView.findViewById(R.id.iv_study);
            mClassNameTv = (TextView) itemView.findViewById(R.id.tv_class_name);
            mClassDescrableTv = (TextView) itemView.findViewById(R.id.tv_class_descrable);
            mStudyStateYesTv = (TextView) itemView.findViewById(R.id.tv_study_state_yes);
            mStudyStateNoTv = (TextView) itemView.findViewById(R.id.tv_study_state_no);
        }
    }
}
