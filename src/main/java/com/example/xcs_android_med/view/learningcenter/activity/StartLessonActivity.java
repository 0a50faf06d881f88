/*
 * Plays one lesson section's audio alongside its text or image, keeps the player controls in a
 * draggable overlay window, and moves on to the next section when a track ends. The section id
 * comes from the launching intent or from SharePreferenceUtil. The presenter fetches the lesson,
 * and searchSuccess builds the static MediaPlayer. On completion the presenter is asked for the
 * next section, and searchNextSuccess swaps the content and the player's source. A background
 * thread posts message 0 to mHandler every 500 ms to refresh the overlay's bar and times, while a
 * Timer posts message 1 every ten seconds to upload a study record. The overlay view, its params,
 * the window manager and the player are static, so the static dismiss and dismisss can tear them
 * down, and initFloatView must run before initViews touches the overlay's controls.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.StartLessonContract;
import com.example.xcs_android_med.entity.NextSectionEntity;
import com.example.xcs_android_med.entity.StartLessonEntity;
import com.example.xcs_android_med.entity.UpStudyRecordEntity;
import com.example.xcs_android_med.presenter.StartLessonPresenter;
import com.example.xcs_android_med.utils.DestroyActivityUtil;
import com.example.xcs_android_med.utils.RichTextUtils;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the view for StartLessonContract, receiving lesson, next-section and record results
 * from the presenter. It is also the click listener for the speed popup's options.
 */
public class StartLessonActivity extends BaseMvpActivity<StartLessonActivity, StartLessonPresenter> implements StartLessonContract.StartLessonView, View.OnClickListener {


    private TextView mTvBackChoice;
    private ImageView  mIvAll;
    private TextView mTvAll;
    private TextView mTvQian;
    private TextView mTvHou;
    private TextView mTvStartDoHomework;
    private TextView mTvNotes;
    private TextView mTvNotesB;
    private boolean isNext = false;
    private boolean BackState;

    private String ncontent;
    private String sectionId;
    private Bitmap bitmap = null;
    private StartLessonEntity.DataBean dataBean;
    private String selectId;
    private Handler handler;
    private String name;
    private String start;
    private String mediaType;
    private String courseId;
    private Drawable drawable;

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showProgressDialog() {

    }


    @Override
    protected StartLessonPresenter createPresenter() {
        // Returns StartLessonPresenter.getInstance(), the same call the rest of this class uses to
        // reach the presenter.
        return StartLessonPresenter.getInstance();
    }



