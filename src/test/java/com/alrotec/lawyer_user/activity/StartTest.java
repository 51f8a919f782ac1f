/*
 * Tests the first launch, from the splash screen through the consent screen to home.
 * `answerConsent` builds the splash screen, takes the consent request it started for a result and
 * builds that screen from the same intent. It then presses the chosen button and, because
 * Robolectric does not pass results between activities, hands the consent screen's result code
 * back to the splash by hand. Confirming leads on to home, where the content and refresh come from
 * the test server and each tab switches the shown fragment and the highlighted label. Cancelling
 * finishes the app, and a later launch skips consent once it has been given.
 */
package com.alrotec.lawyer_user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.activity.login.UserPrivActivityV3;
import com.alrotec.lawyer_user.fragment.HomeFragment;
import com.alrotec.lawyer_user.fragment.InfoCenterFragment;
import com.alrotec.lawyer_user.fragment.KnowledgeFragment;
import com.alrotec.lawyer_user.fragment.PersonalCenterFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The server, `waitUntil`, `texts` and `pull` come from ServerTest.
 */
public class StartTest extends ServerTest {
    /** Launches the manifest's launcher and answers the consent screen with the given button. */
    private SplashActivity answerConsent(int button) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Taking the for-result record leaves the plain started-intent queue untouched, so that
        // queue still holds the consent intent; the refusal test relies on this.
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(UserPrivActivityV3.class.getName(), asked.intent.getComponent().getClassName());
        UserPrivActivityV3 consent = Robolectric.buildActivity(UserPrivActivityV3.class, asked.intent).setup().get();
        assertTrue(((TextView) consent.findViewById(R.id.tv_private)).getText().toString().contains("《隐私政策》"));
        consent.findViewById(button).performClick();
        assertTrue(consent.isFinishing());
        // The result code the consent screen set on finishing is passed to the splash with no data
        // intent; this stands in for the delivery Android would make.
        shadowOf(splash).receiveResult(asked.intent, shadowOf(consent).getResultCode(), null);
        return splash;
    }

    @Test
    public void consentOpensHomeFilledFromTheServerAndEachTabShowsItsFragment() throws Exception {
        // Confirming makes the splash start home and finish itself.
        SplashActivity splash = answerConsent(R.id.tv_confirm);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        View homeTab = home.get().findViewById(R.id.fl_layout);
        // The first text proves the home tab loaded its data from the server; after a refresh
        // pull, a lawyer name from the server must appear as well.
        waitUntil(() -> texts(homeTab).contains("张律师刚刚解答了一条劳动纠纷咨询"));
        pull(homeTab.findViewById(R.id.smartRefreshLayout), true);
        waitUntil(() -> texts(homeTab).contains("张明律师"));

        // `tabs`, `labels` and `shown` pair by index; the first tab comes last, so the loop ends
        // back on home and each click switches away from a different tab.
        int[] tabs = {R.id.ll_tab_two, R.id.ll_tab_three, R.id.ll_tab_four, R.id.ll_tab_one};
        int[] labels = {R.id.tv_tab_two, R.id.tv_tab_three, R.id.tv_tab_four, R.id.tv_tab_one};
        Class<?>[] shown = {KnowledgeFragment.class, InfoCenterFragment.class, PersonalCenterFragment.class,
                HomeFragment.class};
        // The highlight colour is read from resources, so a label counts as selected exactly when
        // its text colour equals it.
        int selected = home.get().getResources().getColor(R.color.color_007eff);
        for (int i = 0; i < tabs.length; i++) {
            home.get().findViewById(tabs[i]).performClick();
            // Idling the main looper lets the fragment transaction commit before the hidden state
            // is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
                // Only the four tab fragments are checked; any other fragment in the manager is
                // ignored.
                if (Arrays.asList(shown).contains(f.getClass())) {
                    // Exactly the fragment for tab `i` is visible; the assertion message names the
                    // fragment that failed.
                    assertEquals(f.getClass().getSimpleName(), f.getClass() != shown[i], f.isHidden());
                }
            }
            for (int label : labels) {
                int color = ((TextView) home.get().findViewById(label)).getCurrentTextColor();
                // Only the clicked tab's label carries the highlight colour.
                assertEquals(label == labels[i], color == selected);
            }
        }
    }

    @Test
    public void refusingConsentFinishesTheApp() {
        SplashActivity splash = answerConsent(R.id.tv_cancel);
        // Cancelling finishes the splash instead of opening home.
        assertTrue(splash.isFinishing());
        // the consent screen is still the last one started: nothing went on to HomeActivity
        assertEquals(UserPrivActivityV3.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentIsAskedOnlyOnce() {
        answerConsent(R.id.tv_confirm);
        // A fresh splash instance no longer asks, so the confirmed answer outlives the first
        // splash.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(shadowOf(again).getNextStartedActivity().getComponent().getClassName().contains("UserPriv"));
    }
}
