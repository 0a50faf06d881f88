/*
 * Lists messages left on the user's posts. Each row shows the sender's nickname, circular head
 * image and show date, with the content rendered from HTML both in the body and after a fixed
 * label. Tapping a row first passes its position to an optional onItemClickListener and then
 * always opens DetailActivity for the message's subjectId. The divider below a row is hidden on
 * the last row.
 */
package com.example.xcs_android_med.view.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.MyMessageEntity;
import com.example.xcs_android_med.view.DetailActivity;

import java.util.ArrayList;

public class MyCommentMessageAdapter extends RecyclerView.Adapter<MyCommentMessageAdapter.ViewHolder> {

    private ArrayList<MyMessageEntity.DataBean> list;
    private Context context;

    /**
     * Stays null until setOnItemClickListener is called; the click handler checks for null, so the
     * adapter works without one.
     */
    private MyCommentMessageAdapter.onItemClickListener onItemClickListener;
    public interface onItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(MyCommentMessageAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public MyCommentMessageAdapter(ArrayList<MyMessageEntity.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final MyMessageEntity.DataBean dataBean = list.get(position);

        // Hides the divider on the last row only, so with a single item that row has none; both
        // branches set it so recycled holders stay right.
        if (position==list.size()-1){
            holder.mCommentMessageView.setVisibility(View.GONE);
        } else {
            holder.mCommentMessageView.setVisibility(View.VISIBLE);
        }
        holder.mMessageTimeTv.setText(""+dataBean.getShowDate());
        holder.mMessageTypeTv.setText(dataBean.getNickname());
        Spanned spanned = Html.fromHtml(dataBean.getContent());
        // Concatenating the Spanned with a String calls its toString, so this label shows the
        // plain text without styling, while mMessageContentTv below keeps the spans.
        holder.mWitchTv.setText("[我的帖子]"+spanned);
        holder.mMessageContentTv.setText(spanned);

        RequestOptions requestOptions = new RequestOptions().circleCrop();
        Glide.with(context)
                .load(dataBean.getWechatHeadimg())
                .apply(requestOptions)
                .into(holder.mMessageHeadIv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) { //独立一个接口,来监听点击的变化,暴露接口,方便调用
                    onItemClickListener.onItemClick(position);
                }
                // Runs after the optional callback and whether or not one is set, so the callback
                // always sees the click before navigation starts.
                Intent intent=new Intent(context,DetailActivity.class);
                intent.putExtra("subjectId",""+list.get(position).getSubjectId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches one message row's views, including the divider toggled by position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mMessageHeadIv;
        private TextView mMessageTypeTv;
        private TextView mMessageContentTv;
        private TextView mMessageTimeTv;
        private TextView mWitchTv;
        private View mCommentMessageView;

        public ViewHolder(@NonNull View view) {
            super(view);
            mMessageHeadIv = (ImageView) view.findViewById(R.id.iv_message_head);
            mMessageTypeTv = (TextView) view.findViewById(R.id.tv_message_type);
            mMessageContentTv = (TextView) view.findViewById(R.id.tv_message_content);
            mMessageTimeTv = (TextView) view.findViewById(R.id.tv_message_time);
            mWitchTv = (TextView) view.findViewById(R.id.tv_witch);
            mCommentMessageView = view.findViewById(R.id.view_comment_message);
        }
    }

}
