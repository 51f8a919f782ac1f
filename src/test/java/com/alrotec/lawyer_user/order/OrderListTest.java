/*
 * Tests the order list screen, whose tabs list consultations (index 0), case entrusts (1) and
 * contracts (2), against the test server. Orders are created through the pay endpoints and moved
 * along with the server store's helpers. A row is found by tab and position after a forced layout,
 * and its button is checked for the screen, dialog or Intent it starts. Screens opened by orders()
 * are recorded in OPENED and torn down after each test, which CaseDetailTest relies on too.
 */
package com.alrotec.lawyer_user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.activity.ContractPayActivity;
import com.alrotec.lawyer_user.activity.LawyerEvalActivity;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.bean.ContractListBean;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.fragment.OrderTabListFragment;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.farsunset.cim.sdk.android.CIMEventListener;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.CIMPushManager;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class OrderListTest extends ServerTest {
    /**
     * Body for the case pay endpoint in fastjson's lenient syntax, with unquoted keys and
     * single-quoted strings. Its category 2 and city 1101 match what the form test's picker
     * choices post.
     */
    static final String CASE = "{problem:'" + CaseEntrustTest.PROBLEM + "',cityCode:'1101',categoryId:'2',"
            + "entrustRank:1,caseAmount:'50000',contactTel:'13800000001',contact:'王先生',remark:'尽快',type:2,payType:1,tradeType:1}";

    /**
     * Static so that the static orders() helper can record controllers and CaseDetailTest's
     * teardown can reach them.
     */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * The defaultIndex extra picks the first tab shown; orders(1) is expected to open with the
     * ViewPager on item 1.
     */
    static Activity orders(int defaultIndex) {
        ActivityController<?> c = Robolectric.buildActivity(OrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("defaultIndex", defaultIndex))
                .setup();
        OPENED.add(c);
        return c.get();
    }

    /** Closes the order screens: their tabs stop listening for pushes. */
    @After
    public void closeOrders() {
        // Each controller goes through pause, stop and destroy in lifecycle order, and the list is
        // emptied so that no controller is destroyed twice.
        for (ActivityController<?> c : OPENED) {
            c.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /**
     * Finds the tab fragment whose PROJECT_BEAN argument equals status and lays out its
     * RecyclerView at exactly 1080 by 1920 pixels, since a RecyclerView creates row views only
     * during layout. A missing fragment, a missing row or a child without a title view all give
     * null.
     */
    static View row(Activity a, int status, int i) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderTabListFragment && f.getArguments().getInt(OrderTabListFragment.PROJECT_BEAN) == status) {
                RecyclerView rv = f.getView().findViewById(R.id.order_list);
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                View v = rv.getChildAt(i);
                return v != null && v.findViewById(R.id.tv_title) != null ? v : null;
            }
        }
        return null;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View rowWithStatus(Activity a, int status, int i, String label) throws InterruptedException {
        // Polls until the row exists and its status starts with label, then looks the row up
        // again. The prefix match lets labels that carry further text, such as the remaining-time
        // one, still match.
        waitUntil(() -> row(a, status, i) != null && text(row(a, status, i), R.id.tv_status).startsWith(label));
        return row(a, status, i);
    }

    String uid() throws Exception {
        return JSON.parseObject(get("/law-client/user/info")).getJSONObject("data").getString("uid");
    }

    JSONObject consult(int type, String extra) throws Exception {
        // The extra text goes before the closing brace, so it must start with a comma, as in
        // ",tel:...,remark:..." for a phone consultation. The returned data object holds the
        // outTradeNo and consultingId that the tests use.
        return post("/law-client/user-consulting/pay",
                "{type:" + type + ",lawyerId:'1',categoryId:202,content:'老板拖欠工资怎么办',payType:1,tradeType:1" + extra + "}").getJSONObject("data");
    }

    @Test
    public void ordersOpenAtTheCallersTabAndListEachKind() throws Exception {
        login("13800000001");
        // One order of each kind is created: a paid consultation, an unpaid case and an unpaid
        // contract, each checked on its own tab.
        server.store().markPaid(consult(3, "").getString("outTradeNo"));
        post("/law-client/user-case-entrust/pay", CASE);
        post("/law-client/contract/pay", "{contractId:2,type:1,tradeType:1}");

        Activity a = orders(1);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.order_vp)).getCurrentItem());
        View c = rowWithStatus(a, 1, 0, "待付款");
        assertEquals(CaseEntrustTest.PROBLEM, text(c, R.id.tv_title));
        assertEquals("在线咨询", text(rowWithStatus(a, 0, 0, "等待接单"), R.id.tv_title));
        assertEquals("劳务派遣合同", text(rowWithStatus(a, 2, 0, "已失效"), R.id.tv_title));
    }

    @Test
    public void aPushReloadsConsultationsAndTheRowOpensTheChat() throws Exception {
        login("13800000001");
        String uid = uid();
        JSONObject pay = consult(3, "");
        server.store().markPaid(pay.getString("outTradeNo"));
        Activity a = orders(0);
        rowWithStatus(a, 0, 0, "等待接单");
        // A one-element array lets the anonymous listener flag the bind reply. The listener binds
        // the uid once the connection finishes and is removed after the reply, so it does not
        // outlive this step.
        boolean[] bound = {false};
        CIMEventListener l = new CIMEventListener() {
            public void onNetworkChanged(NetworkInfo i) { }
            public void onMessageReceived(Message m) { }
            public void onReplyReceived(ReplyBody r) { bound[0] = true; }
            public void onSendFinished(SentBody b) { }
            public void onConnectionClosed() { }
            public void onConnectFailed() { }
            public void onConnectFinished(boolean on) { CIMPushManager.bind(a, uid); }
            public int getEventDispatchOrder() { return 0; }
        };
        CIMListenerManager.registerMessageListener(l);
        CIMPushManager.connect(a, "127.0.0.1", server.pushPort());
        waitUntil(() -> bound[0]);
        CIMListenerManager.removeMessageListener(l);

        // A lawyer message to this uid is expected to reload the tab by push. The row then shows
        // the remaining-time label, and its button opens the chat with the lawyer's id, name and
        // the consultation id.
        post("/law-client/api/message/send", "{sender:'lawyer1',receiver:'" + uid + "',content:'您好',format:'0'}");
        View q = rowWithStatus(a, 0, 0, "剩余时间");
        assertEquals("去咨询", text(q, R.id.tv_btn));
        q.findViewById(R.id.tv_btn).performClick();
        Intent chat = started(a, TalkUserActivity.class);
        assertEquals("lawyer1", chat.getStringExtra("receiver"));
        assertEquals("张律师", chat.getStringExtra("receiverName"));
        assertEquals(pay.getIntValue("consultingId"), chat.getIntExtra("consultId", 0));
    }

    @Test
    public void phoneConsultationShowsThePrivacyNumberAndDialsIt() throws Exception {
        login("13800000001");
        // An unpaid consultation is listed first; the phone consultation made next needs the SMS
        // code that the store kept for its number.
        post("/law-client/user-consulting/pay", "{type:3,lawyerId:'1',categoryId:202,payType:1,tradeType:1}"); // no content, as the app sends it
        Activity a = orders(0);
        rowWithStatus(a, 0, 0, "待支付");
        get("/law-client/common/sms/send?tel=13800000009");
        JSONObject pay = consult(4, ",tel:'13800000009',remark:'" + server.store().smsCode("13800000009") + "'");
        server.store().markPaid(pay.getString("outTradeNo"));
        OPENED.get(0).pause().resume(); // the reload binds the phone row into the online row's holder
        View q = rowWithStatus(a, 0, 0, "进行中");
        assertEquals(View.VISIBLE, q.findViewById(R.id.tv_content).getVisibility());
        assertEquals("订单号：" + pay.getString("outTradeNo"), text(q, R.id.tv_content));
        q.findViewById(R.id.tv_btn).performClick();
        // The button opens a tip dialog showing the lawyer's number and the number to call from;
        // its confirm dials the lawyer.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("02000000001", text(tip, R.id.tv_content));
        assertEquals("请使用13800000009拨打", text(tip, R.id.tv_phone));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tip.findViewById(R.id.tv_confirm).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02000000001", call.getDataString());
    }

    @Test
    public void finishedConsultationOpensTheEvaluation() throws Exception {
        login("13800000001");
        JSONObject pay = consult(3, "");
        server.store().markPaid(pay.getString("outTradeNo"));
        String uid = uid();
        post("/law-client/api/message/send", "{sender:'lawyer1',receiver:'" + uid + "',content:'您好'}");
        // A lawyer message was already sent, and startTime 0 puts the start at the epoch, so the
        // row is expected to read finished and offer the evaluation.
        server.store().record(pay.getString("consultingId")).put("startTime", 0L);
        Activity a = orders(0);
        View q = rowWithStatus(a, 0, 0, "已完成");
        assertEquals("评价服务", text(q, R.id.tv_btn));
        q.findViewById(R.id.tv_btn).performClick();
        Object m = started(a, LawyerEvalActivity.class).getSerializableExtra("data");
        assertEquals(pay.getIntValue("consultingId"), ((QuestionListBean.QuestionModel) m).getConsultingId());
    }

    @Test
    public void contractRowPaysUntilPaidThenOpensTheDownloadLink() throws Exception {
        login("13800000001");
        // While unpaid, the contract row has the expired label and its button reopens payment for
        // contract 2. Once paid, a fresh screen shows it finished, and the download link it opens
        // is recorded by the server.
        JSONObject pay = post("/law-client/contract/pay", "{contractId:2,type:1,tradeType:1}").getJSONObject("data");
        Activity a = orders(2);
        rowWithStatus(a, 2, 0, "已失效").findViewById(R.id.tv_btn).performClick();
        Intent order = started(a, ContractPayActivity.class);
        assertTrue(order.getBooleanExtra("isOrder", false));
        assertEquals(2, ((ContractListBean.ContractModel) order.getSerializableExtra("data")).getId());

        server.store().markPaid(pay.getString("outTradeNo"));
        Activity b = orders(2);
        View d = rowWithStatus(b, 2, 0, "已完成");
        assertEquals("重新下载", text(d, R.id.tv_btn));
        d.findViewById(R.id.tv_btn).performClick();
        // The link is started asynchronously, so the test polls before taking it.
        waitUntil(() -> shadowOf(b).peekNextStartedActivity() != null);
        Intent link = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("http://127.0.0.1:" + server.port() + "/"));
        assertEquals(1, JSON.parseObject(get("/law-client/contract/record?page=1&limit=10"))
                .getJSONObject("data").getJSONArray("records").getJSONObject(0).getIntValue("isDownload"));
    }

    @Test
    public void listsAnsweringAfterTheScreenClosedAreDropped() throws Exception {
        // an expired login (the consultation tab opens the login screen), then no server at all
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        // Each run expects no replies to reach the closed screen; the expired token stays set for
        // the second run as well.
        assertEquals("[]", repliesAfterClosing(OrderListActivity.class, (a, answer) -> { }).toString());
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        assertEquals("[]", repliesAfterClosing(OrderListActivity.class, (a, answer) -> { }).toString());
    }
}
