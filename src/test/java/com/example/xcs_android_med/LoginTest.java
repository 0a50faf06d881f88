/*
 * Drives the login page under Robolectric: each test builds WXLoginActivity, clicks its views and
 * follows the screens it starts, checking toasts, whether the page finishes, and what the session
 * left in shared preferences. Both login tests end in assertSessionStored, so a login counts only
 * once the token and nickname can be read back from preferences. The terms test also sends back
 * presses straight to the page's key handler.
 */
package com.example.xcs_android_med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;

import com.example.xcs_android_med.bases.BaseApplication;
import com.example.xcs_android_med.stubs.wechat.WeChatStandIn;
import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.MainActivity;
import com.example.xcs_android_med.view.PhoneLoginActivity;
import com.example.xcs_android_med.view.WXLoginActivity;
import com.example.xcs_android_med.view.WebViewActivity;
import com.example.xcs_android_med.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J2 to J4: WeChat and phone login behind the consent box, the terms pages, back twice to exit. */
public class LoginTest extends AppTestCase {

    /**
     * Builds the page through Robolectric's full setup lifecycle, so its views can be clicked at
     * once.
     */
    private static WXLoginActivity loginPage() {
        return Robolectric.buildActivity(WXLoginActivity.class).setup().get();
    }

    private static void assertSessionStored() {
        // The default passed here is the key name itself, so an unset token reads back as that
        // string, which the check below rejects; the server state serves as its failure message.
        String token = (String) SharePreferenceUtil.get(RuntimeEnvironment.getApplication(), "Token", "share_data");
        // The stored token and BaseApplication's in-memory copy must agree.
        assertEquals(token, BaseApplication.user_token);
        assertTrue(server.state().toString(), !"share_data".equals(token));
        assertEquals("学员小王", SharePreferenceUtil.get(RuntimeEnvironment.getApplication(), "NickName", ""));
    }

    @Test
    public void weChatLoginNeedsConsentThenStoresSession() {
        // Installed before the page is built, so the WeChat click goes through WeChatStandIn
        // rather than whatever api held before.
        BaseApplication.api = new WeChatStandIn(RuntimeEnvironment.getApplication(), BaseApplication.WX_APP_ID);
        WXLoginActivity login = loginPage();
        // No consent yet: the click must only toast and leave the page open.
        login.findViewById(R.id.tv_login_wx).performClick();
        assertEquals("请先勾选同意《服务条款》和《隐私协议》", toast());
        assertFalse(login.isFinishing());

        // Ticking the box is the precondition; the same click now finishes the page and hands over
        // to WXEntryActivity.
        login.findViewById(R.id.rb_check).performClick();
        login.findViewById(R.id.tv_login_wx).performClick();
        assertTrue(login.isFinishing());
        started(WXEntryActivity.class);
        // MainActivity starts only after the click has returned, so poll until the shadow
        // application records a next started activity.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(MainActivity.class);
        assertSessionStored();
    }

    @Test
    public void phoneLoginChecksNumberThenStoresSession() {
        // Consent is given first, since both login paths sit behind the box.
        WXLoginActivity login = loginPage();
        login.findViewById(R.id.rb_check).performClick();
        login.findViewById(R.id.tv_login_phone).performClick();
        PhoneLoginActivity phone = started(PhoneLoginActivity.class);

        ((EditText) phone.findViewById(R.id.ed_phone)).setText("1380013800");
        // Ten digits are refused with a toast and start nothing, while the eleven-digit number
        // below is accepted.
        phone.findViewById(R.id.tv_phone_login).performClick();
        assertEquals("请输入正确的手机号", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((EditText) phone.findViewById(R.id.ed_phone)).setText("13800138000");
        phone.findViewById(R.id.tv_phone_login).performClick();
        // Login finishes asynchronously, so poll for the next started screen before asserting that
        // it is MainActivity.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(MainActivity.class);
        assertSessionStored();
    }

    @Test
    public void termsOpenThePageAndBackTwiceExits() {
        WXLoginActivity login = loginPage();
        // Both links open WebViewActivity; only the second screen's loaded URL is checked:
        // ysxy.html under the server's base URL.
        login.findViewById(R.id.tv_service_txt).performClick();
        started(WebViewActivity.class);
        login.findViewById(R.id.tv_service_perssion).performClick();
        WebViewActivity page = started(WebViewActivity.class);
        assertEquals(server.url() + "ysxy.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast; the second, sent straight after, finishes
        // the page.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", toast());
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(login.isFinishing());
    }
}
