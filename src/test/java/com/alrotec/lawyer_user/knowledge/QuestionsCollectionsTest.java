package com.alrotec.lawyer_user.knowledge;

import static com.alrotec.lawyer_user.knowledge.KnowledgeTest.click;
import static com.alrotec.lawyer_user.knowledge.KnowledgeTest.next;
import static com.alrotec.lawyer_user.knowledge.KnowledgeTest.page;
import static com.alrotec.lawyer_user.knowledge.KnowledgeTest.pull;
import static com.alrotec.lawyer_user.knowledge.KnowledgeTest.rows;
import static com.alrotec.lawyer_user.knowledge.KnowledgeTest.text;
import static com.alrotec.lawyer_user.knowledge.KnowledgeTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.ServerTest;
import com.alrotec.lawyer_user.activity.CollectionMyListActivity;
import com.alrotec.lawyer_user.activity.HomeActivity;
import com.alrotec.lawyer_user.activity.HotQuesitionListActivity;
import com.alrotec.lawyer_user.activity.OnlineConsultingActivity;
import com.alrotec.lawyer_user.activity.QuestionMyListActivity;
import com.alrotec.lawyer_user.activity.QuickDetailActivity;
import com.alrotec.lawyer_user.activity.QuickReleaseActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h2000dp")
public class QuestionsCollectionsTest extends ServerTest {

    @Before
    public void clicksEnabled() {
        new KnowledgeTest().clicksEnabled();
    }

