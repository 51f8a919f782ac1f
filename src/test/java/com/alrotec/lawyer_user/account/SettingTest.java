package com.alrotec.lawyer_user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.SettingAboutActivity;
import com.alrotec.lawyer_user.activity.SettingActivity;
import com.alrotec.lawyer_user.activity.SettingHelpActivity;
import com.alrotec.lawyer_user.activity.SettingLogoutActivity;
import com.alrotec.lawyer_user.activity.SettingNoticeActivity;
import com.alrotec.lawyer_user.activity.SettingUserActivity;
import com.alrotec.lawyer_user.activity.SettingVersionActivity;
import com.alrotec.lawyer_user.activity.login.ChangePwdActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.activity.login.WebviewActivity;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.MD5Util;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends AccountTest {
    static final String TEL = "13800000031";

    private String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /** Clicks a button of the dialog on top. */
    private static void clickInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    @Test
    public void settingsShowTheCacheAndClearIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "img.bin");
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil(() -> "2.00KB".equals(text(a, R.id.tv_cash)));
        assertEquals("1.0", text(a, R.id.tv_version));

        click(a, R.id.tv_cash);
        assertEquals("0B", text(a, R.id.tv_cash));
        assertFalse(cached.exists());
    }

    @Test
    public void settingEntriesOpenTheirScreens() throws Exception {
        login(TEL);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] ids = {R.id.tv_notice, R.id.tv_version, R.id.tv_about, R.id.tv_personal_info, R.id.tv_modigy_pwd, R.id.tv_logout, R.id.tv_kefu};
        Class<?>[] screens = {SettingNoticeActivity.class, SettingVersionActivity.class, SettingAboutActivity.class,
                SettingUserActivity.class, ChangePwdActivity.class, SettingLogoutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(a, ids[i]);
            assertEquals(screens[i].getName(), next(a));
        }
        click(a, R.id.tv_kefu);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01000000000", call.getDataString());

        click(a, R.id.tv_user);
        Intent user = shadowOf(a).getNextStartedActivity();
        click(a, R.id.tv_private);
        Intent priv = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("用户协议", user.getStringExtra("title"));
        assertTrue(user.getStringExtra("url").contains("45555"));
        assertEquals("隐私政策", priv.getStringExtra("title"));
        assertTrue(priv.getStringExtra("url").contains("7f20"));

        SettingVersionActivity v = Robolectric.buildActivity(SettingVersionActivity.class).setup().get();
        assertEquals("当前版本：1.0", text(v, R.id.tv_version));
        SettingNoticeActivity n = Robolectric.buildActivity(SettingNoticeActivity.class).setup().get();
        assertEquals("已开启", text(n, R.id.tv1));
    }

    @Test
    public void loggedOutAccountEntriesOpenLogin() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.tv_confirm).getVisibility());
        for (int id : new int[] {R.id.tv_personal_info, R.id.tv_modigy_pwd, R.id.tv_logout}) {
            click(a, id);
            assertEquals(LoginActivity.class.getName(), next(a));
        }
    }

    @Test
    public void signingOutInSettingsForgetsTheUser() throws Exception {
        login(TEL);
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_tel", TEL);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_confirm).getVisibility());
        click(a, R.id.tv_confirm);
        clickInDialog(R.id.tv_confirm);
        assertTrue(a.isFinishing());
        assertFalse(GlobalVariable.TOKEN_VALID);
        assertEquals("", sp("user_token"));
        assertEquals("", sp("user_tel"));
    }

    @Test
    public void changePasswordSignsOutAndKeepsTheNewOne() throws Exception {
        login(TEL);
        post("/law-client/user/password", "{\"phone\":\"" + MD5Util.MD5("old1") + "\",\"password\":\"" + MD5Util.MD5("old1") + "\"}");
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_tel", TEL);
        // the screen has no way to ask for the code (its tv_code_time case is empty): sent past it
        get("/law-client/common/sms/send?tel=" + TEL);
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        assertEquals(TEL, text(a, R.id.tv_phone));
        type(a, R.id.tv_code, server.store().smsCode(TEL));
        type(a, R.id.tv_pwd, "old1");
        type(a, R.id.tv_pwd_new, "new2");
        type(a, R.id.tv_pwd_new_2, "new2");
        click(a, R.id.tv_confirm);
        waitUntil(a::isFinishing);

        assertEquals("修改成功，请重新登录！", toast());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertFalse(GlobalVariable.TOKEN_VALID);
        assertEquals("", sp("user_token"));
        assertEquals(MD5Util.MD5("new2").toLowerCase(), server.store().userByTel(TEL).getString("password"));
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() throws Exception {
        login(TEL);
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_tel", TEL);
        get("/law-client/common/sms/send?tel=" + TEL);
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(a, R.id.tv_code, server.store().smsCode(TEL));
        type(a, R.id.tv_pwd, "wrong");
        type(a, R.id.tv_pwd_new, "new2");
        type(a, R.id.tv_pwd_new_2, "new3");
        click(a, R.id.tv_confirm);
        assertEquals("两次密码不一致，请重新输入", toast());
        type(a, R.id.tv_pwd_new_2, "new2");
        click(a, R.id.tv_confirm);
        waitUntil(() -> "原密码错误".equals(toast()));
        assertFalse(a.isFinishing());
        assertTrue(GlobalVariable.TOKEN_VALID);
    }

    @Test
    public void aboutShowsTheServersText() throws Exception {
        SettingAboutActivity a = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        WebView web = a.findViewById(R.id.webView);
        waitUntil(() -> shadowOf(web).getLastLoadData() != null);
        assertEquals("关于我们", text(a, R.id.titleTv));
        String html = shadowOf(web).getLastLoadData().data;
        assertTrue(html.startsWith("<html><head><meta name=\"viewport\""));
        assertTrue(html.contains("<h3>关于我们</h3>"));
    }

    /** The titles and answers of the rows the list shows. */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.tv_title) != null) {
                out.add(((android.widget.TextView) row.findViewById(R.id.tv_title)).getText() + "|"
                        + ((android.widget.TextView) row.findViewById(R.id.tv_content)).getText());
            }
        }
        return out;
    }

    @Test
    public void helpListsTheServersEntriesAndRefreshesWithoutRepeating() throws Exception {
        SettingHelpActivity a = Robolectric.buildActivity(SettingHelpActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_list);
        waitUntil(() -> rows(list).size() == 5);
        assertEquals("使用帮助", text(a, R.id.titleTv));
        assertEquals("如何找律师咨询？|答：在首页点击“找律师”，按地区和专长筛选后，选择律师发起在线咨询或电话咨询。", rows(list).get(0));

        SmartRefreshLayout layout = a.findViewById(R.id.smartRefreshLayout);
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            layout.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0)); // a pull down
        }
        assertEquals(RefreshState.Refreshing, layout.getState());
        waitUntil(() -> layout.getState() == RefreshState.None);
        assertEquals(5, rows(list).size());
    }

    @Test
    public void deletingTheAccountDropsItOnTheServer() throws Exception {
        String token = login(TEL);
        SettingLogoutActivity a = Robolectric.buildActivity(SettingLogoutActivity.class).setup().get();
        assertEquals("注销账号", text(a, R.id.titleTv));
        click(a, R.id.tv_confirm);
        clickInDialog(R.id.tv_confirm);
        waitUntil(a::isFinishing);

        assertEquals("注销成功，请重新登录", toast());
        assertEquals(LoginActivity.class.getName(), next(a));
        assertFalse(GlobalVariable.TOKEN_VALID);
        assertNull(server.store().userByTel(TEL));
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", token);
        assertTrue(get("/law-client/user/info").contains("\"code\":401"));
    }
}
