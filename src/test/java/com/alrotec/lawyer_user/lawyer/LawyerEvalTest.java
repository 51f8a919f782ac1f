package com.alrotec.lawyer_user.lawyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.LawyerEvalActivity;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LawyerEvalTest extends AreaTest {
    @Test
    public void starsPickTheLabelsAndTheRatingIsKept() throws Exception {
        login("13800000004");
        String id = paidConsult(3, 1, "13800000004");
        String info = JSON.parseObject(get("/law-client/user-consulting/info?consultingId=" + id)).getString("data");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LawyerEvalActivity.class)
                .putExtra("data", JSON.parseObject(info, QuestionListBean.QuestionModel.class));
        LawyerEvalActivity eval = Robolectric.buildActivity(LawyerEvalActivity.class, open).setup().get();
        assertEquals("张律师", ((TextView) eval.findViewById(R.id.tv_lawyer)).getText().toString());
        assertEquals("广东省广州市", ((TextView) eval.findViewById(R.id.tv_lawyer_address)).getText().toString());

        eval.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入评价内容", toast());

        LabelsView labels = eval.findViewById(R.id.labels_user);
        assertEquals("回复快", ((TextView) labels.getChildAt(0)).getText().toString());
        ((RatingBar) eval.findViewById(R.id.ratingBar)).setRating(4f);
        assertEquals("4.0", ((TextView) eval.findViewById(R.id.tv6)).getText().toString());
        assertEquals(4, labels.getChildCount()); // 回复一般, 热心律师, 回复速度一般, 服务态度一般
        labels.getChildAt(1).performClick();
        labels.getChildAt(3).performClick();
        ((EditText) eval.findViewById(R.id.ed_content)).setText(" 解答清楚 ");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        eval.findViewById(R.id.tv_confirm).performClick();
        waitUntil(eval::isFinishing);
        assertEquals("评价成功", toast());

        JSONObject kept = server.store().evaluations().get(0);
        assertEquals(id, kept.getString("consultingId"));
        assertEquals("解答清楚", kept.getString("content"));
        assertEquals("热心律师,服务态度一般", kept.getString("labels"));
        assertEquals(4f, kept.getFloatValue("star"), 0f);
        assertEquals(1, JSON.parseObject(get("/law-client/user-consulting/info?consultingId=" + id))
                .getJSONObject("data").getIntValue("isEvaluate"));
    }

    LawyerEvalActivity rate(String info) {
        LawyerEvalActivity eval = Robolectric.buildActivity(LawyerEvalActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LawyerEvalActivity.class).putExtra("data", JSON.parseObject(info, QuestionListBean.QuestionModel.class))).setup().get();
        ((EditText) eval.findViewById(R.id.ed_content)).setText("很好");
        eval.findViewById(R.id.tv_confirm).performClick();
        return eval;
    }

    @Test
    public void aSignedOutOrSecondRatingIsRefused() throws Exception {
        login("13800000005");
        String id = paidConsult(3, 2, "13800000005");
        String info = JSON.parseObject(get("/law-client/user-consulting/info?consultingId=" + id)).getString("data");
        post("/law-client/user-consulting/evaluation", "{\"consultingId\":" + id + ",\"lawyerId\":2,\"content\":\"好\",\"labels\":\"\",\"star\":5}");
        LawyerEvalActivity again = rate(info);
        waitUntil(() -> "已评价".equals(toast()));
        assertEquals(false, again.isFinishing());

        SpUtil.putString(RuntimeEnvironment.getApplication(), "user_token", "");
        LawyerEvalActivity out = rate(info);
        waitUntil(() -> shadowOf(out).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, out.isFinishing());
        assertEquals(1, server.store().evaluations().size());
    }
}
