package com.alrotec.lawyer_user.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.OnlineConsultingActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.bean.LawyerBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OnlineConsultingTest extends ConsultBase {

    /** Signs in and opens lawyer 1's consulting page (online, or phone with isPhone). */
    OnlineConsultingActivity open(boolean isPhone) throws Exception {
        signIn("13800000051");
        LawyerBean lawyer = JSON.parseObject(get("/law-client/user-lawyer/info?lawyerId=1")).getObject("data", LawyerBean.class);
        return Robolectric.buildActivity(OnlineConsultingActivity.class,
                new Intent().putExtra("isPhone", isPhone).putExtra("data", lawyer)).setup().get();
    }

    /** Picks a category, confirms, pays with the popup's default (Alipay); the poll answers unpaid until the test pays. */
    JSONObject orderAndPay(OnlineConsultingActivity a, int type, String price) throws Exception {
        tap(a.findViewById(R.id.tv_type));
        pick(0);
        tap(a.findViewById(R.id.tv_confirm));
        waitUntil(() -> popup(a) != null && popup(a).isShowing());
        assertEquals(price, text(popup(a).getContentView(), R.id.tv_money));
        tap(popup(a).getContentView().findViewById(R.id.tv_confirm));
        waitUntil(() -> myConsulting(type) != null);
        JSONObject c = myConsulting(type);
        assertEquals("1", c.getString("lawyerId"));
        a.getPayInfo();
        idleFor(600);
        assertEquals(1, c.getIntValue("status"));
        assertTrue(server.store().markPaid(c.getString("outTradeNo")));
        idleFor(1200);
        return c;
    }

    @Test
    public void onlineConsultingIsOrderedAndOpensTheChatOncePaid() throws Exception {
        OnlineConsultingActivity a = open(false);
        assertEquals("在线咨询", text(a, R.id.titleTv));
        assertEquals("张明律师", text(a, R.id.tv_user_name));
        assertEquals("工伤赔偿、拖欠工资", text(a, R.id.tv_filed));
        assertEquals(View.GONE, a.findViewById(R.id.layout_phone).getVisibility());

        JSONObject c = orderAndPay(a, 3, "49.00");
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(TalkUserActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lawyer1", chat.getStringExtra("receiver"));
        assertEquals("张律师", chat.getStringExtra("receiverName"));
        assertTrue(a.isFinishing());
        assertEquals(3, c.getIntValue("status"));
    }

    @Test
    public void phoneConsultingNeedsTheSmsCodeAndShowsThePrivacyNumberOncePaid() throws Exception {
        OnlineConsultingActivity a = open(true);
        assertEquals("获取电话", text(a, R.id.tv_confirm));
        tap(a.findViewById(R.id.tv_code_time));
        assertEquals("请输入手机号！", toast());
        ((EditText) a.findViewById(R.id.tv_phone)).setText("13900000052");
        tap(a.findViewById(R.id.tv_code_time));
        waitUntil(() -> server.store().smsCode("13900000052") != null);
        ((EditText) a.findViewById(R.id.tv_code)).setText(server.store().smsCode("13900000052"));

        JSONObject c = orderAndPay(a, 4, "99.00");
        assertEquals("13900000052", c.getString("tel"));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("02000000001", text(tip.getWindow().getDecorView(), R.id.tv_content));
        assertEquals("请使用13900000052拨打", text(tip.getWindow().getDecorView(), R.id.tv_phone));
        assertEquals(4, c.getIntValue("status"));
    }
}
