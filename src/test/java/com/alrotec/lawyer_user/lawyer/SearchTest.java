/*
 * Tests SearchHomeActivity: its hot-word and history labels, its SearchView and five result
 * fragments in a ViewPager, told apart by the "project_status" argument. tab() looks a fragment's
 * list up on each call, because a fragment can be created only when the pager reaches it.
 * firstLawyer() is the point each search must reach before the next starts: the lawyer tab shows
 * the expected name and the second request has settled. The last test expects repliesAfterClosing
 * to report nothing for a search made just before the screen closes.
 */
package com.alrotec.lawyer_user.lawyer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.*;
import com.alrotec.lawyer_user.bean.KnowledgeBean;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.donkingliang.labels.LabelsView;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search: history, hot keywords, the five result tabs. */
public class SearchTest extends AreaTest {
    /**
     * Set at the start of the first test; tab() and firstLawyer() read it.
     */
    SearchHomeActivity search;

    /** The result list of a tab (0 lawyers, 1-4 knowledge). */
    RecyclerView tab(int status) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped, and the -1 default keeps fragments lacking
            // the key from matching tab 0.
            if (f.getArguments() != null && f.getArguments().getInt("project_status", -1) == status) {
                return f.getView().findViewById(R.id.order_list);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    /**
     * Waits until the lawyer tab's first row is that lawyer, then lets the search's second answer
     * in (SearchView asks on the change and again on the submit), so it can't land after the next search.
     */
    void firstLawyer(String name) throws Exception {
        idle();
        waitUntil(() -> {
            // row() returns null until the row exists, and a row may lack the name view, so both
            // count as not ready yet.
            View r = row(tab(0), 0);
            TextView t = r == null ? null : r.findViewById(R.id.tv_user_name);
            return t != null && name.equals(t.getText().toString());
        });
        // The fixed pause gives the second request time to answer, and the idle that follows runs
        // its callback on the main looper.
        Thread.sleep(300);
        idle();
    }

    @Test
    public void keywordsHistoryAndHotWordsSearchEveryTab() throws Exception {
        search = Robolectric.buildActivity(SearchHomeActivity.class).setup().get();
        LabelsView hot = search.findViewById(R.id.labels_hot);
        LabelsView history = search.findViewById(R.id.labels_his);
        // Six hot words must arrive from the server before the first search.
        waitUntil(() -> hot.getChildCount() == 6);

        ((SearchView) search.findViewById(R.id.search_View)).setQuery("离婚", true);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_content).getVisibility());
        firstLawyer("王芳律师");
        assertEquals(2, tab(0).getAdapter().getItemCount());
        assertEquals("离婚", ((TextView) history.getChildAt(0)).getText().toString());
        // Row 0 of the lawyer tab is the lawyer with id 3, which the detail intent carries.
        row(tab(0), 0).findViewById(R.id.layout).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(LawyerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, ((LawyerBean) detail.getSerializableExtra("data")).getId());

        RecyclerView articles = tab(1);
        // Both the row and its layout view are polled, since the knowledge tab's list can fill
        // after the lawyer tab's.
        waitUntil(() -> row(articles, 0) != null && row(articles, 0).findViewById(R.id.layout) != null);
        row(articles, 0).findViewById(R.id.layout).performClick();
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals(knowledgeDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article id is sent both inside the bean and as the "id" extra, and the two must
        // agree.
        assertEquals(((KnowledgeBean) article.getSerializableExtra("data")).getId(), article.getIntExtra("id", 0));

        hot.getChildAt(1).performClick(); // 工伤赔偿
        firstLawyer("张明律师");
        assertEquals("工伤赔偿", ((TextView) history.getChildAt(0)).getText().toString());
        // Running an older history word again moves it to the front without adding a second copy,
        // giving the two-entry order checked below.
        history.getChildAt(1).performClick(); // 离婚 again
        firstLawyer("王芳律师");
        assertEquals("[离婚, 工伤赔偿]", texts(history).toString());

        search.findViewById(R.id.tv_clear_his).performClick();
        assertEquals(0, history.getChildCount());

        // each knowledge tab lists its own type; a tab made only when swiped to still gets the search
        ((SearchView) search.findViewById(R.id.search_View)).setQuery("劳动用工", true);
        ViewPager pager = search.findViewById(R.id.order_vp);
        // Moving without smooth scrolling; tab(4) is looked up inside the poll rather than held,
        // since that fragment may not exist until the pager reaches it.
        pager.setCurrentItem(1, false);
        waitUntil(() -> rows(tab(1), R.id.tv_user_name).equals(List.of("公司拖欠工资怎么办？")));
        pager.setCurrentItem(4, false);
        idle();
        waitUntil(() -> rows(tab(4), R.id.tv_user_name).equals(List.of("经济补偿金")));
    }

    @Test
    public void resultsAnsweringAfterTheSearchClosedAreDropped() {
        assertEquals("[]", repliesAfterClosing(SearchHomeActivity.class, (a, answer) -> {
            answer.run(); // the hot words
            // The global domain is pointed at port 1 on the local machine, away from the test
            // server, before the search is submitted.
            RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
            ((SearchView) a.findViewById(R.id.search_View)).setQuery("离婚", true);
            idle(); // the result tabs come and ask
        }).toString());
    }
}
