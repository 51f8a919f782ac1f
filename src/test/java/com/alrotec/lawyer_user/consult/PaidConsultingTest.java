/*
 * Tests ordering and paying for quick, online and phone consultations. `quick` and `online` sign
 * in and build the screen, `order` chooses a category and confirms to reach the pay popup, and
 * `payAndPoll` presses pay. `payAndPoll` then finds the order the server created for this user and
 * type (2 quick, 3 online, 4 phone) and starts the screen's status poll by hand, since Alipay
 * gives no result here. It checks that the order is still status 1, settles it in the server's
 * store and gives the poll time to see it. Each test then checks what the screen does after
 * payment.
 */
package com.alrotec.lawyer_user.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.OnlineConsultingActivity;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.QuickConsultingActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.bean.LawyerBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Quick (paid question), online and phone consulting: Alipay gives no result here, so the test starts the status poll. */
public class PaidConsultingTest extends ConsultBase {
    /**
     * Longer than fifteen characters, so it passes the length rule that the validation test
     * breaks.
     */
    static final String Q = "老板拖欠三个月工资不给，我该怎么维权呢？";

    /**
     * The quick and online helpers sign in different numbers, so `myConsulting` finds only the
     * order made in this test.
     */
    QuickConsultingActivity quick() throws Exception {
        signIn("13800000021");
        return Robolectric.buildActivity(QuickConsultingActivity.class).setup().get();
    }

    OnlineConsultingActivity online(boolean isPhone) throws Exception {
        signIn("13800000051");
        // Lawyer 1 is fetched from the server and passed in as the `data` extra; `isPhone`
        // switches the screen between online and phone consulting.
        LawyerBean lawyer = JSON.parseObject(get("/law-client/user-lawyer/info?lawyerId=1")).getObject("data", LawyerBean.class);
        return Robolectric.buildActivity(OnlineConsultingActivity.class,
                new Intent().putExtra("isPhone", isPhone).putExtra("data", lawyer)).setup().get();
    }

    /** tv_type, category n, confirm: the pay popup. */
    View order(Activity a, int n) throws Exception {
        click(a.findViewById(R.id.tv_type));
        pick(n);
        click(a.findViewById(R.id.tv_confirm));
        // Confirming opens the pay popup, which the screen keeps in a private field.
        waitUntil(() -> popup(a) != null && popup(a).isShowing());
        return popup(a).getContentView();
    }

    /** Pays; the poll answers unpaid, then paid once the test settles the order. */
    JSONObject payAndPoll(Activity a, int type, Runnable poll) throws Exception {
        // The popup's own `tv_confirm` is the pay button, which makes the server create the order.
        click(popup(a).getContentView().findViewById(R.id.tv_confirm));
        waitUntil(() -> myConsulting(type) != null);
        JSONObject c = myConsulting(type);
        // Stands for the payment result that never comes: it starts the screen's status poll.
        poll.run();
        idleFor(600);
        // 600 ms into polling, the order is still unpaid (status 1).
        assertEquals(1, c.getIntValue("status"));
        // `markPaid` returns true when it found the order and settled it.
        assertTrue(server.store().markPaid(c.getString("outTradeNo")));
        // 1200 ms give the poll time to see the settled order.
        idleFor(1200);
        return c;
    }

    @Test
    public void quickQuestionIsOrderedAndShowsSuccessOncePaid() throws Exception {
        QuickConsultingActivity a = quick();
        ((EditText) a.findViewById(R.id.ed_content)).setText(Q);
        View pay = order(a, 1);
        assertEquals("劳动纠纷", text(a, R.id.tv_type));
        assertEquals("19.90", text(pay, R.id.tv_money));
        // The quick question has no VIP payment option in the popup.
        assertEquals(View.GONE, pay.findViewById(R.id.layvippay).getVisibility());
        JSONObject c = payAndPoll(a, 2, a::getPayInfo);
        // Content and category id concatenated must equal Q followed by "2".
        assertEquals(Q + 2, c.getString("content") + c.getIntValue("categoryId"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_succ).getVisibility());
        assertEquals("支付成功", toast());
        assertEquals(3, c.getIntValue("status"));
    }

    @Test
    public void quickQuestionNeedsACategoryAndFifteenCharacters() throws Exception {
        QuickConsultingActivity a = quick();
        ((EditText) a.findViewById(R.id.ed_content)).setText(Q);
        // With no category chosen, confirming is refused first.
        click(a.findViewById(R.id.tv_confirm));
        assertEquals("请选择问题分类", toast());
        click(a.findViewById(R.id.tv_type));
        pick(0);
        ((EditText) a.findViewById(R.id.ed_content)).setText("工资被拖欠了怎么办？");
        click(a.findViewById(R.id.tv_confirm));
        assertEquals("请输入你的问题（15字以上）", toast());
        // Neither refusal created the pay popup.
        assertNull(popup(a));
    }

    @Test
    public void orderStillUnpaidAfterElevenPollsEndsInTheOrderList() throws Exception {
        QuickConsultingActivity a = quick();
        ((EditText) a.findViewById(R.id.ed_content)).setText(Q);
        // Pays but never settles the order.
        click(order(a, 1).findViewById(R.id.tv_confirm));
        waitUntil(() -> myConsulting(2) != null);
        a.getPayInfo();
        // 7000 ms let the poll run out while the order stays unpaid; the screen then finishes and
        // opens the order list.
        idleFor(7000);
        assertTrue(a.isFinishing());
        assertEquals("支付完成", toast());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        // The order list opens on its first tab.
        assertEquals(0, next.getIntExtra("defaultIndex", -1));
    }

    @Test
    public void onlineConsultingIsOrderedAndOpensTheChatOncePaid() throws Exception {
        OnlineConsultingActivity a = online(false);
        assertEquals("张明律师", text(a, R.id.tv_user_name));
        // Category row 0 costs 49.00 for online consulting; the same row costs 99.00 for phone
        // consulting.
        assertEquals("49.00", text(order(a, 0), R.id.tv_money));
        JSONObject c = payAndPoll(a, 3, a::getPayInfo);
        assertEquals("1", c.getString("lawyerId"));
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(TalkUserActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens to lawyer 1's uid and display name.
        assertEquals("lawyer1张律师", chat.getStringExtra("receiver") + chat.getStringExtra("receiverName"));
        assertEquals(3, c.getIntValue("status"));
    }

    @Test
    public void phoneConsultingNeedsTheSmsCodeAndShowsThePrivacyNumberOncePaid() throws Exception {
        OnlineConsultingActivity a = online(true);
        click(a.findViewById(R.id.tv_code_time));
        // Requesting a code with an empty phone box is refused.
        assertEquals("请输入手机号！", toast());
        ((EditText) a.findViewById(R.id.tv_phone)).setText("13900000052");
        click(a.findViewById(R.id.tv_code_time));
        // The code appears in the server's store once sent and is typed in from there.
        waitUntil(() -> server.store().smsCode("13900000052") != null);
        ((EditText) a.findViewById(R.id.tv_code)).setText(server.store().smsCode("13900000052"));
        assertEquals("99.00", text(order(a, 0), R.id.tv_money));
        JSONObject c = payAndPoll(a, 4, a::getPayInfo);
        assertEquals("13900000052", c.getString("tel"));
        // Once paid, phone consulting shows a dialog with the privacy number to call and the phone
        // the user must call from.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("02000000001", text(tip, R.id.tv_content));
        assertEquals("请使用13900000052拨打", text(tip, R.id.tv_phone));
        assertEquals(4, c.getIntValue("status"));
    }
}
