package com.alrotec.lawyer_user.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.QuestionMyListActivity;
import com.alrotec.lawyer_user.activity.QuickDetailActivity;
import com.alrotec.lawyer_user.activity.QuickEvalActivity;
import com.alrotec.lawyer_user.activity.QuickReleaseActivity;
import com.alrotec.lawyer_user.bean.QuestionListBean.QuestionModel;
import com.donkingliang.labels.LabelsView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class QuestionTest extends ConsultBase {

    /** The question as the server shows it, in the bean the screens pass on. */
    QuestionModel question(int id) throws Exception {
        return JSON.parseObject(get("/law-client/user-consulting/info?consultingId=" + id)).getObject("data", QuestionModel.class);
    }

    /** The n-th row of a list, laid out as on a screen. */
    static View row(RecyclerView list, int n) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(n);
    }

    @Test
    public void freeQuestionIsPublishedAndListedThenRepublished() throws Exception {
        signIn("13800000031");
        QuickReleaseActivity a = Robolectric.buildActivity(QuickReleaseActivity.class).setup().get();
        assertEquals("发布问题", text(a, R.id.tv_confirm));
        tap(a.findViewById(R.id.tv_type));
        pick(2);
        assertEquals("合同纠纷", text(a, R.id.tv_type));
        ((EditText) a.findViewById(R.id.ed_content)).setText("网购的商品质量有问题，商家拒绝退货怎么办？");
        tap(a.findViewById(R.id.tv_confirm));
        waitUntil(a::isFinishing);
        assertEquals("发布成功", toast());
        assertEquals(QuestionMyListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        JSONObject mine = JSON.parseObject(get("/law-client/user-consulting/list/user?type=1&page=1&limit=10"))
                .getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("网购的商品质量有问题，商家拒绝退货怎么办？", mine.getString("content"));
        assertEquals("合同纠纷", mine.getString("categoryName"));

        QuickReleaseActivity again = Robolectric.buildActivity(QuickReleaseActivity.class,
                new Intent().putExtra("data", question(mine.getIntValue("id")))).setup().get();
        assertEquals("重新发布", text(again, R.id.tv_confirm));
        assertEquals("合同纠纷", text(again, R.id.tv_type));
        ((EditText) again.findViewById(R.id.ed_content)).setText("网购的手机屏幕有坏点，商家拒绝七天无理由退货怎么办？");
        tap(again.findViewById(R.id.tv_confirm));
        waitUntil(again::isFinishing);
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertEquals("网购的手机屏幕有坏点，商家拒绝七天无理由退货怎么办？", question(mine.getIntValue("id")).getContent());
        assertEquals(1, JSON.parseObject(get("/law-client/user-consulting/list/user?type=1&page=1&limit=10"))
                .getJSONObject("data").getIntValue("total"));
    }

    /** Seeded question 1 (one lawyer's answer, id 11) becomes the signed-in user's own. */
    void ownQuestion1() throws Exception {
        signIn("13800000032");
        held("consultings").get(0).put("userId", me.getString("id"));
    }

    QuickDetailActivity myAnsweredQuestion() throws Exception {
        ownQuestion1();
        QuickDetailActivity a = Robolectric.buildActivity(QuickDetailActivity.class,
                new Intent().putExtra("id", 1).putExtra("data", question(1))).setup().get();
        RecyclerView answers = a.findViewById(R.id.rlv_list);
        waitUntil(() -> answers.getAdapter().getItemCount() == 1 && row(answers, 0) != null);
        return a;
    }

    @Test
    public void detailShowsAnswersTakesFollowUpAndAdoptionThenOpensEvaluation() throws Exception {
        QuickDetailActivity a = myAnsweredQuestion();
        RecyclerView answers = a.findViewById(R.id.rlv_list);
        assertEquals("公司连续三个月没发工资，我可以直接辞职并要求补偿吗？", text(a, R.id.tv_title));
        assertEquals("1位律师已解答", text(a, R.id.tv_status));
        assertEquals("律师已解答(1)", text(a, R.id.tv1));
        View answer = row(answers, 0);
        assertTrue(text(answer, R.id.tv_content).startsWith("可以。用人单位未及时足额支付劳动报酬的"));
        assertEquals(View.GONE, answer.findViewById(R.id.tv_eval).getVisibility());

        tap(answer.findViewById(R.id.tv_online_question));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.ed_content)).setText("  公司说我是自愿离职，还能拿补偿吗？ ");
        tap(ask.findViewById(R.id.tv_confrim));
        waitUntil(() -> !ask.isShowing());
        assertEquals("操作成功", toast());
        JSONObject followUp = held("consultings").get(0).getJSONArray("contentList").getJSONObject(0)
                .getJSONArray("childDTO").getJSONObject(0);
        assertEquals("公司说我是自愿离职，还能拿补偿吗？", followUp.getString("content"));
        assertEquals(1, followUp.getIntValue("type"));
        waitUntil(() -> ((RecyclerView) row(answers, 0).findViewById(R.id.rlv_list)).getAdapter().getItemCount() == 1);

        tap(row(answers, 0).findViewById(R.id.tv_phone_question));
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil(() -> row(answers, 0).findViewById(R.id.tv_eval).getVisibility() == View.VISIBLE);
        assertEquals(1, held("consultings").get(0).getJSONArray("contentList").getJSONObject(0).getIntValue("isAdopt"));
        assertEquals(View.VISIBLE, row(answers, 0).findViewById(R.id.iv_adopted).getVisibility());
        assertEquals(View.GONE, row(answers, 0).findViewById(R.id.tv_phone_question).getVisibility());

        tap(row(answers, 0).findViewById(R.id.tv_eval));
        Intent eval = shadowOf(a).getNextStartedActivity();
        assertEquals(QuickEvalActivity.class.getName(), eval.getComponent().getClassName());
        assertEquals(1, ((QuestionModel) eval.getSerializableExtra("data")).getId());
        assertEquals(11, ((QuestionModel) eval.getSerializableExtra("item")).getId());
    }

    @Test
    public void evaluationSendsStarsLabelsAndText() throws Exception {
        ownQuestion1();
        QuestionModel q = question(1);
        QuickEvalActivity a = Robolectric.buildActivity(QuickEvalActivity.class, new Intent()
                .putExtra("data", q).putExtra("item", q.getContentList().get(0))).setup().get();
        assertEquals(q.getContentList().get(0).getLawyerName(), text(a, R.id.tv_lawyer));
        ((RatingBar) a.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("4.0", text(a, R.id.tv6));
        LabelsView labels = a.findViewById(R.id.labels_user);
        assertEquals(4, labels.getChildCount());
        tap(labels.getChildAt(2));
        ((EditText) a.findViewById(R.id.ed_content)).setText("回答清楚，很有帮助");
        tap(a.findViewById(R.id.tv_confirm));
        waitUntil(a::isFinishing);
        assertEquals("评价成功", toast());
        JSONObject e = held("evaluations").get(0);
        assertEquals("回复速度一般", e.getString("labels"));
        assertEquals(4, e.getIntValue("star"));
        assertEquals("回答清楚，很有帮助", e.getString("content"));
        assertEquals(11, e.getIntValue("consultingContentId"));
        assertEquals(1, held("consultings").get(0).getIntValue("isEvaluate"));
    }
}
