/*
 * Tests the invoice flow: the list of paid orders that can be invoiced, type filtering and paging,
 * the request form with a saved or typed title, the saved-titles list, and adding or editing a
 * title. It also covers the history of invoiced orders and an expired sign-in. Tests create orders
 * through the pay endpoints and mark them paid in the server store. They drive the activities,
 * then read the server's payment and title lists over HTTP to check the results. A started
 * activity is built from the Intent its caller queued. A picked title's result is passed back by
 * hand through `receiveResult`.
 */
package com.alrotec.lawyer_user.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.activity.INvoiceAddActivity;
import com.alrotec.lawyer_user.activity.INvoiceHisActivity;
import com.alrotec.lawyer_user.activity.INvoiceHomeActivity;
import com.alrotec.lawyer_user.activity.INvoiceListActivity;
import com.alrotec.lawyer_user.activity.INvoiceNextActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.bean.InvoiceLookUpBean;
import com.alrotec.lawyer_user.utils.SpUtil;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Invoices: pick paid orders, request the invoice with a saved title, titles, history. */
public class InvoiceTest extends ServerTest {

    /** An order made by a pay path (membership, or a paid contract download), marked paid unless told not. */
    private String order(boolean contract, boolean paid) throws Exception {
        // A contract-download order and a membership order are created through their own pay
        // endpoints; the returned `outTradeNo` is what the home list shows.
        String no = (contract ? post("/law-client/contract/pay", "{\"tradeType\":1,\"type\":1,\"contractId\":2}")
                : post("/law-client/user-member/pay", "{\"tradeType\":1,\"type\":1,\"planId\":1}")).getJSONObject("data").getString("outTradeNo");
        if (paid) {
            // An order only becomes invoiceable once it is marked paid; unpaid orders are left out
            // of the lists below.
            assertTrue(server.store().markPaid(no));
        }
        return no;
    }

    /** The user's payments as the server lists them (isInvoice 1 open, 2 asked for). */
    private JSONArray payments(int isInvoice) throws Exception {
        // Up to 99 records of one invoice state are read in a single page, more than any test
        // creates.
        return JSON.parseObject(get("/law-client/user-invoice/payment?isInvoice=" + isInvoice + "&transType=&page=1&limit=99"))
                .getJSONObject("data").getJSONArray("records");
    }

