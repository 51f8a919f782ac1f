/*
 * Robolectric tests of the settings area, run against the test server and the screen helpers that
 * AccountTest supplies. Each test opens a screen, signs in first where an account entry needs a
 * user, and drives it with clicks, typed text and dialog buttons. It then checks what the user
 * would see (labels, toasts, the next started screen) and what lies behind it: the global token
 * flag, stored preferences, files in the cache directory and the user records in `server.store()`.
 * The tests share no state except the phone number they sign in with.
 */
package com.alrotec.lawyer_user.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.*;
import com.alrotec.lawyer_user.activity.login.ChangePwdActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.MD5Util;
import com.alrotec.lawyer_user.utils.SpUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends AccountTest {
    /**
     * One phone number for every test that signs in; each such test calls `login` with it again
     * instead of relying on an earlier test.
     */
    static final String TEL = "13800000031";

    @Test
    public void settingsShowTheCacheAndClearIt() throws Exception {
        // 2048 zero bytes give the size label a known amount: the test expects 2048 bytes to read
        // as "2.00KB" (2048 / 1024 with two decimals).
        File cached = new File(app().getCacheDir(), "img.bin");
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity a = open(SettingActivity.class);
        // Polled, so the size may be filled in after the screen opens.
        waitUntil(() -> "2.00KB".equals(text(a, R.id.tv_cash)));
        assertEquals("1.0", text(a, R.id.tv_version));
        // Tapping the size label clears the cache: the label drops to "0B" and the file is
        // deleted.
        click(a, R.id.tv_cash);
        assertEquals("0B", text(a, R.id.tv_cash));
        assertFalse(cached.exists());
    }

    @Test
    public void settingEntriesOpenTheirScreens() throws Exception {
        // Signed in, so the account entries open their own screens; the sign-out test shows that
        // without a user they open login.
        login(TEL);
        // The customer-service entry starts a dial intent, checked below by its `tel:` data, so
        // the phone permission is granted first.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        SettingActivity a = open(SettingActivity.class);
        // `ids[i]` must open `screens[i]`; the two arrays pair by index and must keep the same
        // length and order.
        int[] ids = {R.id.tv_notice, R.id.tv_version, R.id.tv_about, R.id.tv_personal_info, R.id.tv_modigy_pwd, R.id.tv_logout};
        Class<?>[] screens = {SettingNoticeActivity.class, SettingVersionActivity.class, SettingAboutActivity.class,
                SettingUserActivity.class, ChangePwdActivity.class, SettingLogoutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(a, ids[i]);
            started(a, screens[i]);
        }
        click(a, R.id.tv_kefu);
        assertEquals("tel:01000000000", shadowOf(a).getNextStartedActivity().getDataString());
        // Both agreement links open one web-page screen; only its title extra and a fragment of
        // the url extra tell them apart.
        for (int id : new int[] {R.id.tv_user, R.id.tv_private}) {
            click(a, id);
            Intent page = shadowOf(a).getNextStartedActivity();
            boolean user = id == R.id.tv_user;
            assertEquals(user ? "用户协议" : "隐私政策", page.getStringExtra("title"));
            assertTrue(page.getStringExtra("url").contains(user ? "45555" : "7f20"));
        }
        assertEquals("当前版本：1.0", text(open(SettingVersionActivity.class), R.id.tv_version));
        assertEquals("已开启", text(open(SettingNoticeActivity.class), R.id.tv1));
    }

    @Test
    public void signingOutForgetsTheUserAndHidesAccountEntries() throws Exception {
        login(TEL);
        SettingActivity a = open(SettingActivity.class);
        // On the settings screen, `tv_confirm` is the sign-out button; it opens a confirm dialog
        // whose own `tv_confirm` is clicked next.
        click(a, R.id.tv_confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(a.isFinishing());
        // Signing out clears both the in-memory token flag and the token saved in preferences.
        assertFalse(GlobalVariable.TOKEN_VALID);
        assertEquals("", sp("user_token"));
        SettingActivity again = open(SettingActivity.class);
        click(again, R.id.tv_modigy_pwd); // needs a user
        // With no user, change-password routes to login.
        started(again, LoginActivity.class);
    }

    @Test
    public void changePasswordSignsOutAndKeepsTheNewOne() throws Exception {
        login(TEL);
        // The server keeps "old1" as the current password, and the stored phone number is the one
        // the screen shows and sends the code to.
        setPassword("old1");
        SpUtil.putString(app(), "user_tel", TEL);
        ChangePwdActivity a = open(ChangePwdActivity.class);
        click(a, R.id.tv_code_time); // the code goes to the signed-in phone the screen shows
        waitUntil(() -> "验证码发送成功！".equals(toast()));
        // The SMS code is read from the server's store, where the sent code is kept.
        type(a, R.id.tv_code, server.store().smsCode(TEL));
        type(a, R.id.tv_pwd, "old1");
        type(a, R.id.tv_pwd_new, "new2");
        // The confirmation differs from the new password, so the screen refuses with a toast and
        // stays open; the matching retry follows.
        type(a, R.id.tv_pwd_new_2, "new3");
        click(a, R.id.tv_confirm);
        assertEquals("两次密码不一致，请重新输入", toast());
        type(a, R.id.tv_pwd_new_2, "new2");
        click(a, R.id.tv_confirm);
        waitUntil(a::isFinishing);
        assertEquals("修改成功，请重新登录！", toast());
        started(a, LoginActivity.class);
        assertFalse(GlobalVariable.TOKEN_VALID);
        // The server stores the password as the lowercase MD5 hex digest of "new2".
        assertEquals(MD5Util.MD5("new2").toLowerCase(), server.store().user(TEL).getString("password"));
    }

    @Test
    public void aboutAndHelpShowTheServersTexts() throws Exception {
        // The about text arrives as HTML from the server and is loaded into the WebView as data,
        // which the shadow records as its last load.
        WebView web = open(SettingAboutActivity.class).findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<body><h3>关于我们</h3>"));

        SettingHelpActivity a = open(SettingHelpActivity.class);
        RecyclerView list = a.findViewById(R.id.rlv_list);
        // The help list is fetched from the server; the test waits for all five items.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // A RecyclerView creates its child views only on layout, so `getChildAt(0)` would be null
        // without this measure and layout.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        assertEquals("答：在首页点击“找律师”，按地区和专长筛选后，选择律师发起在线咨询或电话咨询。",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void anExpiredSignInOnTheAboutPageOpensLogin() throws Exception {
        // Every server reply is now a 401 with an expiry message, so the about page's request
        // shows that message and sends the user to login.
        replyToAll("{\"code\":401,\"msg\":\"登录已过期，请重新登录\"}");
        SettingAboutActivity a = open(SettingAboutActivity.class);
        waitUntil(() -> "登录已过期，请重新登录".equals(toast()));
        started(a, LoginActivity.class);
    }

    @Test
    public void deletingTheAccountDropsItOnTheServer() throws Exception {
        login(TEL);
        SettingLogoutActivity a = open(SettingLogoutActivity.class);
        click(a, R.id.tv_confirm);
        // Account deletion also asks for confirmation in a dialog, with a `tv_confirm` of its own.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(a::isFinishing);
        assertEquals("注销成功，请重新登录", toast());
        started(a, LoginActivity.class);
        assertFalse(GlobalVariable.TOKEN_VALID);
        // After deletion the server's store no longer has a user under that number.
        assertNull(server.store().user(TEL));
    }
}
