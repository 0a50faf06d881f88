/*
 * Phone-number login screen. A tap on the login text trims the typed number and checks it with
 * PhoneFormatCheckUtils; if it passes, the number is posted to the phone login endpoint. The
 * request runs on the IO scheduler and its result is handled on the main thread. A reply that
 * carries data stores the session through BaseApplication, opens MainActivity and closes this
 * screen. A reply without data, or a failed request, shows a toast instead. The back text opens
 * WXLoginActivity and closes this screen.
 */
package com.example.xcs_android_med.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.xcs_android_med.R;
import com.example.xcs_android_med.apiservice.ApiService;
import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.entity.TestPhoneLoginEntity;
import com.example.xcs_android_med.utils.PhoneFormatCheckUtils;
import com.example.xcs_android_med.utils.RetrofitManager;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录
 */
public class PhoneLoginActivity extends AppCompatActivity {

    private EditText mEdPhone;
    private TextView mTvLogin;
    private TextView mTvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        mEdPhone = findViewById(R.id.ed_phone);
        mTvLogin = findViewById(R.id.tv_phone_login);
        mTvBack = findViewById(R.id.tv_back_login);

        mTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mEdPhone.getText().toString().trim();
                // An invalid number only shows a toast, and no request is sent.
                if (!PhoneFormatCheckUtils.isChinaPhoneLegal(phone)) {
                    ToastUtil.showShort(PhoneLoginActivity.this, "请输入正确的手机号");
                } else {
                    login(phone);
                }
            }
        });

        // The login page closed itself when it opened this one, so going back starts it again.
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhoneLoginActivity.this, WXLoginActivity.class));
                finish();
            }
        });
    }

    private void login(String phone) {
        // The service is built through RetrofitManager again on each login tap.
        ApiService apiService = RetrofitManager.getInstance().createRs(ApiService.class);
        JSONObject jsonObject = new JSONObject();
        // The key is a fixed non-null string, so this put is not expected to throw; the catch only
        // prints the trace.
        try {
            jsonObject.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the JSON text of the object above, such as {"phone":"..."}, sent with a JSON
        // media type.
        apiService.phoneLoginBody(FormBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TestPhoneLoginEntity>() {
                    @Override
                    public void accept(TestPhoneLoginEntity entity) {
                        loginSuccess(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network and parsing failures land here; the message is logged and the
                        // user sees a generic failure toast.
                        Log.e("error", "onError: " + throwable.getMessage());
                        ToastUtil.showShort(PhoneLoginActivity.this, "登录失败");
                    }
                });
    }

    private void loginSuccess(TestPhoneLoginEntity entity) {
        TestPhoneLoginEntity.DataBean data = entity.getData();
        // A reply without data counts as a failed login. The server's message is shown if there is
        // one, and a fixed failure text if not.
        if (data == null) {
            ToastUtil.showShort(this, entity.getMessage() == null ? "登录失败" : entity.getMessage());
            return;
        }
        //保存登录信息，与微信登录相同
        BaseApplication.storeSession(this, data);
        // finish removes this screen, so pressing back on the main screen does not return to
        // login.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
