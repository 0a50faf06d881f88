/*
 * Shows one club post with its paged comments and handles liking, collecting, sharing, commenting
 * and replying. On startup the presenter singleton is asked for the post and for comment page 1.
 * Its callbacks then fill the views: searchSuccess renders the post and searchCommentSuccess
 * appends comments to the list the adapter shares. A bottom popup built by showPop collects
 * comment text, and the shared fields currentCommentType, comment, childContent, parentId and
 * childId decide the target of the send. A picked image is resolved to a file, compressed with
 * Luban and uploaded with Retrofit, and its returned URL is added to imagePath, which is sent with
 * the next comment. After a successful post, YesNoSuccess reloads the comments.
 */
package com.example.xcs_android_med.view;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.ClubHomeDetailContract;
import com.example.xcs_android_med.entity.ClubHomeDetailCommentEntity;
import com.example.xcs_android_med.entity.ClubHomeDetailEntity;
import com.example.xcs_android_med.entity.UpLoadBean;
import com.example.xcs_android_med.entity.YesOrNoAddIntegralEntity;
import com.example.xcs_android_med.presenter.ClubHomeDetailPresenter;
import com.example.xcs_android_med.utils.AnimationUtil;
import com.example.xcs_android_med.utils.LogUtil;
import com.example.xcs_android_med.utils.RichTextUtils;
import com.example.xcs_android_med.utils.ScreenUtils;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.utils.ContentFileUtil;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.club.adapter.AddPictureAdapter;
import com.example.xcs_android_med.view.club.adapter.CfRvShowPictureAdapter;
import com.example.xcs_android_med.view.club.adapter.ClubCommentAdapter;
import com.example.xcs_android_med.view.learningcenter.activity.StartLessonActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the view for the presenter returned by ClubHomeDetailPresenter.getInstance(). It also
 * serves as the click listener for the six bottom-bar and header views registered in initViews.
 */
public class DetailActivity extends BaseMvpActivity<DetailActivity, ClubHomeDetailPresenter> implements ClubHomeDetailContract.ClubHomeDetailView, View.OnClickListener {

    private TextView mTvDetailTitle;
    private RelativeLayout mLlClubHomeDetail;
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvClubFund;
    private TextView mTvTime;
    private TextView mTvContent;
    private JZVideoPlayerStandard mVideoplayer;
    private RelativeLayout mRlClubDetail;
    private RecyclerView mRvClubDetail;
    private RelativeLayout mLlClubDetail;
    private TextView mTvAdmirer;
    private RecyclerView mRvDetailComment;
    private ImageView mIvShareDetail;
    private TextView mTvCollectionDetail;
    private TextView mTvLikeDetail;
    private String[] commentImgs;
    private String subjectId;
    /**
     * Parent id for a second-level reply, read by the send handler only when childContent is
     * non-null; it is public so other code can set it.
     */
    public String parentId;
    private String userId;
    private int quality;
    /**
     * 1 means a new top-level comment on the post, 2 means a reply to a comment; it picks the send
     * target and whether adding pictures is allowed.
     */
    public int currentCommentType = 1;
    /**
     * Index into list whose publisher name labels the popup in reply mode.
     */
    public int currentPosition;
    public int currentChildPosition;
    /**
     * Index into list whose id becomes the parent id of a first-level reply.
     */
    private int firstCurrentPosition;
    public String childId;
    private String nickName;
    private Bitmap.CompressFormat format;
    private StringBuffer stringBuffer;
    private int inSampleSize;

