package com.alrotec.lawyer_user.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.CaseEntruestedSendActivity;
import com.alrotec.lawyer_user.activity.CitySelectActivity;
import com.alrotec.lawyer_user.activity.HomeActivity;
import com.alrotec.lawyer_user.activity.HotQuesitionListActivity;
import com.alrotec.lawyer_user.activity.LawyerDetailActivity;
import com.alrotec.lawyer_user.activity.LawyerListActivity;
import com.alrotec.lawyer_user.activity.OnlineConsultingActivity;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.QuickConsultingActivity;
import com.alrotec.lawyer_user.activity.QuickReleaseActivity;
import com.alrotec.lawyer_user.activity.SearchHomeActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.alrotec.lawyer_user.fragment.HomeFragment;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class HomeFragmentTest extends AreaTest {
    HomeActivity home;
    View tab;

    HomeFragment open() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                tab = f.getView();
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Picks a city on the picker the home tab opens, and hands its result back to the home tab. */
    void pickCity(String name) throws Exception {
        tab.findViewById(R.id.tv_location).performClick();
        ShadowActivity.IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CitySelectActivity.class.getName(), req.intent.getComponent().getClassName());
        CitySelectActivity picker = Robolectric.buildActivity(CitySelectActivity.class, req.intent).setup().get();
        ((EditText) picker.findViewById(R.id.ed_search)).setText(name);
        picker.findViewById(R.id.tv_right).performClick();
        RecyclerView found = picker.findViewById(R.id.rlv_search);
        waitUntil(() -> found.getVisibility() == View.VISIBLE);
        row(found, 0).findViewById(R.id.layout).performClick();
        assertEquals(109, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(req.intent, 109, shadowOf(picker).getResultIntent());
        shadowOf(home).clearNextStartedActivities(); // the picker's location permission prompt
    }

    String started() {
        Intent i = shadowOf(home).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void pickedCityReloadsLawyersAndEveryEntryOpensItsScreen() throws Exception {
        login("13800000001");
        HomeFragment home = open();
        pickCity("深圳");
        assertEquals("深圳市", ((TextView) tab.findViewById(R.id.tv_location)).getText().toString());
        waitUntil(() -> home.dataList.size() == 1);
        RecyclerView list = tab.findViewById(R.id.rlv_list);
        View card = row(list, 0);
        assertEquals("李华律师", ((TextView) card.findViewById(R.id.tv_user_name)).getText().toString());

        card.findViewById(R.id.layout).performClick();
        Intent detail = shadowOf(this.home).getNextStartedActivity();
        assertEquals(LawyerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((LawyerBean) detail.getSerializableExtra("data")).getId());

        // no consultation yet: the consultation page
        card.findViewById(R.id.tv_online_question).performClick();
        waitUntil(() -> shadowOf(this.home).peekNextStartedActivity() != null);
        Intent consult = shadowOf(this.home).getNextStartedActivity();
        assertEquals(OnlineConsultingActivity.class.getName(), consult.getComponent().getClassName());
        assertFalse(consult.getBooleanExtra("isPhone", true));
        // a paid online consultation with that lawyer: the chat with him
        paidConsult(3, 2, "13800000001");
        card.findViewById(R.id.tv_online_question).performClick();
        waitUntil(() -> shadowOf(this.home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(this.home).getNextStartedActivity();
        assertEquals(TalkUserActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lawyer2", chat.getStringExtra("receiver"));
        assertEquals("李律师", chat.getStringExtra("receiverName"));

        int[] ids = {R.id.tv3, R.id.iv_question, R.id.iv_lawyer, R.id.layout_search, R.id.iv_1, R.id.iv_2};
        Class<?>[] opens = {LawyerListActivity.class, QuickReleaseActivity.class, QuickConsultingActivity.class,
                SearchHomeActivity.class, HotQuesitionListActivity.class, CaseEntruestedSendActivity.class};
        for (int i = 0; i < ids.length; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
            tab.findViewById(ids[i]).performClick();
            assertEquals(opens[i].getName(), started());
        }
    }

    @Test
    public void aLocationFixSetsTheAreaAndAFailedOneStillLoadsTheList() throws Exception {
        HomeFragment home = open();
        home.onLocationChanged(fix(0, "深圳市", "440305"));
        assertEquals("深圳市", ((TextView) tab.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("深圳市", ConstantVersion3.ADDRESS);
        waitUntil(() -> home.dataList.size() == 1 && home.dataList.get(0).getId() == 2);
        home.onLocationChanged(fix(4, null, null));
        assertEquals("定位失败", ((TextView) tab.findViewById(R.id.tv_location)).getText().toString());
        home.dataList.clear();
        waitUntil(() -> home.dataList.size() == 1); // the last area is kept

        // signed out, the entries that need a user go to sign-in
        shadowOf(this.home).clearNextStartedActivities();
        GlobalVariable.TOKEN_VALID = false;
        tab.findViewById(R.id.iv_lawyer).performClick();
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), started());
        assertNull(started());
    }
}
