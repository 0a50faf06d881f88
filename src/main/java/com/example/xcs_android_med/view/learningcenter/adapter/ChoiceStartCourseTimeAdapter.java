/*
 * Shows course start-time slots as tappable text rows and keeps at most one slot selected. Each
 * bind styles a row by its slot: a full slot is greyed out with an icon at its end, the selected
 * slot is highlighted, and any other slot gets the normal colors. Tapping a slot that is not full
 * reports its position to the registered listener, records it as the selection and redraws every
 * row, so the old highlight is cleared.
 */
package com.example.xcs_android_med.view.learningcenter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.StartCourseTimeEntity;

import java.util.ArrayList;

public class ChoiceStartCourseTimeAdapter extends RecyclerView.Adapter<ChoiceStartCourseTimeAdapter.ViewHolder> {
    private ArrayList<StartCourseTimeEntity.DataBean> list;
    private Context context;

    public ChoiceStartCourseTimeAdapter(ArrayList<StartCourseTimeEntity.DataBean> list, Context context) {
       this.list=list;
       this.context=context;
    }

    /**
     * Adapter position of the selected slot. It starts at -1, which matches no row, so nothing is
     * highlighted until the first valid tap.
     */
    private int choiceId=-1;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_choice_opening_time,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StartCourseTimeEntity.DataBean dataBean=list.get(position);
        holder.mTv1.setText(dataBean.getClassTime());
        // The icon is loaded on every bind, but it is only attached to rows whose slot is full.
        Drawable drawable=context.getResources().getDrawable(R.drawable.ic_dianzan);
        if (dataBean.isHasFull()){
            holder.mTv1.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            holder.mTv1.setTextColor(Color.parseColor("#B5B5B5"));
            holder.mTv1.setClickable(false);
        }else {
            // For example, after row 2 is tapped, choiceId is 2, so the refresh paints row 2 with
            // the highlight colors and every other open row with the normal colors.
            if (choiceId==position)
            {
                holder.mTv1.setTextColor(Color.parseColor("#FD5D03"));
                holder.mTv1.setBackgroundColor(Color.parseColor("#FFF6F0"));
            }else {
                holder.mTv1.setTextColor(Color.parseColor("#4F4F4F"));
                holder.mTv1.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
        }

        holder.mTv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting a click listener makes the view clickable again, so full slots are skipped here
                if (onItemClickListener!=null && !dataBean.isHasFull()){
                    // The listener runs before choiceId changes, so during the callback the
                    // adapter still holds the previous selection.
                    onItemClickListener.onItemClick(position);
                    choiceId=position;
                    // A full refresh is used because the row that was highlighted before also has
                    // to be repainted, not just the row that was tapped.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTv1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv1 = itemView.findViewById(R.id.tv1);
        }
    }
    //..onItemClickListener的自定义接口
    public interface onItemClickListener{
        void onItemClick(int position);
    }
    /**
     * Stays null until setOnItemClickListener is called. While it is null, taps neither notify
     * anyone nor change the selection.
     */
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
