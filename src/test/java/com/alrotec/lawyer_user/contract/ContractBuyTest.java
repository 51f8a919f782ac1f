/*
 * Covers the contract detail and pay screens: showing price and membership state, free downloads,
 * paying with a membership deduction, and Alipay or WeChat orders. It also covers sign-in and
 * membership redirects, the order-list entry, and refusals from the server. Tests sign in as
 * `TEL`, may set that user's membership fields directly in the server store, and open a screen
 * with a contract model. The helpers mirror how the app hands contracts on. They then wait on
 * views and check server records: orders, the download list and the user record. Downloads end in
 * an `ACTION_VIEW` Intent to the server's `/files/` path, which `browsed` checks.
 */
package com.alrotec.lawyer_user.contract;

import static com.alrotec.lawyer_user.contract.ContractBrowseTest.click;
import static com.alrotec.lawyer_user.contract.ContractBrowseTest.started;
import static com.alrotec.lawyer_user.contract.ContractBrowseTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.activity.ContractDetailActivity;
import com.alrotec.lawyer_user.activity.ContractPayActivity;
import com.alrotec.lawyer_user.activity.OpenVipActivity;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.bean.ContractListBean.ContractModel;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Contract detail and paying for / downloading a contract. */
public class ContractBuyTest extends ServerTest {
    /**
     * All tests here sign in with this one number, so `member` and the server lookups all refer to
     * the same user.
     */
    static final String TEL = "13900000009";

    /** The contract as the app's lists hand it on (the reply of CONTRACT_PRICE has the same shape). */
    ContractModel contract(int id) throws Exception {
        // The price endpoint's reply is wrapped in `DataReturnModel`; only its `data` is kept,
        // which has the shape the lists pass on.
        return JSON.parseObject(get(ConstantVersion3.CONTRACT_PRICE + "?id=" + id),
                new TypeReference<DataReturnModel<ContractModel>>() {}).data;
    }

