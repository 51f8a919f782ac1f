package com.alrotec.lawyer_user.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.QuickConsultingActivity;
import com.example.zhouwei.library.CustomPopWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

public class QuickConsultingTest extends ConsultBase {

    static PopupWindow popup(Object screen) {
        CustomPopWindow p = (CustomPopWindow) field(screen, "customPopWindowPay");
        return p == null ? null : p.getPopupWindow();
    }

    /** Signs in, opens the screen and taps the category (tv_type, named by its number in @OnClick). */
    private QuickConsultingActivity open(boolean member) throws Exception {
        signIn("13800000021");
        if (member) {
            me = held("users").get(0);
            me.put("isMember", 1);
            me.put("consultingNumber", 2);
        }
        QuickConsultingActivity a = Robolectric.buildActivity(QuickConsultingActivity.class).setup().get();
        tap(a.findViewById(R.id.tv_type));
        return a;
    }

    /** Picks the second category in the open picker, types the question and taps confirm: the pay popup. */
    private View order(QuickConsultingActivity a, String content) throws Exception {
        pick(1);
        ((EditText) a.findViewById(R.id.ed_content)).setText(content);
        tap(a.findViewById(R.id.tv_confirm));
        waitUntil(() -> popup(a) != null && popup(a).isShowing());
        return popup(a).getContentView();
    }

    @Test
    public void paidQuestionIsOrderedAndShowsSuccessOncePaid() throws Exception {
        QuickConsultingActivity a = open(false);
        View pay = order(a, "老板拖欠三个月工资不给，我该怎么维权呢？");
        assertEquals("劳动纠纷", text(a, R.id.tv_type));
        assertEquals("20/200", text(a, R.id.tv2));
        assertEquals("19.90", text(pay, R.id.tv_money));
        assertEquals("/次", text(pay, R.id.tv_time));
        assertEquals(View.GONE, pay.findViewById(R.id.layvippay).getVisibility());

        tap(pay.findViewById(R.id.tv_confirm));
        waitUntil(() -> myConsulting(2) != null);
        JSONObject c = myConsulting(2);
        assertEquals("老板拖欠三个月工资不给，我该怎么维权呢？", c.getString("content"));
        assertEquals(2, c.getIntValue("categoryId"));
        assertEquals(1, c.getIntValue("status"));

        // Alipay gives no result here: the status poll answers unpaid, and paid once the order is settled
        a.getPayInfo();
        idleFor(600);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_pub).getVisibility());
        assertTrue(server.store().markPaid(c.getString("outTradeNo")));
        for (int i = 0; i < 20 && a.findViewById(R.id.layout_succ).getVisibility() != View.VISIBLE; i++) {
            idleFor(500);
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_succ).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_pub).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_confirm).getVisibility());
        assertEquals("支付成功", toast());
        assertEquals(3, myConsulting(2).getIntValue("status"));
    }

    @Test
    public void questionNeedsACategoryAndFifteenCharactersBeforeAnyOrder() throws Exception {
        signIn("13800000022");
        QuickConsultingActivity a = Robolectric.buildActivity(QuickConsultingActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_content)).setText("老板拖欠三个月工资不给，我该怎么维权呢？");
        tap(a.findViewById(R.id.tv_confirm));
        assertEquals("请选择问题分类", toast());
        tap(a.findViewById(R.id.tv_type));
        pick(0);
        ((EditText) a.findViewById(R.id.ed_content)).setText("工资被拖欠了怎么办？");
        tap(a.findViewById(R.id.tv_confirm));
        assertEquals("请输入你的问题（15字以上）", toast());
        assertNull(popup(a));
        assertNull(myConsulting(2));
    }

    @Test
    public void memberPaysWithAFreeUseAndSeesSuccessAtOnce() throws Exception {
        QuickConsultingActivity a = open(true);
        View pay = order(a, "老板拖欠三个月工资不给，我该怎么维权呢？");
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layvippay).getVisibility());
        assertEquals("会员抵扣1次（剩2次）", text(pay, R.id.tv_vip_num));
        tap(pay.findViewById(R.id.tv_confirm));
        waitUntil(() -> a.findViewById(R.id.layout_succ).getVisibility() == View.VISIBLE);
        assertEquals(3, myConsulting(2).getIntValue("status"));
        assertEquals(1, me.getIntValue("consultingNumber"));
    }

    @Test
    public void orderStillUnpaidAfterElevenPollsEndsInTheOrderList() throws Exception {
        QuickConsultingActivity a = open(false);
        tap(order(a, "老板拖欠三个月工资不给，我该怎么维权呢？").findViewById(R.id.tv_confirm));
        waitUntil(() -> myConsulting(2) != null);
        a.getPayInfo();
        for (int i = 0; i < 30 && !a.isFinishing(); i++) {
            idleFor(500);
        }
        assertTrue(a.isFinishing());
        assertEquals("支付完成", toast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("defaultIndex", -1));
        assertEquals(1, myConsulting(2).getIntValue("status"));
    }
}
