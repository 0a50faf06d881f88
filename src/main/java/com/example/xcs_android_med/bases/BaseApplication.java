package com.example.xcs_android_med.bases;

import android.app.Application;
import android.content.Context;

import com.example.xcs_android_med.entity.WXLoginEntity;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the stored token, the WeChat api and the application context for the whole app.
 */
public class BaseApplication extends Application {
    public static final String WX_APP_ID = "wx_app_id";
    /**
     * The stored login token, or the default "share_data" object itself when none is stored.
     */
    public static String user_token;
    public static IWXAPI api;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        user_token = (String) SharePreferenceUtil.get(this, "Token", "share_data");
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    /**
     * A built-in address, pointed at the backend setting when one is given: the system property
     * xcs.backend, a scheme and host (e.g. http://127.0.0.1:8080/) that replace the built-in ones.
     */
    public static String url(String address) {
        String backend = System.getProperty("xcs.backend");
        if (backend == null) {
            return address;
        }
        int host = address.indexOf('/', address.indexOf("//") + 2);
        return backend + address.substring(host + 1);
    }

    /**
     * Stores the session a login answered with, where the app reads it at its next start.
     */
    public static void storeSession(Context context, WXLoginEntity.DataBean data) {
        SharePreferenceUtil.put(context, "Token", data.getToken());
        SharePreferenceUtil.put(context, "NickName", data.getNickName());
        SharePreferenceUtil.put(context, "WechatHeading", data.getWechatHeading());
        SharePreferenceUtil.put(context, "Phone", data.getPhone());
        user_token = data.getToken();
    }
}
