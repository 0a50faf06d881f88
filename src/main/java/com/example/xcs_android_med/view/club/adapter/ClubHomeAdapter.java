/*
 * Binds each club feed post to an item_club row. Each row gets an author header, a rich-text body
 * sized by its length, the names of likers, a strip of images, counters and badges. Like and
 * collect taps first pass the position, post id and author id to the registered listener. They
 * then flip the row's icon and counter and write the new flag and count back into the bound
 * entity, so a rebind shows the same state. Head, more and body taps share one lastClickTime, and
 * VIP posts send more and body taps to onItemClickListener instead of opening DetailActivity.
 */
package com.example.xcs_android_med.view.club.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.entity.ClubHomeEntity;
import com.example.xcs_android_med.utils.RichTextUtils;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.DetailActivity;
import com.example.xcs_android_med.view.club.activity.CircleDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClubHomeAdapter extends RecyclerView.Adapter<ClubHomeAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference. Item count and
     * every lookup during binding and tapping read the caller's list directly.
     */
    private List<ClubHomeEntity.DataBean> list = new ArrayList<>();
    private Context context;
    private  onLikeClickListener  onLikeClickListener;
    /**
     * Set on each bind to the content TextView's own LayoutParams object, so changing its height
     * changes that view's params.
     */
    private ViewGroup.LayoutParams linearParams;
    private  onCollectionClickListener  onCollectionClickListener;
    public ClubHomeAdapter.onItemClickListener onItemClickListener;
    /**
     * Debounce window in milliseconds. A head, more or body tap is ignored unless more than 900 ms
     * have passed since the last accepted one.
     */
    public static final int MIN_CLICK_DELAY_TIME = 900;
    /**
     * Shared by the head, more and body handlers of every row, so one accepted tap anywhere starts
     * the window for all of them. The starting value of 0 lets the first tap through.
     */
    private long lastClickTime = 0;
    public  interface onItemClickListener {
        void onItemClick(int position);
    }
    public void setOnItemClickListener(ClubHomeAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public  static  interface  onCollectionClickListener{
        /**
         * Called before the adapter changes the row. It receives the adapter position, the post id
         * widened to Long, the author id parsed from its string, and the holder so the receiver
         * can reach the row's views.
         */
        public  void  onClickListener(int position, Long subjectId, Long userId, ViewHolder holder);
    }
    public  static  interface  onLikeClickListener{
        /**
         * Same arguments and timing as the collect callback, but for the like counter.
         */
        public  void  onLikeClickListener(int position, Long subjectId, Long userId, ViewHolder holder);
    }
    public  void   setOnCollectionClickListener( onCollectionClickListener listener){
        this.onCollectionClickListener=listener;
    }
    public  void  setOnLikeClickListener(onLikeClickListener listener){
        this.onLikeClickListener=listener;
    }
    /**
     * Keeps both references. The context is used for Glide, resources, SharedPreferences and
     * starting activities.
     */
    public ClubHomeAdapter(List<ClubHomeEntity.DataBean> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_club, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Every field below comes from getCircleHomePageContentVO(), so a post without that object
        // fails here. The likes object is read separately and may be null.
        ClubHomeEntity.DataBean dataBean = list.get(position);
        int likeNum = dataBean.getCircleHomePageContentVO().getLikeNum();
        int collectionNum = dataBean.getCircleHomePageContentVO().getCollectionNum();
        holder.mClubLoveTv.setText(likeNum + "");
        holder.mClubCollectTv.setText(collectionNum + "");
        RequestOptions yuanOptions = new RequestOptions().circleCrop();
        Glide.with(context).load(dataBean.getCircleHomePageContentVO().getHeadImage()).apply(yuanOptions).into(holder.mHeadIv);
        holder.mNameTv.setText(dataBean.getCircleHomePageContentVO().getUserTitle() + "   " + dataBean.getCircleHomePageContentVO().getName());
        holder.mTimeTv.setText(dataBean.getCircleHomePageContentVO().getCreatedTime() + "");
        String content = dataBean.getCircleHomePageContentVO().getContent();
        linearParams = holder.mContentTv.getLayoutParams();
        // Bodies under 400 characters get height 70 on the params object and no more link. Longer
        // ones get 600 and the more link. For example, a 450-character body takes the else branch.
        if (content.length() < 400) {
            RichTextUtils.showRichHtmlWithImageContent(holder.mContentTv,content);
            linearParams.height = 70;
            holder.mClubMoreTv.setVisibility(View.GONE);
        } else {
            //自定义text的高度
            linearParams.height = 600;
            // Applying the params asks the view to lay out again at 600 before the HTML is
            // rendered into it.
            holder.mContentTv.setLayoutParams(linearParams);
            RichTextUtils.showRichHtmlWithImageContent(holder.mContentTv,content);
            holder.mClubMoreTv.setVisibility(View.VISIBLE);
        }
        // Collects the liker names. The head click handler also captures it and sends its text to
        // CircleDetailActivity.
        StringBuffer stringBuffer = new StringBuffer();
        ClubHomeEntity.DataBean.CircleContentLikesVOBean  circleContentLikesVO = list.get(position).getCircleContentLikesVO();
        if (circleContentLikesVO!=null) {
            if (circleContentLikesVO.getUserName() != null) {
                // Each non-null name is appended with a trailing dot, and the running text is
                // stored as temporaryName after every append. For example, [A, null, B] leaves
                // temporaryName as "A.B.". Null names are skipped.
                for (int i = 0; i < circleContentLikesVO.getUserName().size(); i++) {
                    if (circleContentLikesVO.getUserName().get(i) != null) {
                        stringBuffer.append(circleContentLikesVO.getUserName().get(i) + ".");
                        circleContentLikesVO.setTemporaryName(stringBuffer.toString());
                    }
                }

                // The suffix is added after temporaryName was last stored, so temporaryName holds
                // only the names. An empty name list shows only the suffix.
                stringBuffer.append("等人觉得很赞");
                holder.mAdmirerTv.setText(stringBuffer);
                holder.mAdmirerTv.setVisibility(View.VISIBLE);
            } else {
                // The text is set, but the row is hidden when the name list is null.
                holder.mAdmirerTv.setText("暂无点赞者");
                holder.mAdmirerTv.setVisibility(View.GONE);
            }
        } else {
            holder.mAdmirerTv.setVisibility(View.GONE);
        }
        List<String> mediaUrl = dataBean.getCircleHomePageContentVO().getMediaUrl();
        // An empty list hides the strip. Otherwise a new picture adapter and layout manager are
        // built on every bind. A null list would throw here.
        if (mediaUrl.size() == 0) {
            holder.mRvCl.setVisibility(View.GONE);
        } else {
            CfRvShowPictureAdapter pictureAdapter = new CfRvShowPictureAdapter(mediaUrl, context);
            // A horizontal manager that refuses horizontal scrolling, so the strip shows only the
            // pictures that fit.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            holder.mRvCl.setLayoutManager(layoutManager);
            holder.mRvCl.setAdapter(pictureAdapter);
            pictureAdapter.notifyDataSetChanged();
            holder.mRvCl.setVisibility(View.VISIBLE);
        }
        //点赞的图片样式
        Drawable drawableLeft = context.getResources().getDrawable(R.drawable.ic_dianzan);
        Drawable drawableLeftNo = context.getResources().getDrawable(R.drawable.ic_dianzan_no);
        //收藏的图片样式
        Drawable drawableLeftCNo = context.getResources().getDrawable(R.drawable.ic_shoucang_no);
        Drawable drawableLeftC = context.getResources().getDrawable(R.drawable.ic_shoucang_home);
        // Only the exact values below set an icon. For any other value the recycled row keeps
        // whatever drawable it last had.
        if (dataBean.getCircleHomePageContentVO().getHasLike() == 1) {
            holder.mClubLoveTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }
        if (dataBean.getCircleHomePageContentVO().getHasLike() == 0) {
            holder.mClubLoveTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeftNo, null, null, null);
        }
        // Collection uses 2 for collected and 0 for not collected, while likes use 1 and 0.
        if (dataBean.getCircleHomePageContentVO().getHasCollect() == 2) {
            holder.mClubCollectTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeftC, null, null, null);
        }
        if (dataBean.getCircleHomePageContentVO().getHasCollect() == 0) {
            holder.mClubCollectTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeftCNo, null, null, null);
        }
        holder.mClubLookTv.setText(dataBean.getCircleHomePageContentVO().getShowPageviews() + "");
        holder.mClubCommentTv.setText(dataBean.getCircleHomePageContentVO().getCommentNum() + "");
        // The divider view is hidden on the first row only.
        if (position == 0) {
            holder.mView.setVisibility(View.GONE);
        } else {
            holder.mView.setVisibility(View.VISIBLE);
        }
        // Non-VIP posts show the expert icon and VIP posts show the VIP icon. The points and fund
        // labels are hidden in both cases.
        if (dataBean.getCircleHomePageContentVO().getIsVipPrivileges() == 0) {
            //不是vip
            holder.mVipIv.setVisibility(View.GONE);
            holder.mExpertIv.setVisibility(View.VISIBLE);
            holder.mJifenTv.setVisibility(View.GONE);
            holder.mClubFundTv.setVisibility(View.GONE);
        } else {
            //vip
            holder.mExpertIv.setVisibility(View.GONE);
            holder.mJifenTv.setVisibility(View.GONE);
            holder.mClubFundTv.setVisibility(View.GONE);
            holder.mVipIv.setVisibility(View.VISIBLE);
        }
        //跳转到个人详情
        holder.mHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CircleDetailActivity with the author id and the liker text built at bind
                // time, both as strings. It is subject to the shared 900 ms debounce.
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTimeMillis;
                    Intent intent = new Intent(context, CircleDetailActivity.class);
                    intent.putExtra("userId", "" + dataBean.getCircleHomePageContentVO().getUserId());
                    intent.putExtra("stringBuffer","" + stringBuffer);
                    context.startActivity(intent);
                }
            }
        });
        //跳到详情
        int  subjectId =  list.get(position).getCircleHomePageContentVO().getId();
        String  userId  =  list.get(position).getCircleHomePageContentVO().getUserId();
        //点赞
        holder.mClubLoveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLikeClickListener!=null){
                   // The listener is told first, then the row is updated here without waiting for
                   // any result from it. With no listener set, the tap does nothing.
                   onLikeClickListener.onLikeClickListener(position,  (long)subjectId, Long.valueOf(userId), holder);
                    ClubHomeEntity.DataBean.CircleHomePageContentVOBean circleHomePageContentVO = dataBean.getCircleHomePageContentVO();
                    // The current count is read back from the label, so the label must hold a
                    // plain integer. For example, "12" on a liked post becomes "11", and 11 is
                    // stored in the entity.
                    int likeNum = Integer.parseInt(holder.mClubLoveTv.getText().toString());
                    // The current user's nickname from SharedPreferences is used to remove or add
                    // their own entry in the liker text.
                    String nickName = (String) SharePreferenceUtil.get(context, "NickName", "share_data");
                    // Stays empty when the post has no likes object. It is null only if
                    // temporaryName was never set during binding.
                    String likerNames="";
                    if (circleContentLikesVO!=null){
                         likerNames = circleContentLikesVO.getTemporaryName();
                    }
                    // Only 1 counts as liked here. Unliking stores 0, as the server marks a post
                    // not liked, so a later bind shows the empty icon.
                    if (circleHomePageContentVO.getHasLike() == 1) {
                        holder.mClubLoveTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeftNo, null, null, null);
                        holder.mClubLoveTv.setText("" + (likeNum - 1));
                        circleHomePageContentVO.setLikeNum(likeNum - 1);
                        circleHomePageContentVO.setHasLike(0);
                        // Removing "nickname." drops the user's own entry, so "A.Me.B." with
                        // nickname Me gives "A.B.". temporaryName itself is never updated, so
                        // every tap starts again from the names read at bind time.
                        if (likerNames != null) {
                            String otherLikers = likerNames.replace(nickName + ".", "");
                            holder.mAdmirerTv.setText(otherLikers + "等人觉得很赞");
                        }
                    } else {
                        holder.mClubLoveTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                        holder.mClubLoveTv.setText("" + (likeNum + 1));
                        circleHomePageContentVO.setLikeNum(likeNum + 1);
                        circleHomePageContentVO.setHasLike(1);
                        // The user's name goes after the other likers, so "A.B." with nickname Me
                        // shows as "A.B.Me." plus the suffix. Any earlier copy of the name is
                        // removed first.
                        if (likerNames != null) {
                            String otherLikers = likerNames.replace(nickName + ".", "");
                            holder.mAdmirerTv.setText(otherLikers + nickName + "." + "等人觉得很赞");
                        }
                    }
                }
            }
        });
        //收藏
        holder.mClubCollectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCollectionClickListener!=null){
                   // As with likes, the listener is called first and the row is then flipped
                   // without waiting for a result.
                   onCollectionClickListener.onClickListener(position, (long) subjectId, Long.valueOf(userId), holder);
                    ClubHomeEntity.DataBean.CircleHomePageContentVOBean circleHomePageContentVO = dataBean.getCircleHomePageContentVO();
                    // The count is read back from the label. For example, "5" on an uncollected
                    // post becomes "6" and hasCollect becomes 2. Tapping again gives "5" and 0.
                    int hasCollectNum = Integer.parseInt(holder.mClubCollectTv.getText().toString());
                    if (circleHomePageContentVO.getHasCollect() == 2) {
                        holder.mClubCollectTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeftCNo, null, null, null);
                        holder.mClubCollectTv.setText("" + (hasCollectNum - 1));
                        circleHomePageContentVO.setCollectionNum(hasCollectNum - 1);
                         circleHomePageContentVO.setHasCollect(0);
                    } else {
                        holder.mClubCollectTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeftC, null, null, null);
                        holder.mClubCollectTv.setText("" + (hasCollectNum + 1));
                        circleHomePageContentVO.setCollectionNum(hasCollectNum + 1);
                        circleHomePageContentVO.setHasCollect(2);
                    }
                }
            }
        });

        // Not debounced. Opens DetailActivity with the post id, author id, publisher name and
        // title as strings, plus a comment extra. The name and title are read from the list at tap
        // time.
        holder.mClubCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论跳转到详情
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("subjectId", "" + subjectId);
                intent.putExtra("userId", "" + userId);
                intent.putExtra("publisherName", "" + list.get(position).getCircleHomePageContentVO().getName());
                intent.putExtra("title", "" + list.get(position).getCircleHomePageContentVO().getTitle());
                intent.putExtra("comment","弹出pop");
                context.startActivity(intent);
            }
        });
        //查看更多
        holder.mClubMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same debounce as the head tap. Non-VIP posts open DetailActivity with type
                // "1", and VIP posts hand their position to onItemClickListener, which must be set
                // by then.
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTimeMillis;
                    if (dataBean.getCircleHomePageContentVO().getIsVipPrivileges() == 0) {
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("subjectId", "" + subjectId);
                        intent.putExtra("userId", "" + userId);
                        intent.putExtra("type", "1");
                        context.startActivity(intent);
                    } else {
                        ClubHomeAdapter.this.onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
        // Tapping the body routes exactly like the more link and shares its debounce.
        holder.mContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTimeMillis;
                    if (dataBean.getCircleHomePageContentVO().getIsVipPrivileges() == 0) {
                        Intent intent = new Intent(context, DetailActivity.class);
                        intent.putExtra("subjectId", "" + subjectId);
                        intent.putExtra("userId", "" + userId);
                        intent.putExtra("type", "1");
                        context.startActivity(intent);
                    } else {
                        ClubHomeAdapter.this.onItemClickListener.onItemClick(position);
                    }
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        // Reads the caller's list, so the caller must notify the adapter after changing it.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }


    /**
     * Finds each view of the row once by id, so binding does not repeat findViewById.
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
        private RelativeLayout mClubLl;
        private TextView mAdmirerTv;
        private TextView mClubCollectTv;
        private TextView mClubLoveTv;
        private TextView mClubLookTv;
        /**
         * Cast to EditText to match the layout. Here it serves as the comment count label and as a
         * tap target that opens the detail screen.
         */
        private EditText mClubCommentTv;
        private ImageView mExpertIv;
        private TextView mJifenTv;
        private ImageView mVipIv;
        private final View mView;
        private final RecyclerView mRvCl;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mHeadIv = (ImageView) itemView.findViewById(R.id.iv_head);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_name);
            mClubFundTv = (TextView) itemView.findViewById(R.id.tv_club_fund);
            mTimeTv = (TextView) itemView.findViewById(R.id.tv_time);
            mContentTv = (TextView) itemView.findViewById(R.id.tv_content);
            mClubMoreTv = (TextView) itemView.findViewById(R.id.tv_club_more);
            mClubOneIv = (ImageView) itemView.findViewById(R.id.iv_club_one);
            mClubTwoIv = (ImageView) itemView.findViewById(R.id.iv_club_two);
            mClubThreeIv = (ImageView) itemView.findViewById(R.id.iv_club_three);
            mClubIvRl = (RelativeLayout) itemView.findViewById(R.id.rl_club_iv);
            mClubLl = (RelativeLayout) itemView.findViewById(R.id.ll_club);
            mAdmirerTv = (TextView) itemView.findViewById(R.id.tv_admirer);
            mClubCollectTv = (TextView) itemView.findViewById(R.id.tv_club_collect);
            mClubLoveTv = (TextView) itemView.findViewById(R.id.tv_club_love);
            mClubLookTv = (TextView) itemView.findViewById(R.id.tv_club_look);
            mClubCommentTv = (EditText) itemView.findViewById(R.id.tv_club_comment);
            mExpertIv = (ImageView) itemView.findViewById(R.id.iv_expert);
            mJifenTv = (TextView) itemView.findViewById(R.id.tv_jifen);
            mVipIv = (ImageView) itemView.findViewById(R.id.iv_vip);
            mView = itemView.findViewById(R.id.view_view);
            mRvCl = (RecyclerView) itemView.findViewById(R.id.rv_cl);
        }
    }
}
