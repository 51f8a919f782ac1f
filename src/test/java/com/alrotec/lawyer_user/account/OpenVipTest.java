package com.alrotec.lawyer_user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.OpenVipActivity;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.utils.DataReturnModel;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OpenVipTest extends AccountTest {
    static final String TEL = "13800000061";

    /** The screen as the personal tab opens it: the signed-in user in extra "data". */
    private OpenVipActivity open() throws Exception {
        UserInfoBean me = JSON.parseObject(get("/law-client/user/info"), new TypeReference<DataReturnModel<UserInfoBean>>() {}).getData();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OpenVipActivity.class).putExtra("data", me);
        OpenVipActivity a = Robolectric.buildActivity(OpenVipActivity.class, i).setup().get();
        waitUntil(() -> text(a, R.id.tv_num).startsWith("+") && text(a, R.id.tv_rule).startsWith("VIP服务声明"));
        return a;
    }

    private List<JSONObject> orders() {
        return server.store().orders();
    }

    @Test
    public void choosingAPlanAndPayingMakesAnUnpaidOrder() throws Exception {
        login(TEL);
        OpenVipActivity a = open();
        assertEquals("用户0061", text(a, R.id.tv_user_name));
        assertEquals("您当前未开通VIP服务", text(a, R.id.tv_date));
        assertEquals("立即支付", text(a, R.id.tv_btn_open));
        assertEquals("+2", text(a, R.id.tv_num));
        assertEquals("合计：￥19.90", text(a, R.id.tv1)); // first purchase
        assertTrue(text(a, R.id.tv_rule).contains("会员费用支付后不予退还"));

        RecyclerView plans = a.findViewById(R.id.rlv_list);
        plans.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        plans.layout(0, 0, 2000, 400);
        plans.getChildAt(1).findViewById(R.id.layout).performClick(); // 季度会员
        assertEquals("+6", text(a, R.id.tv_num));
        assertEquals("+15", text(a, R.id.tv_download_num));
        assertEquals("已减￥12.00", text(a, R.id.tv_detail));
        assertEquals("合计：￥68.00", text(a, R.id.tv1));

        click(a, R.id.radioBtn);
        click(a, R.id.tv_btn_open);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        pay.getContentView().findViewById(R.id.tv_confirm).performClick(); // Alipay is preselected
        waitUntil(() -> !orders().isEmpty());

        JSONObject order = orders().get(0);
        assertEquals(server.store().userByTel(TEL).getString("id"), order.getString("userId"));
        assertEquals("2", order.getString("refId"));
        assertEquals(1, order.getIntValue("payType"));
        assertEquals("68.00", order.getString("payAmount"));
        assertEquals(0, order.getIntValue("paid")); // no Alipay app here: it stays unpaid
        assertEquals(0, server.store().userByTel(TEL).getIntValue("isMember"));
    }

    @Test
    public void memberRenewsAtTheFullPrice() throws Exception {
        login(TEL);
        String order = post("/law-client/user-member/pay", "{\"tradeType\":1,\"type\":1,\"planId\":1}");
        server.store().markPaid(JSON.parseObject(order).getJSONObject("data").getString("outTradeNo"));
        OpenVipActivity a = open();
        assertEquals("续费", text(a, R.id.tv_btn_open));
        assertEquals("有效期:" + server.store().userByTel(TEL).getString("vipEndTime"), text(a, R.id.tv_date));
        assertEquals("合计：￥30.00", text(a, R.id.tv1));
    }

    @Test
    public void payingNeedsTheAgreementTicked() throws Exception {
        login(TEL);
        OpenVipActivity a = open();
        click(a, R.id.tv_btn_open);
        assertEquals("请阅读并同意相关协议", toast());
        assertTrue(orders().isEmpty());
    }
}