    /**
     * A non-null value makes the popup label address the post author instead of a comment
     * publisher. A value passed in the intent makes searchSuccess open the popup as soon as the
     * post data arrives.
     */
    private String comment;
    private ArrayList<ClubHomeDetailCommentEntity.DataBean> list;
    /**
     * Selects what searchCommentSuccess does after appending a page: 0 initial load, 1 load-more
     * (stops the footer), 2 pull-to-refresh (stops the header), 3 after a reply click.
     */
    private int type = 0;
    private ClubCommentAdapter clubCommentAdapter;
    private SmartRefreshLayout mSmlDetail;
    private LinearLayout mEdCommentRelease;
    /**
     * Mirrors page after each load-more step.
     */
    private int currentPage = 1;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView send;
    private EditText ed_comment;
    public TextView tv_asker;
    private RecyclerView rv_comment_pic;
    private ImageView iv_check;
    private AudioManager audioManager;
    /**
     * Operation code passed to the presenter: 1 like, 2 collect, 3 share.
     */
    private int operationType;
    private Drawable drawableLeft;
    private Drawable drawableLeftNo;
    private Drawable drawableLeftCNo;
    private Drawable drawableLeftC;
    private ImageView iv_content;
    /**
     * 1 while the post is shown as collected, 2 while it is not; onClick flips it before sending
     * the request.
     */
    private int isCheck = 1;
    /**
     * 1 while the post is shown as liked, 2 while it is not.
     */
    private int isLike = 1;
    /**
     * A non-null value turns the next reply into a second-level reply that uses parentId and
     * childId; the send handler resets it to null afterwards.
     */
    public String childContent;
    /**
     * URLs of uploaded pictures to attach to the next top-level comment; success keeps at most
     * three.
     */
    private List<String> imagePath;
    private AddPictureAdapter addPictureAdapter;
    private TextView tv_comment_count;
    private EditText ed_pop;
    /**
     * A non-null type extra makes both exit paths broadcast a refresh before finishing.
     */
    private String backType;
    /**
     * Page count taken from the first comment entry; it stays 0 until comments arrive, so
     * load-more does nothing before then.
     */
    private int totalPage;
    private NestedScrollView mNsv;
    private boolean isFirst;
    private ClubHomeDetailEntity.DataBean data;
    private boolean is = false;
    private ImageView mIvAdmirer;
    private String publisherName;
    /**
     * Likers of the post; their names are joined into stringBuffer for the admirer line.
     */
    private ClubHomeDetailEntity.DataBean.LikesBean likesBean;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected ClubHomeDetailPresenter createPresenter() {
        return ClubHomeDetailPresenter.getInstance();
    }

    @Override
    protected void initListener() {

    }

