/*
 * Shows the launch screen, counts down, and then opens either the main page or the login page,
 * depending on a token check. initViews starts a version request through SetUpPresenter and a
 * direct Retrofit token check, but only when the stored token is not the "share_data" marker. It
 * then starts a one-second countdown run by mHandler. The token reply stores dataBean, which the
 * last tick reads to choose the next page. A version reply with a newer version raises count so
 * the countdown pauses, and shows an update popup through popupHandler. Closing that popup sets
 * count to 0, which lets the countdown finish.
 */
package com.example.xcs_android_med.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.SetUpContract;
import com.example.xcs_android_med.entity.TokenCheckEntity;
import com.example.xcs_android_med.entity.VersionEntity;
import com.example.xcs_android_med.presenter.SetUpPresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.utils.UpdateService;
import com.example.xcs_android_med.utils.VersionControlUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 启动页
 */
public class LaunchActivity extends BaseMvpActivity<LaunchActivity, SetUpPresenter> implements SetUpContract.SetUpView {
    private RelativeLayout mRling;
    /**
     * 启动图
     */
    private ImageView mLaunchIv;
    /**
     * 跳过
     */
    private TextView mJumpTv;
    /**
     * 倒计时
     */
    private TextView mSecondTv;
    private Retrofit mRetrofit;
    private TokenCheckEntity.DataBean dataBean;
    /**
     * Ticks left before navigation. The value 999999999 is used to hold the countdown, and 0
     * releases it on the next tick.
     */
    private int count = 2;
    /**
     * 弹窗popupWindow
     */
    private PopupWindow popupWindow;


    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);
        int versionCode = VersionControlUtils.getVersionCode(this);
        mLaunchIv = (ImageView) findViewById(R.id.iv_launch);
        mJumpTv = (TextView) findViewById(R.id.tv_jump);
        mSecondTv = (TextView) findViewById(R.id.tv_second);
        mRling = findViewById(R.id.rl_ing);
        // Without a stored token neither request is sent, so dataBean stays null and the countdown
        // ends on the login page.
        if (BaseApplication.user_token != "share_data") {
            SetUpPresenter.getInstance().getClubData("0", "0", versionCode + "");
            checkToken();
        }
        // The countdown starts whether or not the requests were sent.
        initCount();

    }

    /**
     * 后台校验token
     */
    private void checkToken() {
        //创建一个新的Retrofit的内容
        mRetrofit = new Retrofit.Builder()
                //添加返回的参数为Gson格式
                .addConverterFactory(GsonConverterFactory.create())
                //添加一个call
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BaseApplication.url("https://api.medapp.example/"))
                .build();
        //创建一个retrofit,通过.create（）来记载接口内容
        ApiService apiService = mRetrofit.create(ApiService.class);
        JSONObject object = new JSONObject();
        try {
            object.put("token", BaseApplication.user_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //创建一个新的RequestBody
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        Observable<TokenCheckEntity> observable = apiService.wxTokenBody(requestBody);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//返回主线程
                .subscribe(new Observer<TokenCheckEntity>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TokenCheckEntity tokenCheck) {
                        // An expired token goes straight to login. count is raised so that a tick
                        // arriving before the page is destroyed keeps counting instead of opening
                        // a second page.
                        if (!tokenCheck.getData().isEffective()) {
                            count = 999999999;
                            Intent intent = new Intent(LaunchActivity.this, WXLoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // A valid token is kept for the last countdown tick, which opens the
                            // main page.
                            dataBean = tokenCheck.getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check leaves dataBean null, so the countdown ends on the login
                        // page.
                        Log.e("error", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    private void initCount() {

        // Posts one tick a second later; each tick with time left posts the next one.
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessageDelayed(message, 1000);

    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {

                case 1:
                    // Starting from count 2: the tick after 1 s shows "2s", the tick after 2 s
                    // shows "1s", and the tick after 3 s finds 0 and navigates.
                    if (LaunchActivity.this.count > 0) {
                        mSecondTv.setText(count + "s");
                        LaunchActivity.this.count--;
                        initCount();
                    } else {
                        // Only a stored, effective token leads to MainActivity. A stored but
                        // expired token shows a timeout toast, and a missing result goes to login
                        // without a toast.
                        if (dataBean != null) {
                            if (dataBean.isEffective()) {
                                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showShort(LaunchActivity.this, "登录已超时，请重新登录");
                                Intent intent = new Intent(LaunchActivity.this, WXLoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            Intent intent = new Intent(LaunchActivity.this, WXLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                    break;

            }

            // Returning false lets the Handler's own handleMessage run as well; it is not
            // overridden here, so it does nothing.
            return false;
        }
    });


    @Override
    protected void initListener() {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String error) {
        Log.e("error", "onError: " + error);
    }

    @Override
    protected SetUpPresenter createPresenter() {
        return SetUpPresenter.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void onDestroy() {
        // Ticks and the popup still pending go with the page, so a page left early opens nothing.
        mHandler.removeCallbacksAndMessages(null);
        popupHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 成功获取版本信息
     *
     * @param entity 版本信息
     */
    @Override
    public void searchSuccess(VersionEntity entity) {
        // Null data or a zero haveLatestVersion leaves the countdown running. Both update types
        // open the same popup and differ only in the toast and the close icon.
        final VersionEntity.DataBean data = entity.getData();
        if (data != null) {
            if (data.getHaveLatestVersion() != 0) {
                if (data.getUpdateType() == 0) {
                    //非强制更新
                    ToastUtil.showShort(this, "非强制更新");
                    // A page already finishing, for example after an expired token, shows no
                    // popup.
                    if (!this.isFinishing()) {
                        showMustUpdate(data);
                    }
                } else {
                    ToastUtil.showShort(this, "强制更新");
                    if (!this.isFinishing()) {
                        showMustUpdate(data);
                    }
                }
            }
        }

    }

    private void showMustUpdate(final VersionEntity.DataBean data) {
        // Holds the countdown while the popup is up.
        LaunchActivity.this.count = 999999999;
        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_down, null);

        // The popup covers the whole window.
        popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //延时显示popupwindow
        Message message = Message.obtain();
        message.what = 0;
        // The popup is shown from popupHandler 200 ms later rather than here.
        popupHandler.sendMessageDelayed(message, 200);

        TextView tvVersion = popupView.findViewById(R.id.tv_version);
        TextView tvUpdateContent = popupView.findViewById(R.id.tv_update_content);
        TextView tvUpdateNow = popupView.findViewById(R.id.tv_update_now);
        ImageView ivShut=popupView.findViewById(R.id.iv_shut);

        // Update type 1 hides the close icon, so the path that releases the countdown through
        // ivShut is not shown.
        if (data.getUpdateType()==1){
            ivShut.setVisibility(View.GONE);
        }

        tvUpdateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the download leaves the popup open and the countdown held.
                new UpdateService(LaunchActivity.this).download(data.getDownloadLink(), "课堂助手");
                ToastUtil.showLong(LaunchActivity.this, "已添加下载任务到通知栏，可点击查看");
            }
        });

        ivShut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Releases the countdown; the next tick navigates according to the token result.
                LaunchActivity.this.count = 0;

            }
        });
        //popupwindow界面消失时，改变背景颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // 在dismiss中恢复透明度
            public void onDismiss() {
                // Restores full opacity whatever way the popup was dismissed.
                WindowManager.LayoutParams lp = LaunchActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                LaunchActivity.this.getWindow().setAttributes(lp);
            }
        });

        // 设置背景颜色变暗
        backgroundAlpha(0.5f);

    }

    /**
     * Shows the update popup when message 0 arrives after its delay, using the popupWindow built
     * in showMustUpdate.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // A page finished during the delay shows no popup.
                    if (isFinishing()) {
                        break;
                    }
                    // The dim is applied again just before showing; onDismiss resets it to 1.
                    backgroundAlpha(0.5f);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;

            }

        }


    };

    /**
     * 控制窗口背景颜色
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha 1 is fully opaque and 0.5 is half transparent; the change applies to the
        // whole activity window.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

}
