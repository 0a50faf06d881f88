/*
 * Binds a list of post entries to rows of item_my_post_rj, showing each entry's HTML content as
 * plain text and passing a row tap to one optional listener as an adapter position. The adapter
 * keeps the caller's list itself, so the host changes that list and then notifies the adapter. The
 * listener can be set or replaced at any time, because each click reads the field when it fires.
 */
package com.example.xcs_android_med.view.my.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.MyPostEntity;

import java.util.ArrayList;

/**
 * The user's rejected posts. A tap reports the position, so the host can open the edit popup.
 */
public class MyPostRjAdapter extends RecyclerView.Adapter<MyPostRjAdapter.ViewHolder> {

    /**
     * The constructor stores this reference as given, and both getItemCount and onBindViewHolder
     * read it directly, so a change the caller makes to the list shows only after a notify call.
     */
    private ArrayList<MyPostEntity.DataBean.SubjectListBean> list;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called, and taps before then are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyPostRjAdapter(ArrayList<MyPostEntity.DataBean.SubjectListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, but passing the parent
        // still gives the row its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_post_rj, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MyPostEntity.DataBean.SubjectListBean subjectListBean = list.get(position);
        //内容带有html标签
        String content = subjectListBean.getContent();
        // Html.fromHtml parses the tags and toString drops the spans, so the row shows bare text.
        // A null content becomes an empty string before any parsing is tried.
        holder.mPostContentTv.setText(content == null ? "" : Html.fromHtml(content).toString());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position this row was bound with, and the host looks up its own
                    // entry by that index.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mPostContentTv;

        public ViewHolder(@NonNull View view) {
            super(view);
            mPostContentTv = view.findViewById(R.id.tv_post_content);
        }
    }
}
