/*
 * Tests the home tab of HomeActivity and the CitySelectActivity city picker against the ServerTest
 * server. open() builds the home activity and keeps it and its HomeFragment's view in fields, so
 * each test that reads home or tab must call open() first. The picker is built either from the
 * request the home tab started for a result, or on its own. Its result code and intent are read
 * back through its shadow. Location results are injected by calling onLocationChanged with objects
 * from fix(), and lawyer reloads are awaited by polling the fragment's dataList.
 */
package com.alrotec.lawyer_user.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.*;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.alrotec.lawyer_user.fragment.HomeFragment;
import com.alrotec.lawyer_user.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The home tab and the city picker. */
public class HomeTest extends AreaTest {
    /**
     * Null until open() runs; home and tab are set together.
     */
    HomeActivity home;
    View tab;

    /**
     * Scans every fragment attached after setup for the HomeFragment instead of assuming its
     * position, and fails the test if none is found.
     */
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

    @Test
    public void pickedCityReloadsLawyersAndEveryEntryOpensItsScreen() throws Exception {
        login("13800000001");
        HomeFragment f = open();
        tab.findViewById(R.id.tv_location).performClick();
        // Taking the request keeps its intent, which both builds the picker and is later passed to
        // receiveResult so the home activity treats the picker's answer as the reply to that
        // request.
        ShadowActivity.IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
        CitySelectActivity picker = Robolectric.buildActivity(CitySelectActivity.class, req.intent).setup().get();
        ((EditText) picker.findViewById(R.id.ed_search)).setText("深圳");
        tap(picker, R.id.tv_right);
        RecyclerView found = picker.findViewById(R.id.rlv_search);
        // The search answers asynchronously, so the test polls until the result list is visible
        // before it lays out row 0 and clicks it.
        waitUntil(() -> found.getVisibility() == View.VISIBLE);
        row(found, 0).findViewById(R.id.layout).performClick();
        // The picker's result code and intent are delivered to the home activity by hand, and the
        // location label is only asserted after this.
        shadowOf(home).receiveResult(req.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(home).clearNextStartedActivities(); // the picker's location permission prompt
        assertEquals("深圳市", text(tab, R.id.tv_location));
        // The picked city triggers a server reload; the poll waits for the single lawyer in that
        // city before the card is laid out.
        waitUntil(() -> f.dataList.size() == 1);
        View card = row(tab.findViewById(R.id.rlv_list), 0);
        assertEquals("李华律师", text(card, R.id.tv_user_name));

        card.findViewById(R.id.layout).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(LawyerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the lawyer bean as the serializable "data" extra; id 2 is the
        // lawyer on this card.
        assertEquals(2, ((LawyerBean) detail.getSerializableExtra("data")).getId());
        // no consultation with him yet: the consultation page; a paid one: the chat with him
        card.findViewById(R.id.tv_online_question).performClick();
        // The online button asks the server about existing consultations before starting a screen,
        // so the test waits until an intent is queued; peek leaves it queued for
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent consult = shadowOf(home).getNextStartedActivity();
        assertEquals(OnlineConsultingActivity.class.getName(), consult.getComponent().getClassName());
        assertFalse(consult.getBooleanExtra("isPhone", true));
        // Pays an online consultation (type 3) with lawyer 2 for the signed-in user, which changes
        // what the same button opens.
        paidConsult(3, 2, "13800000001");
        card.findViewById(R.id.tv_online_question).performClick();
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(TalkUserActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("lawyer2", chat.getStringExtra("receiver"));
        assertEquals("李律师", chat.getStringExtra("receiverName"));

        // ids and opens are parallel arrays: clicking ids[i] must start opens[i], so both keep the
        // same length and order.
        int[] ids = {R.id.tv3, R.id.iv_question, R.id.iv_lawyer, R.id.layout_search, R.id.iv_1, R.id.iv_2};
        Class<?>[] opens = {LawyerListActivity.class, QuickReleaseActivity.class, QuickConsultingActivity.class,
                SearchHomeActivity.class, HotQuesitionListActivity.class, CaseEntruestedSendActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Idling before each click lets the previous click's frame pass, as tap does, so
            // consecutive clicks on the tab are not dropped.
            idle();
            tab.findViewById(ids[i]).performClick();
            started(home, opens[i]);
        }
    }

    @Test
    public void aLocationFixSetsTheAreaAndAFailedOneStillLoadsTheList() throws Exception {
        HomeFragment f = open();
        f.onLocationChanged(fix(0, "深圳市", "440305"));
        assertEquals("深圳市", text(tab, R.id.tv_location));
        waitUntil(() -> f.dataList.size() == 1 && f.dataList.get(0).getId() == 2);
        f.onLocationChanged(fix(4, null, null));
        assertEquals("定位失败", text(tab, R.id.tv_location));
        // Clearing first means the next poll can only pass on a fresh reload, not on the entries
        // loaded after the successful location.
        f.dataList.clear();
        waitUntil(() -> f.dataList.size() == 1); // the last area is kept
    }

    @Test
    public void hotCitiesLettersAndSearchHandBackTheCity() throws Exception {
        CitySelectActivity picker = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        RecyclerView all = picker.findViewById(R.id.rlv_city_list);
        // The poll waits for the server's city list before any row is laid out.
        waitUntil(() -> all.getAdapter().getItemCount() == 7); // hot cities + B F G H N S
        // row() lays out the outer list so row 6, the last letter group, exists; its nested list
        // is then laid out the same way to reach its second city.
        RecyclerView s = row(all, 6).findViewById(R.id.rlv_list);
        assertEquals("深圳市", text(row(s, 1), R.id.tv_name)); // 上海市, 深圳市
        RecyclerView hot = row(all, 0).findViewById(R.id.rlv_hot);

        EditText search = picker.findViewById(R.id.ed_search);
        search.setText("杭");
        // The IME search action starts the search here, where the first test used the right-hand
        // button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = picker.findViewById(R.id.rlv_search);
        waitUntil(() -> found.getVisibility() == View.VISIBLE);
        assertEquals("杭州市", text(row(found, 0), R.id.tv_name));

        // Clicking the first hot city sets RESULT_CODE_SELECTEADDRESS with the city name under
        // "ADDRESS" and its four-digit code under "cityCode".
        row(hot, 0).findViewById(R.id.layout).performClick();
        assertEquals(CitySelectActivity.RESULT_CODE_SELECTEADDRESS, shadowOf(picker).getResultCode());
        assertEquals("北京市", shadowOf(picker).getResultIntent().getStringExtra("ADDRESS"));
        assertEquals("1101", shadowOf(picker).getResultIntent().getStringExtra("cityCode"));
    }

    @Test
    public void aLocatedCityIsHandedBackWithItsCodeAndKeptForRequests() throws Exception {
        CitySelectActivity picker = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        // After a failed location the address text shows the failure message, and tapping it does
        // not finish the picker, so no city is handed back.
        picker.onLocationChanged(fix(4, null, null));
        assertEquals("定位失败", text(picker, R.id.tv_address));
        tap(picker, R.id.tv_address);
        assertFalse(picker.isFinishing());

        picker.onLocationChanged(fix(0, "深圳市", "440305"));
        // The ad code 440305 is kept as its first four digits, 4403, under "city_code" in SpUtil,
        // and the same four digits are handed back as "cityCode" below.
        assertEquals("4403", SpUtil.getString(picker, "city_code"));
        tap(picker, R.id.tv_address);
        assertEquals(CitySelectActivity.RESULT_CODE_SELECTEADDRESS, shadowOf(picker).getResultCode());
        assertEquals("深圳市", shadowOf(picker).getResultIntent().getStringExtra("ADDRESS"));
        assertEquals("4403", shadowOf(picker).getResultIntent().getStringExtra("cityCode"));
    }
}
