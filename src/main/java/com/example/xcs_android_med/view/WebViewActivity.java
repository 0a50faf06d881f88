/*
 * Shows the terms page in a WebView loaded from an address passed through BaseApplication.url, and
 * tapping the title text closes the screen. Both terms links on the login screen open this same
 * page.
 */
package com.example.xcs_android_med.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.R;
import com.example.xcs_android_med.utils.SetStausColorUtils;

public class WebViewActivity extends AppCompatActivity {

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SetStausColorUtils.setAndroidNativeLightStatusBar(this, true);

        setContentView(R.layout.activity_web_view);
        //权限页面
        WebView mWeb = findViewById(R.id.web);
        //隐私协议标题
        title = findViewById(R.id.tv_back_shezhi);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //跳入的网址
        mWeb.loadUrl(BaseApplication.url("https://www.company.example/ysxy.html"));
        // With a plain WebViewClient set, links followed from the page load inside this WebView
        // instead of being handed to another app.
        mWeb.setWebViewClient(new WebViewClient());
    }
}
