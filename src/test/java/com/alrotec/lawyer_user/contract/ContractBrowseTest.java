/*
 * Exercises the contract home screen and the category browser against the test server's seeded
 * categories and contracts. Tests start signed out and build an activity. They wait until its
 * RecyclerViews are filled, then read row texts and selection marks through the static helpers.
 * Those helpers advance the main looper first, so pending layout runs before the rows are read.
 * Searches go through the same keyboard action a user would trigger. Opened screens are checked
 * through the Intents they start. `ContractBuyTest` reuses `search` and `rowTexts`.
 */
package com.alrotec.lawyer_user.contract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.activity.ContractDetailActivity;
import com.alrotec.lawyer_user.activity.ContractHomeActivity;
import com.alrotec.lawyer_user.activity.ContractTypeActivity;
import com.alrotec.lawyer_user.bean.ContractListBean;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Contract home and the category browser, against the backend stand-in's seed. */
public class ContractBrowseTest extends ServerTest {

    @Before
    public void signedOut() {
        // `TOKEN_VALID` is a static flag, so a signed-in state left by an earlier test would
        // otherwise carry over into these tests.
        GlobalVariable.TOKEN_VALID = false;
    }

    /** The texts of view id in each shown row. */
    static List<String> rowTexts(RecyclerView rv, int id) {
        // Advancing the main looper by 50 ms first lets posted layout work run, so the children
        // read below match the current adapter data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> out = new ArrayList<>();
        // Only the attached child views are read, so a row that has not been laid out is missing
        // from the result rather than blank.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Which rows of the side list show the selection mark. */
    static List<Integer> marked(RecyclerView side) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < side.getChildCount(); i++) {
            // A row counts as selected when its `iv_select` mark is visible. The result holds
            // child positions, e.g. `[2]` when only the third row shows the mark.
            if (side.getChildAt(i).findViewById(R.id.iv_select).getVisibility() == View.VISIBLE) {
                out.add(i);
            }
        }
        return out;
    }

    static void search(Activity a, String word) {
        EditText ed = a.findViewById(R.id.ed_search);
        ed.setText(word);
        // Firing `IME_ACTION_SEARCH` runs the editor-action listener, the path a keyboard's search
        // key takes, instead of clicking a button.
        ed.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void homeShowsTilesAndContractsSearchesAndOpensThem() throws Exception {
        ContractHomeActivity a = Robolectric.buildActivity(ContractHomeActivity.class).setup().get();
        RecyclerView tiles = a.findViewById(R.id.rlv_type);
        RecyclerView list = a.findViewById(R.id.rlv_list);
        // The tile count of 5 and the adapter count of 6 are what the seeded categories and
        // contracts yield; both must be loaded before any assertion.
        waitUntil(() -> tiles.getChildCount() == 5 && list.getAdapter().getItemCount() == 6);

        assertEquals("合同下载", ((TextView) a.findViewById(R.id.titleTv)).getText().toString());
        // Each tile's label is read from the view with id `iv_contract_house`, which is cast to
        // `TextView`.
        assertEquals("[劳动合同, 租赁合同, 借款合同, 买卖合同, 更多分类]", rowTexts(tiles, R.id.iv_contract_house).toString());
        assertEquals("劳务派遣合同", rowTexts(list, R.id.tv_name).get(1));
        // A zero price is shown as `免费` and a paid one with two decimals, as `9.90` shows.
        assertEquals("[免费, 9.90]", rowTexts(list, R.id.tv_price).subList(0, 2).toString());

        search(a, "租赁");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("[房屋租赁合同]", rowTexts(list, R.id.tv_name).toString());
        // The row's `layout` view is the click target; the opened detail receives the full
        // contract model as the serializable `data` extra.
        click(list.getChildAt(0).findViewById(R.id.layout));
        ContractListBean.ContractModel picked = (ContractListBean.ContractModel)
                started(a, ContractDetailActivity.class).getSerializableExtra("data");
        assertEquals(3, picked.getId());

        // The fifth tile (`更多分类`) opens the category browser with id -1, while an ordinary tile
        // passes its category id, e.g. 2 for the second tile.
        click(tiles.getChildAt(4).findViewById(R.id.layout));
        assertEquals(-1, started(a, ContractTypeActivity.class).getIntExtra("id", 0));
        click(tiles.getChildAt(1).findViewById(R.id.layout));
        assertEquals(2, started(a, ContractTypeActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void typeBrowserMarksTheChosenCategoryListsItAndSearches() throws Exception {
        // Category id 3 is passed in; the browser must pre-select its side row and list its
        // contracts without any click.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ContractTypeActivity.class).putExtra("id", 3);
        ContractTypeActivity a = Robolectric.buildActivity(ContractTypeActivity.class, in).setup().get();
        RecyclerView side = a.findViewById(R.id.rlv_list_type);
        RecyclerView list = a.findViewById(R.id.rlv_list);
        waitUntil(() -> side.getChildCount() == 5 && list.getChildCount() == 1);

        assertEquals("[个人借款合同]", rowTexts(list, R.id.tv_name).toString());
        // The pre-selected category sits at side position 2, so the mark is found on the third
        // row.
        assertEquals("[2]", marked(side).toString());

        // Picking another side row moves the mark and reloads the contract list for that category.
        click(side.getChildAt(0).findViewById(R.id.linearLayout));
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("[劳动合同（通用版）, 劳务派遣合同]", rowTexts(list, R.id.tv_name).toString());
        assertEquals("[0]", marked(side).toString());

        search(a, "买卖");
        RecyclerView found = a.findViewById(R.id.rlv_search);
        // The browser shows a progress dialog while searching, so its closing marks the end of the
        // reply.
        waitUntil(() -> !a.getProcessDialog().isShowing());
        // Results go into a separate `rlv_search` list while the refreshable category area is
        // hidden.
        assertEquals(View.GONE, a.findViewById(R.id.smartRefreshLayout).getVisibility());
        assertEquals("[二手车买卖合同]", rowTexts(found, R.id.tv_name).toString());
        click(found.getChildAt(0).findViewById(R.id.layout));
        assertEquals(5, ((ContractListBean.ContractModel) started(a, ContractDetailActivity.class)
                .getSerializableExtra("data")).getId());
    }

    @Test
    public void homeSearchNeedsAWordShowsTheEmptyViewAndReloadsWhenCleared() throws Exception {
        ContractHomeActivity a = Robolectric.buildActivity(ContractHomeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        ((EditText) a.findViewById(R.id.ed_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", toast());

        search(a, "不存在的合同");
        waitUntil(() -> a.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        click(a.findViewById(R.id.iv_search_del));
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_search_del).getVisibility());
    }

    @Test
    public void typeBrowserFallsBackToTheFirstCategoryAndShowsAnEmptySearch() throws Exception {
        // An id of -1, as sent by the home screen's last tile, matches no category, so the browser
        // falls back to the first one.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ContractTypeActivity.class).putExtra("id", -1);
        ContractTypeActivity a = Robolectric.buildActivity(ContractTypeActivity.class, in).setup().get();
        RecyclerView side = a.findViewById(R.id.rlv_list_type);
        RecyclerView list = a.findViewById(R.id.rlv_list);
        waitUntil(() -> side.getChildCount() == 5 && list.getAdapter().getItemCount() == 2);
        assertEquals("[0]", marked(side).toString());

        // Pressing the search button with an empty field only shows the prompt toast and sends
        // nothing.
        click(a.findViewById(R.id.tv_ss));
        assertEquals("请输入关键字", toast());
        search(a, "不存在的合同");
        waitUntil(() -> !a.getProcessDialog().isShowing());
        // An empty search is shown as one `msg_tv` row inside `rlv_search` rather than as an empty
        // list.
        assertEquals("[暂无数据~]", rowTexts(a.findViewById(R.id.rlv_search), R.id.msg_tv).toString());
        // Clearing the search restores the category area and hides the result list.
        click(a.findViewById(R.id.iv_search_del));
        assertEquals(View.VISIBLE, a.findViewById(R.id.smartRefreshLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rlv_search).getVisibility());
    }

    @Test
    public void typeBrowserPullEndsWhenTheCategoriesFailAndThenLoadsThem() throws Exception {
        // Every request is redirected to a local port the test does not serve, so the first
        // category load fails.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        ContractTypeActivity a = Robolectric.buildActivity(ContractTypeActivity.class).setup().get();
        SmartRefreshLayout srl = a.findViewById(R.id.smartRefreshLayout);
        waitUntil(() -> !a.getProcessDialog().isShowing());
        pull(srl, true);
        // The pull-down must return to `RefreshState.None` even though the request failed; a
        // refresh that never ends would hang the layout.
        waitUntil(() -> srl.getState() == RefreshState.None);

        // Restoring the real port shows that a later pull retries and loads the categories
        // normally.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:" + server.port());
        pull(srl, true);
        RecyclerView side = a.findViewById(R.id.rlv_list_type);
        waitUntil(() -> side.getChildCount() == 5 && ((RecyclerView) a.findViewById(R.id.rlv_list)).getChildCount() == 2);
        // After the recovered load, the first category is selected as in the fallback case and its
        // two contracts are listed.
        assertEquals("[0]", marked(side).toString());
        assertEquals(RefreshState.None, srl.getState());
    }
}
