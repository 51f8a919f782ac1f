/*
 * Drives the personal-center tab of HomeActivity, the profile screen and the membership screen
 * under Robolectric against the test server, and checks what the screens show and what the
 * server's store keeps. openTab must run before tabText or opens, because both read the tab view
 * it finds. me() reads the store's record for TEL, so it reflects every save the screens make. The
 * last test closes HomeActivity while its replies are still held, and checks that none of the
 * callbacks then throws.
 */
package com.alrotec.lawyer_user.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.*;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.fragment.PersonalCenterFragment;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AccountTest {
    static final String TEL = "13800000041";
    /**
     * Set by openTab and reused by the helpers below.
     */
    private HomeActivity home;
    private View tab;

    private void openTab() {
        home = open(HomeActivity.class);
        click(home, R.id.ll_tab_four);
        // The tab holds the view of the last PersonalCenterFragment found; other fragments leave
        // it unchanged, and it stays null if none is attached.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            tab = f instanceof PersonalCenterFragment ? f.getView() : tab;
        }
    }

    private String tabText(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes one started intent from the queue, so the taps and checks must alternate.
     */
    private void opens(int id, Class<?> screen) {
        click(tab.findViewById(id));
        started(home, screen);
    }

    private JSONObject me() {
        return server.store().user(TEL);
    }

    @Test
    public void loggedOutTabInvitesToLogIn() {
        openTab();
        assertEquals("立即登录", tabText(R.id.tv_user_name));
        assertEquals(View.GONE, tab.findViewById(R.id.layout_vip).getVisibility());
        // The counters show dashes until a signed-in user's data loads.
        assertEquals("---", tabText(R.id.perfect_tv));
        // Signed out, each of these entries leads to LoginActivity instead of its own screen.
        for (int id : new int[] {R.id.tv_user_name, R.id.layout_vip, R.id.tv_my_order, R.id.tv_my_download}) {
            opens(id, LoginActivity.class);
        }
    }

    @Test
    public void memberSeesCountersAndEachEntryOpensItsScreen() throws Exception {
        login(TEL);
        // Creates an order for plan 1 and marks it paid in the store, so the user is a member
        // before the tab loads.
        server.store().markPaid(post("/law-client/user-member/pay", "{\"tradeType\":1,\"type\":1,\"planId\":1}")
                .getJSONObject("data").getString("outTradeNo"));
        openTab();
        // Waiting on the name means the info reply has arrived before anything else is read.
        waitUntil(() -> tabText(R.id.tv_user_name).equals("用户0041"));
        // First three digits, four stars, then everything from index 7: 13800000041 gives
        // 138****0041.
        assertEquals("138****0041", tabText(R.id.tv_user_role));
        // Three counters joined with | so that a single assertion checks all of them.
        assertEquals("2|5|9.5", tabText(R.id.perfect_tv) + "|" + tabText(R.id.response_tv) + "|" + tabText(R.id.score_tv));
        assertEquals("有效期:" + me().getString("vipEndTime"), tabText(R.id.tv_date));
        assertEquals("去续费", tabText(R.id.tv_goon));
        int[] ids = {R.id.iv_user_icon, R.id.tv_my_order, R.id.tv_my_question, R.id.tv_my_collection,
                R.id.tv_my_download, R.id.tv_personal_service, R.id.tv_personal_set};
        Class<?>[] screens = {SettingUserActivity.class, OrderListActivity.class, QuestionMyListActivity.class,
                CollectionMyListActivity.class, INvoiceHomeActivity.class, SettingHelpActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            opens(ids[i], screens[i]);
        }
        click(tab.findViewById(R.id.layout_vip));
        // The entry passes the signed-in user's data along; only its phone number is checked, not
        // the screen class.
        assertEquals(TEL, ((UserInfoBean) shadowOf(home).getNextStartedActivity().getSerializableExtra("data")).getTel());
    }

    @Test
    public void expiredTokenClearsTheUser() throws Exception {
        SpUtil.putString(app(), "user_token", "expired");
        SpUtil.putString(app(), "user_tel", TEL);
        // An unknown token with the flag still set, so the app must find out from the server's
        // reply that the token is not valid.
        GlobalVariable.TOKEN_VALID = true;
        openTab();
        waitUntil(() -> !GlobalVariable.TOKEN_VALID);
        assertTrue(ShadowToast.showedToast("登录已过期，请重新登录") && tabText(R.id.tv_user_name).equals("立即登录"));
        // The concatenation is empty only if both saved values are empty strings.
        assertEquals("", sp("user_tel") + sp("user_token"));
    }

    private SettingUserActivity profile() throws Exception {
        login(TEL);
        SettingUserActivity a = open(SettingUserActivity.class);
        // The phone shows only after the info reply arrives, so callers start from a loaded
        // profile.
        waitUntil(() -> TEL.equals(text(a, R.id.tv_phone)));
        return a;
    }

    @Test
    public void nicknameAndCityAreSaved() throws Exception {
        SettingUserActivity a = profile();
        click(a, R.id.tv_name);
        // The nickname dialog is the latest dialog once the name is tapped.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.ed_content)).setText("张三");
        d.findViewById(R.id.tv_confrim).performClick();
        waitUntil(() -> "张三".equals(text(a, R.id.tv_name)));
        click(a, R.id.tv_area);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The city picker is answered directly, with its own result code and the extras the
        // profile reads.
        shadowOf(a).receiveResult(pick.intent, CitySelectActivity.RESULT_CODE_SELECTEADDRESS, new Intent().putExtra("ADDRESS", "北京市").putExtra("cityCode", "1101"));
        waitUntil(() -> "北京市".equals(text(a, R.id.tv_area)));
        // Name, city code and city name are concatenated and must all have been saved.
        assertEquals("张三1101北京市", me().getString("nickName") + me().getString("cityCode") + me().getString("cityName"));
    }

    @Test
    public void avatarPickedFromTheAlbumIsUploadedAndSaved() throws Exception {
        SettingUserActivity a = profile();
        // The permission is granted before the chooser, so no permission request stands in the
        // way.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(a, R.id.iv_logo);
        // The second item of the chooser, the album according to the test's name, starts the
        // picker for a result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        File photo = File.createTempFile("avatar", ".jpg");
        // Four known bytes, so the stored file can be checked by its length.
        Files.write(photo.toPath(), new byte[] {1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setCompressed(true);
        media.setCompressPath(photo.getPath());
        // Handed back as one compressed item in the picker library's own result form.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        waitUntil(() -> !me().getString("headPic").isEmpty());
        // Fetching the saved URL must return the same four bytes that were uploaded.
        assertEquals(4, new URL(me().getString("headPic")).openStream().readAllBytes().length);
    }

    @Test
    public void expiredTokenOnTheProfileOpensLogin() throws Exception {
        SpUtil.putString(app(), "user_token", "expired");
        // The profile is opened without signing in, with a token the server does not know.
        SettingUserActivity a = open(SettingUserActivity.class);
        waitUntil(() -> "登录已过期，请重新登录".equals(toast()));
        started(a, LoginActivity.class);
    }

    @Test
    public void choosingAPlanAndPayingMakesAnUnpaidOrder() throws Exception {
        login(TEL);
        UserInfoBean mine = JSON.parseObject(get("/law-client/user/info")).getObject("data", UserInfoBean.class);
        // The user's data goes in the same data extra that the membership entry on the tab passes.
        OpenVipActivity a = open(OpenVipActivity.class, new Intent(app(), OpenVipActivity.class).putExtra("data", mine));
        // Both the plan list and the rules text must have loaded before the defaults for the first
        // plan are checked.
        waitUntil(() -> text(a, R.id.tv_num).equals("+2") && text(a, R.id.tv_rule).startsWith("VIP服务声明"));
        assertEquals("立即支付", text(a, R.id.tv_btn_open));
        assertEquals("合计：￥19.90", text(a, R.id.tv1));
        RecyclerView plans = a.findViewById(R.id.rlv_list);
        plans.measure(0, 0);
        // Gives the list a size so that its second row is bound before it is read.
        plans.layout(0, 0, 2000, 400);
        plans.getChildAt(1).findViewById(R.id.layout).performClick();
        // The second plan replaces all three values: +6, +15 and a total of 68.00.
        assertEquals("+6|+15|合计：￥68.00", text(a, R.id.tv_num) + "|" + text(a, R.id.tv_download_num) + "|" + text(a, R.id.tv1));
        click(a, R.id.tv_btn_open);
        // The agreement is not ticked yet, so payment is refused before any request.
        assertEquals("请阅读并同意相关协议", toast());
        click(a, R.id.radioBtn);
        click(a, R.id.tv_btn_open);
        // Ticking the agreement lets the second tap open the payment popup.
        View pay = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("68.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString()); // the amount the total shows
        pay.findViewById(R.id.tv_confirm).performClick(); // Alipay
        waitUntil(() -> !server.store().orders().isEmpty());
        JSONObject order = server.store().orders().get(0);
        // refId 2 matches the second plan tapped, and the order's amount equals the total shown.
        assertEquals(me().getString("id") + "|2|1|68.00|0", order.getString("userId") + "|" + order.getString("refId") + "|"
                + order.getString("payType") + "|" + order.getString("payAmount") + "|" + order.getString("paid")); // stays unpaid
    }

    @Test
    public void tabsAnsweringAfterHomeClosedAreDropped() throws Exception {
        login(TEL);
        // The answer runnable is never called, so every reply stays held until the screen is
        // destroyed.
        BiConsumer<Activity, Runnable> messagesThenMine = (a, answer) -> {
            click(a, R.id.ll_tab_three);
            click(a, R.id.ll_tab_four);
        };
        // An empty list means no late callback threw.
        assertEquals("[]", repliesAfterClosing(HomeActivity.class, messagesThenMine).toString());
        // Port 1 makes the requests fail, so this round checks the late error callbacks in the
        // same way.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        assertEquals("[]", repliesAfterClosing(HomeActivity.class, messagesThenMine).toString());
    }
}