    private int page = 1;

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this,true);
        // Reads the current user's nickname, which the like toggle adds to or removes from the
        // admirer text.
        nickName = (String) SharePreferenceUtil.get(this, "NickName", "share_data");
        imagePath = new ArrayList<>();
        Intent intent = getIntent();
        subjectId = intent.getStringExtra("subjectId");
        userId = intent.getStringExtra("userId");
        comment = intent.getStringExtra("comment");
        publisherName = intent.getStringExtra("publisherName");
        title = intent.getStringExtra("title");
        backType = intent.getStringExtra("type");

        // Both requests are issued before the views are bound and answer asynchronously. subjectId
        // must be a decimal integer string, or Integer.valueOf throws here.
        ClubHomeDetailPresenter.getInstance().getClubData(null, Integer.valueOf(subjectId));
        ClubHomeDetailPresenter.getInstance().CommentData(Integer.valueOf(subjectId), page);
        mTvDetailTitle = (TextView) findViewById(R.id.tv_detail_title);
        mLlClubHomeDetail = (RelativeLayout) findViewById(R.id.ll_club_home_detail);
        mIvHead = (ImageView) findViewById(R.id.iv_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvClubFund = (TextView) findViewById(R.id.tv_club_fund);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mVideoplayer = (JZVideoPlayerStandard) findViewById(R.id.videoplayer);
        mRlClubDetail = (RelativeLayout) findViewById(R.id.rl_club_detail);
        mRvClubDetail = (RecyclerView) findViewById(R.id.rv_picture_detail);
        mLlClubDetail = (RelativeLayout) findViewById(R.id.ll_club_detail);
        mTvAdmirer = (TextView) findViewById(R.id.tv_admirer);
        mRvDetailComment = (RecyclerView) findViewById(R.id.rv_detail_comment);
        mIvShareDetail = (ImageView) findViewById(R.id.iv_share_detail);
        mTvCollectionDetail = (TextView) findViewById(R.id.tv_collection_detail);
        mTvLikeDetail = (TextView) findViewById(R.id.tv_like_detail);
        mEdCommentRelease = (LinearLayout) findViewById(R.id.ed_comment_release);
        mSmlDetail = (SmartRefreshLayout) findViewById(R.id.sml_detail);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        ed_pop = (EditText) findViewById(R.id.ed_pop);
        mNsv = (NestedScrollView) findViewById(R.id.nsv);
        mIvAdmirer = (ImageView) findViewById(R.id.iv_zzzz);
        // Hides the floating view owned by StartLessonActivity while content scrolls down (scrollY
        // growing) and shows it again while scrolling up; nothing happens when that static view is
        // null.
        mNsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.e("=====", "下滑");
                    if (StartLessonActivity.floatView != null) {
                        StartLessonActivity.floatView.setAnimation(AnimationUtil.moveToViewBottom());
                        StartLessonActivity.floatView.setVisibility(View.GONE);
                    }
                }
                if (scrollY < oldScrollY) {
                    Log.e("=====", "上滑");
                    if (StartLessonActivity.floatView != null) {
                        StartLessonActivity.floatView.setAnimation(AnimationUtil.moveToViewLocation());
                        StartLessonActivity.floatView.setVisibility(View.VISIBLE);
                    }
                }
                if ((scrollY == 0)) {
                    Log.e("=====", "滑倒顶部");
                }

                // The bottom is reached when scrollY equals content height minus viewport height,
                // e.g. a 3000 px child in a 2000 px viewport reaches it at 1000; this branch only
                // logs.
                View nsvChild = nestedScrollView.getChildAt(0);
                if ((scrollY == nsvChild.getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) {
                    Log.e("=====", "滑倒底部");

                }
            }
        });

        mIvShareDetail.setOnClickListener(this);
        mTvCollectionDetail.setOnClickListener(this);
        mTvLikeDetail.setOnClickListener(this);
        mEdCommentRelease.setOnClickListener(this);
        mTvDetailTitle.setOnClickListener(this);
        ed_pop.setOnClickListener(this);
        // The four icons are loaded once and swapped onto the like and collect buttons each time
        // their state flips.
        drawableLeft = getResources().getDrawable(R.drawable.ic_dianzan);
        drawableLeftNo = getResources().getDrawable(R.drawable.ic_dianzan_no);
        drawableLeftCNo = getResources().getDrawable(R.drawable.ic_shoucang_no);
        drawableLeftC = getResources().getDrawable(R.drawable.ic_shoucang_home);
        list = new ArrayList<>();
        // The adapter holds this same list instance, so every clear or addAll below must be
        // followed by a notify call.
        clubCommentAdapter = new ClubCommentAdapter(list, this);
        mRvDetailComment.setLayoutManager(new LinearLayoutManager(this));
        mRvDetailComment.setAdapter(clubCommentAdapter);
        clubCommentAdapter.notifyDataSetChanged();
        // Pull-to-refresh restarts from page 1 with an empty list and discards any pictures
        // waiting to be sent.
        mSmlDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                type = 2;
                list.clear();
                imagePath.clear();
                page = 1;
                ClubHomeDetailPresenter.getInstance().CommentData(Integer.valueOf(subjectId), page);
            }
        });
        mSmlDetail.setRefreshHeader(new ClassicsHeader(this));
        // Requests the next page only while page < totalPage. For example, with totalPage 3 and
        // page 3 the footer is simply closed and no request goes out.
        mSmlDetail.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                type = 1;
                if (page < totalPage) {
                    page++;
                    currentPage = page;
                    ClubHomeDetailPresenter.getInstance().CommentData(Integer.valueOf(subjectId), page);
                } else {
                    mSmlDetail.finishLoadMore();
                }
            }
        });
        mSmlDetail.setRefreshHeader(new ClassicsHeader(this));
        mSmlDetail.setRefreshFooter(new ClassicsFooter(this));
        imagePath.clear();
        // A tap on a comment switches to reply mode. Setting comment to null makes showPop label
        // the popup with that comment's publisher, and the clicked index is stored both for the
        // label and for the parent id.
        clubCommentAdapter.setOnContentClickListener(new ClubCommentAdapter.onContentClickListener() {
            @Override
            public void onContentClick(int currentPositions, int positions, int currentChildPositions) {
                firstCurrentPosition = currentPositions;
                currentPosition = currentPositions;
                currentCommentType = 2;
                comment = null;
                type = 3;
                // The popup needs a live window, so it is not shown while the activity is
                // finishing.
                if (!isFinishing()) {
                    showPop();
                }
            }
        });

    }

    @Override
    public void showProgressDialog() {
    }

    @Override
    public void hideProgressDialog() {
    }

    @Override
    public void searchSuccess(ClubHomeDetailEntity clubHomeDetailEntity) {
         data = clubHomeDetailEntity.getData();
        // Pictures are shown in a row whose horizontal scrolling is disabled; an empty media list
        // hides the row.
        if (data.getMediaUrl().size() == 0){
            mRvClubDetail.setVisibility(View.GONE);
        }else{
            CfRvShowPictureAdapter cfRvShowPictureAdapter = new CfRvShowPictureAdapter(data.getMediaUrl(), this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false){
                @Override
                public boolean canScrollHorizontally() {
                    //不支持横向滑动
                    return false;
                }
            };
            mRvClubDetail.setLayoutManager(linearLayoutManager);
            mRvClubDetail.setAdapter(cfRvShowPictureAdapter);
            cfRvShowPictureAdapter.notifyDataSetChanged();
            mRvClubDetail.setVisibility(View.VISIBLE);
        }


        // Replaces the intent's userId with the post author's id, which the like, collect and
        // share requests send.
        userId = String.valueOf(clubHomeDetailEntity.getData().getUserId());
        if (data != null){
            Glide.with(this).load(data.getHeadImage()).apply(new RequestOptions().circleCrop()).into(mIvHead);
            mTvTime.setText(data.getCreatedTime());
            RichTextUtils.showRichHtmlWithImageContent(mTvContent, data.getContent());
            mTvName.setText(data.getUserTitle() + "  " + data.getName());
            // Builds the liker text by appending each non-null name followed by a dot, e.g.
            // ["A","B"] gives "A.B."; the like toggle later edits a copy of this buffer.
            stringBuffer = new StringBuffer();
            likesBean = clubHomeDetailEntity.getData().getLikes();
            if (likesBean != null && likesBean.getUserName() != null) {
                if (likesBean.getUserName() != null){
                    for (int i = 0; i < likesBean.getUserName().size(); i++) {
                        if (likesBean.getUserName().get(i) != null){
                            String likeName = likesBean.getUserName().get(i);
                            stringBuffer.append(likeName + ".");
                        }
                    }
                    mTvAdmirer.setText(stringBuffer);
                    mTvAdmirer.setVisibility(View.VISIBLE);
                    mIvAdmirer.setVisibility(View.VISIBLE);
                }
            } else {
                mTvAdmirer.setText("暂无点赞者");
                mTvAdmirer.setVisibility(View.GONE);
                mIvAdmirer.setVisibility(View.GONE);
            }
            mVideoplayer.setUp("https://haokan.baidu.com/v?vid=4379524739830547019&pd=bjh&fr=bjhauthor&type=video", 0,"播放");
            mVideoplayer.thumbImageView.setImageURI(Uri.parse(data.getHeadImage()));
        }

        // hasCollect 2 means collected and 0 means not; hasLike 1 means liked and 0 means not. Any
        // other value leaves the previous button state untouched.
        if (clubHomeDetailEntity.getData().getHasCollect() == 2) {
            isCheck = 1;
            mTvCollectionDetail.setCompoundDrawablesWithIntrinsicBounds(drawableLeftC, null, null, null);
            mTvCollectionDetail.setText("已收藏");
            mTvCollectionDetail.setTextColor(Color.parseColor("#FD9503"));
        }
        if (clubHomeDetailEntity.getData().getHasCollect() == 0) {
            isCheck = 2;
            mTvCollectionDetail.setCompoundDrawablesWithIntrinsicBounds(drawableLeftCNo, null, null, null);
            mTvCollectionDetail.setText("收藏");
            mTvCollectionDetail.setTextColor(Color.parseColor("#2D2D2D"));
        }
        if (clubHomeDetailEntity.getData().getHasLike() == 1) {
            isLike = 1;
            mTvLikeDetail.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
            mTvLikeDetail.setText("已点赞");
            mTvLikeDetail.setTextColor(Color.parseColor("#FD9503"));
        }
        if (clubHomeDetailEntity.getData().getHasLike() == 0) {
            isLike = 2;
            mTvLikeDetail.setCompoundDrawablesWithIntrinsicBounds(drawableLeftNo, null, null, null);
            mTvLikeDetail.setText("点赞");
            mTvLikeDetail.setTextColor(Color.parseColor("#2D2D2D"));
        }
        // Opens the comment popup requested through the intent only now, because showPop reads
        // data for its label. Clearing comment stops later refreshes from reopening it.
        if (comment != null) {
            currentCommentType = 1;
            if (!isFinishing()) {
                showPop();
            }
            comment = null;
        }
    }

    /**
     * Appends the received page to list and reads totalPage from its first entry; an empty or
     * missing page leaves list and totalPage unchanged but still completes the refresh indicators
     * below.
     */
    @Override
    public void searchCommentSuccess(ClubHomeDetailCommentEntity clubHomeDetailCommentEntity) {
        if (clubHomeDetailCommentEntity.getData() != null && clubHomeDetailCommentEntity.getData().size() != 0) {
            list.addAll(clubHomeDetailCommentEntity.getData());

            getRemoveList(list);
            totalPage = list.get(0).getTotalPage();
        }

        if (type == 0) {
            clubCommentAdapter.notifyDataSetChanged();
        }
        if (type == 1) {
            mSmlDetail.finishLoadMore();
            clubCommentAdapter.notifyDataSetChanged();
        }
        if (type == 2) {
            mSmlDetail.finishRefresh();
            clubCommentAdapter.notifyDataSetChanged();
        }
        if (type == 3) {
            clubCommentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Runs after a comment is added. A top-level comment reloads from page 1. A reply clears the
     * list and re-requests every page up to the current one so the loaded depth is kept; with page
     * 3, three requests go out and each response is appended by searchCommentSuccess as it
     * arrives.
     */
    @Override
    public void YesNoSuccess(YesOrNoAddIntegralEntity yesOrNoAddIntegralEntity) {
        comment = null;
        if (currentCommentType == 1) {
            list.clear();
            page = 1;
            ClubHomeDetailPresenter.getInstance().CommentData(Integer.valueOf(subjectId), page);
        } else {
            list.clear();
            for (int i = 1; i <= page; i++) {
                ClubHomeDetailPresenter.getInstance().CommentData(Integer.valueOf(subjectId), i);
            }
        }

    }

    @Override
    public void onError(String error) {
        LogUtil.d(error);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_detail_title:
                if (backType == null){
                    finish();
                }else {
                    // The refresh intent is sent both through the local broadcast manager and as a
                    // system broadcast before the screen closes; the same path is used for the
                    // back key.
                    Intent intent=new Intent("android.intent.action.CART_BROADCAST");
                    intent.putExtra("data","refresh");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    sendBroadcast(intent);  //采用广播方式更新数据
                    finish();
                }
                break;
            case R.id.ed_comment_release:
                // Hides the bottom comment bar while the popup is open; the popup's dismiss
                // listener shows it again.
                mEdCommentRelease.setVisibility(View.GONE);
                // Any non-null value puts the popup in post-comment mode; the text itself is not
                // sent.
                comment = "发评论";
                currentCommentType = 1;
                showPop();
                break;
            case R.id.ed_pop:
                mEdCommentRelease.setVisibility(View.GONE);
                comment = "发评论";
                currentCommentType = 1;
                showPop();
                break;
            case R.id.iv_share_detail:
                operationType = 3;
                // Sharing only reports operation 3 for this post and author to the presenter.
                ClubHomeDetailPresenter.getInstance().getLikeCollectionForwardingData(3,Long.parseLong(subjectId),Long.parseLong(userId));
                break;
            case R.id.tv_collection_detail:
                // The button is flipped before the request is sent, and the server is told
                // operation 2 in both directions.
                if (isCheck == 1) {
                    mTvCollectionDetail.setCompoundDrawablesWithIntrinsicBounds(drawableLeftCNo, null, null, null);
                    mTvCollectionDetail.setText("收藏");
                    mTvCollectionDetail.setTextColor(Color.parseColor("#2D2D2D"));
                    isCheck = 2;
                    //收藏取消
                } else {
                    mTvCollectionDetail.setCompoundDrawablesWithIntrinsicBounds(drawableLeftC, null, null, null);
                    mTvCollectionDetail.setText("已收藏");
                    mTvCollectionDetail.setTextColor(Color.parseColor("#FD9503"));
                    isCheck = 1;
                    //收藏
                }
                operationType = 2;
                ClubHomeDetailPresenter.getInstance().getLikeCollectionForwardingData(operationType,Long.parseLong(subjectId),Long.parseLong(userId));
                break;
            case R.id.tv_like_detail:
                // Edits the admirer line locally: the "nickname." entry is removed, then appended
                // again when liking. With buffer "A.B." and nickname "B", liking shows "A.B." and
                // unliking shows "A.", each followed by the suffix. stringBuffer itself never
                // changes, so every toggle starts from the server list.
                String admirers = mTvAdmirer.getText().toString();
                if (isLike == 2) {
                    if (admirers != null) {
                        String personLike = stringBuffer.toString().replace(nickName + ".", "") + nickName + ".";
                        mTvAdmirer.setText(personLike + "等人觉得很赞");
                    }
                    isLike = 1;
                    mTvLikeDetail.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    mTvLikeDetail.setText("已点赞");
                    mTvLikeDetail.setTextColor(Color.parseColor("#FD9503"));
                } else {
                    if (admirers != null) {
                        final String personLike = stringBuffer.toString().replace(nickName + ".", "");
                        mTvAdmirer.setText(personLike + "等人觉得很赞");
                    }

                    isLike = 2;
                    mTvLikeDetail.setCompoundDrawablesWithIntrinsicBounds(drawableLeftNo, null, null, null);
                    mTvLikeDetail.setText("点赞");
                    mTvLikeDetail.setTextColor(Color.parseColor("#2D2D2D"));
                }
                operationType = 1;
                ClubHomeDetailPresenter.getInstance().getLikeCollectionForwardingData(operationType,Long.parseLong(subjectId),Long.parseLong(userId));
                break;
            default:
                // Each view registered in initViews has a case, so this is reached only if another
                // view is given this listener.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Message 0 dims the activity window to half opacity and shows the popup anchored at the
     * bottom of the decor view.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                backgroundAlpha(0.5f);
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    };

    public void showPop() {
        // A new popup and new child views are created on every call, and the fields send,
        // ed_comment, tv_asker and the others are reassigned to them.
        View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_layout, null);
        popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        // Popup height is five twelfths of the screen height, e.g. 2400 px gives 1000 px.
        int heightPixels = ScreenUtils.getScreenHeight(this) * 5 / 12;
        popupWindow.setHeight(heightPixels);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Asks for the soft keyboard to be shown with the popup so the user can type right away.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popupWindow.setAnimationStyle(R.style.popwin_anim);
        send = (TextView) contentView.findViewById(R.id.tv_send_comment);
        iv_check = (ImageView) contentView.findViewById(R.id.iv_check);
        ed_comment = (EditText) contentView.findViewById(R.id.ed_comment_r);
        tv_asker = (TextView) contentView.findViewById(R.id.tv_asker);
        iv_content = (ImageView) contentView.findViewById(R.id.iv_content);
        rv_comment_pic = (RecyclerView) contentView.findViewById(R.id.rv_comment_pic);
        ed_comment.setFocusable(true);
        ed_comment.setFocusableInTouchMode(true);
        ed_comment.requestFocus();
        // Fixes the input box at 100 px high; longer text scrolls inside it through the movement
        // method set when text is present.
        ed_comment.getLayoutParams().height = 100;
        ed_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Switches the send icon to its active image whenever the box holds text and moves
                // the cursor to the end.
                if (!charSequence.toString().isEmpty()) {
                    //根据ed是否有文字，来改变发布图标的样式
                    send.setBackgroundResource(R.drawable.ic_send_yes);
                    ed_comment.setMovementMethod(ScrollingMovementMethod.getInstance());
                    ed_comment.setSelection(charSequence.toString().length(), charSequence.toString().length());
                } else {
                    send.setBackgroundResource(R.drawable.ic_send);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // In reply mode the label reads list[currentPosition], so that index must still be inside
        // the list.
        if (comment != null) {
            tv_asker.setText("评论" + "  " + data.getUserTitle() + " " + data.getName());
        } else {
            tv_asker.setText("回复" + "  " + list.get(currentPosition).getPublisherName());
        }
        //设置消失监听
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复窗口透明度并重新显示底部评论栏
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                mEdCommentRelease.setVisibility(View.VISIBLE);
            }
        });
        //延迟显示弹窗
        Message message = Message.obtain();
        message.what = 0;
        popupHandler.sendMessageDelayed(message, 200);
        // Must run after the fields above are reassigned, because the listeners are attached to
        // the new popup's views.
        sendIvCheckListener();
    }

    private void sendIvCheckListener() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending is refused for blank text and for more than 255 characters.
                if (ed_comment.getText() == null) {
                    ToastUtil.showShort( DetailActivity.this,"您还未输入评论内容");
                } else if (ed_comment.getText().toString().trim().length() == 0) {
                    ToastUtil.showShort(DetailActivity.this,"您还未输入评论内容");
                } else if (ed_comment.getText().length() > 255) {
                    ToastUtil.showShort( DetailActivity.this,"最多输入255个字");
                } else {
                    // Top-level comments go out with no parent ids and with the uploaded picture
                    // URLs.
                    if (currentCommentType == 1) {//说明是发评论 否则就是回复评论
                        ClubHomeDetailPresenter.getInstance().getAddCommentData(null, subjectId, ed_comment.getText().toString(), null, null,imagePath);
                        popupWindow.dismiss();
                        InputMethodManager keyboraddManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Closes the keyboard once the popup is dismissed after a send.
                        keyboraddManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    } else {
                        //说明直接对活动进行回复   此时是评论的评论
                        if (childContent == null) {
                            //此时是对活动评论区的评论进行回复
                            ClubHomeDetailPresenter.getInstance().getAddCommentData(
                                    null, subjectId, ed_comment.getText().toString(), null,
                                    list.get(firstCurrentPosition).getId() + "",imagePath);

                        } else {
                            //此时是对活动的评论的评论里的内容进行 二级回复 取到它的id
                            ClubHomeDetailPresenter.getInstance().getAddCommentData(null, subjectId, ed_comment.getText().toString(), Long.valueOf(parentId + ""), String.valueOf(childId),imagePath);
                            childContent = null;
                        }
                        popupWindow.dismiss();
                        InputMethodManager keyboraddManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboraddManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                    }

                }
            }
        });
        // Each new popup starts with no pending pictures.
        imagePath.clear();
        iv_check.setOnClickListener(new android.view.View.OnClickListener() {


            @Override
            public void onClick(android.view.View v) {
                // Pictures can be attached only to top-level comments; replies show a notice
                // instead. The gallery result returns to onActivityResult under request code 1.
                if (currentCommentType == 1) {
                    hideJianPan();
                    // Clears focus from the bottom bar before the gallery opens.
                    mEdCommentRelease.setFocusable(false);
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, 1);

                } else {
                    ToastUtil.showShort( DetailActivity.this,"暂不支持图片");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful gallery pick with result data goes on to resolution, compression and
        // upload.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    compressWithLs(getFileFromUri(data.getData(), this));
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the alpha of the whole activity window; 1 is fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * Content URIs are resolved through the content resolver and file URIs map directly to their
     * path. Any other scheme yields null.
     */
    public File getFileFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        switch (uri.getScheme()) {
            case ContentResolver.SCHEME_CONTENT:
                return getFileFromContentUri(uri, context);
            case ContentResolver.SCHEME_FILE:
                return new File(uri.getPath());
            default:
                return null;
        }
    }

    /**
     * 通过uri获取文件
     */
    private File getFileFromContentUri(Uri contentUri, Context context) {
        if (contentUri == null) {
            return null;
        }

        File file = null;
        String filePath;
        // Resolves a content uri to a path through the MediaStore DATA column. The cursor is closed
        // before the file is built. With no cursor, no row or no path the content itself is copied
        // into a cache file; null is returned only when that copy fails.
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null,
                null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The path is read only when the cursor has a first row and the DATA column exists
            // (getColumnIndex returns -1 otherwise).
            filePath = cursor.moveToFirst() && columnIndex != -1 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            }
        }
        if (file == null) {
            file = ContentFileUtil.copyToCache(context, contentUri);
        }
        return file;
    }

    private void updateFile(File file) {

        // A new Retrofit client is built for each upload, with Gson parsing the reply and RxJava2
        // delivering it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BaseApplication.url("https://upload.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        //定义网络请求接口
        ApiService service = retrofit.create(ApiService.class);
        // The file is sent as multipart part "file" with its own name, plus a text part whose
        // value is "img".
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // 定义上传的文件
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // 定义额外参数
        RequestBody params = RequestBody.create(MediaType.parse("multipart/form-data"), "img");
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // success can update views directly.
        service.upload(params, filePart)
                .subscribeOn(Schedulers.io()) //在子线程上发起网络请求
                .observeOn(AndroidSchedulers.mainThread()) //回到 UI 线程处理结果
                .subscribe(new Observer<UpLoadBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // A failed upload is only logged; the user sees no message.
                        Log.e("message", "onError: " + throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(UpLoadBean upLoadBean) {
                        // Code 0 is treated as success; any other code or a null body shows an
                        // upload-failed toast.
                        if (upLoadBean != null && upLoadBean.getCode() == 0) {
                            Log.e("message", upLoadBean.toString());
                            success(upLoadBean);
                        } else {
                            Toast.makeText(DetailActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    private void success(UpLoadBean upLoadBean) {
        // The preview shows the newest upload even when the three-picture limit has been reached.
        Glide.with(this).load(upLoadBean.getData().getUrl()).into(iv_content);
        Log.e("ddd", upLoadBean.getData().getUrl());


        // Keeps at most three URLs. A fourth upload is shown in the preview but not attached, and
        // a limit notice appears instead. The adapter is rebuilt on each accepted upload.
        if (imagePath.size() < 3) {
            imagePath.add(upLoadBean.getData().getUrl());
            addPictureAdapter = new AddPictureAdapter(imagePath, this);
            rv_comment_pic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rv_comment_pic.setAdapter(addPictureAdapter);
            addPictureAdapter.notifyDataSetChanged();

        } else {
            ToastUtil.showShort( DetailActivity.this,"最多上传三张图片");
        }
    }

    /**
     * 压缩单张图片 一张张压缩
     * Listener 设置监听
     */
    private void compressWithLs(File file) {
        // Compresses the picked file off the main thread. Only a successful compression leads to
        // an upload; compression errors are ignored.
        Luban.with(this)
                .load(file)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.i("path", file.getAbsolutePath());
                        updateFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();

    }

    public void hideJianPan() {
        // 拿到InputMethodManager
        View v = getWindow().peekDecorView();
        // peekDecorView returns null until the window's decor exists, in which case there is no
        // keyboard to hide.
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused EditText the keyboard is hidden; the event is
        // always passed on so normal touch handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideJianPan();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the focused EditText's bounds in window coordinates, using
        // strict inequalities. For a box at left 0 with width 500, x = 500 counts as outside and
        // hides the keyboard. Non-EditText focus never hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys adjust the music stream directly and show the system volume UI; back repeats
        // the title-click exit path, including its broadcast.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (backType == null){
                    finish();
                }else {
                    Intent intent=new Intent("android.intent.action.CART_BROADCAST");
                    intent.putExtra("data","refresh");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    sendBroadcast(intent);  //采用广播方式更新数据
                    finish();
                }

                return true;
        }
        return true;
    }

    private void onScrollDown() {
        StartLessonActivity.floatView.setVisibility(View.VISIBLE);
    }

    private void onScrollUp() {
        StartLessonActivity.floatView.setVisibility(View.GONE);
    }

    /**
     * Returns a new list with duplicates removed, keeping each first occurrence in order.
     * Duplicates are judged by DataBean's equals and hashCode through the HashSet, and the input
     * list is not modified.
     */
    private static List<ClubHomeDetailCommentEntity.DataBean> getRemoveList(List<ClubHomeDetailCommentEntity.DataBean> list) {
        Set<ClubHomeDetailCommentEntity.DataBean> set = new HashSet<>();
        List<ClubHomeDetailCommentEntity.DataBean> newList = new ArrayList<>();
        for (ClubHomeDetailCommentEntity.DataBean cd : list) {if(set.add(cd)){
               newList.add(cd);
        }

        }
        return newList;
    }
}