    /** A POST with a JSON body, past the app, with the user's token. */
    String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", SpUtil.getString(RuntimeEnvironment.getApplication(), "user_token"));
        try (OutputStream o = c.getOutputStream()) {
            o.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The menu entry of the 我的 tab, as a signed-in user taps it. */
    static Intent fromPersonalCenter(int entry) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.ll_tab_four));
        click(home.findViewById(entry));
        return next(home);
    }

    @Test
    public void hotQuestionsFilterBySpecialtyAndOpenDetailAndRelease() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.iv_1));
        HotQuesitionListActivity a = Robolectric.buildActivity(HotQuesitionListActivity.class, next(home)).setup().get();
        View list = a.findViewById(R.id.rlv_list);
        waitUntil(() -> rows(list, R.id.tv_title).size() == 3);
        assertEquals("朋友借钱只有微信聊天记录没有借条，能起诉吗？", rows(list, R.id.tv_title).get(0));
        assertEquals("待解答，暂无律师解答", rows(list, R.id.tv_status).get(0));
        assertTrue(rows(list, R.id.tv_status).get(2).endsWith("位律师已解答"));

        click(a.findViewById(R.id.tv_type));
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(2);
        click(picker.findViewById(R.id.tv_finish));
        assertEquals("劳动纠纷", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        waitUntil(() -> rows(list, R.id.tv_title).size() == 1);
        assertEquals("公司连续三个月没发工资，我可以直接辞职并要求补偿吗？", rows(list, R.id.tv_title).get(0));

        click(((RecyclerView) list).getChildAt(0).findViewById(R.id.layout));
        Intent detail = next(a);
        assertEquals(QuickDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("type", 0));
        assertEquals(1, detail.getIntExtra("id", 0));
        click(a.findViewById(R.id.tv_confirm));
        assertEquals(QuickReleaseActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void hotQuestionsPullDownThenPullUpPageThroughAll() throws Exception {
        login("13800000085");
        for (int i = 1; i <= 17; i++) {
            post("/law-client/user-consulting/save", "{\"type\":1,\"content\":\"问题" + i + "\",\"categoryId\":202}");
        }
        HotQuesitionListActivity a = Robolectric.buildActivity(HotQuesitionListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rlv_list);
        SmartRefreshLayout layout = a.findViewById(R.id.smartRefreshLayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        pull(layout, 80); // page 1 again, 15 a page from now on
        waitUntil(() -> list.getAdapter().getItemCount() == 15 && layout.getState() == RefreshState.None);
        list.scrollToPosition(14); // the user scrolls to the end, then pulls up
        waitUntil(() -> !list.canScrollVertically(1));
        pull(layout, -80);
        waitUntil(() -> list.getAdapter().getItemCount() == 20 && layout.getState() == RefreshState.None);
        list.scrollToPosition(19);
        waitUntil(() -> !list.canScrollVertically(1));
        pull(layout, -80); // all 20 shown: load more is off
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void myQuestionsByStatusAndRejectedOneIsPublishedAgain() throws Exception {
        login("13800000081");
        post("/law-client/user-consulting/save", "{\"type\":1,\"content\":\"加班费怎么算\",\"categoryId\":202}");
        post("/law-client/user-consulting/save", "{\"type\":1,\"content\":\"请打13912345678联系我\",\"categoryId\":202}");
        Intent i = fromPersonalCenter(R.id.tv_my_question);
        QuestionMyListActivity a = Robolectric.buildActivity(QuestionMyListActivity.class, i).setup().get();
        ViewPager vp = a.findViewById(R.id.order_vp);
        waitUntil(() -> page(a, 0) != null && rows(page(a, 0), R.id.tv_title).size() == 2);

        vp.setCurrentItem(2);
        waitUntil(() -> page(a, 2) != null && rows(page(a, 2), R.id.tv_title).size() == 1);
        assertEquals("加班费怎么算", rows(page(a, 2), R.id.tv_title).get(0));
        assertEquals("待解答，暂无律师解答", rows(page(a, 2), R.id.tv_status).get(0));

        vp.setCurrentItem(3);
        waitUntil(() -> page(a, 3) != null && rows(page(a, 3), R.id.tv_title).size() == 1);
        View row = ((RecyclerView) page(a, 3)).getChildAt(0);
        assertEquals("审核未通过", rows(page(a, 3), R.id.tv_status).get(0));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_btn).getVisibility());
        click(row.findViewById(R.id.tv_btn));
        Intent again = next(a);
        assertEquals(QuickReleaseActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("请打13912345678联系我", ((QuestionListBean.QuestionModel) again.getSerializableExtra("data")).getContent());
    }

    @Test
    public void myQuestionsOfAnExpiredLoginGoToLogin() throws Exception {
        login("13800000082");
        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "expired");
        QuestionMyListActivity a = Robolectric.buildActivity(QuestionMyListActivity.class).setup().get();
        waitUntil(() -> "登录已过期，请重新登录".equals(toast()));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void myCollectionsListKnowledgeAndLawyersAndUnfollow() throws Exception {
        login("13800000083");
        post("/law-client/user-collect/save", "{\"collectId\":1,\"type\":1}");
        post("/law-client/user-collect/save", "{\"collectId\":2,\"type\":3}");
        Intent i = fromPersonalCenter(R.id.tv_my_collection);
        CollectionMyListActivity a = Robolectric.buildActivity(CollectionMyListActivity.class, i).setup().get();
        waitUntil(() -> page(a, 0) != null && rows(page(a, 0), R.id.tv_user_name).size() == 1);
        assertEquals("公司拖欠工资怎么办？", rows(page(a, 0), R.id.tv_user_name).get(0));

        ((ViewPager) a.findViewById(R.id.order_vp)).setCurrentItem(1);
        waitUntil(() -> page(a, 1) != null && rows(page(a, 1), R.id.tv_user_name).size() == 1);
        assertEquals("李华律师", rows(page(a, 1), R.id.tv_user_name).get(0));
        View row = ((RecyclerView) page(a, 1)).getChildAt(0);
        click(row.findViewById(R.id.tv_online_question));
        waitUntil(() -> started(a) != null);
        Intent consult = taken;
        assertEquals(OnlineConsultingActivity.class.getName(), consult.getComponent().getClassName());
        assertFalse(consult.getBooleanExtra("isPhone", true));
        assertEquals(2, ((LawyerBean) consult.getSerializableExtra("data")).getId());

        click(row.findViewById(R.id.tv_collection));
        waitUntil(() -> text(page(a, 1)).contains("暂无数据~"));
        assertEquals("操作成功", toast());
        assertEquals(0, JSON.parseObject(get("/law-client/user-lawyer/attention/list?page=1&limit=10"))
                .getJSONObject("data").getIntValue("total"));
    }

    Intent taken;

    /** The screen a reply started (kept once seen). */
    Intent started(android.app.Activity a) {
        taken = taken != null ? taken : next(a);
        return taken;
    }

    @Test
    public void consultWithAnOpenOnlineConsultationGoesToTheChat() throws Exception {
        login("13800000084");
        post("/law-client/user-collect/save", "{\"collectId\":2,\"type\":3}");
        String no = JSON.parseObject(post("/law-client/user-consulting/pay", "{\"type\":3,\"payType\":1,\"lawyerId\":2}"))
                .getJSONObject("data").getString("outTradeNo");
        server.store().markPaid(no);
        CollectionMyListActivity a = Robolectric.buildActivity(CollectionMyListActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.order_vp)).setCurrentItem(1);
        waitUntil(() -> page(a, 1) != null && rows(page(a, 1), R.id.tv_user_name).size() == 1);
        click(((RecyclerView) page(a, 1)).getChildAt(0).findViewById(R.id.tv_online_question));
        waitUntil(() -> started(a) != null);
        assertEquals(TalkUserActivity.class.getName(), taken.getComponent().getClassName());
        assertEquals("lawyer2", taken.getStringExtra("receiver"));

        GlobalVariable.TOKEN_VALID = false;
        click(((RecyclerView) page(a, 1)).getChildAt(0).findViewById(R.id.tv_phone_question));
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
