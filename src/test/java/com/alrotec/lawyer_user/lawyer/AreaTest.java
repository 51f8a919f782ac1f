package com.alrotec.lawyer_user.lawyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.alrotec.lawyer_user.ServerTest;

/** Helpers for the lawyer-area tests. */
abstract class AreaTest extends ServerTest {
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click after the frame that lets ButterKnife take the next one. */
    static void tap(Activity a, int id) {
        idle();
        a.findViewById(id).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /** What the AMap SDK hands its listener (no device here gives a fix). */
    static AMapLocation fix(int errorCode, String city, String adCode) {
        AMapLocation l = new AMapLocation("lbs");
        l.setErrorCode(errorCode);
        l.setCity(city);
        l.setAdCode(adCode);
        return l;
    }

    /** A consultation of type 3 (online) or 4 (phone) with the lawyer, paid for; answers its id. */
    String paidConsult(int type, int lawyerId, String tel) throws Exception {
        String code = "";
        if (type == 4) {
            get("/law-client/common/sms/send?tel=" + tel);
            code = server.store().smsCode(tel);
        }
        JSONObject pay = post("/law-client/user-consulting/pay", "{\"tradeType\":\"APP\",\"type\":" + type + ",\"payType\":1,\"lawyerId\":"
                + lawyerId + ",\"tel\":\"" + tel + "\",\"remark\":\"" + code + "\"}").getJSONObject("data");
        server.store().markPaid(pay.getString("outTradeNo"));
        return pay.getString("consultingId");
    }
}
