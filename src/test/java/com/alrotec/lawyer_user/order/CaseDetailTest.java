/*
 * Opens the case detail screen the way a user does, from a row of the order list's case tab, and
 * checks the fields it shows and whether tapping the phone number starts a call. Each test creates
 * a case through the pay endpoint, then edits the server store's record or marks it paid. The list
 * and the detail then load that state.
 */
package com.alrotec.lawyer_user.order;

import static com.alrotec.lawyer_user.order.OrderListTest.orders;
import static com.alrotec.lawyer_user.order.OrderListTest.rowWithStatus;
import static com.alrotec.lawyer_user.order.OrderListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.activity.CaseDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CaseDetailTest extends ServerTest {

    /**
     * OPENED is static, so a throwaway OrderListTest instance also tears down the order screens
     * that this class opened.
     */
    @After
    public void closeOrders() {
        new OrderListTest().closeOrders();
    }

    /**
     * Opens the case tab (index 1), waits for the first row whose status begins with the label and
     * taps its button. The detail is built from the Intent the list fired, so its extras reach the
     * detail as they would in the app.
     */
    Activity detailFromOrders(String status) throws Exception {
        Activity orders = orders(1);
        rowWithStatus(orders, 1, 0, status).findViewById(R.id.tv_btn).performClick();
        Intent intent = started(orders, CaseDetailActivity.class);
        return Robolectric.buildActivity(CaseDetailActivity.class, intent).setup().get();
    }

    /**
     * Creates one case from OrderListTest.CASE, takes the id of the first listed case and returns
     * the store record for it. The first test edits that record to change what the screens load.
     */
    JSONObject entrust() throws Exception {
        post("/law-client/user-case-entrust/pay", OrderListTest.CASE);
        return server.store().record(JSON.parseObject(get("/law-client/user-case-entrust/list/user?page=1&limit=10"))
                .getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("id"));
    }

    static void dial(Activity a) {
        a.findViewById(R.id.tv_phone).performClick();
        // Runs the work posted by the click before the test looks for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void caseFromTheOrdersTabShowsItsDetailAndDialsTheLawyer() throws Exception {
        login("13800000001");
        JSONObject c = entrust();
        // Status 2, plus a lawyer's name and number on the record, is what the detail is expected
        // to show as accepted.
        c.put("status", 2);
        c.put("lawyerName", "张律师");
        c.put("lawyerTel", "02000000001");
        Activity a = detailFromOrders("张律师已接受委托");
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.tv_status).equals("张律师已接受委托"));
        View v = a.getWindow().getDecorView();
        assertEquals(CaseEntrustTest.PROBLEM, text(v, R.id.tv_title));
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_name).getVisibility());
        assertEquals("涉案地点：北京市", text(v, R.id.tv_case_address));
        assertEquals("委托预付款：￥200.00", text(v, R.id.tv_case_fee));

        // The permission is granted in both tests, so whether a call starts depends only on the
        // case data.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dial(a);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02000000001", call.getDataString());
    }

    @Test
    public void paidCaseWaitsForALawyerAndHasNoNumberToDial() throws Exception {
        login("13800000001");
        // A paid case with no lawyer stays waiting, so the name row is hidden and the phone tap
        // starts nothing.
        server.store().markPaid(entrust().getString("outTradeNo"));
        Activity a = detailFromOrders("待接单");
        waitUntil(() -> text(a.getWindow().getDecorView(), R.id.tv_status).equals("待接单"));
        assertEquals(View.GONE, a.findViewById(R.id.layout_name).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dial(a);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
