/*
 * Robolectric tests of the launch screen running against the test server. Without a token the
 * login page opens only after the countdown, a token issued by the server opens the main page, and
 * a rejected token opens the login page at once. Leaving the page early stops any later start.
 * When the server reports a higher version number, a toast names the update type, and a forced
 * update shows a popup with no close button that starts one download and keeps the app on the
 * launch page. Tests that raise the version number rely on the @After method to put it back.
 */
package com.example.xcs_android_med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xcs_android_med.utils.SharePreferenceUtil;
import com.example.xcs_android_med.view.LaunchActivity;
import com.example.xcs_android_med.view.MainActivity;
import com.example.xcs_android_med.view.WXLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J1: the launcher counts down, checks a stored token and the version. */
public class AppStartTest extends AppTestCase {

    @After
    public void noUpdate() {
        // The update tests raise versionNumber to 2, and putting it back to 1 keeps later launches
        // from being offered an update.
        server.state().getAsJsonObject("version").addProperty("versionNumber", 1);
    }

    /** Stores a token as a login leaves it, then starts the app again so that it reads it. */
    private static void storeToken(String token) {
        Application app = RuntimeEnvironment.getApplication();
        // The token is written before application startup reruns, so startup reads the new value.
        SharePreferenceUtil.put(app, "Token", token);
        // Calls onCreate again on the same application instance to rerun its startup with the
        // stored token.
        app.onCreate();
    }

    private static LaunchActivity launch() {
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    @Test
    public void withoutTokenGoesToLoginAfterCountdown() {
        launch();
        // After one second nothing has started. The next 3000 ms run past the countdown's end, so
        // by about 4 s in total the login page has opened.
        idleFor(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idleFor(3000);
        started(WXLoginActivity.class);
    }

    @Test
    public void validTokenOpensMain() {
        storeToken(login("13800138000"));
        launch();
        // settle lets the token check reply reach the main looper, and idleFor then runs the
        // countdown out on the paused clock.
        settle();
        idleFor(4000);
        started(MainActivity.class);
    }

    @Test
    public void invalidTokenGoesToLoginAtOnce() {
        storeToken("expired-token");
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // This uses await rather than a fixed idle because the login page starts as soon as the
        // token is refused, before the countdown ends.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        started(WXLoginActivity.class);
        // The finished page is destroyed and its countdown stops with it.
        launch.pause().stop().destroy();
        // The countdown text is read after destruction and read again after 3 s more of clock.
        // Equal text means no timer kept ticking.
        TextView second = launch.get().findViewById(R.id.tv_second);
        String shown = second.getText().toString();
        idleFor(3000);
        assertEquals(shown, second.getText().toString());
    }

    @Test
    public void backDuringCountdownOpensNothingLater() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        idleFor(1000);
        // Back after one second, followed by the lifecycle the system runs on leaving. The 3 s
        // that follow would reach the countdown's end if it were still running.
        launch.get().onBackPressed();
        launch.pause().stop().destroy();
        idleFor(3000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void backBeforeTheUpdatePopupShowsKeepsItClosed() {
        // A versionNumber of 2, above the reset value of 1, makes the server report a newer
        // version, and updateType 0 is the optional kind.
        server.state().getAsJsonObject("version").addProperty("versionNumber", 2);
        server.state().getAsJsonObject("version").addProperty("updateType", 0);
        storeToken(login("13800138000"));
        LaunchActivity launch = launch();
        // The toast shows the version reply was handled, and Back comes before the popup appears.
        await(() -> "非强制更新".equals(toast()));
        launch.onBackPressed();
        // 300 ms is the same wait after which the forced-update test finds its popup shown.
        idleFor(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void forcedUpdateShowsPopupWithoutCloseAndDownloads() {
        server.state().getAsJsonObject("version").addProperty("versionNumber", 2);
        server.state().getAsJsonObject("version").addProperty("updateType", 1);
        storeToken(login("13800138000"));
        LaunchActivity launch = launch();
        await(() -> "强制更新".equals(toast()));
        idleFor(300);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        View content = popup.getContentView();
        // With iv_shut gone, the forced popup offers no way to close it.
        assertEquals(View.GONE, content.findViewById(R.id.iv_shut).getVisibility());
        content.findViewById(R.id.tv_update_now).performClick();
        DownloadManager downloads = (DownloadManager) launch.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one DownloadManager request shows that the tap started a single download.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // Five seconds is past the countdown's end, yet no page starts while the forced popup is
        // up.
        idleFor(5000);
        assertNull("the launch page stays under the popup", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
