/*
 * Tests LawyerListActivity filtering and consult buttons, LawyerDetailActivity following,
 * expanding and sharing, and LawyerEvalActivity rating, each against the ServerTest server.
 * Helpers build each screen directly. openList() waits for the full list of five lawyers. detail()
 * passes a bean that carries only an id, so the rest must come from the server. eval() fetches a
 * consultation's info and hands it over as the screen's data extra. Server state is checked
 * through the client endpoints (follows()) and through server.store(). The list field is set only
 * by openList(), which pick() and card() need to have run.
 */
package com.alrotec.lawyer_user.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.*;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The lawyer list, a lawyer's detail and rating a consultation's lawyer. */
public class LawyerTest extends AreaTest {
    /**
     * Set by openList(); pick() and card() read it.
     */
    LawyerListActivity list;

    /** Opens a filter and taps a first-level entry, then a second-level one. */
    void pick(int label, int one, int two) {
        tap(list, label);
        // The filter opens as a popup window, found as the application's latest popup rather than
        // in the activity's views.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // one and two are row positions in the first- and second-level lists; the second list is
        // laid out only after the first-level click.
        row(popup.findViewById(R.id.rlv_list), one).findViewById(R.id.linearLayout).performClick();
        row(popup.findViewById(R.id.rlv_list_two), two).findViewById(R.id.linearLayout).performClick();
    }

    View card(int i) {
        return row(list.findViewById(R.id.rlv_list), i);
    }

    void openList() throws Exception {
        list = Robolectric.buildActivity(LawyerListActivity.class).setup().get();
        // Five is the unfiltered count, which the keyword test expects again once the search box
        // is cleared.
        waitUntil(() -> list.dataList.size() == 5);
    }

    @Test
    public void keywordAreaAndSpecialtyNarrowTheLawyers() throws Exception {
        login("13800000002");
        openList();
        EditText search = list.findViewById(R.id.ed_search);
        search.setText("李华");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.dataList.size() == 1);
        assertEquals("李华律师", text(card(0), R.id.tv_user_name));
        search.setText("王");
        // This search goes through the right-hand button rather than the IME action, so both
        // triggers are covered.
        tap(list, R.id.tv_right);
        // Checking id 3 as well as the size matters: a size of one was already true after the
        // previous search, so size alone could pass before the reload.
        waitUntil(() -> list.dataList.size() == 1 && list.dataList.get(0).getId() == 3);
        assertEquals(View.GONE, card(0).findViewById(R.id.tv_phone_question).getVisibility()); // she is offline
        search.setText(""); // clearing reloads every lawyer
        waitUntil(() -> list.dataList.size() == 5);

        pick(R.id.tv_adress, 4, 0); // 广东省, the whole province
        waitUntil(() -> list.dataList.size() == 2);
        assertEquals("广东省", text(list, R.id.tv_adress));
        pick(R.id.tv_type, 2, 0); // 劳动纠纷 / 工伤赔偿
        waitUntil(() -> list.dataList.size() == 1);
        assertEquals("工伤赔偿", text(list, R.id.tv_type));
        assertEquals("张明律师", text(card(0), R.id.tv_user_name));

