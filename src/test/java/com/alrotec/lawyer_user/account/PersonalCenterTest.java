package com.alrotec.lawyer_user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.CollectionMyListActivity;
import com.alrotec.lawyer_user.activity.HomeActivity;
import com.alrotec.lawyer_user.activity.INvoiceHomeActivity;
import com.alrotec.lawyer_user.activity.OpenVipActivity;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.QuestionMyListActivity;
import com.alrotec.lawyer_user.activity.SettingActivity;
import com.alrotec.lawyer_user.activity.SettingHelpActivity;
import com.alrotec.lawyer_user.activity.SettingUserActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.fragment.PersonalCenterFragment;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The fourth tab of the home screen. */
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class PersonalCenterTest extends AccountTest {
    static final String TEL = "13800000041";
    private HomeActivity home;
    private View tab;

    /** Opens the home screen and its personal tab. */
    private void openTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ll_tab_four);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterFragment) {
                tab = f.getView();
            }
        }
    }

    private String tabText(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private String opened(int id) {
        tab.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent i = shadowOf(home).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** A member: a plan ordered and (tests only) marked paid. */
    private void becomeMember() throws Exception {
        String order = post("/law-client/user-member/pay", "{\"tradeType\":\"APP\",\"type\":1,\"planId\":1}");
        server.store().markPaid(JSON.parseObject(order).getJSONObject("data").getString("outTradeNo"));
    }

    @Test
    public void loggedOutTabInvitesToLogIn() {
        openTab();
        assertEquals("立即登录", tabText(R.id.tv_user_name));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_user_title).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layout_vip).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.layout_order).getVisibility());
        assertEquals("---", tabText(R.id.perfect_tv));
        for (int id : new int[] {R.id.tv_user_name, R.id.layout_vip, R.id.tv_my_order, R.id.tv_my_question, R.id.tv_my_collection, R.id.tv_my_download}) {
            assertEquals(tab.getResources().getResourceEntryName(id), LoginActivity.class.getName(), opened(id));
        }
    }

    @Test
    public void memberSeesCountersAndEachEntryOpensItsScreen() throws Exception {
        login(TEL);
        becomeMember();
        openTab();
        waitUntil(() -> tabText(R.id.tv_user_name).equals("用户0041"));
        assertEquals("138****0041", tabText(R.id.tv_user_role));
        assertEquals("2", tabText(R.id.perfect_tv));
        assertEquals("5", tabText(R.id.response_tv));
        assertEquals("9.5", tabText(R.id.score_tv));
        assertEquals("有效期:" + server.store().userByTel(TEL).getString("vipEndTime"), tabText(R.id.tv_date));
        assertEquals("去续费", tabText(R.id.tv_goon));
        assertEquals(TEL, SpUtil.getString(home, "user_tel"));

        int[] ids = {R.id.iv_user_icon, R.id.tv_my_order, R.id.tv_my_question, R.id.tv_my_collection, R.id.tv_my_download,
                R.id.tv_personal_service, R.id.tv_personal_set};
        Class<?>[] screens = {SettingUserActivity.class, OrderListActivity.class, QuestionMyListActivity.class,
                CollectionMyListActivity.class, INvoiceHomeActivity.class, SettingHelpActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(screens[i].getName(), opened(ids[i]));
        }
        tab.findViewById(R.id.layout_vip).performClick();
        Intent vip = shadowOf(home).getNextStartedActivity();
        assertEquals(OpenVipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(TEL, ((UserInfoBean) vip.getSerializableExtra("data")).getTel());
    }

    @Test
    public void expiredTokenClearsTheUser() throws Exception {
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_tel", TEL);
        GlobalVariable.TOKEN_VALID = true;
        openTab();
        waitUntil(() -> !GlobalVariable.TOKEN_VALID);
        assertTrue(ShadowToast.showedToast("登录已过期，请重新登录"));
        assertFalse(GlobalVariable.TOKEN_VALID);
        assertEquals("", sp("user_tel"));
        assertEquals("", sp("user_token"));
        assertEquals("立即登录", tabText(R.id.tv_user_name));
        assertTrue(tab.findViewById(R.id.layout_order).getVisibility() == View.GONE);
    }
}
