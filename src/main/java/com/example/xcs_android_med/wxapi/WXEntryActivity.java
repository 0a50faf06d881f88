/*
 * Handles WeChat SDK callbacks: both the launching intent and any later one go to the shared API
 * object, which calls back into onResp. For a granted authorization, the answer's code is
 * exchanged for login data on an IO thread, and the result is handled on the main thread. Stored
 * session data leads to MainActivity, while a refused answer, a reply without data or a request
 * error shows a toast and returns to WXLoginActivity. Each path out of onResp finishes this
 * activity.
 */
package com.example.xcs_android_med.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.entity.WXLoginEntity;
import com.example.xcs_android_med.mdoel.MyAndIntegralModel;
import com.example.xcs_android_med.utils.ToastUtil;
import com.example.xcs_android_med.view.MainActivity;
import com.example.xcs_android_med.view.WXLoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信回调：用授权码换取登录信息，保存后进入主页
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent reads the SDK extras from the intent and dispatches them to onReq or onResp
        // on this handler.
        BaseApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when this instance is reused
        // instead of recreated.
        setIntent(intent);
        BaseApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a granted auth answer carries a code. Any other answer (denied, cancelled) goes back
        // to the login page, which closed itself when it sent the request.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) baseResp).code;
            // The request is subscribed on Schedulers.io so it runs off the main thread, and it is
            // observed on the main thread because both handlers show toasts and start activities.
            MyAndIntegralModel.getInstance().getLoginData(code, null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WXLoginEntity>() {
                        @Override
                        public void accept(WXLoginEntity entity) {
                            loginSuccess(entity);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // getMessage can be null, and here it is only logged before the return
                            // to login.
                            onError(throwable.getMessage());
                        }
                    });
        } else {
            backToLogin("微信授权失败");
        }
    }

    private void loginSuccess(WXLoginEntity entity) {
        WXLoginEntity.DataBean data = entity.getData();
        // A reply without a data block counts as a failed login, so nothing is stored.
        if (data == null) {
            backToLogin("登录失败");
            return;
        }
        //保存登录信息
        BaseApplication.storeSession(this, data);
        // The session is stored before MainActivity starts, and finish then removes this screen so
        // that Back from the main page does not land here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void onError(String error) {
        Log.e("error", "onError: " + error);
        backToLogin("登录失败");
    }

    private void backToLogin(String message) {
        ToastUtil.showShort(this, message);
        // The login page is started again because it had already closed itself when it sent the
        // request.
        startActivity(new Intent(this, WXLoginActivity.class));
        finish();
    }
}
