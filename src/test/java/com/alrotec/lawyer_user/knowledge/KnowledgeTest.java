package com.alrotec.lawyer_user.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.activity.ContractHomeActivity;
import com.alrotec.lawyer_user.activity.HomeActivity;
import com.alrotec.lawyer_user.activity.KonwledgeAllListActivity;
import com.alrotec.lawyer_user.activity.SearchHomeActivity;
import com.alrotec.lawyer_user.activity.knowledgeDetailActivity;
import com.alibaba.fastjson.JSON;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.bean.KnowledgeBean;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import butterknife.internal.DebouncingOnClickListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.reflect.Proxy;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A tall screen, so every row of a list is laid out. */
@Config(qualifiers = "h2000dp")
public class KnowledgeTest extends ServerTest {

    /** The texts of one view id in the rows the list shows. */
    static List<String> rows(View list, int id) {
        RecyclerView rv = (RecyclerView) list;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** A finger pull on a SmartRefreshLayout: dp > 0 pulls down (refresh), dp < 0 pulls up (load more). */
    static void pull(View layout, float dp) {
        float d = dp * layout.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        float y = d > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + d / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + d, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y + d, 0));
    }

    /** All texts under a view, joined by "|". */
    static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return b.toString();
    }

    /** The text of the latest toast (Toast.makeText or ToastUtils' own view). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        String s = ShadowToast.getTextOfLatestToast();
        return s != null || t == null || t.getView() == null ? s : text(t.getView()).replace("|", "");
    }

    static boolean shows(ImageView v, int res) {
        return v.getDrawable().getConstantState() == ContextCompat.getDrawable(v.getContext(), res).getConstantState();
    }

    /** The list view of a pager page (a fragment whose "project_status" argument is pos). */
    static View page(FragmentActivity a, int pos) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("project_status", -1) == pos && f.getView() != null) {
                return f.getView().findViewById(R.id.order_list);
            }
        }
        return null;
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second tap until it has). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void clicksEnabled() {
        // a tap's re-enable post dies with the previous test's looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** A detail screen opened as a list row opens it: "id" and the row's bean. */
    knowledgeDetailActivity detail(int id) throws Exception {
        KnowledgeBean bean = null;
        for (KnowledgeBean k : JSON.parseObject(get("/law-client/knowledge/list?page=1&limit=20"))
                .getJSONObject("data").getJSONArray("records").toJavaList(KnowledgeBean.class)) {
            bean = k.getId() == id ? k : bean;
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), knowledgeDetailActivity.class);
        i.putExtra("id", id);
        i.putExtra("data", bean);
        knowledgeDetailActivity a = Robolectric.buildActivity(knowledgeDetailActivity.class, i).setup().get();
        waitUntil(() -> !textOf(a, R.id.tv_about_list).equals("相关推荐"));
        return a;
    }

    static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void knowledgeTabShowsNewestFeedAndOpensEntries() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.ll_tab_two));
        waitUntil(() -> page(home, 0) != null && rows(page(home, 0), R.id.tv_user_name).size() == 8);
        View list = page(home, 0);
        // sort=1: newest first
        assertEquals("经济补偿金", rows(list, R.id.tv_user_name).get(0));
        assertEquals("借条怎么写才有效", rows(list, R.id.tv_user_name).get(1));

        click(((RecyclerView) list).getChildAt(1).findViewById(R.id.layout));
        Intent detail = next(home);
        assertEquals(knowledgeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("id", 0));
        assertEquals(3, ((KnowledgeBean) detail.getSerializableExtra("data")).getType());

        click(home.findViewById(R.id.tv_knowledge_video));
        Intent all = next(home);
        assertEquals(KonwledgeAllListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(2, all.getIntExtra("type", 0));
        click(home.findViewById(R.id.ed_search));
        assertEquals(SearchHomeActivity.class.getName(), next(home).getComponent().getClassName());
        click(home.findViewById(R.id.iv_contract));
        assertEquals(ContractHomeActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void feedTabsSortByReadingAndPullDownReloads() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.ll_tab_two));
        ((ViewPager) home.findViewById(R.id.order_vp)).setCurrentItem(1);
        waitUntil(() -> page(home, 1) != null && rows(page(home, 1), R.id.tv_user_name).size() == 8);
        // sort=2: most read first (5100 before 3250)
        assertEquals("离婚时夫妻共同财产如何分割？", rows(page(home, 1), R.id.tv_user_name).get(0));
        assertEquals("#婚姻家事", rows(page(home, 1), R.id.tv_label).get(0));

        // item 1 read three times more: a pull down shows the new count
        for (int i = 0; i < 3; i++) {
            get("/law-client/knowledge/detail?id=1");
        }
        View refresh = (View) page(home, 1).getParent();
        pull(refresh, 80);
        waitUntil(() -> rows(page(home, 1), R.id.tv_read).contains("3253阅读"));
        assertEquals(8, rows(page(home, 1), R.id.tv_user_name).size());
    }

    @Test
    public void categoryListShowsTabsAndTheTypeOfTheEntry() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KonwledgeAllListActivity.class).putExtra("type", 2);
        KonwledgeAllListActivity a = Robolectric.buildActivity(KonwledgeAllListActivity.class, i).setup().get();
        ViewPager vp = a.findViewById(R.id.order_vp);
        waitUntil(() -> vp.getAdapter() != null && page(a, 0) != null && rows(page(a, 0), R.id.tv_user_name).size() == 2);
        assertEquals(5, vp.getAdapter().getCount());
        assertEquals("精选", vp.getAdapter().getPageTitle(0));
        assertEquals("劳动用工", vp.getAdapter().getPageTitle(2));
        // 精选: every video, newest first
        assertEquals("[交通事故责任认定讲解, 工伤认定的三个条件]", rows(page(a, 0), R.id.tv_user_name).toString());

        vp.setCurrentItem(2);
        waitUntil(() -> page(a, 2) != null && rows(page(a, 2), R.id.tv_user_name).size() == 1);
        assertEquals("工伤认定的三个条件", rows(page(a, 2), R.id.tv_user_name).get(0));
        assertEquals("03:40", rows(page(a, 2), R.id.tv_video_time).get(0));
        click(a.findViewById(R.id.iv_search));
        assertEquals(SearchHomeActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void articleDetailCollectAndLikeNeedLoginThenReachTheServer() throws Exception {
        GlobalVariable.TOKEN_VALID = false;
        knowledgeDetailActivity a = detail(1);
        assertEquals("相关文章", textOf(a, R.id.tv_about_list));
        assertEquals("#劳动用工", textOf(a, R.id.tv_label2));
        assertEquals(View.VISIBLE, a.findViewById(R.id.goods_details).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_video).getVisibility());
        // related: the same category, newest first
        waitUntil(() -> rows(a.findViewById(R.id.rlv_list), R.id.tv_user_name).size() == 2);
        assertEquals("[经济补偿金, 工伤认定的三个条件]", rows(a.findViewById(R.id.rlv_list), R.id.tv_user_name).toString());
        click(a.findViewById(R.id.tv_collection));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());

        login("13800000071");
        click(a.findViewById(R.id.tv_collection));
        waitUntil(() -> textOf(a, R.id.tv_collection).equals("已收藏"));
        assertTrue(shows((ImageView) a.findViewById(R.id.iv_collection), R.mipmap.ic_collection_select));
        assertTrue(get("/law-client/knowledge/myCollectKnowledge?page=1&limit=10").contains("公司拖欠工资怎么办？"));
        click(a.findViewById(R.id.iv_like));
        waitUntil(() -> textOf(a, R.id.tv_like).equals("已点赞"));
        assertEquals(121, JSON.parseObject(get("/law-client/knowledge/detail?id=1")).getJSONObject("data").getIntValue("thumbsCount"));

        click(a.findViewById(R.id.iv_collection));
        waitUntil(() -> textOf(a, R.id.tv_collection).equals("收藏"));
        assertEquals("操作成功", toast());
        assertEquals(0, JSON.parseObject(get("/law-client/knowledge/myCollectKnowledge?page=1&limit=10")).getJSONObject("data").getIntValue("total"));
    }

    @Test
    public void videoDetailSetsUpThePlayerFollowsTheLawyerAndShares() throws Exception {
        login("13800000072");
        knowledgeDetailActivity a = detail(3);
        JCVideoPlayerStandard player = a.findViewById(R.id.player_list_video);
        assertEquals("http://127.0.0.1:" + server.port() + "/files/media/knowledge3.mp4", player.url);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("相关视频", textOf(a, R.id.tv_about_list));
        assertEquals("赵强", textOf(a, R.id.tv_lawyer_name));

        click(a.findViewById(R.id.tv_lawyer_collect));
        waitUntil(() -> textOf(a, R.id.tv_lawyer_collect).equals("已关注"));
        assertTrue(get("/law-client/user-lawyer/attention/list?page=1&limit=10").contains("赵强"));

        List<Object> sent = new ArrayList<>();
        IWXAPI real = ConstantVersion3.api;
        ConstantVersion3.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("sendReq")) {
                        sent.add(args[0]);
                    }
                    return m.invoke(real, args);
                });
        click(a.findViewById(R.id.tv_right));
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("示例咨询服务", req.message.title);
        assertEquals("https://download.app.example/user", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void voiceDetailPreparesThePlayerWithTheItemUrlAndPlaysOnTap() throws Exception {
        String url = "http://127.0.0.1:" + server.port() + "/files/media/knowledge5.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(178000, 0));
        knowledgeDetailActivity a = detail(5);
        assertEquals("相关语音", textOf(a, R.id.tv_about_list));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_voice2).getVisibility());
        waitUntil(() -> ((android.widget.SeekBar) a.findViewById(R.id.seekbar)).getMax() == 178000);

        click(a.findViewById(R.id.iv_voice_start));
        assertTrue(shows((ImageView) a.findViewById(R.id.iv_voice_start), R.mipmap.ic_voice_stop));
        waitUntil(() -> textOf(a, R.id.tv_end_time).equals("02:58"));
        click(a.findViewById(R.id.iv_voice_start));
        assertTrue(shows((ImageView) a.findViewById(R.id.iv_voice_start), R.mipmap.ic_voice_start));
    }

    @Test
    public void keywordDetailShowsPlainTextWithoutBottomBar() throws Exception {
        knowledgeDetailActivity a = detail(7);
        assertEquals("诉讼时效知识", textOf(a, R.id.tv_about_list));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_details).getVisibility());
        assertTrue(textOf(a, R.id.tv_details).startsWith("向人民法院请求保护民事权利"));
        assertEquals(View.GONE, a.findViewById(R.id.goods_details).getVisibility());
    }

    @Test
    public void detailFailuresAreToldAndAnExpiredLoginGoesToLogin() throws Exception {
        knowledgeDetailActivity a = detail(6); // a voice item without its file
        click(a.findViewById(R.id.layout_voice2));
        assertEquals("音频加载失败", toast());

        login("13800000073");
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        click(a.findViewById(R.id.tv_like));
        waitUntil(() -> "登录已过期，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void unreachableServerStillShowsTheFixedCategoryTab() throws Exception {
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), KonwledgeAllListActivity.class).putExtra("type", 1);
        KonwledgeAllListActivity a = Robolectric.buildActivity(KonwledgeAllListActivity.class, i).setup().get();
        ViewPager vp = a.findViewById(R.id.order_vp);
        waitUntil(() -> vp.getAdapter() != null);
        assertEquals(1, vp.getAdapter().getCount());
        assertEquals("精选", vp.getAdapter().getPageTitle(0));
    }
}
