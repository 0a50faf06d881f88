/*
 * Stand-in for WeChat (test scope). WeChat is a sign-in service that is not rebuilt here; this
 * plain stand-in plays its part so that the app's WeChat login can run. A test or host run puts
 * it into BaseApplication.api. sendReq answers a SendAuth.Req as a user who agrees: it starts
 * the app's <package>.wxapi.WXEntryActivity with a SendAuth.Resp (errCode 0, a fresh code
 * "wxcode-N", the request's state), sent through the SDK's own MMessageActV2 so the Intent
 * carries the token, package, content and checksum extras that the SDK's handleIntent reads.
 * The backend stand-in accepts any non-empty code at xtapi/login/weChatAuthorizedLogin.
 */
package com.example.xcs_android_med.stubs.wechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

import java.util.concurrent.atomic.AtomicInteger;

public class WeChatStandIn implements IWXAPI {
    /**
     * The Bundle key under which BaseResp.toBundle writes the command type.
     */
    private static final String COMMAND_TYPE = "_wxapi_command_type";
    private static final AtomicInteger CODES = new AtomicInteger();

    private final Context context;
    private String appId;

    public WeChatStandIn(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean registerApp(String appId, long flags) {
        return registerApp(appId);
    }

    @Override
    public void unregisterApp() {
    }

    /**
     * Reads a SendAuth reply that came from sendReq and hands it to the handler's onResp.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !ConstantsAPI.Token.WX_TOKEN_VALUE_MSG.equals(
                intent.getStringExtra(ConstantsAPI.Token.WX_TOKEN_KEY))) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras.getInt(COMMAND_TYPE) != ConstantsAPI.COMMAND_SENDAUTH) {
            return false;
        }
        handler.onResp(new SendAuth.Resp(extras));
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return Build.SDK_INT;
    }

    @Override
    public boolean openWXApp() {
        return true;
    }

    /**
     * Answers a valid SendAuth.Req with a new code; other requests are not served.
     */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req) || !req.checkArgs()) {
            return false;
        }
        SendAuth.Req auth = (SendAuth.Req) req;
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wxcode-" + CODES.incrementAndGet();
        resp.state = auth.state;
        resp.transaction = auth.transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = context.getPackageName();
        args.targetClassName = context.getPackageName() + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME;
        args.content = "weixin://sendresp?appid=" + appId;
        args.bundle = bundle;
        // 0: a plain startActivity (the default 2 goes through a PendingIntent on Android 10+).
        args.launchMode = 0;
        return MMessageActV2.send(context, args);
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        return true;
    }

    @Override
    public void detach() {
    }

    @Override
    public void setLogImpl(ILog log) {
    }
}
