package com.alrotec.lawyer_user.lawyer;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers for the home / lawyer / city / search screens' tests. The WeChat SDK's classes (version 51,
 * no stack map frames) fail the JVM verifier as they come; Robolectric rewrites them with frames.
 */
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
abstract class AreaTest extends ServerTest {
    /**
     * Static state outlives a test in this JVM: ButterKnife's one-click-per-frame flag (its re-enable
     * was posted to the last test's looper), EventBus and its subscribers, the located address and
     * the signed-in flag.
     */
    @Before
    public void freshStatics() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ConstantVersion3.ADDRESS = "";
        GlobalVariable.TOKEN_VALID = false;
    }

    /** The row at position i of a list, laid out on a phone-sized screen. */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** The text of the latest toast: a plain one, or one with its own view (utilcode's ToastUtils). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** What the AMap SDK hands its listener (no device here gives a fix). */
    static AMapLocation fix(int errorCode, String city, String adCode) {
        AMapLocation l = new AMapLocation("lbs");
        l.setErrorCode(errorCode);
        l.setCity(city);
        l.setAdCode(adCode);
        l.setCityCode("0755");
        return l;
    }

    /** A JSON POST to the server past the app, as the signed-in user. */
    String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", SpUtil.getString(RuntimeEnvironment.getApplication(), "user_token"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A consultation of type 3 (online) or 4 (phone) with the lawyer, paid for; answers its id. */
    String paidConsult(int type, int lawyerId, String tel) throws Exception {
        String code = "";
        if (type == 4) {
            get("/law-client/common/sms/send?tel=" + tel);
            code = server.store().smsCode(tel);
        }
        String pay = post("/law-client/user-consulting/pay", "{\"tradeType\":\"APP\",\"type\":" + type + ",\"payType\":1,\"lawyerId\":"
                + lawyerId + ",\"tel\":\"" + tel + "\",\"remark\":\"" + code + "\"}");
        String no = JSON.parseObject(pay).getJSONObject("data").getString("outTradeNo");
        server.store().markPaid(no);
        return JSON.parseObject(pay).getJSONObject("data").getString("consultingId");
    }
}