    /**
     * Refreshed from preferences on start, on each track completion and when the next section
     * arrives. The notes, homework and record-upload paths read it.
     */
    public static String currentSectionId;                     //SharedPreferences当前课程id
    public static String keepSectionId;                     //SharedPreferences复制存储课程id
    /**
     * Static so the static dismiss and dismisss can reach it; after dismiss it holds a fresh
     * unprepared player, after dismisss it is null, hence the null checks around it.
     */
    public static MediaPlayer mediaPlayer;                       //当前播放器
    private SeekBar mPb;
    private NestedScrollView mNestedScrollView;
    private TextView mTvMusicTimeLength;
    private ImageView mIvMusicPause;
    private ImageView mIvMusicContinui;
    private RelativeLayout mRlMusic;
    private RelativeLayout mRlAllMusic;
    private TextView mTvDouble;
    private PopupWindow popupWindow;
    /**
     * List position taken from the launching intent (0 when absent) and sent back under "position"
     * in the refresh broadcast.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_lesson;
    }


    @Override
    protected void initListener() {
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Stops the study reports, which run while the screen is in the back too.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops new record ticks; clearing the handler drops progress and record
        // messages already queued.
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 倍速档位
     */
    private int speed =1;
    @Override
    protected void initViews() {

        //全局设置白底状态栏黑字
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        // Any extra may be absent: getStringExtra then yields null and position falls back to 0.
        Intent intent = getIntent();

        selectId = intent.getStringExtra("selectId");
        start = intent.getStringExtra("start");
        name = intent.getStringExtra("name");
        mediaType = intent.getStringExtra("mediaType");
        sectionId = intent.getStringExtra("sectionId");
        position = intent.getIntExtra("position", 0);
        // Only an id from the intent overwrites the stored one; without it the last saved section
        // is reopened.
        if (sectionId != null) {
            SharePreferenceUtil.put(this, "sectionId", sectionId);
        }

        // Reading back from preferences keeps currentSectionId equal to what is stored, whichever
        // source supplied it.
        currentSectionId = (String) SharePreferenceUtil.get(this, "sectionId", "share_data");
        keepSectionId = currentSectionId;
        // The lesson arrives later in searchSuccess, which builds the player, so nothing plays
        // until that callback.
        StartLessonPresenter.getInstance().getClubData(currentSectionId);

        try {
            // Removes an overlay left by an earlier instance and resets the static player before a
            // new overlay is added; dismiss already swallows its own errors.
            dismiss();
        }catch (Exception e){}

        DestroyActivityUtil.addDestoryActivityToMap(StartLessonActivity.this, "SubmitTaskResultActivity");

        // On API 23 and up without overlay permission, this opens the system settings screen;
        // onActivityResult adds the overlay once the user returns with it granted.
        requestOverlayPermission();



        // Must come before the view setup below: mPb, mTvDouble, mIvMusicShut and the other player
        // controls are bound from the overlay layout, not the activity layout.
        initFloatView();

        // A daemon timer whose first tick comes after 10 s, then every 10 s; each tick posts
        // message 1 so the upload itself runs in mHandler.
        timer = new Timer(true);
        timer.schedule(timerTask, 10000, 10000);

        mTvBackChoice = findViewById(R.id.tv_back_choice);
        mViewChoice = findViewById(R.id.view_choice);
        mTvBackChoice = findViewById(R.id.tv_back_choice);
        mViewChoice = findViewById(R.id.view_choice);



        mIvAll = findViewById(R.id.iv_all);
        mTvAll = findViewById(R.id.tv_all);
        mTvBackChoice = findViewById(R.id.tv_back_choice);
        mTvQian = findViewById(R.id.tv_qian);
        mTvNotes = findViewById(R.id.tv_notes);
        mTvNotesB = findViewById(R.id.tv_notes_b);

        mTvQian = findViewById(R.id.tv_qian);
        mTvHou = findViewById(R.id.tv_hou);
        mTvStartDoHomework = findViewById(R.id.tv_start_do_homework);
        mNestedScrollView = findViewById(R.id.nesscro);
        mTvBackChoice.setText(name);

        mPb.setPadding(0, 0, 0, 0);
        mPb.setThumbOffset(10);

        // Scrolling down slides the overlay 1000 px downward over 3 s and hides it; scrolling up
        // slides it back and shows it. Every scroll event restarts the animation, and the top and
        // bottom checks only log.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldx, int oldy) {
                //y是当前纵向滚动位置,oldy是上次的位置
                if (y > oldy) {
                    //向下滑动
                    Log.e("=====", "下滑");
                    TranslateAnimation animation;
                    animation = new TranslateAnimation(0,0,0,1000);
                    animation.setDuration(3000);
                    floatView.startAnimation(animation);
                    floatView.setVisibility(View.GONE);
                }
                if (y < oldy) {
                    //向上滑动
                    Log.e("=====", "上滑");
                    TranslateAnimation animation;
                    animation = new TranslateAnimation(0, 0, 1000, 0);
                    animation.setDuration(3000);
                    floatView.startAnimation(animation);
                    floatView.setVisibility(View.VISIBLE);
                }
                if (y == 0) {
                    Log.e("=====", "滑倒顶部");
                }
                // The bottom is reached when y equals content height minus viewport height, e.g.
                // 3000 − 1800 = 1200.
                if (y == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
                    Log.e("=====", "滑倒底部");

                }
            }
        });



        // A blank DataBean until searchSuccess stores the fetched one, so a record tick before
        // then reads an unset course id instead of hitting null.
        dataBean = new StartLessonEntity.DataBean();

        /**
         *  倍速
         */
        mTvDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps step 1.0X → 1.5X → 2.0X → 0.5X → 1.0X; e.g. from speed 3 a tap sets 0.5f
                // and speed 0, and the next tap falls to the else branch and restores 1.0f.
                if (speed==1){
                    setPlayerSpeed(1.5f);
                    mTvDouble.setText("1.5X");
                    speed=2;
                }else if (speed==2){
                    setPlayerSpeed(2.0f);
                    mTvDouble.setText("2.0X");
                    speed=3;
                }else if (speed==3){
                    setPlayerSpeed(0.5f);
                    mTvDouble.setText("0.5X");
                    speed=0;
                }else {
                    setPlayerSpeed(1.0f);
                    mTvDouble.setText("1.0X");
                    speed=1;
                }
            }
        });


        /**
         * 返回并通知刷新
         */
        mTvBackChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the task to the background instead of finishing, so the overlay and audio
                // carry on; the same refresh intent is sent both through LocalBroadcastManager and
                // system-wide.
                sectionId = null;
                moveTaskToBack(true);
                Intent intent = new Intent("android.intent.action");
                intent.putExtra("data", "refresh");
                intent.putExtra("position", position);
                LocalBroadcastManager.getInstance(StartLessonActivity.this).sendBroadcast(intent);
                sendBroadcast(intent);

            }
        });

        /**
         * 悬浮框关闭
         */

        mIvMusicShut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback and clears every queued handler message, which ends both the
                // progress refresh and the pending record upload. dismisss() then removes the
                // overlay and nulls the static player, which is still null before the lesson
                // has arrived on a first launch.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                mRlMusic.setVisibility(View.GONE);
                mHandler.removeCallbacksAndMessages(null);
                dismisss();
            }
        });

        // Tapping mIvMusicPause resumes playback and shows mIvMusicContinui in its place; the
        // other icon does the reverse.
        mIvMusicPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                mIvMusicPause.setVisibility(View.GONE);
                mIvMusicContinui.setVisibility(View.VISIBLE);
                // Drops only queued record uploads (message 1); progress messages keep flowing and
                // the timer queues new uploads.
                mHandler.removeMessages(1);
            }
        });
        mIvMusicContinui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                mIvMusicPause.setVisibility(View.VISIBLE);
                mIvMusicContinui.setVisibility(View.GONE);
                // Pausing clears every queued message, progress and record alike, but the polling
                // thread and the timer keep posting new ones.
                mHandler.removeCallbacksAndMessages(null);
            }
        });

        /**
         * 笔记
         */
        mTvNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both notes buttons open the same screen with the current id; searchSuccess shows
                // one or the other depending on whether the section has a test.
                Intent intent = new Intent(StartLessonActivity.this, RemmberNoteActivity.class);
                intent.putExtra("sectionId", currentSectionId);
                startActivity(intent);

            }
        });
        mTvNotesB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartLessonActivity.this, RemmberNoteActivity.class);
                intent.putExtra("sectionId", currentSectionId);
                startActivity(intent);

            }
        });

        /**
         * 做作业
         */
        mTvStartDoHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartLessonActivity.this, DoHomeWorkActivity.class);
                // Prefixing with an empty string turns a null id into the text "null".
                intent.putExtra("sectionId", "" + currentSectionId);
                startActivity(intent);
            }
        });

    }

    private View mViewChoice;

    /**
     * Shows the speed options along the bottom of the screen and dims this window to half alpha;
     * the dismiss listener restores full alpha, and every option in onClick dismisses the popup.
     */
    private void showPop() {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_double_speed_play, null);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);


        // Without overlay permission on API 23 and up, the popup is given the system-alert window
        // type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!Settings.canDrawOverlays(this)) {

                popupWindow.setWindowLayoutType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }


        popupWindow.showAtLocation(getWindow().getDecorView().getRootView(), Gravity.BOTTOM, 0, 0);

        TextView tv_half = view.findViewById(R.id.tv_half);
        TextView tv_one = view.findViewById(R.id.tv_one);
        TextView tv_two = view.findViewById(R.id.tv_two);
        TextView tv_three = view.findViewById(R.id.tv_three);
        TextView tv_shut_double = view.findViewById(R.id.tv_shut_double);

        tv_half.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_shut_double.setOnClickListener(this);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f; //从1到0 为不透明到透明
                getWindow().setAttributes(lp);
            }
        });
        backgroundAlpha(0.5f);

    }



    /**
     * Sets the whole activity window's alpha: 0.5f dims it while the popup is up, 1f restores it.
     */
    public void backgroundAlpha (float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f; //从1到0 为不透明到透明
        getWindow().setAttributes(lp);

    }


    /**
     * Playback speed can only be set on API 23 and up, once the lesson's player exists. Otherwise
     * this does nothing, although callers still change the label.
     */
    private void setPlayerSpeed(float rate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null) {
            // Starts from the player's current params so only the speed field changes.
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(rate);
            mediaPlayer.setPlaybackParams(params);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void searchSuccess(StartLessonEntity entity) {
        // Any non-empty message is handled as a failure: it is shown, the overlay and player are
        // torn down, and the screen closes.
        String message = entity.getMessage();
        if (!message.equals("")) {
            ToastUtil.showLong(this, message);
            dismiss();
            finish();
        } else {
           if (entity.getData() != null) {
                StartLessonEntity.DataBean data = entity.getData();

                // Sections with a test show the homework button and the upper notes button; other
                // sections hide both and show the alternate notes button.
                if (!data.isHasTest()) {
                    mTvStartDoHomework.setVisibility(View.GONE);
                    mTvNotes.setVisibility(View.GONE);
                    mTvNotesB.setVisibility(View.VISIBLE);
                } else {
                    mTvStartDoHomework.setVisibility(View.VISIBLE);
                    mTvNotes.setVisibility(View.VISIBLE);
                    mTvNotesB.setVisibility(View.GONE);
                }
               dataBean = data;
                // With no HTML content only the first detail image is shown, so the list must hold
                // at least one entry.
                if (data.getContent() == null||data.getContent().length() == 0){
                    List<String> detailImage = data.getDetailImage();
                    Glide.with(this).load(detailImage.get(0)).into(mIvAll);
                    mIvAll.setVisibility(View.VISIBLE);
                    mTvAll.setVisibility(View.GONE);
                }else {
                   Log.e("content", "searchSuccess: "+data.getContent());
                    RichTextUtils.showRichHtmlWithImageContent(mTvAll, data.getContent());
                    mTvAll.setVisibility(View.VISIBLE);
                    mIvAll.setVisibility(View.GONE);
                }




                // Any known section id forces the play branch, so the intent's start value only
                // decides when no id is stored.
                if (currentSectionId != null) {
                    start = "播放音频";
                }
                if (start.equals("播放音频")) {
                    mTvDouble.setText("1.0X");
                    // A new player replaces whatever the static field held, and the label is reset
                    // to 1.0X.
                    mediaPlayer = new MediaPlayer();
                    Glide.with(this).load(data.getVideoImage()).into(mIvMusicTu);
                    mTvMusicTitle.setText(data.getName());

                    try{
                        // With no audio URL, returning here also skips the seek listener,
                        // completion handler and polling thread set up below.
                        if (data.getAudioUrl() == null){
                            ToastUtil.showShort(this, "暂无音频");
                            return;
                        }else {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(data.getAudioUrl());
                            // prepare() is synchronous, so the main thread waits until the stream
                            // is ready; an IOException is only printed.
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            start = null;
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Shown as minutes:seconds without zero padding, e.g. 125000 ms → 125 s →
                    // "2:5".
                    int time = mediaPlayer.getDuration() / 1000;
                    int minute = time / 60;
                    int second = time % 60;
                    mTvMusicTimeLength.setText(minute + ":" + second);//00:00

                    // Seeks only on release, scaling the bar position to milliseconds: progress 50
                    // of max 100 on a 200000 ms track seeks to 100000 ms. The product is computed
                    // in int before dividing.
                    mPb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        //进度条变化时调用
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                        }

                        //手指触碰SeekBar调用
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        //手指离开SeekBar调用

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            //获取当前所在位置,即进度条滑块距离进度条最左端的距离
                            int progress = seekBar.getProgress();

                            //获取媒体播放器总时长
                            int duration = mediaPlayer.getDuration();

                            //获取进度条的窗口长度
                            int max = seekBar.getMax();

                            //设置当前播放的位置
                            mediaPlayer.seekTo(progress * duration / max);
                        }


                    });

                    // When a track ends, the presenter is asked for the section after the stored
                    // id, and the player is rewound with the bar at zero; searchNextSuccess then
                    // loads the new source.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {


                            currentSectionId = (String) SharePreferenceUtil.get(StartLessonActivity.this, "sectionId", "share_data");

                            if (currentSectionId != null) {
                                StartLessonPresenter.getInstance().getNextSection(currentSectionId);
                                mediaPlayer.seekTo(0);
                                mPb.setProgress(0);
                            }
                        }
                    });
                    // Polls progress every 500 ms by posting message 0 to mHandler, until the
                    // activity is destroyed. An interrupt only cuts one sleep short.
                    new Thread() {
                        @Override
                        public void run() {
                            while (!isDestroyed()) {
                                try {
                                    sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    }.start();




                }
            }

        }

    }


    /**
     * Created on the main thread as a field, so messages from both the polling thread and the
     * timer are handled on the main looper, where views may be touched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refreshes the bar and both time labels, and keeps the duration in mTime for
                // uploads; the zero check skips the division before a duration is known. Example:
                // 30000 ms played of 120000 with max 100 gives progress 25 and "0:30".
                case 0:
                    if (mediaPlayer != null) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        mTime = mediaPlayer.getDuration();
                        int max = mPb.getMax();
                        if (mTime != 0) {
                            mPb.setProgress(currentPosition * max / mTime);

                            int time = mediaPlayer.getCurrentPosition() / 1000;
                            int minute = time / 60;
                            int second = time % 60;
                            mTvMusicTime.setText(minute + ":" + second);//00:00

                            int duration = mediaPlayer.getDuration() / 1000;
                            int minute1 = duration / 60;
                            int second1 = duration % 60;
                            mTvMusicTimeLength.setText(minute1 + ":" + second1);//00:00
                        }
                    }
                    break;
                case 1:
                    // Uploads a record with the course id from dataBean, the current section, the
                    // fixed value "5000" and mTime, which stays 0 until the first progress
                    // refresh.
                    StartLessonPresenter.getInstance().getUpStudyRecord( dataBean.getCourseId(),currentSectionId, "5000", String.valueOf(mTime));
                    break;
                default:
                    break;
            }
        }
    };


    @SuppressLint("SetTextI18n")
    @Override
    public void searchNextSuccess(NextSectionEntity nextSectionEntity) {
        // A non-empty message stops and resets the player and removes the overlay; dismiss then
        // puts a fresh player into the static field.
        if (!nextSectionEntity.getMessage().equals("")) {
            ToastUtil.showShort(this, nextSectionEntity.getMessage());
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.reset();
            dismiss();
        }else {
            if (nextSectionEntity.getData() != null) {
                mTvDouble.setText("1.0X");
                // The next section becomes the stored one under both "sectionId" and "po", so a
                // relaunch without an id and the next completion both pick it up.
                sectionId = nextSectionEntity.getData().getId();

                SharePreferenceUtil.put(this, "sectionId", sectionId);
                SharePreferenceUtil.put(this,"po",""+sectionId);
                currentSectionId = (String) SharePreferenceUtil.get(this, "sectionId", "share_data");
                keepSectionId = currentSectionId;
                mTvBackChoice.setText(nextSectionEntity.getData().getName());
                if (!nextSectionEntity.getData().isHasTest()) {
                    mTvStartDoHomework.setVisibility(View.GONE);
                    mTvNotes.setVisibility(View.GONE);
                    mTvNotesB.setVisibility(View.VISIBLE);
                } else {
                    mTvStartDoHomework.setVisibility(View.VISIBLE);
                    mTvNotes.setVisibility(View.VISIBLE);
                    mTvNotesB.setVisibility(View.GONE);
                }
                if (nextSectionEntity.getData().getContent() == null || nextSectionEntity.getData().getContent().length() == 0) {
                    List<String> detailImage = nextSectionEntity.getData().getDetailImage();
                    Glide.with(this).load(detailImage.get(0)).into(mIvAll);
                    mIvAll.setVisibility(View.VISIBLE);
                    mTvAll.setVisibility(View.GONE);
                } else {

                    RichTextUtils.showRichHtmlWithImageContent(mTvAll, nextSectionEntity.getData().getContent());
                    mTvAll.setVisibility(View.VISIBLE);
                    mIvAll.setVisibility(View.GONE);
                }

                // Besides the Glide load above, the first detail image is fetched again on a
                // worker thread and posted to mIvAll through a main-looper handler, replacing what
                // Glide set; any failure there, such as an empty list or a network error, is only
                // printed.
                handler = new Handler(Looper.getMainLooper());
                Runnable runnableUi = new Runnable() {
                    @Override
                    public void run() {
                        mIvAll.setImageBitmap(bitmap);
                    }
                };

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String path = null;
                            path = nextSectionEntity.getData().getDetailImage().get(0);
                            URL url = null;
                            url = new URL(path);
                            InputStream inputStream = url.openStream();
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            handler.post(runnableUi);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                // The same player is reused: stop and reset return it to idle so a new source can
                // be set, its completion listener stays attached, and prepare blocks as in
                // searchSuccess.
                mTvMusicTitle.setText(nextSectionEntity.getData().getName());
                try {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(nextSectionEntity.getData().getAudioUrl());

                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                // Null data ends the chain: a notice says there is no more audio, and the overlay
                // and player are torn down.
                ToastUtil.showShort(this,"暂无更多音频或已是最后一节");
                try {
                    dismiss();
                }catch (Exception e){}
            }
        }
    }

    @Override
    public void searchUpRecordSuccess(UpStudyRecordEntity entity) {

    }

    @Override
    public void onError(String message) {
        Log.e("error", "onError: " + message);
    }

    /**
     * Handles the speed popup: 0.75X, 1.0X, 1.5X and 2.0X. Each option also shows
     * mIvMusicContinui, the icon tapped to pause, and closes the popup, which restores the window
     * alpha.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_half:
                setPlayerSpeed(0.75f);
                mTvDouble.setText("0.75X");
                mIvMusicContinui.setVisibility(View.VISIBLE);
                mIvMusicPause.setVisibility(View.GONE);
                popupWindow.dismiss();
                break;
            case R.id.tv_one:
                setPlayerSpeed(1.0f);
                mTvDouble.setText("1.0X");
                mIvMusicContinui.setVisibility(View.VISIBLE);
                mIvMusicPause.setVisibility(View.GONE);
                popupWindow.dismiss();
                break;
            case R.id.tv_two:
                setPlayerSpeed(1.5f);
                mTvDouble.setText("1.5X");
                mIvMusicContinui.setVisibility(View.VISIBLE);
                mIvMusicPause.setVisibility(View.GONE);
                popupWindow.dismiss();
                break;
            case R.id.tv_three:
                setPlayerSpeed(2.0f);
                mTvDouble.setText("2.0X");
                mIvMusicContinui.setVisibility(View.VISIBLE);
                mIvMusicPause.setVisibility(View.GONE);
                popupWindow.dismiss();
                break;
            case R.id.tv_shut_double:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }




    /**
     * Static overlay state shared by the instance methods, the static dismiss methods and
     * FloatViewMoveListener; mWindowManager is set when the overlay is added and cleared by
     * dismiss and dismisss.
     */
    private static WindowManager.LayoutParams mFloatParams;
    private static View mShowView;
    /**
     * Passed to startActivityForResult and matched again in onActivityResult.
     */
    private static int REQUEST_OVERLAY_CODE;
    private static WindowManager mWindowManager;
    /**
     * The inflated overlay layout; the scroll listener in initViews animates and hides it.
     */
    public static View floatView;

    /**
     * Returns true only when it has sent the user to the overlay settings screen, and false when
     * permission is already held or the API is below 23.
     */
    public boolean requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + this.getPackageName()));
                startActivityForResult(intent, REQUEST_OVERLAY_CODE);
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the view and params, attaches the drag listener, and adds the view only if overlays
     * are allowed. Otherwise mWindowManager stays null after the dismiss in initViews, which is
     * the condition onActivityResult checks.
     */
    public void showFloatingWindowView(Context context, View layout) {

        mShowView = layout;
        mFloatParams = getParams_2();
        mShowView.setOnTouchListener(new FloatViewMoveListener());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(mShowView, mFloatParams);
        }
    }

    /**
     * Adds the overlay that showFloatingWindowView held back once the settings screen has granted
     * the permission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY_CODE && mWindowManager == null && Settings.canDrawOverlays(this)) {
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(mShowView, mFloatParams);
        }
    }

    /**
     * Uses the overlay window type on API 26 and up, TYPE_PHONE below, with full screen width;
     * anchored top-left with y 200 px above the screen's bottom, e.g. 1720 on a 1920 px display.
     */
    private WindowManager.LayoutParams getParams_2() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;

        WindowManager m = getWindowManager();
        int screenWidth = m.getDefaultDisplay().getWidth();
        int screenHeight = m.getDefaultDisplay().getHeight();
        params.width = screenWidth;

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 0;
        params.y = screenHeight - 200;
        // This assignment replaces the combined flags built above, leaving only FLAG_NOT_FOCUSABLE
        // in effect.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    /**
     * Removes the overlay if attached, stops and resets the player, then installs a new empty
     * MediaPlayer. Every error is swallowed, and the finally block always clears mWindowManager,
     * so a second call skips removeView.
     */
    public static void dismiss() {
        try {
            if (null != mWindowManager && mShowView != null) {
                mWindowManager.removeView(mShowView);
            }
            if (StartLessonActivity.mediaPlayer != null) {
                StartLessonActivity.mediaPlayer.stop();
                StartLessonActivity.mediaPlayer.reset();
                StartLessonActivity.mediaPlayer = new MediaPlayer();
            }
        } catch (Exception e) {
        } finally {
            mWindowManager = null;
        }
    }

    /**
     * Same teardown as dismiss, except the player is left null; the overlay's close button calls
     * this.
     */
    public static void dismisss() {
        try {
            if (null != mWindowManager && mShowView != null) {
                mWindowManager.removeView(mShowView);
            }
            if (StartLessonActivity.mediaPlayer != null) {
                StartLessonActivity.mediaPlayer.stop();
                StartLessonActivity.mediaPlayer.reset();
                StartLessonActivity.mediaPlayer = null;
            }
        } catch (Exception e) {
        } finally {
            mWindowManager = null;
        }
    }



    /**
     * Walks up to 100 running tasks and brings the first whose top activity belongs to this
     * package to the front, stopping at that match; it does nothing if none matches.
     */
    public static void setTopApp(Context activity) {
        ActivityManager activityManager = (ActivityManager) activity
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        if (activityManager != null) {
            runningTaskInfos = activityManager.getRunningTasks(100);
        }
        if (runningTaskInfos != null) {
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                if (runningTaskInfo.topActivity != null) {
                    if (runningTaskInfo.topActivity.getPackageName().equals(
                            activity.getPackageName())) {
                        activityManager.moveTaskToFront(runningTaskInfo.id, 0);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Inflates the overlay, stores it in floatView, tries to add it to the window, then binds its
     * controls into this activity's fields.
     */
    private View initFloatView() {
        floatView = View.inflate(this, R.layout.view_floating_window, null);
        StartLessonActivity.this.showFloatingWindowView(StartLessonActivity.this, floatView);
        initFloat(floatView);

        return floatView;
    }

    private TextView mTvMusicTitle;
    private ImageView mIvMusicTu;
    private TextView mTvMusicTime;
    private RelativeLayout mIvMusicShut;

    private void initFloat(View view) {
        mIvMusicShut = view.findViewById(R.id.iv_music_shut);
        mIvMusicTu = view.findViewById(R.id.iv_music_tu);
        mTvMusicTitle = view.findViewById(R.id.tv_music_title);
        mTvMusicTime = view.findViewById(R.id.tv_music_time);
        mPb = view.findViewById(R.id.pb);
        mTvMusicTimeLength = view.findViewById(R.id.tv_music_time_length);
        mIvMusicPause = view.findViewById(R.id.iv_music_pause);
        mIvMusicContinui = view.findViewById(R.id.iv_music_continui);
        mRlMusic = view.findViewById(R.id.rl_music);
        mRlAllMusic = view.findViewById(R.id.rl_all_music);
        mTvDouble = view.findViewById(R.id.tv_double);

    }



    /**
     * Last track duration in ms seen by message 0, sent with each record upload.
     */
    private int mTime;

    private Timer timer;

    /**
     * Runs on the Timer's own thread, so it only posts message 1 and leaves the presenter call to
     * mHandler on the main thread.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
            Log.e("message", "run: " + msg);
        }

    };



    /**
     * Drags the overlay by moving mFloatParams through the static mWindowManager, which must be
     * non-null when a move arrives.
     */
    public static class FloatViewMoveListener implements View.OnTouchListener {

        private long startTime = 0;
        private long endTime = 0;
        private boolean isclick;
        private boolean isMove;
        private int mStartX;
        private int mStartY;
        private int mTouchStartX;
        private int mTouchStartY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Both the previous point and the start point begin at the touch-down
                    // position.
                    isclick = false;
                    startTime = System.currentTimeMillis();
                    isMove = false;

                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();

                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    isclick = true;
                    // Each move shifts the window by the change since the previous event, then
                    // makes the current point the new reference.
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    // 更新浮动窗口位置参数
                    mFloatParams.x += (x - mTouchStartX); // 横坐标移动位置
                    mFloatParams.y += (y - mTouchStartY); // 纵坐标移动位置

                    // 手指移动时悬浮窗跟着移动
                    mWindowManager.updateViewLayout(mShowView, mFloatParams);

                    mTouchStartX = x;
                    mTouchStartY = y;
                    //产生了移动
                    float offX = (int) event.getRawX() - mStartX;
                    float offY = (int) event.getRawY() - mStartY;
                    // A touch becomes a drag once it is 5 px or more from the touch-down point on
                    // either axis: down at (100,100), (106,102) is a drag but (103,104) is not.
                    if (Math.abs(offX) >= 5 || Math.abs(offY) >= 5) {
                        isMove = true;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // A press longer than 100 ms sets isclick; isMove is not cleared on release,
                    // so a finished drag still returns true.
                    endTime = System.currentTimeMillis();
                    if ((endTime - startTime) > 100.0) {
                        isclick = true;
                    } else {
                        isclick = false;
                    }
            }

            // Returns true only once the touch has become a drag, leaving shorter touches
            // unconsumed.
            return isMove;
        }
    }

    /**
     * Volume keys change the music stream and show the system volume UI. Back sends the task to
     * the background and broadcasts the same refresh as the title button. Every key, listed or
     * not, is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_BACK:
                moveTaskToBack(true);
                sectionId = null;
                Intent intent = new Intent("android.intent.action");
                intent.putExtra("data", "refresh");
                intent.putExtra("position", position);
                LocalBroadcastManager.getInstance(StartLessonActivity.this).sendBroadcast(intent);
                sendBroadcast(intent);
                return true;
        }
        return true;
    }

}