        paidConsult(4, 1, "13800000002"); // a paid phone consultation with him: his phone button opens the orders
        card(0).findViewById(R.id.tv_phone_question).performClick();
        // The phone button asks the server before starting anything, so the test waits until an
        // intent is queued.
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent orders = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // defaultIndex 0 opens the orders list on its first tab; the -1 default makes a missing
        // extra fail.
        assertEquals(0, orders.getIntExtra("defaultIndex", -1));
    }

    @Test
    public void consultCheckSendsAnUnknownUserToSignIn() throws Exception {
        openList();
        card(0).findViewById(R.id.tv_online_question).performClick();
        assertEquals("请先登录", toast());
        started(list, LoginActivity.class);
        GlobalVariable.TOKEN_VALID = true; // believed signed in, but no token is kept
        card(0).findViewById(R.id.tv_online_question).performClick();
        // Waiting for TOKEN_VALID to turn false orders the login check after the refused request
        // has been handled.
        waitUntil(() -> !GlobalVariable.TOKEN_VALID);
        started(list, LoginActivity.class);
        assertNotEquals("请先登录", toast());
    }

    /**
     * Only the id is set; every other field shown on the screen has to come from the server.
     */
    LawyerDetailActivity detail(int id) {
        LawyerBean card = new LawyerBean();
        card.setId(id);
        return Robolectric.buildActivity(LawyerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LawyerDetailActivity.class).putExtra("data", card)).setup().get();
    }

    /**
     * Reads the list's total rather than counting records, so the result does not depend on the
     * page size of 10.
     */
    int follows() throws Exception {
        return JSON.parseObject(get("/law-client/user-lawyer/attention/list?page=1&limit=10")).getJSONObject("data").getIntValue("total");
    }

    @Test
    public void detailFollowsUnfollowsExpandsAndShares() throws Exception {
        login("13800000003");
        LawyerDetailActivity d = detail(1);
        // Both texts are polled together so the taps below run only after the detail has loaded.
        waitUntil(() -> "1280人".equals(text(d, R.id.tv_num)) && "张明律师".equals(text(d, R.id.tv_user_name)));

        tap(d, R.id.tv_right);
        waitUntil(() -> "操作成功".equals(toast()));
        assertEquals(1, follows());
        // Resetting the toasts makes the next wait need a new toast, not the first follow's
        // identical text.
        ShadowToast.reset();
        ImageView icon = d.findViewById(R.id.tv_right);
        // The icon is an ImageView; waiting for the followed drawable makes the second tap act on
        // the followed state and unfollow.
        waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.ic_collection_lawyer);
        tap(d, R.id.tv_right);
        waitUntil(() -> "操作成功".equals(toast()));
        assertEquals(0, follows());

        // tv1_more switches its own label to the collapse text, while tv3_more reveals
        // layout_more.
        tap(d, R.id.tv1_more);
        assertEquals("收起", text(d, R.id.tv1_more));
        tap(d, R.id.tv3_more);
        assertEquals(View.VISIBLE, d.findViewById(R.id.layout_more).getVisibility());

        // the request reaches the WeChat SDK, which turns it down here: no WeChat app on this machine
        tap(d, R.id.iv_share);
        // The share outcome is read from that SDK's log tag, since no screen is started here.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
    }

    @Test
    public void followNeedsAKnownUserAndAMissingLawyerIsTold() throws Exception {
        LawyerDetailActivity d = detail(2);
        waitUntil(() -> "李华律师".equals(text(d, R.id.tv_user_name)));
        tap(d, R.id.tv_right);
        assertEquals("请先登录", toast());
        started(d, LoginActivity.class);
        detail(99);
        waitUntil(() -> "律师不存在".equals(toast()));
    }

    LawyerEvalActivity eval(String consultingId) throws Exception {
        // The consultation info is parsed by fastjson into a QuestionModel, the type the screen
        // takes as its "data" extra.
        String info = JSON.parseObject(get("/law-client/user-consulting/info?consultingId=" + consultingId)).getString("data");
        return Robolectric.buildActivity(LawyerEvalActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LawyerEvalActivity.class).putExtra("data", JSON.parseObject(info, QuestionListBean.QuestionModel.class))).setup().get();
    }

    @Test
    public void starsPickTheLabelsAndTheRatingIsKept() throws Exception {
        login("13800000004");
        String id = paidConsult(3, 1, "13800000004");
        LawyerEvalActivity e = eval(id);
        assertEquals("张律师", text(e, R.id.tv_lawyer));
        assertEquals("广东省广州市", text(e, R.id.tv_lawyer_address));
        // Confirming with empty content is refused with a toast before any rating is set.
        tap(e, R.id.tv_confirm);
        assertEquals("请输入评价内容", toast());

        LabelsView labels = e.findViewById(R.id.labels_user);
        ((RatingBar) e.findViewById(R.id.ratingBar)).setRating(4f);
        assertEquals("4.0", text(e, R.id.tv6));
        assertEquals(4, labels.getChildCount()); // 回复一般, 热心律师, 回复速度一般, 服务态度一般
        // Children 1 and 3 are selected; the stored labels are their texts joined by a comma in
        // child order.
        labels.getChildAt(1).performClick();
        labels.getChildAt(3).performClick();
        ((EditText) e.findViewById(R.id.ed_content)).setText(" 解答清楚 ");
        tap(e, R.id.tv_confirm);
        // Success finishes the screen, so waiting on isFinishing orders the toast and store checks
        // after the server's reply.
        waitUntil(e::isFinishing);
        assertEquals("评价成功", toast());
        JSONObject kept = server.store().evaluations().get(0);
        assertEquals("解答清楚", kept.getString("content"));
        assertEquals("热心律师,服务态度一般", kept.getString("labels"));
        assertEquals(4f, kept.getFloatValue("star"), 0f);

        // A second rating screen for the same consultation is refused with a toast, stays open,
        // and the store still holds one evaluation.
        LawyerEvalActivity again = eval(id);
        ((EditText) again.findViewById(R.id.ed_content)).setText("很好");
        tap(again, R.id.tv_confirm);
        waitUntil(() -> "已评价".equals(toast()));
        assertFalse(again.isFinishing());
        assertEquals(1, server.store().evaluations().size());
    }
}
