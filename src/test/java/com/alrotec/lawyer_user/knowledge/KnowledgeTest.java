/*
 * Drives the app's knowledge, hot-question, my-question and collection screens under Robolectric
 * against the server held by ServerTest, and checks what each screen lays out and which screen it
 * starts. The helpers at the top search view trees. text joins the text of every TextView, page
 * finds the fragment whose project_status argument matches a pager position, wheel finds the first
 * NumberPicker, and start builds an activity and sets it up. Each test first seeds data through
 * login and post, then opens a screen and waits on its asynchronous loads with waitUntil. It then
 * checks rows and started intents, and reads the result back from the server with get where a tap
 * should change stored data.
 */
package com.alrotec.lawyer_user.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.activity.CollectionMyListActivity;
import com.alrotec.lawyer_user.activity.ContractHomeActivity;
import com.alrotec.lawyer_user.activity.HomeActivity;
import com.alrotec.lawyer_user.activity.HotQuesitionListActivity;
import com.alrotec.lawyer_user.activity.KonwledgeAllListActivity;
import com.alrotec.lawyer_user.activity.OnlineConsultingActivity;
import com.alrotec.lawyer_user.activity.QuestionMyListActivity;
import com.alrotec.lawyer_user.activity.QuickDetailActivity;
import com.alrotec.lawyer_user.activity.QuickReleaseActivity;
import com.alrotec.lawyer_user.activity.SearchHomeActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.activity.knowledgeDetailActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.bean.KnowledgeBean;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** A tall screen, so every row of a list is laid out. */
@Config(qualifiers = "h2000dp")
public class KnowledgeTest extends ServerTest {

