/*
 * Hosts a WebView contract page whose address is built through BaseApplication.url. Whenever a
 * page with the same scheme, host and port finishes loading, the stored login token is passed in
 * by calling the page's JavaScript function getFromAndroid. The back key walks WebView history
 * before closing the screen. The class also carries two string validators, one for names and one
 * for ID numbers.
 */
package com.example.xcs_android_med.view.learningcenter.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.bases.BaseMvpActivity;
import com.example.xcs_android_med.contracts.CourseCatalogueContract;
import com.example.xcs_android_med.entity.FinalTestEntity;
import com.example.xcs_android_med.entity.FinalTestResultEntity;
import com.example.xcs_android_med.entity.LessonDetailEntity;
import com.example.xcs_android_med.entity.MySignContrantEntity;
import com.example.xcs_android_med.entity.SignContranctEntity;
import com.example.xcs_android_med.presenter.CourseCataloguePresenter;
import com.example.xcs_android_med.utils.SetStausColorUtils;
import com.example.xcs_android_med.utils.SharePreferenceUtil;

public class SignContranctActivity extends BaseMvpActivity<SignContranctActivity, CourseCataloguePresenter> implements CourseCatalogueContract.CourseCatalogueView {

    private EditText mEdNameSign;
    private EditText mEdIdSign;
    private Button mConfirmSign;
    private WebView mWeb;

    private String realName;
    private String idCardNum;
    /**
     * The value is never read in the code shown.
     */
    private String webViewHeaderKey = "tokenId";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_contranct;
    }

    @Override
    protected void initViews() {
        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        mWeb = findViewById(R.id.web);

        WebSettings settings = mWeb.getSettings();

        settings.setJavaScriptEnabled(true);   //启用JavaScript
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //允许JS自动打开窗口
        settings.setAppCacheEnabled(true);  //设置缓存

        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);   //缓存优先加载
        settings.setSupportZoom(true);   //支持缩放
        settings.setUseWideViewPort(true);    //调整到适合webView大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);   //此方法将显示的内容更改为适合控件的大小
        settings.setDisplayZoomControls(true);   //显示web页面的缩放控制
        settings.setDefaultFontSize(12);   //设置默认字体大小


        //登录令牌，页面加载完成后传给网页
        String token = (String) SharePreferenceUtil.get(SignContranctActivity.this, "Token", "share_data");

        String contractUrl = BaseApplication.url("https://contract-portal.example/user/mycontract");
        // The parsed address serves as the reference origin for deciding which finished pages
        // receive the token.
        final Uri contractUri = Uri.parse(contractUrl);

        mWeb.loadUrl(contractUrl);

        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap
                    favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (url != null) {
                    Uri pageUri = Uri.parse(url);
                    if (contractUri.getScheme().equalsIgnoreCase(pageUri.getScheme())
                            && contractUri.getHost().equalsIgnoreCase(pageUri.getHost())
                            && contractUri.getPort() == pageUri.getPort()) {
                        // The token is placed inside double quotes in a javascript: URL. This runs
                        // after every finished load on the matching origin, including in-page
                        // navigations, and the page must define getFromAndroid.
                        view.loadUrl("javascript:getFromAndroid(\""+token+"\")");
                    }
                }


            }
        });


    }


    public void initView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it goes to the previous page when WebView has history, and
        // otherwise closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWeb.canGoBack()) {
                mWeb.goBack();
                return true;
            } else {
                finish();
                return true;
            }
        }

        // Other keys return false without calling super.onKeyDown, so they skip the activity's
        // default key handling.
        return false;
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected CourseCataloguePresenter createPresenter() {
        return CourseCataloguePresenter.getInstance();
    }

    @Override
    public void searchSuccess(LessonDetailEntity lessonDetailEntity) {

    }

    @Override
    public void searchMySignSuccess(MySignContrantEntity mySignContrantEntity) {

    }

    @Override
    public void searchGetSignSuccess(SignContranctEntity signContranctEntity) {

    }

    @Override
    public void searchFinalSuccess(FinalTestEntity finalTestEntity) {

    }

    @Override
    public void searchFinalResultSuccess(FinalTestResultEntity finalTestResultEntity) {

    }


    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void onError(String errorMsg) {

    }


    //验证姓名
    public static boolean isLegalName(String name) {
        if (name.contains("·") || name.contains("•")) {
            // With a separator, the name must be exactly one dot (either of the two characters)
            // between two non-empty runs from U+4E00–U+9FA5. A leading dot, two dots or any Latin
            // letter fail. Without a separator, only those ideographs are allowed, at least one. A
            // null name throws.
            if (name.matches("^[\\u4E00-\\u9FA5]+[·•][\\u4E00-\\u9FA5]+$")) {//匹配·或•
                return true;
            } else {
                return false;
            }

        } else {
            if (name.matches("^[\\u4e00-\\u9fa5]+$")) {
                return true;
            } else {
                return false;
            }
        }
    }


    //验证身份证
    public boolean personIdValidation(String text) {
        // matches() tests the whole string, so this accepts 15 digits, 18 digits, or 17 digits
        // plus lowercase x. Uppercase X, 16 digits and any separator are rejected, and no checksum
        // is computed.
        String regx = "[0-9]{17}x";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";
        return text.matches(regx) || text.matches(reg1) || text.matches(regex);
    }
}
