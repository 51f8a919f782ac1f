/*
 * Drives the case-entrust form against the test server: fields are typed, the type, place and
 * urgency pickers are worked through their wheels, and confirm opens a payment popup whose own
 * confirm posts the case. The tests check what the server stored, the order in which confirm
 * reports missing fields, the expired-token path and recovery after failed loads. Filling must
 * wait until the screen has loaded its fee and user uid.
 */
package com.alrotec.lawyer_user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.activity.CaseEntruestedSendActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.activity.login.WebviewActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CaseEntrustTest extends ServerTest {
    /**
     * PROBLEM is 24 characters long, so the counter reads "24/200". It passes the 15-character
     * minimum that the 6-character text in the validation test fails.
     */
    static final String PROBLEM = "公司拖欠工资三个月，老板拒绝支付，想委托律师起诉";

    Activity a;

    /**
     * Waits for a showing dialog that has the finish button and collects its NumberPickers depth
     * first, so the first wheel comes before the second. It sets wheel i to rows[i] and taps
     * finish; pick(0, 0) sets both wheels of the place picker, and more rows than wheels throws
     * IndexOutOfBoundsException.
     */
    static void pick(int... rows) throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        for (int i = 0; i < rows.length; i++) {
            wheels.get(i).setValue(rows[i]);
        }
        d.findViewById(R.id.tv_finish).performClick();
    }

    static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void openAndFill() throws Exception {
        login("13800000001");
        a = Robolectric.buildActivity(CaseEntruestedSendActivity.class).setup().get();
        // The fee text and the stored uid show that the screen's loads are done, so the pickers
        // have their lists before fill opens them.
        waitUntil(() -> text(R.id.tv_payment).equals("200.00") && !SpUtil.getString(a, "user_uid").isEmpty());
        fill();
    }

    /**
     * Type row 1 and place rows 0 and 0 give the category 2 and city 1101 checked after payment,
     * and the type and place labels checked in the failed-load test.
     */
    void fill() throws Exception {
        type(R.id.ed_content, PROBLEM);
        type(R.id.ed_money, "50000");
        type(R.id.ed_name, "王先生");
        type(R.id.ed_phone, "13800000001");
        click(a, R.id.tv_type);
        pick(1);
        click(a, R.id.tv_case_adress);
        pick(0, 0);
    }

    @Test
    public void entrustACaseAndPayByAlipayLeavesItUnpaid() throws Exception {
        openAndFill();
        assertEquals(PROBLEM.length() + "/200", text(R.id.tv2));
        type(R.id.ed_content_remark, "尽快");
        // Urgency row 1 shows the urgent label and is posted as entrustRank 2.
        click(a, R.id.tv_status);
        pick(1);
        assertEquals("紧急", text(R.id.tv_status));
        click(a, R.id.tv_relevant_provisions);
        Intent notice = started(a, WebviewActivity.class);
        assertEquals("委托相关条款", notice.getStringExtra("title"));
        assertTrue(notice.getStringExtra("url").endsWith("/7f20f9cb66d3426eac79fb6563c04c88fuGgD84x.html"));

        // The popup shows the 200.00 fee, and its confirm posts the case; the test waits until the
        // user's list holds it.
        click(a, R.id.tv_confirm);
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pay.isShowing());
        assertEquals("200.00", ((TextView) pay.getContentView().findViewById(R.id.tv_money)).getText().toString());
        pay.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> cases().size() == 1);

        JSONObject c = cases().getJSONObject(0);
        // The stored fields are joined with | so that one assertion shows every mismatch. Status 0
        // and the screen staying open are the expected results of paying by Alipay here.
        assertEquals(PROBLEM + "|2|2|1101|王先生|尽快|0", c.getString("problem") + "|" + c.getString("categoryId") + "|"
                + c.getString("entrustRank") + "|" + c.getString("cityCode") + "|" + c.getString("contact") + "|"
                + c.getString("remark") + "|" + c.getString("status"));
        assertTrue(!a.isFinishing());
    }

    void confirmShows(String toast) {
        // Clears earlier toasts so that a message left by a previous tap cannot satisfy the check.
        ShadowToast.reset();
        click(a, R.id.tv_confirm);
        assertEquals(toast, toast());
    }

    @Test
    public void confirmStopsAtTheFirstMissingFieldThenAsksToSignIn() throws Exception {
        // With no login and the token flag false, each confirm stops at the first missing field in
        // this order: text of at least 15 characters, type, place, amount, name, phone. Only when
        // all are filled does it open login.
        GlobalVariable.TOKEN_VALID = false;
        a = Robolectric.buildActivity(CaseEntruestedSendActivity.class).setup().get();
        waitUntil(() -> text(R.id.tv_payment).equals("200.00"));
        confirmShows("请输入问题描述（15字以上）");
        type(R.id.ed_content, "工资被拖欠了");
        confirmShows("请输入问题描述（15字以上）");
        type(R.id.ed_content, PROBLEM);
        confirmShows("请选择案件类型");
        click(a, R.id.tv_type);
        pick(0);
        confirmShows("请选择委托地点");
        click(a, R.id.tv_case_adress);
        pick(0, 0);
        confirmShows("请输入涉案金额");
        type(R.id.ed_money, "50000");
        confirmShows("请输入您的称呼");
        type(R.id.ed_name, "王先生");
        confirmShows("请输入联系方式");
        type(R.id.ed_phone, "13800000001");
        click(a, R.id.tv_confirm);
        started(a, LoginActivity.class);
    }

    @Test
    public void payWithAnExpiredSignInSendsToLogin() throws Exception {
        openAndFill();
        // The token is overwritten after the form has loaded, so only the payment request meets
        // it; after signing in again, the server holds no case.
        SpUtil.putString(a, "user_token", "expired");
        click(a, R.id.tv_confirm);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "登录已过期，请重新登录".equals(toast()));
        started(a, LoginActivity.class);
        login("13800000001");
        assertEquals(0, cases().size());
    }

    @Test
    public void failedLoadsCloseTheDialogAndAreFetchedAgainOnTap() throws Exception {
        login("13800000001");
        // Nothing listens on port 1, so every load fails. The sleep and idle let late failure
        // callbacks run; the tap on the place field then fetches again and shows the loading
        // dialog until the failure toast.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        ActivityController<CaseEntruestedSendActivity> c = Robolectric.buildActivity(CaseEntruestedSendActivity.class).setup();
        a = c.get();
        MaterialDialog loading = ((BaseActivity) a).getProcessDialog();
        waitUntil(() -> !loading.isShowing());
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_case_adress).performClick();
        assertTrue(loading.isShowing());
        waitUntil(() -> toast() != null);
        assertTrue(!loading.isShowing());
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:" + server.port());
        // With the domain pointed back at the test server, pausing and resuming loads the data
        // again, as the stored uid shows.
        c.pause().resume();
        waitUntil(() -> !SpUtil.getString(a, "user_uid").isEmpty());
        fill();
        // The fee stays empty because its load failed, so confirm asks for the deposit. The same
        // tap is expected to fetch the fee again, after which the popup opens and the fee reads
        // 200.00.
        assertEquals("劳动纠纷|北京|", text(R.id.tv_type) + "|" + text(R.id.tv_case_adress) + "|" + text(R.id.tv_payment));
        confirmShows("请输入保证金");
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertEquals("200.00", text(R.id.tv_payment));
    }

    com.alibaba.fastjson.JSONArray cases() {
        // Checked exceptions are rethrown unchecked, which lets the waitUntil conditions call this
        // method.
        try {
            return JSON.parseObject(get("/law-client/user-case-entrust/list/user?page=1&limit=10"))
                    .getJSONObject("data").getJSONArray("records");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