    /** All texts under a view. */
    static String text(View v) {
        // Starts from the view's own text if it is a TextView, otherwise from an empty string,
        // then appends each child's text recursively in child order. A plain TextView ends the
        // loop at once because the ViewGroup check fails. Texts are joined with no separator, so a
        // row holding "A" and "B" gives "AB", and the assertions below compare two labels run
        // together.
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    static boolean shows(View v, int res) {
        // Compares constant states rather than Drawable objects, because getDrawable returns a new
        // Drawable on each call while drawables loaded from the same resource share one
        // ConstantState. v must be an ImageView with a drawable set, or this throws.
        return ((ImageView) v).getDrawable().getConstantState() == ContextCompat.getDrawable(v.getContext(), res).getConstantState();
    }

    /** The list of a pager page (the fragment whose "project_status" is pos), also among a tab's own pages. */
    static View page(FragmentActivity a, int pos) {
        return page(a.getSupportFragmentManager(), pos);
    }

    /**
     * Searches depth-first. A fragment matches only if it has arguments, its project_status equals
     * pos (a missing key reads as -1), and its view has been created. Otherwise the fragment's
     * child fragments are searched before the next sibling. Returns null while no page matches,
     * and the wait conditions treat that as not ready yet.
     */
    static View page(FragmentManager m, int pos) {
        for (Fragment f : m.getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("project_status", -1) == pos && f.getView() != null) {
                return f.getView().findViewById(R.id.order_list);
            }
            View v = page(f.getChildFragmentManager(), pos);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static <T extends Activity> T start(Class<T> c, Intent i) {
        // With a null intent, buildActivity gets no intent. Otherwise the intent is pointed at c,
        // so an intent captured from another screen's startActivity can be launched for real with
        // its extras. setup runs the lifecycle up to resumed and visible before get returns the
        // activity.
        return Robolectric.buildActivity(c, i == null ? null : i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** A detail screen opened as a list row opens it: "id" and the item. */
    knowledgeDetailActivity detail(int id) throws Exception {
        // Fetches the item from the server so the screen receives the same id and bean that a list
        // row would pass. It then waits until the related-list header text is no longer 相关推荐,
        // which the tests below take to mean the item has been bound.
        KnowledgeBean bean = JSON.parseObject(get("/law-client/knowledge/detail?id=" + id)).getObject("data", KnowledgeBean.class);
        knowledgeDetailActivity a = start(knowledgeDetailActivity.class, new Intent().putExtra("id", id).putExtra("data", bean));
        waitUntil(() -> !text(a.findViewById(R.id.tv_about_list)).equals("相关推荐"));
        return a;
    }

    @Test
    public void knowledgeTabFeedsSortByTabAndOpenEntries() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        click(home.findViewById(R.id.ll_tab_two));
        // Rows load asynchronously, so the wait needs both the page for position 0 to exist and
        // eight title rows to be present.
        waitUntil(() -> page(home, 0) != null && rows(page(home, 0), R.id.tv_user_name).size() == 8);
        // sort=1: newest first
        assertEquals("经济补偿金", rows(page(home, 0), R.id.tv_user_name).get(0));
        // Child 1 is the second row. Its id and bean must reach the detail intent, as the id 5 and
        // title checks show.
        click(((ViewGroup) page(home, 0)).getChildAt(1).findViewById(R.id.layout));
        Intent detail = started(home, knowledgeDetailActivity.class);
        assertEquals(5, detail.getIntExtra("id", 0));
        assertEquals("借条怎么写才有效", ((KnowledgeBean) detail.getSerializableExtra("data")).getTitle());

        // Each header entry is tapped and its started intent is taken. The video entry passes type
        // 2, the same value the category-list test below opens with.
        click(home.findViewById(R.id.tv_knowledge_video));
        assertEquals(2, started(home, KonwledgeAllListActivity.class).getIntExtra("type", 0));
        click(home.findViewById(R.id.ed_search));
        started(home, SearchHomeActivity.class);
        click(home.findViewById(R.id.iv_contract));
        started(home, ContractHomeActivity.class);

        ((ViewPager) home.findViewById(R.id.order_vp)).setCurrentItem(1, false);
        // Setting the page without animation creates page 1 at once. Its list is ordered
        // differently from page 0, so only its first two titles are compared.
        waitUntil(() -> page(home, 1) != null && rows(page(home, 1), R.id.tv_user_name).size() == 8);
        // sort=2: most read first (5100, then 3250)
        assertEquals("[离婚时夫妻共同财产如何分割？, 公司拖欠工资怎么办？]", rows(page(home, 1), R.id.tv_user_name).subList(0, 2).toString());
    }

    @Test
    public void knowledgeTabStillListsAfterHomeIsRecreated() throws Exception {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        // recreate destroys the activity and builds a new one from saved state. The later calls go
        // through c.get() so they reach the new instance, not the destroyed one.
        c.recreate(); // e.g. the phone is turned
        click(c.get().findViewById(R.id.ll_tab_two));
        waitUntil(() -> page(c.get(), 0) != null && rows(page(c.get(), 0), R.id.tv_user_name).size() == 8);
    }

    @Test
    public void categoryListShowsTabsWithTheEntrysType() throws Exception {
        KonwledgeAllListActivity a = start(KonwledgeAllListActivity.class, new Intent().putExtra("type", 2));
        ViewPager vp = a.findViewById(R.id.order_vp);
        waitUntil(() -> page(a, 0) != null && rows(page(a, 0), R.id.tv_user_name).size() == 2);
        // Five tabs: the fixed 精选 tab at index 0 plus tabs that depend on the server. The
        // unreachable-server test below shows that only the fixed tab remains when the server
        // cannot be reached.
        assertEquals(5, vp.getAdapter().getCount());
        assertEquals("劳动用工", vp.getAdapter().getPageTitle(2));
        // 精选: every video, newest first
        assertEquals("[交通事故责任认定讲解, 工伤认定的三个条件]", rows(page(a, 0), R.id.tv_user_name).toString());
        vp.setCurrentItem(2, false);
        // Page 2 is checked through its duration field: exactly one video row, lasting 03:40.
        waitUntil(() -> page(a, 2) != null && rows(page(a, 2), R.id.tv_video_time).equals(List.of("03:40")));
        click(a.findViewById(R.id.iv_search));
        started(a, SearchHomeActivity.class);
    }

    @Test
    public void articleDetailCollectAndLikeNeedLoginThenReachTheServer() throws Exception {
        // With the token marked invalid, the first collect tap must open login instead of calling
        // the server.
        GlobalVariable.TOKEN_VALID = false;
        knowledgeDetailActivity a = detail(1);
        // Joining the two header texts checks the article header and its category label in one
        // assertion.
        assertEquals("相关文章#劳动用工", text(a.findViewById(R.id.tv_about_list)) + text(a.findViewById(R.id.tv_label2)));
        // The article body reaches the WebView through loadDataWithBaseURL, so the shadow's last
        // call holds its HTML.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.goods_details)).getLastLoadDataWithBaseURL().data.contains("劳动监察部门投诉"));
        assertEquals(View.GONE, a.findViewById(R.id.layout_video).getVisibility());
        // related: the same category, newest first
        waitUntil(() -> rows(a.findViewById(R.id.rlv_list), R.id.tv_user_name).equals(List.of("经济补偿金", "工伤认定的三个条件")));
        click(a.findViewById(R.id.tv_collection));
        started(a, LoginActivity.class);

        // After login the same tap goes to the server. The user's collection is read back with get
        // instead of relying on the label alone.
        login("13800000071");
        click(a.findViewById(R.id.tv_collection));
        waitUntil(() -> text(a.findViewById(R.id.tv_collection)).equals("已收藏"));
        assertTrue(get("/law-client/knowledge/myCollectKnowledge").contains("公司拖欠工资怎么办？"));
        click(a.findViewById(R.id.iv_like));
        waitUntil(() -> text(a.findViewById(R.id.tv_like)).equals("已点赞"));
        // The like is confirmed on the server side through the item's stored thumbs count.
        assertTrue(get("/law-client/knowledge/detail?id=1").contains("\"thumbsCount\":121"));

        // The icon toggles the same collection state as the label, so a second tap removes the
        // entry and the collection total drops to 0.
        click(a.findViewById(R.id.iv_collection));
        waitUntil(() -> text(a.findViewById(R.id.tv_collection)).equals("收藏"));
        assertEquals("操作成功", toast());
        assertTrue(get("/law-client/knowledge/myCollectKnowledge").contains("\"total\":0"));
    }

    @Test
    public void videoDetailSetsUpThePlayerFollowsTheLawyerAndShares() throws Exception {
        // Logging in first lets the follow tap below reach the server instead of opening login.
        login("13800000072");
        knowledgeDetailActivity a = detail(3);
        JCVideoPlayerStandard player = a.findViewById(R.id.player_list_video);
        // The expected URL carries the test server's own port, so the item's media path must
        // resolve to a file that this server serves.
        assertEquals("http://127.0.0.1:" + server.port() + "/files/media/knowledge3.mp4", player.url);
        assertEquals("相关视频赵强", text(a.findViewById(R.id.tv_about_list)) + text(a.findViewById(R.id.tv_lawyer_name)));
        click(a.findViewById(R.id.tv_lawyer_collect));
        waitUntil(() -> text(a.findViewById(R.id.tv_lawyer_collect)).equals("已关注"));
        assertTrue(get("/law-client/user-lawyer/attention/list").contains("赵强"));

        List<Object> sent = new ArrayList<>();
        // The real api is kept in sdk so the proxy can forward each call to it unchanged. Only the
        // first argument of sendReq calls is recorded, and each call returns what the real method
        // returns.
        IWXAPI sdk = ConstantVersion3.api;
        ConstantVersion3.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    // When a method takes no parameters, args is null, and Method.invoke accepts
                    // null for a no-parameter method.
                    return m.invoke(sdk, args);
                });
        click(a.findViewById(R.id.tv_right));
        // sent.get(0) is read right after the click with no wait, so the share request must be
        // sent synchronously during the tap.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // WXSceneSession is the scene for sharing into a chat session. The non-empty thumbData
        // below shows that a thumbnail image was encoded.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("示例咨询服务", req.message.title);
        assertEquals("https://download.app.example/user", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void voiceDetailPreparesThePlayerWithTheItemUrlAndPlaysOnTap() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/files/media/knowledge5.mp3";
        // Robolectric's MediaPlayer shadow only prepares data sources it has media info for.
        // Registering the item's URL with a duration of 178000 ms lets the screen's player
        // prepare, and 178000 ms is 2 min 58 s, the 02:58 expected as the end time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(178000, 0));
        knowledgeDetailActivity a = detail(5);
        assertEquals("相关语音", text(a.findViewById(R.id.tv_about_list)));
        // The seek bar maximum follows the player's duration in milliseconds, so reaching 178000
        // shows that preparation finished.
        waitUntil(() -> ((SeekBar) a.findViewById(R.id.seekbar)).getMax() == 178000);
        click(a.findViewById(R.id.iv_voice_start));
        // The first tap switches the button to the stop icon; the second tap below switches it
        // back to the start icon.
        assertTrue(shows(a.findViewById(R.id.iv_voice_start), R.mipmap.ic_voice_stop));
        waitUntil(() -> text(a.findViewById(R.id.tv_end_time)).equals("02:58"));
        click(a.findViewById(R.id.iv_voice_start));
        assertTrue(shows(a.findViewById(R.id.iv_voice_start), R.mipmap.ic_voice_start));

        knowledgeDetailActivity b = detail(6); // a voice item without its file
        // With no file to load, tapping the voice area gives a failure toast instead of playing.
        click(b.findViewById(R.id.layout_voice2));
        assertEquals("音频加载失败", toast());
        ((SeekBar) b.findViewById(R.id.seekbar)).setProgress(30); // dragged, with no player to ask
        // With no player, the start time stays at 00:00 even after the seek bar's progress is
        // changed.
        assertEquals("00:00", text(b.findViewById(R.id.tv_start_time)));
    }

    @Test
    public void keywordDetailShowsPlainTextWithoutBottomBar() throws Exception {
        knowledgeDetailActivity a = detail(7);
        assertEquals("诉讼时效知识", text(a.findViewById(R.id.tv_about_list)));
        // Keyword items show their body as plain text in the details field, and both the WebView
        // and the bottom bar are hidden.
        assertTrue(text(a.findViewById(R.id.tv_details)).startsWith("向人民法院请求保护民事权利"));
        assertEquals(View.GONE, a.findViewById(R.id.goods_details).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_bottomddd).getVisibility());
    }

    @Test
    public void unreachableServerStillShowsTheFixedCategoryTab() throws Exception {
        // Nothing listens on port 1 of the local host, so every request fails. The adapter must
        // still appear, with only the fixed first tab.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        KonwledgeAllListActivity a = start(KonwledgeAllListActivity.class, new Intent().putExtra("type", 1));
        ViewPager vp = a.findViewById(R.id.order_vp);
        waitUntil(() -> vp.getAdapter() != null);
        assertEquals(1, vp.getAdapter().getCount());
        assertEquals("精选", vp.getAdapter().getPageTitle(0));
    }

    /** What the entry of the 我的 tab opens for a signed-in user. */
    static Intent fromPersonalCenter(int entry, Class<?> c) {
        // Opens a new home screen, switches to the fourth tab, taps the entry and returns the
        // intent it started for c. Callers pass that intent to start, so the target screen runs
        // with exactly the extras the entry supplied.
        HomeActivity home = start(HomeActivity.class, null);
        click(home.findViewById(R.id.ll_tab_four));
        click(home.findViewById(entry));
        return started(home, c);
    }

    static View row(View list, int i, int id) {
        // The tall-screen qualifier keeps every row laid out as a child, so index i here is the
        // list position i.
        return ((ViewGroup) list).getChildAt(i).findViewById(id);
    }

    @Test
    public void hotQuestionsFilterBySpecialtyAndOpenDetailAndRelease() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        click(home.findViewById(R.id.iv_1));
        // The intent started by the home icon is replayed through start, so the list screen runs
        // with the extras the icon gave it.
        HotQuesitionListActivity a = start(HotQuesitionListActivity.class, started(home, HotQuesitionListActivity.class));
        View list = a.findViewById(R.id.rlv_list);
        waitUntil(() -> rows(list, R.id.tv_title).size() == 3);
        assertEquals("朋友借钱只有微信聊天记录没有借条，能起诉吗？", rows(list, R.id.tv_title).get(0));
        assertEquals("待解答，暂无律师解答", rows(list, R.id.tv_status).get(0));
        // The status line differs for unanswered questions and answered ones; the answered form
        // ends with a lawyer count.
        assertTrue(rows(list, R.id.tv_status).get(2).endsWith("位律师已解答"));

        click(a.findViewById(R.id.tv_type));
        Dialog picker = ShadowDialog.getLatestDialog();
        // setValue(2) picks the third wheel entry. The finish button applies it, and both the type
        // label and the list switch to that category.
        wheel(picker.getWindow().getDecorView()).setValue(2);
        click(picker.findViewById(R.id.tv_finish));
        assertEquals("劳动纠纷", text(a.findViewById(R.id.tv_type)));
        waitUntil(() -> rows(list, R.id.tv_title).equals(List.of("公司连续三个月没发工资，我可以直接辞职并要求补偿吗？")));

        click(row(list, 0, R.id.layout));
        Intent detail = started(a, QuickDetailActivity.class);
        // The row hands the quick-detail screen type 2 and the question's id.
        assertEquals(2, detail.getIntExtra("type", 0));
        assertEquals(1, detail.getIntExtra("id", 0));
        click(a.findViewById(R.id.tv_confirm));
        started(a, QuickReleaseActivity.class);
    }

