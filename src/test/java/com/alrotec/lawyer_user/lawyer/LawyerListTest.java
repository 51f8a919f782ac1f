package com.alrotec.lawyer_user.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.LawyerListActivity;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.utils.GlobalVariable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LawyerListTest extends AreaTest {
    LawyerListActivity list;

    String text(int id) {
        return ((TextView) list.findViewById(id)).getText().toString();
    }

    String name(int row) {
        return ((TextView) row(list.findViewById(R.id.rlv_list), row).findViewById(R.id.tv_user_name)).getText().toString();
    }

    /** Opens a filter (tv_adress / tv_type) and taps a first-level entry, then a second-level one. */
    void pick(int label, int one, int two) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        list.findViewById(label).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(popup.findViewById(R.id.rlv_list), one).findViewById(R.id.linearLayout).performClick();
        row(popup.findViewById(R.id.rlv_list_two), two).findViewById(R.id.linearLayout).performClick();
    }

    @Test
    public void keywordAreaAndSpecialtyNarrowTheLawyers() throws Exception {
        login("13800000002");
        list = Robolectric.buildActivity(LawyerListActivity.class).setup().get();
        waitUntil(() -> list.dataList.size() == 5);

        EditText search = list.findViewById(R.id.ed_search);
        search.setText("李华");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.dataList.size() == 1);
        assertEquals("李华律师", name(0));
        search.setText("王");
        list.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> list.dataList.size() == 1 && list.dataList.get(0).getId() == 3);
        search.setText(""); // clearing reloads every lawyer
        waitUntil(() -> list.dataList.size() == 5);

        pick(R.id.tv_adress, 4, 0); // 广东省, the whole province
        waitUntil(() -> list.dataList.size() == 2);
        assertEquals("广东省", text(R.id.tv_adress));
        pick(R.id.tv_type, 2, 0); // 劳动纠纷 / 工伤赔偿
        waitUntil(() -> list.dataList.size() == 1);
        assertEquals("工伤赔偿", text(R.id.tv_type));
        assertEquals("张明律师", name(0));

        // a paid phone consultation with him: his phone button opens the orders
        paidConsult(4, 1, "13800000002");
        row(list.findViewById(R.id.rlv_list), 0).findViewById(R.id.tv_phone_question).performClick();
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent orders = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(0, orders.getIntExtra("defaultIndex", -1));
    }

    @Test
    public void consultCheckSendsAnUnknownUserToSignIn() throws Exception {
        GlobalVariable.TOKEN_VALID = false;
        list = Robolectric.buildActivity(LawyerListActivity.class).setup().get();
        waitUntil(() -> list.dataList.size() == 5);
        View online = row(list.findViewById(R.id.rlv_list), 0).findViewById(R.id.tv_online_question);
        online.performClick();
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        GlobalVariable.TOKEN_VALID = true; // believed signed in, but no token is kept
        online.performClick();
        waitUntil(() -> !GlobalVariable.TOKEN_VALID);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(toast(), !"请先登录".equals(toast()));
    }

    @Test
    public void wholeCountryAndNoLimitClearTheFilters() throws Exception {
        list = Robolectric.buildActivity(LawyerListActivity.class).setup().get();
        waitUntil(() -> list.dataList.size() == 5);
        pick(R.id.tv_adress, 3, 1); // 浙江省 / 杭州
        waitUntil(() -> list.dataList.size() == 1);
        assertEquals("杭州", text(R.id.tv_adress));
        pick(R.id.tv_type, 1, 0); // 婚姻家庭 / 离婚纠纷
        waitUntil(() -> list.dataList.size() == 1 && list.dataList.get(0).getId() == 5);
        pick(R.id.tv_adress, 0, 0); // 全国
        waitUntil(() -> list.dataList.size() == 2);
        assertEquals("全国", text(R.id.tv_adress));
        pick(R.id.tv_type, 0, 0); // 不限
        waitUntil(() -> list.dataList.size() == 5);
        assertEquals("不限专长", text(R.id.tv_type));
    }
}
