/*
 * Binds club feed posts to rows of a RecyclerView and handles taps on them. Each bind fills one
 * row with the post's counts, badges, image strip, round avatar, plain-text content and a line of
 * liker names. Like and collect taps flip the icon and count in place, write the new state back
 * into the post bean and pass position, subject id and user id to listeners set from outside.
 * Comment and content taps open DetailActivity. The adapter field lastClickTime is shared by every
 * row, so the content-tap guard works across the whole list, not per row.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.ClubHomeEntity;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.DetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClubFinancialAdapter extends RecyclerView.Adapter<ClubFinancialAdapter.ViewHolder> {

    //点赞监听
    private onLikeClickListener onLikeClickListener;
    private List<ClubHomeEntity.DataBean> list = new ArrayList<>();
    /**
     * Shared by all rows: each bind replaces it with a new buffer before building that row's liker
     * line, so nothing carries over from one row to the next.
     */
    private StringBuffer stringBuffer;
    //防重复点击
    private long lastClickTime = 0;
    /**
     * Milliseconds that must pass between two content taps before the second one opens the detail
     * screen again.
     */
    public static final int MIN_CLICK_DELAY_TIME = 900;

    //定义监听对外接口
    public interface onLikeClickListener {
        /**
         * Called after the like icon and count have already been updated in the row, with the post
         * id and the poster's user id widened to Long.
         */
        void onLikeClickListener(int position, Long subjectId, Long userId);
    }
    private onCollectionClickListener onCollectionClickListener;
    //定义监听对外接口
    public  interface onCollectionClickListener {
        /**
         * The collect interface reuses the method name onLikeClickListener, so collect listeners
         * implement that name too.
         */
        void onLikeClickListener(int position, Long subjectId, Long userId);
    }

    //设置收藏监听
    public void setOnCollectionClickListener(onCollectionClickListener listener) {
        this.onCollectionClickListener = listener;
    }

    //设置点赞监听
    public void setOnLikeClickListener(ClubFinancialAdapter.onLikeClickListener listener) {
        this.onLikeClickListener = listener;
    }

    private Context context;

    /**
     * Keeps the caller's list reference itself, so changes the caller makes to that list show up
     * here once the caller notifies the adapter.
     */
    public ClubFinancialAdapter(List<ClubHomeEntity.DataBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club_f, parent, false);

        return new ViewHolder(view);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ClubFinancialAdapter.ViewHolder holder, int position) {
        if (list.size() == 0 || list == null) {

        } else {
            // The counts are written as bare integers because the click handlers below parse these
            // same texts back with Integer.parseInt; any extra text would make those taps throw.
            int thisLove = list.get(position).getCircleHomePageContentVO().getLikeNum();
            int thisCollection = list.get(position).getCircleHomePageContentVO().getCollectionNum();
            holder.mClubLoveTv.setText("" + thisLove);
            holder.mClubCollectTv.setText("" + thisCollection);
            //第一条不显示分割线
            if (position == 0) {
                holder.mView.setVisibility(View.GONE);
            } else {
                holder.mView.setVisibility(View.VISIBLE);
            }
            ClubHomeEntity.DataBean dataBean = list.get(position);
            //是否是vip
            if (dataBean.getCircleHomePageContentVO().getIsVipPrivileges() == 0) {
                //非vip
                holder.mVipIv.setVisibility(View.GONE);
                holder.mExpertIv.setVisibility(View.VISIBLE);
                holder.mJifenTv.setVisibility(View.VISIBLE);
                holder.mClubFundTv.setVisibility(View.VISIBLE);
            } else {
                //vip
                holder.mExpertIv.setVisibility(View.GONE);
                holder.mJifenTv.setVisibility(View.GONE);
                holder.mClubFundTv.setVisibility(View.GONE);
                holder.mVipIv.setVisibility(View.VISIBLE);
            }
            // With no media URLs the strip is hidden; otherwise a new adapter and layout manager
            // are built on every bind.
            List<String> stringList = dataBean.getCircleHomePageContentVO().getMediaUrl();
            //显示界面或者隐藏界面
            if (stringList.size() == 0) {
                holder.mRvf.setVisibility(View.GONE);
            } else {
                //显示图片列表
                CfRvShowPictureAdapter showPictureAdapter = new CfRvShowPictureAdapter(stringList, context);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                    // Returning false stops the user from scrolling the image strip sideways.
                    @Override
                    public boolean canScrollHorizontally() {
                        //禁止横向滑动
                        return false;
                    }
                };
                holder.mRvf.setLayoutManager(linearLayoutManager);
                holder.mRvf.setAdapter(showPictureAdapter);
                showPictureAdapter.notifyDataSetChanged();
                holder.mRvf.setVisibility(View.VISIBLE);
            }


            //加载圆形图片
            RequestOptions options = new RequestOptions()
                    .circleCrop();
            // circleCrop makes Glide crop the avatar to a circle before showing it.
            Glide.with(context).load(dataBean.getCircleHomePageContentVO().getHeadImage()).apply(options).into(holder.mHeadIv);
            // Title and name are joined with no separator.
            holder.mNameTv.setText(dataBean.getCircleHomePageContentVO().getUserTitle() + dataBean.getCircleHomePageContentVO().getName());
            holder.mTimeTv.setText("" + dataBean.getCircleHomePageContentVO().getCreatedTime());
            //内容带有html标签
            Spanned spanned = Html.fromHtml(dataBean.getCircleHomePageContentVO().getContent());
            //转换为普通字符串
            holder.mContentTv.setText(spanned.toString());
            //获取图片资源
            Drawable likedDrawable = context.getResources().getDrawable(R.drawable.ic_dianzan);
            Drawable notLikedDrawable = context.getResources().getDrawable(R.drawable.ic_dianzan_no);
            Drawable notCollectedDrawable = context.getResources().getDrawable(R.drawable.ic_shoucang_no);
            Drawable collectedDrawable = context.getResources().getDrawable(R.drawable.ic_shoucang_home);

            //已点赞
            if (dataBean.getCircleHomePageContentVO().getHasLike() == 1) {
                holder.mClubLoveTv.setCompoundDrawablesWithIntrinsicBounds(likedDrawable, null, null, null);
            } else {
                //未点赞
                holder.mClubLoveTv.setCompoundDrawablesWithIntrinsicBounds(notLikedDrawable, null, null, null);
            }
            //未收藏
            if (dataBean.getCircleHomePageContentVO().getHasCollect() == 0) {
                holder.mClubCollectTv.setCompoundDrawablesWithIntrinsicBounds(notCollectedDrawable, null, null, null);
            } else {
                //已收藏
                holder.mClubCollectTv.setCompoundDrawablesWithIntrinsicBounds(collectedDrawable, null, null, null);
            }
            holder.mClubLookTv.setText("" + dataBean.getCircleHomePageContentVO().getShowPageviews());
            holder.mClubCommentTv.setText("" + dataBean.getCircleHomePageContentVO().getCommentNum());

            //拼接点赞者名字
            stringBuffer = new StringBuffer();
            ClubHomeEntity.DataBean.CircleContentLikesVOBean circleContentLikesVO = this.list.get(position).getCircleContentLikesVO();
            if (circleContentLikesVO != null) {
                if (circleContentLikesVO.getUserName() != null) {
                    //避免空指针异常
                    for (int j = 0; j < circleContentLikesVO.getUserName().size(); j++) {
                        if (circleContentLikesVO.getUserName().get(j) != null) {
                            String name = circleContentLikesVO.getUserName().get(j);
                            stringBuffer.append(name + ".");
                            //将新值赋予上级
                            circleContentLikesVO.setTemporaryName(stringBuffer.toString());
                        }
                    }
                } else {
                    //空
                    holder.mAdmirerTv.setText("暂无点赞者");
                    holder.mAdmirerTv.setVisibility(View.GONE);
                }
                if (circleContentLikesVO.getUserName() != null) {
                    stringBuffer.append("等" + circleContentLikesVO.getUserName().size());
                    holder.mAdmirerTv.setText(stringBuffer + "人觉得很赞");
                    holder.mAdmirerTv.setVisibility(View.VISIBLE);
                }
            } else {
                holder.mAdmirerTv.setVisibility(View.GONE);
            }

            //局部内部类通过创建外部变量来一直访问。
            int subjectId = list.get(position).getCircleHomePageContentVO().getId();
            String userId = list.get(position).getCircleHomePageContentVO().getUserId();

            //设置点赞监听
            holder.mClubLoveTv.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onClick(View v) {
                    if (onLikeClickListener != null) {
                        ClubHomeEntity.DataBean.CircleHomePageContentVOBean circleHomePageContentVOBean = dataBean.getCircleHomePageContentVO();
                        // The current count is read from the row's text rather than the bean, so
                        // repeated taps without a rebind keep counting from what is on screen.
                        int likeNum = Integer.parseInt(holder.mClubLoveTv.getText().toString());
                        String nickName = (String) SharePreferenceUtil.get(context, "NickName", "share_data");
                        String temporaryName;
                        // TemporaryName is never updated by the taps below, so each tap starts
                        // again from the names stored at bind time.
                        if (circleContentLikesVO != null) {
                            temporaryName = circleContentLikesVO.getTemporaryName();
                        } else {
                            temporaryName = "";
                        }
                        //已点赞了，点击取消点赞
                        if (circleHomePageContentVOBean.getHasLike() == 1) {
                            holder.mClubLoveTv.setCompoundDrawablesWithIntrinsicBounds(notLikedDrawable, null, null, null);
                            holder.mClubLoveTv.setText("" + (likeNum - 1));
                            circleHomePageContentVOBean.setLikeNum(likeNum - 1);
                            //保存点赞状态
                            circleHomePageContentVOBean.setHasLike(2);

                            if (temporaryName != null) {
                                temporaryName = temporaryName.replace(nickName + ".", "");
                                holder.mAdmirerTv.setText(temporaryName + "等人觉得很赞");
                            }

                        } else {
                            //未点赞了，点击点赞。
                            holder.mClubLoveTv.setCompoundDrawablesWithIntrinsicBounds(likedDrawable, null, null, null);
                            holder.mClubLoveTv.setText("" + (likeNum + 1));
                            circleHomePageContentVOBean.setLikeNum(likeNum + 1);
                            //保存点赞状态
                            circleHomePageContentVOBean.setHasLike(1);
                            // Like: removes any existing "nickname." first and then appends the
                            // nickname without a dot, for example "Li.Wang." becomes
                            // "Li.Wang.Me等人觉得很赞".
                            if (temporaryName != null) {
                                temporaryName = temporaryName.replace(nickName + ".", "");
                                temporaryName = temporaryName + nickName;
                                holder.mAdmirerTv.setText(temporaryName + "等人觉得很赞");
                            }

                        }

                        // Long.valueOf throws NumberFormatException if userId is null or not a
                        // decimal number; the row has already been updated by then.
                        onLikeClickListener.onLikeClickListener(position, (long) subjectId, Long.valueOf(userId));
                    }
                }
            });

            //设置收藏监听
            holder.mClubCollectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCollectionClickListener != null) {
                        // Unlike the like path, the listener is told before the row and bean are
                        // toggled.
                        onCollectionClickListener.onLikeClickListener(position, (long) subjectId, Long.valueOf(userId));
                        ClubHomeEntity.DataBean.CircleHomePageContentVOBean circleHomePageContentVOBean = dataBean.getCircleHomePageContentVO();
                        int collectionNum = Integer.parseInt(holder.mClubCollectTv.getText().toString());
                        //已收藏了，点击取消收藏
                        if (circleHomePageContentVOBean.getHasCollect() == 2) {
                            holder.mClubCollectTv.setCompoundDrawablesWithIntrinsicBounds(notCollectedDrawable, null, null, null);
                            holder.mClubCollectTv.setText("" + (collectionNum - 1));
                            circleHomePageContentVOBean.setCollectionNum(collectionNum - 1);
                            //保存收藏状态
                            circleHomePageContentVOBean.setHasCollect(0);
                        } else {
                            //未收藏了，点击收藏。
                            holder.mClubCollectTv.setCompoundDrawablesWithIntrinsicBounds(collectedDrawable, null, null, null);
                            holder.mClubCollectTv.setText("" + (collectionNum + 1));
                            circleHomePageContentVOBean.setCollectionNum(collectionNum + 1);
                            //保存收藏状态
                            circleHomePageContentVOBean.setHasCollect(2);

                        }

                    }
                }
            });
            //设置评论监听，跳转到详情
            holder.mClubCommentTv.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    //跳转详情界面
                    Intent intent = new Intent(context, DetailActivity.class);
                    // All extras are sent as strings; the extra added below asks the detail screen
                    // to open straight into comments. This path has no double-tap guard.
                    intent.putExtra("subjectId", "" + subjectId);
                    intent.putExtra("userId", "" + userId);
                    intent.putExtra("publisherName", "" + list.get(position).getCircleHomePageContentVO().getName());
                    intent.putExtra("title", "" + list.get(position).getCircleHomePageContentVO().getTitle());
                    //进入评论
                    intent.putExtra("comment", "弹出pop");
                    context.startActivity(intent);
                }
            });

            //点击条目跳转详情
            holder.mContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: a tap at 1000 ms and another on any row at 1500 ms gives 500, which
                    // is not greater than 900, so the second tap is ignored; exactly 900 is
                    // ignored too.
                    long time = Calendar.getInstance().getTimeInMillis();
                    if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = time;
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("subjectId", "" + subjectId);
                        intent.putExtra("userId", "" + userId);
                        //普通条目
                        intent.putExtra("type", "1");
                        context.startActivity(intent);
                    }

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list directly, so callers must notify the adapter after
        // they change it.
        return list.size();
    }

    //条目id
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever rows are inserted or removed
        // before it.
        return position;
    }

    /**
     * Looks up every child view of item_club_f once, when the holder is created, so each bind only
     * sets values; several of these views are looked up but not touched in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mHeadIv;
        private TextView mNameTv;
        private TextView mClubFundTv;
        private TextView mTimeTv;
        private TextView mContentTv;
        private TextView mClubMoreTv;
        private ImageView mClubOneIv;
        private ImageView mClubTwoIv;
        private ImageView mClubThreeIv;
        private RelativeLayout mClubIvRl;
        private LinearLayout mClubLl;
        private TextView mAdmirerTv;
        private TextView mClubCollectTv;
        private TextView mClubLoveTv;
        private TextView mClubLookTv;
        private TextView mClubCommentTv;
        private ImageView mExpertIv;
        private TextView mJifenTv;
        private final View mView;
        private ImageView mVipIv;
        private final RecyclerView mRvf;
        private final ImageView mIvOne;
        private final ImageView mIvTwo;
        private final ImageView mIvThree;

        /**
         * Each lookup uses an id from item_club_f; an id missing from that layout would leave the
         * field null and make the bind that uses it throw.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mHeadIv = itemView.findViewById(R.id.iv_head);
            mNameTv = itemView.findViewById(R.id.tv_name);
            mClubFundTv = itemView.findViewById(R.id.tv_club_fund);
            mTimeTv = itemView.findViewById(R.id.tv_time);
            mContentTv = itemView.findViewById(R.id.tv_content);
            mClubMoreTv = itemView.findViewById(R.id.tv_club_more);
            mClubOneIv = itemView.findViewById(R.id.iv_club_one);
            mClubTwoIv = itemView.findViewById(R.id.iv_club_two);
            mClubThreeIv = itemView.findViewById(R.id.iv_club_three);
            mClubIvRl = itemView.findViewById(R.id.rl_club_iv);
            mClubLl = itemView.findViewById(R.id.ll_club);
            mAdmirerTv = itemView.findViewById(R.id.tv_admirer);
            mClubCollectTv = itemView.findViewById(R.id.tv_club_collect);
            mClubLoveTv = itemView.findViewById(R.id.tv_club_love);
            mClubLookTv = itemView.findViewById(R.id.tv_club_look);
            mClubCommentTv = itemView.findViewById(R.id.tv_club_comment);
            mExpertIv = itemView.findViewById(R.id.iv_expert);
            mJifenTv = itemView.findViewById(R.id.tv_jifen);
            mVipIv = itemView.findViewById(R.id.iv_vip);
            mView = itemView.findViewById(R.id.view_view);
            mRvf = itemView.findViewById(R.id.rv_f);
            mIvOne = itemView.findViewById(R.id.iv_one);
            mIvTwo = itemView.findViewById(R.id.iv_two);
            mIvThree = itemView.findViewById(R.id.iv_three);


        }
    }
}
