package com.alrotec.lawyer_user.consult;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.example.zhouwei.library.CustomPopWindow;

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
    JSONObject me; // the signed-in user as the server holds it

    /** Signs in and keeps the user's uid where the app keeps it. */
    void signIn(String tel) throws Exception {
        login(tel);
        me = JSON.parseObject(get("/law-client/user/info")).getJSONObject("data");
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_uid", me.getString("uid"));
    }

    /** A JSON POST past the app, with the user's token. */
    JSONObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", SpUtil.getString(RuntimeEnvironment.getApplication(), "user_token"));
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The lawyer's side of the chat: a message from that lawyer's uid to the user. */
    void lawyerSays(String lawyerUid, String content) throws Exception {
        post("/law-client/api/message/send", "{\"action\":1,\"format\":0,\"sender\":\"" + lawyerUid
                + "\",\"receiver\":\"" + me.getString("uid") + "\",\"content\":\"" + content + "\"}");
    }

    /** A tap, then the main looper runs what it posted (as between two taps of a person). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run that long, with time for replies to arrive. */
    static void idleFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The latest toast's text (ToastUtils puts it in a view of its own, a little after one still showing). */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Toast t = ShadowToast.getLatestToast();
        if (t == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return text(t.getView(), android.R.id.message);
    }

    /** A field kept private (a static one when o is the Class). */
    static Object field(Object o, String name) {
        try {
            Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o instanceof Class ? null : o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One of the server's lists (users, consultings, evaluations, messages). */
    @SuppressWarnings("unchecked")
    List<JSONObject> held(String list) {
        return (List<JSONObject>) field(server.store(), list);
    }

    /** The user's latest consultation of that type on the server. */
    JSONObject myConsulting(int type) {
        JSONObject mine = null;
        for (JSONObject c : held("consultings")) {
            mine = me.getString("id").equals(c.getString("userId")) && c.getIntValue("type") == type ? c : mine;
        }
        return mine;
    }

    /** The screen's pay popup, once built. */
    static PopupWindow popup(Object screen) {
        CustomPopWindow p = (CustomPopWindow) field(screen, "customPopWindowPay");
        return p == null ? null : p.getPopupWindow();
    }

    /** Waits for the category picker and chooses its row n. */
    static void pick(int n) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(n);
        tap(picker.findViewById(R.id.tv_finish));
    }

    static <T extends View> T find(View v, Class<T> type) {
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return type.isInstance(v) ? type.cast(v) : null;
    }

    /** The n-th row of a list, laid out as on a screen. */
    static View row(RecyclerView list, int n) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(n);
    }

    /** The text of view id in a screen (Activity) or view. */
    static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
