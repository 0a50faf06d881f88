/*
 * Login screen offering WeChat authorization or phone login, both gated by an agreement toggle
 * whose state lives in the checked field. onCreate binds the views, takes the shared IWXAPI from
 * BaseApplication and wires the listeners. The two terms links open WebViewActivity. Either login
 * button goes ahead only when checked is 1, and otherwise shows a toast. onKeyDown adds a
 * press-back-twice-to-exit rule with a two-second window.
 */
package com.example.xcs_android_med.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 登录
 */
public class WXLoginActivity extends AppCompatActivity {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private TextView mLoginWxTv;
    private TextView mLoginPhoneTv;
    private RadioButton mRbCheck;

    private final int REQUEST_CODE_CAMERA = 101;// 定义请求码常量
    private final String TAG = MainActivity.class.getSimpleName();
    private String nickname;
    private String headimgurl;

    private TextView mTvServiceTxt;
    private TextView mTvServicePerssion;

    /**
     * 0 means the agreement is not accepted and 1 means accepted; both login buttons read this
     * value.
     */
    private int checked = 0;
    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        //打开微信
        mLoginWxTv = findViewById(R.id.tv_login_wx);
        //打开手机注册登录页面
        mLoginPhoneTv = findViewById(R.id.tv_login_phone);
        //勾选多选框
        mRbCheck = findViewById(R.id.rb_check);
        //服务条款
        mTvServiceTxt = findViewById(R.id.tv_service_txt);
        //隐私协议
        mTvServicePerssion = findViewById(R.id.tv_service_perssion);

        // The shared IWXAPI is read once here and the WeChat button sends its request through it,
        // so BaseApplication must have set it up before this screen is created.
        api = BaseApplication.api;

        mTvServicePerssion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WXLoginActivity.this, WebViewActivity.class));
            }
        });

        mTvServiceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WXLoginActivity.this, WebViewActivity.class));
            }
        });

        // A RadioButton stays checked when it is clicked again, so this listener flips the checked
        // flag itself and forces the button to match, making it act like a checkbox: the first tap
        // gives 1 and checked, the second gives 0 and unchecked.
        mRbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked == 0) {
                    mRbCheck.setChecked(true);
                    checked = 1;
                } else if (checked == 1) {
                    mRbCheck.setChecked(false);
                    checked = 0;
                }

            }
        });

        mLoginWxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked == 1) {
                    // Asks WeChat for user-info authorization; the activity finishes right after
                    // sending instead of waiting here for a reply.
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);

                    finish();
                } else{
                    ToastUtil.showShort(WXLoginActivity.this,"请先勾选同意《服务条款》和《隐私协议》");
                }

            }
        });

        mLoginPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked == 1) {
                    startActivity(new Intent(WXLoginActivity.this, PhoneLoginActivity.class));
                    finish();
                }else{
                    ToastUtil.showShort(WXLoginActivity.this,"请先勾选同意《服务条款》和《隐私协议》");
                }

            }
        });


    }

    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: exitTime starts at 0, so the first press always shows the hint. A second
            // press 1500 ms later finishes the activity, while one 2500 ms later shows the hint
            // again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出应用",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consumes the back key so the default handling does not close the screen on the first
            // press.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

}
