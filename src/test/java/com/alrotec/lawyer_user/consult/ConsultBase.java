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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.example.zhouwei.library.CustomPopWindow;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the consulting and chat tests. */
abstract class ConsultBase extends ServerTest {
    JSONObject me; // the signed-in user as the server holds it

    /** Signs in; the uid kept where the app keeps it. */
    void signIn(String tel) throws Exception {
        login(tel);
        me = JSON.parseObject(get("/law-client/user/info")).getJSONObject("data");
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_uid", me.getString("uid"));
    }

    /** The lawyer's side of the chat. */
    void lawyerSays(String lawyerUid, String content) throws Exception {
        post("/law-client/api/message/send", "{\"action\":1,\"format\":0,\"sender\":\"" + lawyerUid
                + "\",\"receiver\":\"" + me.getString("uid") + "\",\"content\":\"" + content + "\"}");
    }

    /** The main looper's clock runs that long, with time for replies to arrive. */
    static void idleFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A private field (static when o is the Class). */
    static Object field(Object o, String name) {
        try {
            Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o instanceof Class ? null : o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A list the server holds. */
    @SuppressWarnings("unchecked")
    List<JSONObject> held(String list) {
        return (List<JSONObject>) field(server.store(), list);
    }

    JSONObject myConsulting(int type) {
        JSONObject mine = null;
        for (JSONObject c : held("consultings")) {
            mine = me.getString("id").equals(c.getString("userId")) && c.getIntValue("type") == type ? c : mine;
        }
        return mine;
    }

    static PopupWindow popup(Object screen) {
        CustomPopWindow p = (CustomPopWindow) field(screen, "customPopWindowPay");
        return p == null ? null : p.getPopupWindow();
    }

    /** Waits for the category picker and chooses its row n. */
    static void pick(int n) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        wheel(picker.getWindow().getDecorView()).setValue(n);
        click(picker.findViewById(R.id.tv_finish));
    }

    static NumberPicker wheel(View v) {
        NumberPicker w = v instanceof NumberPicker ? (NumberPicker) v : null;
        for (int i = 0; w == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            w = wheel(((ViewGroup) v).getChildAt(i));
        }
        return w;
    }

    /** Row n of a list, laid out as on a screen. */
    static View row(RecyclerView list, int n) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(n);
    }

    static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