    <A extends Activity> A open(Class<A> c, ContractModel m, boolean order) {
        // `isOrder` is added only when asked for, so in list mode the Intent carries no such extra
        // at all.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("data", m);
        if (order) {
            in.putExtra("isOrder", true);
        }
        return Robolectric.buildActivity(c, in).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The user's download record of a contract, from CONTRACT_DOWNLOAD_LIST. */
    JSONObject record(int contractId) throws Exception {
        // Only the first page, of up to 50 records, is searched. `null` means the user has no
        // record for that contract, which `memberDeductionRefusedOnceTheCountRanOut` relies on.
        for (Object o : JSON.parseObject(get(ConstantVersion3.CONTRACT_DOWNLOAD_LIST + "?page=1&limit=50"))
                .getJSONObject("data").getJSONArray("records")) {
            if (((JSONObject) o).getIntValue("contractId") == contractId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    void member(int downloads) {
        // The membership fields are written straight into the server's user record. A screen that
        // is already open only sees the change on its next request, and
        // `memberDeductionRefusedOnceTheCountRanOut` depends on that.
        server.store().user(TEL).put("isMember", 1);
        server.store().user(TEL).put("downloadNumber", downloads);
        // The end date lies far ahead, so membership does not lapse within a test.
        server.store().user(TEL).put("vipEndTime", "2099-12-31");
    }

    /** The address a download handed to the browser, on this server's files. */
    String browsed(Activity a) throws Exception {
        // `getNextStartedActivity` removes the Intent from the queue, so each download can be
        // checked only once.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String url = view.getDataString();
        // The URL is the assertion message, so a failure shows the address that was actually
        // opened.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/files/"));
        return url;
    }

    /**
     * Provides `shadowOf` for activities here, since this file has no static import of it.
     */
    static org.robolectric.shadows.ShadowActivity shadowOf(Activity a) {
        return org.robolectric.Shadows.shadowOf(a);
    }

    @Test
    public void detailShowsThePaidContractAndDownloadsAFreeOne() throws Exception {
        login(TEL);
        member(3);
        ContractDetailActivity a = open(ContractDetailActivity.class, contract(2), false);
        RecyclerView related = a.findViewById(R.id.rlv_list);
        // The date, the six related rows and the member button label all come from separate loads,
        // so the test waits until all three have arrived. `member(3)` yields `会员免费下载3次数`.
        waitUntil(() -> text(a, R.id.tv_date).equals("2024-04-12更新|") && related.getAdapter().getItemCount() == 6
                && text(a, R.id.tv_open_btn).equals("会员免费下载3次数"));
        assertEquals("劳务派遣合同", text(a, R.id.tv_name));
        assertEquals("9.90", text(a, R.id.tv_price));
        // The discount label shows the original price, 19.9, next to the current price of 9.90.
        assertEquals("原价￥19.9限时折扣", text(a, R.id.tv_diocunt));
        assertEquals("860次下载|", text(a, R.id.tv_num));
        assertEquals("42KB|", text(a, R.id.tv_size));
        assertEquals("下载文档￥9.90", text(a, R.id.tv_download_btn));
        assertEquals("劳动合同（通用版）", rowTexts(related, R.id.tv_name).get(0));
        click(a.findViewById(R.id.tv_contin));
        // `tv_contin` expands the preview: the button bar is hidden and the picture takes its full
        // height of 848, with the fold image gone.
        waitUntil(() -> a.findViewById(R.id.lv_contin).getVisibility() == View.GONE);
        assertEquals(848, a.findViewById(R.id.pic_detail).getLayoutParams().height);
        assertEquals(View.GONE, a.findViewById(R.id.iv_de).getVisibility());

        // For a member, the open button leads to the pay screen with the same contract, id 2.
        click(a.findViewById(R.id.tv_open_btn));
        assertEquals(2, ((ContractModel) started(a, ContractPayActivity.class).getSerializableExtra("data")).getId());

        ContractDetailActivity free = open(ContractDetailActivity.class, contract(1), false);
        // Waiting for the count of contract 1 shows its detail has loaded; the count is 5230
        // before the download.
        waitUntil(() -> text(free, R.id.tv_num).equals("5230次下载|"));
        assertEquals("下载文档免费", text(free, R.id.tv_download_btn));
        // A free contract hides the membership button but keeps its place, since it is `INVISIBLE`
        // and not `GONE`.
        assertEquals(View.INVISIBLE, free.findViewById(R.id.tv_open_btn).getVisibility());
        click(free.findViewById(R.id.tv_download_btn));
        waitUntil(() -> shadowOf(free).peekNextStartedActivity() != null);
        browsed(free);
        assertEquals(1, record(1).getIntValue("isDownload"));
        // A completed download is recorded on the user and raises the contract's count by one,
        // from 5230 to 5231.
        assertEquals(5231, contract(1).getDownloads());
    }

    @Test
    public void memberPaysWithADownloadLeftAndGetsTheFile() throws Exception {
        login(TEL);
        // With one download left, the pay screen pre-selects the member row, and its label shows
        // the deduction and the remaining count.
        member(1);
        ContractPayActivity a = open(ContractPayActivity.class, contract(2), false);
        RadioButton vip = a.findViewById(R.id.radiovip);
        waitUntil(vip::isChecked);
        assertEquals("劳务派遣合同", text(a, R.id.tv_title));
        assertEquals("￥9.90", text(a, R.id.tv_money));
        assertEquals("会员抵扣1次（剩1次）", text(a, R.id.tv_vip_num));

        click(a.findViewById(R.id.tv_confirm));
        // The tip dialog is recognised by its `iv_del` close button, which tells it apart from the
        // progress dialog that is also a `Dialog`.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_del) != null);
        // After paying by deduction, the count drops from 1 to 0, the order is marked paid, and
        // the download record has `isPay` set.
        assertEquals(0, server.store().user(TEL).getIntValue("downloadNumber"));
        assertEquals(1, server.store().orders().get(0).getIntValue("paid"));
        assertEquals(1, record(2).getIntValue("isPay"));

        Dialog tips = ShadowDialog.getLatestDialog();
        click(tips.findViewById(R.id.tv_confirm));
        // Confirming the tip starts the download, which shows up as a browser Intent after the
        // reply.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        browsed(a);
        assertEquals(1, record(2).getIntValue("isDownload"));
        // Once paid, the confirm button switches to the download label.
        assertEquals("去下载", text(a, R.id.tv_confirm));
    }

    @Test
    public void alipayOrderIsMadeAtTheContractsPriceAndStaysUnpaid() throws Exception {
        login(TEL);
        // The test user is not a member here, so the member row is hidden and Alipay is selected
        // by default.
        ContractPayActivity a = open(ContractPayActivity.class, contract(3), false);
        waitUntil(() -> a.findViewById(R.id.layvippay).getVisibility() == View.GONE);
        assertTrue(((RadioButton) a.findViewById(R.id.radiozhifubao)).isChecked());

        click(a.findViewById(R.id.tv_confirm));
        waitUntil(() -> server.store().orders().size() == 1);
        JSONObject order = server.store().orders().get(0);
        // The order is created at contract 3's price. With no payment, both the order and the
        // download record stay unpaid.
        assertEquals("6.90", order.getString("payAmount"));
        assertEquals(0, order.getIntValue("paid"));
        assertEquals(0, record(3).getIntValue("isPay"));
    }

    @Test
    public void detailSendsTheSignedOutToLoginAndANonMemberToMembershipAndSearches() throws Exception {
        GlobalVariable.TOKEN_VALID = false;
        ContractDetailActivity a = open(ContractDetailActivity.class, contract(2), false);
        waitUntil(() -> text(a, R.id.tv_date).equals("2024-04-12更新|"));
        // Signed out, each of the three buttons goes to the login screen instead of its own
        // target; `started` asserts the class of each Intent.
        for (int id : new int[]{R.id.tv_download_btn, R.id.tv_open_btn, R.id.tv_my_contract}) {
            click(a.findViewById(id));
            started(a, LoginActivity.class);
        }

        login(TEL);
        ContractDetailActivity in = open(ContractDetailActivity.class, contract(2), false);
        waitUntil(() -> text(in, R.id.tv_date).equals("2024-04-12更新|"));
        click(in.findViewById(R.id.tv_open_btn));
        // A signed-in non-member is sent to membership purchase rather than to the pay screen.
        started(in, OpenVipActivity.class);
        click(in.findViewById(R.id.tv_my_contract));
        // The my-contracts button opens the order list on tab index 2.
        assertEquals(2, started(in, OrderListActivity.class).getIntExtra("defaultIndex", 0));

        ContractBrowseTest.search(in, "借款");
        RecyclerView found = in.findViewById(R.id.rlv_search);
        // Waiting for item view type 0 tells a real result row apart from the list's other row
        // types, such as an empty view.
        waitUntil(() -> found.getAdapter().getItemCount() == 1 && found.getAdapter().getItemViewType(0) == 0);
        assertEquals(View.VISIBLE, in.findViewById(R.id.layout_searchd).getVisibility());
        assertEquals("[个人借款合同]", rowTexts(found, R.id.tv_name).toString());
    }

    @Test
    public void memberDeductionRefusedOnceTheCountRanOut() throws Exception {
        login(TEL);
        member(1);
        ContractPayActivity a = open(ContractPayActivity.class, contract(2), false);
        // The screen loads while one download is left, so the member row is selected before the
        // count is set to 0 on the server.
        waitUntil(((RadioButton) a.findViewById(R.id.radiovip))::isChecked);
        member(0);
        click(a.findViewById(R.id.tv_confirm));
        waitUntil(() -> !a.getProcessDialog().isShowing());
        // The server refuses the deduction: no order or download record is made, and the button
        // keeps its pay label.
        assertEquals("会员抵扣次数不足", toast());
        assertTrue(server.store().orders().isEmpty());
        assertEquals(null, record(2));
        assertEquals("去支付", text(a, R.id.tv_confirm));
    }

    @Test
    public void memberWithNoDownloadsLeftCannotPickTheMemberRow() throws Exception {
        login(TEL);
        member(0);
        ContractPayActivity a = open(ContractPayActivity.class, contract(2), false);
        // With 0 left, the member row still shows with its count but cannot be chosen, so Alipay
        // stays selected.
        waitUntil(() -> text(a, R.id.tv_vip_num).equals("会员抵扣1次（剩0次）"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layvippay).getVisibility());
        assertFalse(a.findViewById(R.id.radiovip).isEnabled());
        assertTrue(((RadioButton) a.findViewById(R.id.radiozhifubao)).isChecked());
    }

    @Test
    public void payWithAnUnknownTokenSendsToLogin() throws Exception {
        login(TEL);
        // An unknown token replaces the one that sign-in stored, so the server rejects the pay
        // request as expired.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        ContractPayActivity a = open(ContractPayActivity.class, contract(2), false);
        click(a.findViewById(R.id.tv_confirm));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("登录已过期，请重新登录", toast());
        started(a, LoginActivity.class);
        // The rejected request leaves no order behind.
        assertTrue(server.store().orders().isEmpty());
    }

    @Test
    public void closingTheDownloadTipGoesToTheContractOrders() throws Exception {
        login(TEL);
        member(1);
        ContractPayActivity a = open(ContractPayActivity.class, contract(2), false);
        waitUntil(((RadioButton) a.findViewById(R.id.radiovip))::isChecked);
        click(a.findViewById(R.id.tv_confirm));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_del) != null);
        // Closing the tip instead of confirming it leads to the contract orders tab (index 2) and
        // finishes the pay screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_del));
        assertEquals(2, started(a, OrderListActivity.class).getIntExtra("defaultIndex", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void orderModeTakesThePriceFromTheServerAndDownloadsAFreeContractAtOnce() throws Exception {
        login(TEL);
        // From the orders tab only id and name are known, so in order mode the screen fetches the
        // price itself. For contract 6 that price is 19.90.
        ContractPayActivity paid = open(ContractPayActivity.class, fromOrders(6, "离婚协议书"), true);
        waitUntil(() -> text(paid, R.id.tv_money).equals("19.90"));
        assertEquals("离婚协议书", text(paid, R.id.tv_title));
        assertEquals("去支付", text(paid, R.id.tv_confirm));
        assertEquals(View.VISIBLE, paid.findViewById(R.id.layout_pay).getVisibility());

        ContractPayActivity a = open(ContractPayActivity.class, fromOrders(4, "个人借款合同"), true);
        // A free contract in order mode shows the free download label on the confirm button and
        // hides the payment choice.
        waitUntil(() -> text(a, R.id.tv_confirm).equals("下载文档免费"));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.layout_pay).getVisibility());
        click(a.findViewById(R.id.tv_confirm));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        browsed(a);
        assertEquals(1, record(4).getIntValue("isDownload"));
        // The free download in order mode goes straight to the file without creating any order.
        assertTrue(server.store().orders().isEmpty());
    }

    @Test
    public void wechatOrderIsMadeAndTheScreenStaysUnpaid() throws Exception {
        login(TEL);
        ContractPayActivity a = open(ContractPayActivity.class, contract(3), false);
        waitUntil(() -> a.findViewById(R.id.layvippay).getVisibility() == View.GONE);
        // Tapping the WeChat row clears the default Alipay selection.
        click(a.findViewById(R.id.laywechatpay));
        assertFalse(((RadioButton) a.findViewById(R.id.radiozhifubao)).isChecked());
        click(a.findViewById(R.id.tv_confirm));
        waitUntil(() -> !a.getProcessDialog().isShowing());
        // The order records `payType` 2 for this choice; it stays unpaid and no other screen is
        // opened.
        assertEquals(2, server.store().orders().get(0).getIntValue("payType"));
        assertEquals(0, server.store().orders().get(0).getIntValue("paid"));
        assertEquals("去支付", text(a, R.id.tv_confirm));
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
    }

    /** The contract as the orders tab hands it on: id and file name only. */
    static ContractModel fromOrders(int id, String name) {
        // Only `id` and `name` are set; every other field keeps its default, as with a model
        // coming from the orders tab.
        ContractModel m = new ContractModel();
        m.setId(id);
        m.setName(name);
        return m;
    }
}