    private static RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rlv_list);
        // The list is measured at a fixed 1080 by 4000 and laid out on every call, so rows bound
        // for the current data have holders. A row that was never laid out has none, which is why
        // the paging tests scroll to a position before reading it.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static View row(Activity a, int i, int id) {
        // This throws if the position has no view holder, so callers must have laid out or
        // scrolled to that row first.
        return list(a).findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private static String text(Activity a, int i, int id) {
        return ((TextView) row(a, i, id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static int count(Activity a) {
        return list(a).getAdapter().getItemCount();
    }

    /** Rows of the titles list (its adapter counts the empty view as one item). */
    private static int titleRows(Activity a) {
        RecyclerView.ViewHolder h = list(a).findViewHolderForAdapterPosition(0);
        // An empty titles list still has one item, the empty view, which has no `tv_name`. So a
        // count of 1 with no name view means 0 rows.
        return h == null || h.itemView.findViewById(R.id.tv_name) == null ? 0 : count(a);
    }

    private JSONObject title(String json) throws Exception {
        // The title is saved through the API, then read back as the first entry of the saved list,
        // with the id the server gave it.
        post("/law-client/user-invoice/temp/save", json);
        return JSON.parseObject(get("/law-client/user-invoice/temp/list")).getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void pickPaymentsToInvoice() throws Exception {
        login("13800000001");
        String a = order(false, true);
        String b = order(true, true);
        order(false, false);
        Activity home = Robolectric.buildActivity(INvoiceHomeActivity.class).setup().get();
        // Only the two paid orders are listed; the third, unpaid one is left out. The newer
        // contract order `b` comes first.
        waitUntil(() -> count(home) == 2);
        assertEquals(b, text(home, 0, R.id.tv_no));
        assertEquals("下载支付", text(home, 0, R.id.tv_type));
        assertEquals(a, text(home, 1, R.id.tv_no));
        assertEquals("会员开通", text(home, 1, R.id.tv_type));
        click(home, R.id.tv_next);
        // Pressing next with nothing selected only shows this toast and starts nothing.
        assertEquals("请选择开票数据", toast());

        // Selecting one row leaves the toggle on select-all; selecting the last open row switches
        // it to cancel-all.
        assertTrue(row(home, 0, R.id.layout).performClick());
        assertEquals("全部全选", ((TextView) home.findViewById(R.id.tv_all_select)).getText().toString());
        assertTrue(row(home, 1, R.id.ic_select).performClick());
        assertEquals("取消全选", ((TextView) home.findViewById(R.id.tv_all_select)).getText().toString());
        click(home, R.id.tv_next);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(INvoiceNextActivity.class.getName(), next.getComponent().getClassName());
        JSONArray open = payments(1);
        // Each selected id is followed by a comma, including the last one, and `open`'s second
        // record comes first.
        assertEquals(open.getJSONObject(1).getString("id") + "," + open.getJSONObject(0).getString("id") + ",",
                next.getStringExtra("ids"));
        // The price is the sum of the selected amounts at scale 2, e.g. 1.5 plus 2 gives `3.50`.
        assertEquals(new BigDecimal(open.getJSONObject(0).getString("payAmount"))
                .add(new BigDecimal(open.getJSONObject(1).getString("payAmount"))).setScale(2).toPlainString(),
                next.getStringExtra("price"));
    }

    @Test
    public void typeFilterAsksForThatTypeAndDropsTheSelection() throws Exception {
        login("13800000002");
        order(false, true);
        String c = order(true, true);
        Activity home = Robolectric.buildActivity(INvoiceHomeActivity.class).setup().get();
        waitUntil(() -> count(home) == 2);
        // Everything is selected first, so that the filter can be shown to clear the selection.
        click(home, R.id.tv_all_select);
        assertEquals("取消全选", ((TextView) home.findViewById(R.id.tv_all_select)).getText().toString());

        click(home, R.id.tv_type);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The type wheel is not found by id but by searching the dialog's view tree.
        NumberPicker wheel = findPicker(d.getWindow().getDecorView());
        // The tv_type label checked below shows which entry value 4 is.
        wheel.setValue(4);
        assertTrue(d.findViewById(R.id.tv_finish).performClick());
        waitUntil(() -> count(home) == 1);
        assertEquals("下载支付", ((TextView) home.findViewById(R.id.tv_type)).getText().toString());
        assertEquals(c, text(home, 0, R.id.tv_no));
        // Changing the filter reloads the list and clears the selection, so pressing next at once
        // is refused again.
        assertEquals("全部全选", ((TextView) home.findViewById(R.id.tv_all_select)).getText().toString());
        click(home, R.id.tv_next);
        assertEquals("请选择开票数据", toast());
        click(home, R.id.tv_all_select);
        assertEquals("取消全选", ((TextView) home.findViewById(R.id.tv_all_select)).getText().toString());
        click(home, R.id.tv_next);
        // The ids string must start with that of the remaining order.
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("ids").startsWith(payments(1).getJSONObject(0).getString("id") + ","));
    }

    private static NumberPicker findPicker(View v) {
        // Searches the tree depth first and returns the first `NumberPicker`, or null if none
        // exists.
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = findPicker(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void loadMoreShowsTheRowsAfterTheFirstPage() throws Exception {
        login("13800000003");
        for (int i = 0; i < 12; i++) {
            order(false, true);
        }
        Activity home = Robolectric.buildActivity(INvoiceHomeActivity.class).setup().get();
        // Twelve paid orders exist, but the first load shows 10, so that is the page size.
        waitUntil(() -> count(home) == 10);
        // Scrolling to the last loaded row before pulling up puts the list where loading more is
        // reached.
        list(home).scrollToPosition(9);
        pull(home.findViewById(R.id.smartRefreshLayout), false);
        waitUntil(() -> count(home) == 12);
        JSONArray open = payments(1);
        for (int i = 0; i < 12; i++) {
            // Each position is scrolled to before it is read, so that its holder exists; the rows
            // must match the server's order.
            list(home).scrollToPosition(i);
            assertEquals(open.getJSONObject(i).getString("outTradeNo"), text(home, i, R.id.tv_no));
        }
        pull(home.findViewById(R.id.smartRefreshLayout), false);
        // A second pull-up with nothing left must leave the count at 12 rather than adding rows
        // again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(12, count(home));
    }

    @Test
    public void expiredSignInOpensLogin() throws Exception {
        // A token the server does not know makes the home screen's first request fail as expired,
        // which opens the login screen.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "gone");
        Activity home = Robolectric.buildActivity(INvoiceHomeActivity.class).setup().get();
        waitUntil(() -> toast() != null);
        assertEquals("登录已过期，请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestAnInvoiceWithASavedTitle() throws Exception {
        login("13800000004");
        order(false, true);
        order(true, true);
        title("{\"type\":1,\"name\":\"甲公司\",\"dutyParagraph\":\"91310000X\",\"status\":1}");
        ActivityController<INvoiceHomeActivity> homeRun = Robolectric.buildActivity(INvoiceHomeActivity.class).setup();
        Activity home = homeRun.get();
        waitUntil(() -> count(home) == 2);
        click(home, R.id.tv_all_select);
        click(home, R.id.tv_next);
        // Pausing the home screen before the form opens lets `resume` later trigger its reload, as
        // happens when returning from the form.
        homeRun.pause();
        Intent in = shadowOf(home).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(INvoiceNextActivity.class, in).setup().get();
        assertEquals(in.getStringExtra("price"), ((TextView) next.findViewById(R.id.tv_price)).getText().toString());
        // With no title entered, the company-name check fails first.
        click(next, R.id.tv_next);
        assertEquals("请输入公司名称", toast());

        click(next, R.id.iv_select);
        // The title picker is started for a result with the form's request code, so the reply is
        // routed back to the form.
        ShadowActivity.IntentForResult pick = shadowOf(next).getNextStartedActivityForResult();
        assertEquals(INvoiceNextActivity.REQUEST_CODE, pick.requestCode);
        Activity titles = Robolectric.buildActivity(INvoiceListActivity.class, pick.intent).setup().get();
        waitUntil(() -> titleRows(titles) == 1);
        assertTrue(row(titles, 0, R.id.tv_name).performClick());
        assertEquals(INvoiceListActivity.RESULT_CODE_SELECT, shadowOf(titles).getResultCode());
        // The titles activity's result is delivered to the form by hand, with the same Intent it
        // was started with.
        shadowOf(next).receiveResult(pick.intent, shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
        assertEquals("甲公司", ((TextView) next.findViewById(R.id.ed_name)).getText().toString());
        assertEquals("91310000X", ((TextView) next.findViewById(R.id.ed_comno)).getText().toString());

        click(next, R.id.tv_next);
        // Filling the title from the saved entry is not enough; the email is still required.
        assertEquals("请输入电子邮箱", toast());
        type(next, R.id.ed_email, "a@b.cn");
        click(next, R.id.tv_next);
        waitUntil(next::isFinishing);
        assertEquals("操作成功", toast());
        // After the request, both orders move from open (`isInvoice` 1) to requested (2).
        assertEquals(0, payments(1).size());
        assertEquals(2, payments(2).size());
        homeRun.resume();
        // Once resumed, the home list reloads with no open orders, shows its empty view and hides
        // the bottom bar.
        waitUntil(() -> home.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, count(home));
        assertEquals(View.GONE, home.findViewById(R.id.layput_bottom).getVisibility());
    }

    @Test
    public void personalInvoiceNeedsNoTaxNumberAndInvoicedOrdersAreRefused() throws Exception {
        login("13800000005");
        order(false, true);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), INvoiceNextActivity.class)
                .putExtra("ids", payments(1).getJSONObject(0).getString("id") + ",").putExtra("price", "19.90");
        Activity next = Robolectric.buildActivity(INvoiceNextActivity.class, in).setup().get();
        type(next, R.id.ed_name, "张三");
        type(next, R.id.ed_email, "z@s.cn");
        click(next, R.id.tv_next);
        // A company title is the default, so the tax number is still required until the personal
        // option is chosen.
        assertEquals("请输入纳税人识别号", toast());
        click(next, R.id.radioBtn2);
        assertEquals(View.GONE, next.findViewById(R.id.ed_comno).getVisibility());
        // Choosing a personal title hides the tax number field and relabels the name field.
        assertEquals("抬头名称", ((TextView) next.findViewById(R.id.tv_name)).getText().toString());
        click(next, R.id.tv_next);
        waitUntil(next::isFinishing);
        assertEquals(1, payments(2).size());

        Activity again = Robolectric.buildActivity(INvoiceNextActivity.class, in).setup().get();
        type(again, R.id.ed_name, "张三");
        type(again, R.id.ed_email, "z@s.cn");
        click(again, R.id.radioBtn2);
        click(again, R.id.tv_next);
        // The same orders cannot be invoiced twice: the server refuses with this toast and the
        // form stays open.
        waitUntil(() -> "订单不可开票".equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void savedTitlesPickOneBack() throws Exception {
        login("13800000006");
        title("{\"type\":2,\"name\":\"李四\",\"status\":0}");
        // Of the two titles saved, the one with `status` 1 is listed first and marked as default;
        // the other shows no mark.
        title("{\"type\":1,\"name\":\"乙公司\",\"dutyParagraph\":\"9144\",\"status\":1}");
        Activity titles = Robolectric.buildActivity(INvoiceListActivity.class).setup().get();
        waitUntil(() -> titleRows(titles) == 2);
        assertEquals("我的发票抬头", ((TextView) titles.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("乙公司", text(titles, 0, R.id.tv_name));
        assertEquals(View.VISIBLE, row(titles, 0, R.id.tv_default).getVisibility());
        assertEquals(View.GONE, row(titles, 1, R.id.tv_default).getVisibility());

        assertTrue(row(titles, 1, R.id.iv_right).performClick());
        // The edit arrow opens the add screen with the title as `data`, while the bottom button
        // opens it with no `data`, meaning a new title.
        Intent edit = shadowOf(titles).getNextStartedActivity();
        assertEquals(INvoiceAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("李四", ((InvoiceLookUpBean) edit.getSerializableExtra("data")).getName());
        click(titles, R.id.tv_next);
        assertFalse(shadowOf(titles).getNextStartedActivity().hasExtra("data"));

        assertTrue(row(titles, 1, R.id.tv_name).performClick());
        // Tapping a row's name selects it: the list finishes and returns the title in `data` with
        // `RESULT_CODE_SELECT`.
        assertTrue(titles.isFinishing());
        assertEquals(INvoiceListActivity.RESULT_CODE_SELECT, shadowOf(titles).getResultCode());
        assertEquals("李四", ((InvoiceLookUpBean) shadowOf(titles).getResultIntent().getSerializableExtra("data")).getName());
    }

    @Test
    public void addThenEditATitle() throws Exception {
        login("13800000007");
        Activity add = Robolectric.buildActivity(INvoiceAddActivity.class).setup().get();
        assertEquals("保存", ((TextView) add.findViewById(R.id.tv_next)).getText().toString());
        click(add, R.id.radioBtn2);
        // The personal option hides the whole company block, including the tax number field.
        assertEquals(View.GONE, add.findViewById(R.id.layout_company).getVisibility());
        assertFalse(add.findViewById(R.id.ed_comno).isShown());
        click(add, R.id.tv_next);
        assertEquals("请输入真实姓名", toast());
        type(add, R.id.ed_name, "王五");
        // `iv_notification` is tapped before saving; the saved `status` of 1 below reflects that
        // tap.
        click(add, R.id.iv_notification);
        click(add, R.id.tv_next);
        waitUntil(add::isFinishing);
        assertEquals("操作成功", toast());
        JSONArray saved = JSON.parseObject(get("/law-client/user-invoice/temp/list")).getJSONArray("data");
        assertEquals(1, saved.size());
        assertEquals(2, saved.getJSONObject(0).getIntValue("type"));
        assertEquals(1, saved.getJSONObject(0).getIntValue("status"));

        // The saved entry is turned into an `InvoiceLookUpBean` and passed back as `data`, which
        // puts the add screen into edit mode.
        InvoiceLookUpBean bean = JSON.parseObject(saved.getJSONObject(0).toJSONString(), InvoiceLookUpBean.class);
        Activity edit = Robolectric.buildActivity(INvoiceAddActivity.class,
                new Intent().putExtra("data", bean)).setup().get();
        assertEquals("修改", ((TextView) edit.findViewById(R.id.tv_next)).getText().toString());
        assertEquals(View.GONE, edit.findViewById(R.id.layout_company).getVisibility());
        click(edit, R.id.radioBtn);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layout_company).getVisibility());
        assertTrue(edit.findViewById(R.id.ed_comno).isShown());
        type(edit, R.id.ed_name, "丙公司");
        click(edit, R.id.tv_next);
        // Switching to a company title brings back the tax number requirement.
        assertEquals("请输入纳税人识别号", toast());
        type(edit, R.id.ed_comno, "9133");
        type(edit, R.id.ed_bank, "某银行");
        click(edit, R.id.tv_next);
        waitUntil(edit::isFinishing);
        saved = JSON.parseObject(get("/law-client/user-invoice/temp/list")).getJSONArray("data");
        assertEquals(1, saved.size());
        // The edit keeps the same id and does not add an entry: the list still holds one title,
        // now with company fields and type 1.
        assertEquals(bean.getId(), saved.getJSONObject(0).getIntValue("id"));
        assertEquals("丙公司", saved.getJSONObject(0).getString("name"));
        assertEquals("9133", saved.getJSONObject(0).getString("dutyParagraph"));
        assertEquals("某银行", saved.getJSONObject(0).getString("bankName"));
        assertEquals(1, saved.getJSONObject(0).getIntValue("type"));
    }

    @Test
    public void historyShowsTheInvoicedOrders() throws Exception {
        login("13800000008");
        String a = order(false, true);
        order(true, true);
        Activity home = Robolectric.buildActivity(INvoiceHomeActivity.class).setup().get();
        waitUntil(() -> count(home) == 2);
        JSONArray open = payments(1);
        post("/law-client/user-invoice/save", "{\"type\":2,\"name\":\"赵六\",\"email\":\"z@l.cn\",\"remark\":\""
                + open.getJSONObject(1).getString("id") + "\"}");
        click(home, R.id.tv_right);
        Intent his = shadowOf(home).getNextStartedActivity();
        assertEquals(INvoiceHisActivity.class.getName(), his.getComponent().getClassName());
        Activity h = Robolectric.buildActivity(INvoiceHisActivity.class, his).setup().get();
        waitUntil(() -> count(h) == 1);
        assertEquals("历史开票", ((TextView) h.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(a, text(h, 0, R.id.tv_no));
        // The history lists only the invoiced order, with its status label and amount, and without
        // the selection box.
        assertEquals("审核中", text(h, 0, R.id.tv_type));
        assertEquals("￥" + open.getJSONObject(1).getString("payAmount"), text(h, 0, R.id.tv_price));
        assertEquals(View.GONE, row(h, 0, R.id.ic_select).getVisibility());
    }

    @Test
    public void historyLoadMoreShowsTheRowsAfterTheFirstPage() throws Exception {
        login("13800000009");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            order(false, true);
        }
        for (Object o : payments(1)) {
            // All twelve open ids are joined with trailing commas and sent as one request, so all
            // twelve become invoiced.
            ids.append(((JSONObject) o).getString("id")).append(',');
        }
        post("/law-client/user-invoice/save", "{\"type\":2,\"name\":\"赵六\",\"email\":\"z@l.cn\",\"remark\":\"" + ids + "\"}");
        Activity h = Robolectric.buildActivity(INvoiceHisActivity.class).setup().get();
        // History pages like the home list: 10 rows first, and the remaining 2 after one pull-up.
        waitUntil(() -> count(h) == 10);
        list(h).scrollToPosition(9);
        pull(h.findViewById(R.id.smartRefreshLayout), false);
        waitUntil(() -> count(h) == 12);
        JSONArray asked = payments(2);
        // The last row is scrolled into view so its holder exists, then compared with the server's
        // twelfth requested payment.
        list(h).scrollToPosition(11);
        assertEquals(asked.getJSONObject(11).getString("outTradeNo"), text(h, 11, R.id.tv_no));
    }
}
