package com.example.xcs_android_med;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.example.xcs_android_med.stubs.server.StandInServer;
import com.example.xcs_android_med.utils.RetrofitManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Retrofit;

/**
 * Runs the app under Robolectric against the backend stand-in, which starts once per run; the
 * backend setting points the app at it before the application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final StandInServer server = StandInServer.start(0);

    static {
        System.setProperty("xcs.backend", server.url());
    }

    /** Runs the main looper until the condition holds, as replies arrive from the stand-in. */
    protected static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Replies still on their way reach this test's screens, not the next test's start. */
    @After
    public void letRepliesArrive() {
        Retrofit retrofit = ReflectionHelpers.getField(RetrofitManager.getInstance(), "retrofit");
        OkHttpClient client = (OkHttpClient) retrofit.callFactory();
        await(() -> client.dispatcher().runningCallsCount() == 0);
        long end = System.currentTimeMillis() + 50;
        await(() -> System.currentTimeMillis() > end && client.dispatcher().runningCallsCount() == 0);
    }

    /**
     * Pulls {@code refresh} with the seed entry {@code key} taken out, so that the request fails,
     * until {@code done} holds; then puts the entry back.
     */
    protected static void refreshWithout(String key, SmartRefreshLayout refresh, BooleanSupplier done) {
        JsonElement seeded = server.state().remove(key);
        try {
            refresh.autoRefresh();
            await(() -> {
                idleFor(50);
                return done.getAsBoolean();
            });
        } finally {
            server.state().add(key, seeded);
        }
    }

    /** Lets replies already on their way arrive: runs the main looper for half a second of real time. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    /** A token that the stand-in issued at a phone login, as the login screens store it. */
    protected static String login(String phone) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "xtapi/login/appTestLogin").openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            http.getOutputStream().write(("{\"phone\":\"" + phone + "\"}").getBytes(StandardCharsets.UTF_8));
            String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that the app started last, created as Android would from its intent. */
    protected static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
