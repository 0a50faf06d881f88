/*
 * Renders the second-level replies under one comment. Each row shows the replier's name, the name
 * of the person replied to and the reply text. Tapping the reply text reports the row position,
 * the entity's parent id and its own id to an onParentClickListener. ClubCommentAdapter sets that
 * listener to open a reply popup on DetailActivity. The listener is attached after construction,
 * and until it is set, taps do nothing.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.ClubChildCommentEntity;
import com.example.xcs_android_med.view.DetailActivity;

import java.util.List;

/**
 * TODO: 顾问版-评论的二级评论
 **/
public class ClubChildCommentAdapter extends RecyclerView.Adapter<ClubChildCommentAdapter.ViewHolder> {

    /**
     * 成员变量
     **/
    private List<ClubChildCommentEntity> list;
    /**
     * Typed as DetailActivity rather than a plain Context. Inside this adapter it is only used to
     * inflate the row layout.
     */
    private DetailActivity context;
    /**
     * Null until setOnParentClickListener is called. The click handler checks for null, so earlier
     * taps are dropped.
     */
    private onParentClickListener onParentClickListener;
    private onPublicClickListener onPublicClickListener;
    /**
     * Index of the parent comment this reply list belongs to, as given by the owner.
     */
    private  int  groupPosition;

    /**
     * setter方法
     **/

    public void setOnParentClickListener(ClubChildCommentAdapter.onParentClickListener onParentClickListener) {
        this.onParentClickListener = onParentClickListener;
    }

    public void setOnPublicClickListener(ClubChildCommentAdapter.onPublicClickListener onPublicClickListener) {
        this.onPublicClickListener = onPublicClickListener;
    }
    /**
     * 无参构造
     **/
    public ClubChildCommentAdapter() {
    }

    /**
     * 有参构造
     **/
    public ClubChildCommentAdapter(List<ClubChildCommentEntity> list, DetailActivity context,int groupPosition) {
        // The list is held by reference, so later changes the caller makes to it show up here
        // after a notify call.
        this.list = list;
        this.context = context;
        this.groupPosition=groupPosition;
    }

    /**
     * 创建视图
     **/
    @NonNull
    @Override
    public ClubChildCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_comment, parent, false);
        return new ClubChildCommentAdapter.ViewHolder(view);
    }

    /**
     * 填充数据
     **/
    @Override
    public void onBindViewHolder(@NonNull ClubChildCommentAdapter.ViewHolder holder, int position) {

        // For a null entry the text setters are skipped, so a recycled row keeps its previous
        // text, and the click handler below does nothing.
        ClubChildCommentEntity clubChildCommentEntity = list.get(position);
        if (clubChildCommentEntity != null) {

            holder.mCommentReplyAnswerTv.setText(clubChildCommentEntity.getPublisherName());
            holder.mCommentReplyAskTv.setText(clubChildCommentEntity.getParentPublisherName());
            holder.mCommentReplyContentTv.setText(clubChildCommentEntity.getCommentContent());
        }
        // Only the reply text is clickable, not the whole row. The listener is set again on every
        // bind, so it always carries the current position and entity.
        holder.mCommentReplyContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onParentClickListener!=null && clubChildCommentEntity!=null){
                    // Passes the row index within this reply list, the id of the comment being
                    // answered, and this reply's own id.
                    onParentClickListener.onItemParentClick(position,clubChildCommentEntity.getParentId(),clubChildCommentEntity.getId());
                }
            }
        });
    }

    /**
     * 条目数量
     **/
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 内部类-ViewHolder
     **/
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mCommentReplyAnswerTv;
        private TextView mCommentAnswerTv;
        private TextView mCommentReplyAskTv;
        private TextView mCommentReplyContentTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCommentReplyAnswerTv = itemView.findViewById(R.id.tv_comment_reply_answer);
            mCommentAnswerTv = itemView.findViewById(R.id.tv_comment_answer);
            mCommentReplyAskTv = itemView.findViewById(R.id.tv_comment_reply_ask);
            mCommentReplyContentTv = itemView.findViewById(R.id.tv_comment_reply_content);
        }

    }
    /**
     * TODO: 顾问点击二级评论的内容，触发回复事件
     **/
    public interface onParentClickListener {

        /**
         * position indexes this adapter's reply list, not the list of top-level comments.
         */
        public  void onItemParentClick(int position,String parentId,String childId);
    }
    public interface onPublicClickListener{
        public void onItemPublicClick(int position);

    }
}
