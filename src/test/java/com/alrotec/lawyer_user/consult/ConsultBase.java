package com.alrotec.lawyer_user.consult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.utils.SpUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the consulting and chat tests. */
abstract class ConsultBase extends ServerTest {
    /** The signed-in user as the server holds it (id, uid, ...). */
    JSONObject me;

    /** Signs in and keeps the user's uid where the app keeps it. */
    JSONObject signIn(String tel) throws Exception {
        login(tel);
        me = JSON.parseObject(get("/law-client/user/info")).getJSONObject("data");
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_uid", me.getString("uid"));
        return me;
    }

    /** A JSON POST to the server, past the app (the user's token goes along): the reply. */
    JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", SpUtil.getString(RuntimeEnvironment.getApplication(), "user_token"));
        c.getOutputStream().write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A lawyer's side of the chat: a message from that lawyer's uid to the signed-in user. */
    void lawyerSays(String lawyerUid, String content) throws Exception {
        JSONObject m = new JSONObject();
        m.put("action", 1);
        m.put("sender", lawyerUid);
        m.put("receiver", me.getString("uid"));
        m.put("content", content);
        m.put("format", 0);
        post("/law-client/api/message/send", m);
    }

    /** A tap, then the main looper runs what it posted (as between two taps of a person). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for that long of its clock, with time for replies to arrive. */
    static void idleFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The latest toast's text (ToastUtils puts it in a view of its own). */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast t = ShadowToast.getLatestToast();
        if (t == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView m = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /** A field the screen keeps to itself (a class's static field when o is that Class). */
    static Object field(Object o, String name) {
        try {
            Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o instanceof Class ? null : o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One of the server's lists (consultings, evaluations, messages). */
    @SuppressWarnings("unchecked")
    List<JSONObject> held(String list) {
        return (List<JSONObject>) field(server.store(), list);
    }

    /** The signed-in user's latest consultation of that type, as the server holds it. */
    JSONObject myConsulting(int type) {
        List<JSONObject> all = held("consultings");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (me.getString("id").equals(all.get(i).getString("userId")) && all.get(i).getIntValue("type") == type) {
                return all.get(i);
            }
        }
        return null;
    }

    /** Waits for the category picker and chooses its row n (then its tv_finish). */
    static void pick(int n) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(n);
        tap(picker.findViewById(R.id.tv_finish));
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
