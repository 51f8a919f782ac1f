package com.alrotec.lawyer_user.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.QuickConsultingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QuickConsultingTest extends ConsultBase {
    static final String Q = "老板拖欠三个月工资不给，我该怎么维权呢？";

    /** Signs in (a member with 2 free uses, or not) and opens the screen. */
    QuickConsultingActivity open(boolean member) throws Exception {
        signIn("13800000021");
        held("users").get(0).put("isMember", member ? 1 : 0);
        held("users").get(0).put("consultingNumber", 2);
        return Robolectric.buildActivity(QuickConsultingActivity.class).setup().get();
    }

    /** Taps tv_type (named by its number in @OnClick), picks the 2nd category, types, confirms: the pay popup. */
    View order(QuickConsultingActivity a) throws Exception {
        tap(a.findViewById(R.id.tv_type));
        pick(1);
        ((EditText) a.findViewById(R.id.ed_content)).setText(Q);
        tap(a.findViewById(R.id.tv_confirm));
        waitUntil(() -> popup(a) != null && popup(a).isShowing());
        return popup(a).getContentView();
    }

    @Test
    public void paidQuestionIsOrderedAndShowsSuccessOncePaid() throws Exception {
        QuickConsultingActivity a = open(false);
        View pay = order(a);
        assertEquals("劳动纠纷", text(a, R.id.tv_type));
        assertEquals("20/200", text(a, R.id.tv2));
        assertEquals("19.90", text(pay, R.id.tv_money));
        assertEquals(View.GONE, pay.findViewById(R.id.layvippay).getVisibility());

        tap(pay.findViewById(R.id.tv_confirm));
        waitUntil(() -> myConsulting(2) != null);
        JSONObject c = myConsulting(2);
        assertEquals(Q, c.getString("content"));
        assertEquals(2, c.getIntValue("categoryId"));
        assertEquals(1, c.getIntValue("status"));

        // Alipay gives no result here: the poll answers unpaid, then paid once the test settles the order
        a.getPayInfo();
        idleFor(600);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_pub).getVisibility());
        assertTrue(server.store().markPaid(c.getString("outTradeNo")));
        idleFor(1200);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_succ).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_pub).getVisibility());
        assertEquals("支付成功", toast());
        assertEquals(3, c.getIntValue("status"));
    }

    @Test
    public void questionNeedsACategoryAndFifteenCharactersBeforeAnyOrder() throws Exception {
        QuickConsultingActivity a = open(false);
        ((EditText) a.findViewById(R.id.ed_content)).setText(Q);
        tap(a.findViewById(R.id.tv_confirm));
        assertEquals("请选择问题分类", toast());
        tap(a.findViewById(R.id.tv_type));
        pick(0);
        ((EditText) a.findViewById(R.id.ed_content)).setText("工资被拖欠了怎么办？");
        tap(a.findViewById(R.id.tv_confirm));
        assertEquals("请输入你的问题（15字以上）", toast());
        assertNull(popup(a));
    }

    @Test
    public void memberPaysWithAFreeUseAndSeesSuccessAtOnce() throws Exception {
        QuickConsultingActivity a = open(true);
        View pay = order(a);
        assertEquals("会员抵扣1次（剩2次）", text(pay, R.id.tv_vip_num));
        tap(pay.findViewById(R.id.tv_confirm));
        waitUntil(() -> a.findViewById(R.id.layout_succ).getVisibility() == View.VISIBLE);
        assertEquals(3, myConsulting(2).getIntValue("status"));
        assertEquals(1, held("users").get(0).getIntValue("consultingNumber"));
    }

    @Test
    public void orderStillUnpaidAfterElevenPollsEndsInTheOrderList() throws Exception {
        QuickConsultingActivity a = open(false);
        tap(order(a).findViewById(R.id.tv_confirm));
        waitUntil(() -> myConsulting(2) != null);
        a.getPayInfo();
        idleFor(7000);
        assertTrue(a.isFinishing());
        assertEquals("支付完成", toast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("defaultIndex", -1));
    }
}
