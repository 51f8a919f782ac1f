package com.alrotec.lawyer_user.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.LawyerDetailActivity;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.utils.GlobalVariable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LawyerDetailTest extends AreaTest {
    LawyerDetailActivity detail;

    String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    void tap(int id) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        detail.findViewById(id).performClick();
    }

    /** The lawyers the signed-in user follows, as the server keeps them. */
    int follows() throws Exception {
        return JSON.parseObject(get("/law-client/user-lawyer/attention/list?page=1&limit=10")).getJSONObject("data").getIntValue("total");
    }

    @Test
    public void showsTheLawyerFollowsAndUnfollowsAndShares() throws Exception {
        login("13800000003");
        LawyerBean card = new LawyerBean();
        card.setId(1);
        detail = Robolectric.buildActivity(LawyerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LawyerDetailActivity.class).putExtra("data", card)).setup().get();
        waitUntil(() -> "1280人".equals(text(R.id.tv_num)));
        assertEquals("张明律师", text(R.id.tv_user_name));
        assertEquals("男", text(R.id.tv_sex));
        assertEquals("09:00~18:00", text(R.id.tv_date));
        assertEquals("广州明理律师事务所", text(R.id.tv_unit));

        tap(R.id.tv_right);
        waitUntil(() -> "操作成功".equals(toast()));
        assertEquals(1, follows());
        ShadowToast.reset();
        waitUntil(() -> !detail.getProcessDialog().isShowing()); // the detail reloaded
        tap(R.id.tv_right);
        waitUntil(() -> "操作成功".equals(toast()));
        assertEquals(0, follows());

        tap(R.id.tv1_more);
        assertEquals("收起", text(R.id.tv1_more));
        assertEquals(10000, ((TextView) detail.findViewById(R.id.ed_content)).getMaxLines());
        tap(R.id.tv3_more);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_more).getVisibility());
        tap(R.id.tv3_more);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_more).getVisibility());

        // the request reaches the WeChat SDK, which turns it down here: no WeChat app on this machine
        tap(R.id.iv_share);
        boolean sent = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            sent |= l.msg.startsWith("sendReq failed");
        }
        assertTrue(sent);
    }

    @Test
    public void followNeedsAKnownUserAndAMissingLawyerIsTold() throws Exception {
        GlobalVariable.TOKEN_VALID = false;
        LawyerBean card = new LawyerBean();
        card.setId(2);
        detail = Robolectric.buildActivity(LawyerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LawyerDetailActivity.class).putExtra("data", card)).setup().get();
        waitUntil(() -> "李华律师".equals(text(R.id.tv_user_name)));
        tap(R.id.tv_right);
        assertEquals("请先登录", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        GlobalVariable.TOKEN_VALID = true; // believed signed in, but no token is kept
        ShadowToast.reset();
        tap(R.id.tv_right);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(toast() != null && !toast().equals("操作成功"));

        card.setId(99);
        detail = Robolectric.buildActivity(LawyerDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LawyerDetailActivity.class).putExtra("data", card)).setup().get();
        waitUntil(() -> "律师不存在".equals(toast()));
    }
}
