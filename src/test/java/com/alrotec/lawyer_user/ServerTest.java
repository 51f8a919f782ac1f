package com.alrotec.lawyer_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;
import java.util.function.BiConsumer;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import lawserver.BackendServer;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app under Robolectric against the backend stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected BackendServer server;

    /** Statics outlive a test: ButterKnife's click flag (re-enabled on the last test's looper), EventBus, ADDRESS, the sign-in flag. */
    @Before
    public void freshStatics() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ConstantVersion3.ADDRESS = "";
        GlobalVariable.TOKEN_VALID = false;
    }

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0).start();
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:" + server.port());
        BuildConfig.CIM_SERVER_PORT = server.pushPort();
    }

    @After
    public void stopServer() {
        // runs what is still queued, such as ButterKnife re-enabling clicks after the last one
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Signs a phone in through the server's SMS code and keeps the token as the app does. */
    protected String login(String tel) throws Exception {
        get("/law-client/common/sms/send?tel=" + tel);
        String token = JSON.parseObject(get("/law-client/user/oauth/token?grantType=authorization_code&username="
                + tel + "&password=" + server.store().smsCode(tel))).getJSONObject("data").getString("token");
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", token);
        GlobalVariable.TOKEN_VALID = true;
        return token;
    }

    /** A plain GET to the server, past the app (the user's token, if any, goes along). */
    protected String get(String path) throws Exception {
        return send(path, null);
    }

    /** A POST with a JSON body to the server, past the app, as the app sends it; the reply, checked to be code 200. */
    protected JSONObject post(String path, String json) throws Exception {
        JSONObject reply = JSON.parseObject(send(path, json));
        assertEquals(reply.getString("msg"), 200, reply.getIntValue("code"));
        return reply;
    }

    private String send(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestProperty("Authorization", SpUtil.getString(RuntimeEnvironment.getApplication(), "user_token"));
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Every shown text under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The texts of one view id in the rows a list shows, only where the user can see them: shown,
     * of non-zero width and height, inside the window.
     */
    public static List<String> rows(View list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            TextView t = ((ViewGroup) list).getChildAt(i).findViewById(id);
            if (t != null && t.isShown() && t.getWidth() > 0 && t.getHeight() > 0 && t.getGlobalVisibleRect(new Rect())) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** The latest toast's text; blankj's ToastUtils shows its own view, so the text is read from it. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        String s = ShadowToast.getTextOfLatestToast();
        if (s != null || t == null || t.getView() == null) {
            return s;
        }
        List<String> shown = texts(t.getView());
        return shown.isEmpty() ? "" : shown.get(0);
    }

    /** A tap; the main looper then runs what it posted (ButterKnife takes the next tap only after that). */
    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The next screen the activity started, checked to be of class c. */
    public static Intent started(Activity a, Class<?> c) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A finger on a list (SmartRefreshLayout), 100dp down to refresh it or up to load more. */
    public static void pull(View v, boolean down) {
        float d = (down ? 100 : -100) * v.getResources().getDisplayMetrics().density;
        float y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, y + d * Math.min(i, 2) / 2, 0));
        }
    }

    /** Lets the main looper run until the condition holds (replies arrive on it). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Opens a screen whose requests wait, lets the user act on it (answer lets the waiting ones
     * answer), closes it, and only then lets the rest answer: what their callbacks threw (each
     * would crash the app).
     */
    public static List<Throwable> repliesAfterClosing(Class<? extends Activity> screen, BiConsumer<Activity, Runnable> act) {
        TestScheduler held = new TestScheduler();
        Runnable answer = () -> {
            held.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        };
        List<Throwable> thrown = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
            shadowOf(Looper.getMainLooper()).idle();
            act.accept(c.get(), answer);
            c.pause().stop().destroy();
            answer.run();
        } finally {
            RxJavaPlugins.reset();
        }
        return thrown;
    }
}