    @Test
    public void hotQuestionsWithoutCategoriesOfferTheNoFilterEntryOnce() throws Exception {
        ((JSONObject) ReflectionHelpers.getField(server.store(), "seed")).getJSONArray("categories").clear();
        HotQuesitionListActivity a = start(HotQuesitionListActivity.class, null);
        click(a.findViewById(R.id.tv_type));
        // The dialog may still be being built when the click returns, so the wait requires it to
        // be showing and to hold a wheel before the wheel is read.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        // A maximum value of 0 means the wheel has exactly one entry, the no-filter entry, offered
        // once even with no categories.
        assertEquals(0, wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getMaxValue());
    }

    static NumberPicker wheel(View v) {
        // Depth-first, first match wins: the loop stops as soon as p is set, and the method
        // returns null when the tree holds no NumberPicker.
        NumberPicker p = v instanceof NumberPicker ? (NumberPicker) v : null;
        for (int i = 0; p == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            p = wheel(((ViewGroup) v).getChildAt(i));
        }
        return p;
    }

    @Test
    public void hotQuestionsPageThroughAllAfterTheFirstLoad() throws Exception {
        login("13800000085");
        // Seventeen questions are added so that, with those already in the list, the total reaches
        // the 20 the waits below expect: two pages of 10.
        for (int i = 1; i <= 17; i++) {
            post("/law-client/user-consulting/save", "{\"type\":1,\"content\":\"问题" + i + "\",\"categoryId\":202}");
        }
        HotQuesitionListActivity a = start(HotQuesitionListActivity.class, null);
        RecyclerView list = a.findViewById(R.id.rlv_list);
        SmartRefreshLayout layout = a.findViewById(R.id.smartRefreshLayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The loop runs twice. The first pull loads page 2 and brings the list to 20. The second
        // pull, at 20 rows, must add nothing and still return the layout to the None state, so the
        // last page is neither repeated nor left loading.
        for (int shown : new int[] {10, 20}) {
            list.scrollToPosition(shown - 1); // the user scrolls to the end, then pulls up
            // Pulling is only checked once the list can no longer scroll down, so the load is
            // triggered from the end of the list.
            waitUntil(() -> !list.canScrollVertically(1));
            pull(layout, false);
            // page 2 follows the first 10 rows: all 20, none skipped or repeated
            waitUntil(() -> list.getAdapter().getItemCount() == 20 && layout.getState() == RefreshState.None);
        }
    }

    @Test
    public void myQuestionsByStatusAndRejectedOneIsPublishedAgain() throws Exception {
        login("13800000081");
        post("/law-client/user-consulting/save", "{\"type\":1,\"content\":\"加班费怎么算\",\"categoryId\":202}");
        // This question's text contains a phone number. The later checks find it on the rejected
        // tab, while the other question lands on the tab at index 2.
        post("/law-client/user-consulting/save", "{\"type\":1,\"content\":\"请打13912345678联系我\",\"categoryId\":202}");
        QuestionMyListActivity a = start(QuestionMyListActivity.class, fromPersonalCenter(R.id.tv_my_question, QuestionMyListActivity.class));
        ViewPager vp = a.findViewById(R.id.order_vp);
        waitUntil(() -> page(a, 0) != null && rows(page(a, 0), R.id.tv_title).size() == 2);
        vp.setCurrentItem(2, false);
        waitUntil(() -> page(a, 2) != null && rows(page(a, 2), R.id.tv_title).equals(List.of("加班费怎么算")));
        assertEquals("待解答，暂无律师解答", rows(page(a, 2), R.id.tv_status).get(0));

        vp.setCurrentItem(3, false);
        waitUntil(() -> page(a, 3) != null && rows(page(a, 3), R.id.tv_status).equals(List.of("审核未通过")));
        // The button on the rejected row must be visible. Tapping it reopens the release screen
        // with the original question as "data", so it can be published again.
        assertEquals(View.VISIBLE, row(page(a, 3), 0, R.id.tv_btn).getVisibility());
        click(row(page(a, 3), 0, R.id.tv_btn));
        QuestionListBean.QuestionModel again = (QuestionListBean.QuestionModel) started(a, QuickReleaseActivity.class).getSerializableExtra("data");
        assertEquals("请打13912345678联系我", again.getContent());
    }

    @Test
    public void myQuestionsOfAnExpiredLoginGoToLogin() throws Exception {
        login("13800000082");
        // Overwriting the saved token makes the server reject the screen's request, which must
        // produce the expiry toast and then open login.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        QuestionMyListActivity a = start(QuestionMyListActivity.class, null);
        waitUntil(() -> "登录已过期，请重新登录".equals(toast()));
        started(a, LoginActivity.class);
    }

    @Test
    public void myCollectionsListKnowledgeAndLawyersAndUnfollow() throws Exception {
        login("13800000083");
        // Type 1 collects knowledge item 1 and type 3 follows lawyer 2; the two pages of the
        // collection screen list them separately.
        post("/law-client/user-collect/save", "{\"collectId\":1,\"type\":1}");
        post("/law-client/user-collect/save", "{\"collectId\":2,\"type\":3}");
        CollectionMyListActivity a = start(CollectionMyListActivity.class, fromPersonalCenter(R.id.tv_my_collection, CollectionMyListActivity.class));
        waitUntil(() -> page(a, 0) != null && rows(page(a, 0), R.id.tv_user_name).equals(List.of("公司拖欠工资怎么办？")));
        ((ViewPager) a.findViewById(R.id.order_vp)).setCurrentItem(1, false);
        waitUntil(() -> page(a, 1) != null && rows(page(a, 1), R.id.tv_user_name).equals(List.of("李华律师")));
        click(row(page(a, 1), 0, R.id.tv_online_question));
        // The consult screen is started after an asynchronous step. peekNextStartedActivity checks
        // for it without taking it, so started can still read it afterwards.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent consult = started(a, OnlineConsultingActivity.class);
        // The default passed here is true, so the check only passes if the extra was set to false.
        assertFalse(consult.getBooleanExtra("isPhone", true));
        assertEquals(2, ((LawyerBean) consult.getSerializableExtra("data")).getId());

        // Unfollowing the only lawyer leaves the empty-list placeholder, and the server's follow
        // list total drops to 0.
        click(row(page(a, 1), 0, R.id.tv_collection));
        waitUntil(() -> text(page(a, 1)).contains("暂无数据~"));
        assertEquals("操作成功", toast());
        assertTrue(get("/law-client/user-lawyer/attention/list").contains("\"total\":0"));
    }

    @Test
    public void consultWithAnOpenOnlineConsultationGoesToTheChat() throws Exception {
        login("13800000084");
        post("/law-client/user-collect/save", "{\"collectId\":2,\"type\":3}");
        // Posting a pay request and marking its outTradeNo paid in the store gives this user a
        // paid consultation with lawyer 2, so the consult tap opens the chat instead of a new
        // consultation.
        server.store().markPaid(post("/law-client/user-consulting/pay", "{\"type\":3,\"payType\":1,\"lawyerId\":2}")
                .getJSONObject("data").getString("outTradeNo"));
        CollectionMyListActivity a = start(CollectionMyListActivity.class, null);
        ((ViewPager) a.findViewById(R.id.order_vp)).setCurrentItem(1, false);
        waitUntil(() -> page(a, 1) != null && rows(page(a, 1), R.id.tv_user_name).size() == 1);
        click(row(page(a, 1), 0, R.id.tv_online_question));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("lawyer2", started(a, TalkUserActivity.class).getStringExtra("receiver"));

        // With the token marked invalid, the phone consult tap must show the login prompt and open
        // login.
        GlobalVariable.TOKEN_VALID = false;
        click(row(page(a, 1), 0, R.id.tv_phone_question));
        assertEquals("请先登录", toast());
        started(a, LoginActivity.class);
    }

    @Test
    public void listsAnsweringAfterTheirScreenClosedAreDropped() throws Exception {
        // an expired login (my questions open the login screen), then no server left
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        // The lambda gets the screen and a Runnable. For the two screens that need a login, it
        // does nothing beyond what the expired token already causes.
        assertEquals("[]", repliesAfterClosing(QuestionMyListActivity.class, (a, answer) -> { }).toString());
        assertEquals("[]", repliesAfterClosing(CollectionMyListActivity.class, (a, answer) -> { }).toString());
        // For the category list, answer.run() comes first; the domain is then pointed at a closed
        // port, so any request the screen makes later cannot reach the server.
        assertEquals("[]", repliesAfterClosing(KonwledgeAllListActivity.class, (a, answer) -> {
            answer.run(); // the category tabs come, their lists are asked for
            RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        }).toString());
        // Runs again after the category case, so the expired-login path is checked once more while
        // the global domain still points at port 1.
        assertEquals("[]", repliesAfterClosing(QuestionMyListActivity.class, (a, answer) -> { }).toString());
    }
}
