/*
 * Shows the top-level comments on a detail page. Each row has an avatar, name, time and text, plus
 * a nested reply list and a horizontal image strip when the entity has them. onBindViewHolder also
 * decides which one of three views (mContentView, mContentIvView, mContentChildView) is visible.
 * Replies take precedence over images, and images over plain text. Tapping a comment forwards its
 * position, parent id and type to onContentClickListener. Tapping a reply writes reply state
 * straight into DetailActivity fields and opens its popup.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.ClubChildCommentEntity;
import com.example.xcs_android_med.entity.ClubHomeDetailCommentEntity;
import com.example.xcs_android_med.view.DetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * TODO: 详情页展示的顾问版评论
 **/
public class ClubCommentAdapter extends RecyclerView.Adapter<ClubCommentAdapter.ViewHolder> {
    /**
     * Held by reference, so setData appends to the caller's own list as well.
     */
    private ArrayList<ClubHomeDetailCommentEntity.DataBean> list;
    private List<String> imagePath;
    private DetailActivity context;
    private String[] resultCommentImgs;
    public ArrayList<String> strings;
    /**
     * Null until setOnContentClickListener is called; until then, taps on a comment are ignored.
     */
    private onContentClickListener onContentClickListener;

    /**
     * 追加一条评论数据
     **/
    public void setData(ClubHomeDetailCommentEntity.DataBean dataBean) {
        // This only appends. The caller must call a notify method afterwards for the new row to
        // appear.
        this.list.add(dataBean);
    }

    /**
     * TODO: 修改点击事件
     **/

    public void setOnContentClickListener(ClubCommentAdapter.onContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    /**
     * 有参构造
     **/
    public ClubCommentAdapter(ArrayList<ClubHomeDetailCommentEntity.DataBean> list, DetailActivity context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ClubCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new ClubCommentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClubCommentAdapter.ViewHolder holder, int position) {

        ClubHomeDetailCommentEntity.DataBean dataBean = list.get(position);
        // A null entry hides the whole comment layout. Holders are recycled, so the else branch
        // sets the layout back to VISIBLE.
        if (dataBean == null) {
            holder.mRlComment.setVisibility(View.GONE);

        } else {
            RequestOptions requestOptions = new RequestOptions().circleCrop();
            Glide.with(context).load(dataBean.getProfilePhoto()).apply(requestOptions).into(holder.mCommentHeadIv);
            holder.mCommentNameTv.setText(dataBean.getPublisherName());
            holder.mCommentTimeTv.setText(dataBean.getCreatedTime());
            holder.mCommentContentTv.setText(dataBean.getCommentContent());
            holder.mRlComment.setVisibility(View.VISIBLE);

            /**
             * TODO: 进行回复
             **/
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onContentClickListener != null) {
                        // The interface calls its second parameter answerId, but the value passed
                        // is the comment's parent id.
                        onContentClickListener.onContentClick(position, dataBean.getParentId(), dataBean.getCommentType());
                    }
                }
            });
            List<ClubChildCommentEntity> subCommentList = dataBean.getSubCommentList();

            // This first pass sets visibility by replies alone. With replies, the child list and
            // mContentChildView show. Without replies, only mContentView shows. The image check
            // below can override this.
            if (subCommentList != null && subCommentList.size() > 0) {
                /**
                 * TODO: 在有一把入一级评论，在无一级评论下，将图片和内容放在二级评论的上面
                 **/

                holder.mCommentChildRv.setVisibility(View.VISIBLE);
                holder.mContentIvView.setVisibility(View.GONE);
                holder.mContentChildView.setVisibility(View.VISIBLE);
                holder.mContentView.setVisibility(View.GONE);

                /**
                 * TODO: 需要展示在列表中，采用adapter来进行数据填充
                 **/

                ClubChildCommentAdapter clubChildCommentAdapter = new ClubChildCommentAdapter(subCommentList, context, dataBean.getPosition());
                holder.mCommentChildRv.setLayoutManager(new LinearLayoutManager(context));
                holder.mCommentChildRv.setAdapter(clubChildCommentAdapter);
                clubChildCommentAdapter.notifyDataSetChanged();
                /**
                 * TODO: 获得二级评论后，点击二级评论，回复之前的对话
                 **/
                clubChildCommentAdapter.setOnParentClickListener(new ClubChildCommentAdapter.onParentClickListener() {
                    @Override
                    public void onItemParentClick(int childPosition, String parentId, String childId) {

                        // Marks the activity's comment type as 2 and opens its popup. The popup is
                        // labelled "回复" plus the tapped reply's author, and parentId and childId
                        // are stored for the activity to use.
                        context.currentCommentType =2;
                        context.showPop();
                        // childPosition indexes subCommentList, the same list given to the child
                        // adapter, so the name matches the tapped reply.
                        context.tv_asker.setText("回复  "+subCommentList.get(childPosition).getPublisherName());
                        context.parentId=parentId;
                        context.childId=childId;
                        context.childContent="回复";

                    }
                });
            } else {
                /**
                 * TODO: 当没有二级评论时就赋值
                 **/
                holder.mCommentChildRv.setVisibility(View.GONE);
                holder.mContentView.setVisibility(View.VISIBLE);
                holder.mContentIvView.setVisibility(View.GONE);
                holder.mContentChildView.setVisibility(View.GONE);
            }

            /**
             * TODO:加载图片
             **/
            this.resultCommentImgs = null;

            // Reads the image URLs of this row from list into a local variable; the field of the
            // same name is not used here.
            String[] resultCommentImgs = list.get(position).getResultCommentImgs();

            // When images exist, the strip is shown with a horizontal layout and the three views
            // are set again, overriding the reply pass above.
            if (resultCommentImgs != null && resultCommentImgs.length != 0) {
                CfRvShowPictureAdapter pictureAdapter = new CfRvShowPictureAdapter(Arrays.asList(resultCommentImgs), context);
                holder.mCommentPictureRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder.mCommentPictureRv.setAdapter(pictureAdapter);
                pictureAdapter.notifyDataSetChanged();
                holder.mCommentPictureRv.setVisibility(View.VISIBLE);
                holder.mContentView.setVisibility(View.GONE);
                holder.mContentChildView.setVisibility(View.GONE);
                holder.mContentIvView.setVisibility(View.VISIBLE);

                //TODO: 有二级评论，且有图片评论
                if (subCommentList != null && subCommentList.size() > 0){
                    holder.mContentView.setVisibility(View.GONE);
                    holder.mContentIvView.setVisibility(View.GONE);
                    holder.mContentChildView.setVisibility(View.VISIBLE);
                }else {//TODO:有图片评论展示图片评论
                    holder.mContentView.setVisibility(View.GONE);
                    holder.mContentIvView.setVisibility(View.VISIBLE);
                    holder.mContentChildView.setVisibility(View.GONE);
                }
            } else {
                //TODO:图片评论是空
                holder.mCommentPictureRv.setVisibility(View.GONE);
                holder.mContentIvView.setVisibility(View.GONE);
                // Without images, mContentView shows only when there are no replies; otherwise
                // mContentChildView stays as the reply pass set it.
                if (subCommentList != null && subCommentList.size() > 0){
                    holder.mContentView.setVisibility(View.GONE);
                }else {
                    holder.mContentView.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * TODO: 回复评论的监听事件
     **/
    public interface onContentClickListener {
        /**
         * Receives the tapped comment's position, its parent id and its comment type.
         */
        void onContentClick(int position, int answerId, int commentType);
    }

    /**
     * 内部类-ViewHolder
     **/
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Horizontal strip of the comment's images, filled by a CfRvShowPictureAdapter.
         */
        private RecyclerView mCommentPictureRv;
        /**
         * Nested list of replies, filled by a ClubChildCommentAdapter.
         */
        private RecyclerView mCommentChildRv;
        private TextView mCommentContentTv;
        private TextView mCommentTimeTv;
        private ImageView mCommentHeadIv;
        private TextView mCommentNameTv;
        private View mContentView;
        private View mContentIvView;
        private View mContentChildView;
        private RelativeLayout mRlComment;
        private ImageView mZanBiao;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mCommentHeadIv = itemView.findViewById(R.id.iv_comment_head);
            mCommentNameTv = itemView.findViewById(R.id.tv_comment_name);
            mCommentTimeTv = itemView.findViewById(R.id.tv_comment_time);
            mCommentContentTv = itemView.findViewById(R.id.tv_comment_content);
            mCommentChildRv = itemView.findViewById(R.id.rv_comment_child);
            mCommentPictureRv = itemView.findViewById(R.id.rv_comment_picture);
            mContentView = itemView.findViewById(R.id.view_content);
            mContentIvView = itemView.findViewById(R.id.view_content_iv);
            mContentChildView = itemView.findViewById(R.id.view_child);
            mZanBiao = itemView.findViewById(R.id.iv_zzzz);
            mRlComment = itemView.findViewById(R.id.rl_comment);

        }
    }
}
