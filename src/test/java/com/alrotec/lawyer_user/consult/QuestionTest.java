/*
 * Drives the free-consultation screens in Robolectric against the test server: publishing and
 * re-publishing a question, answering it in the detail view with a follow-up and an adoption, and
 * submitting an evaluation. Each test signs in, builds the activity, acts on its views, and waits
 * for the asynchronous reply through `waitUntil`. It then checks both the UI and the server state.
 * The server state is read either by HTTP through `get` or directly through `held`. `ownQuestion1`
 * must run before the detail and evaluation tests so that seeded question 1 belongs to the
 * signed-in user.
 */
package com.alrotec.lawyer_user.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    /**
     * Fetches one consultation's detail and maps its `data` member to the same `QuestionModel` the
     * app passes between screens, so tests can hand it on as an Intent extra.
     */
    QuestionModel question(int id) throws Exception {
        return JSON.parseObject(get("/law-client/user-consulting/info?consultingId=" + id)).getObject("data", QuestionModel.class);
    }

    @Test
    public void freeQuestionIsPublishedAndListedThenRepublished() throws Exception {
        signIn("13800000031");
        // Built with no extras, the release screen is in first-publish mode; compare the
        // re-publish build further down.
        QuickReleaseActivity a = Robolectric.buildActivity(QuickReleaseActivity.class).setup().get();
        click(a.findViewById(R.id.tv_type));
        pick(2);
        ((EditText) a.findViewById(R.id.ed_content)).setText("商家拒绝退货怎么办？");
        click(a.findViewById(R.id.tv_confirm));
        // Publishing answers asynchronously, so the toast and the started activity can only be
        // checked once the screen has finished itself.
        waitUntil(a::isFinishing);
        assertEquals("发布成功", toast());
        assertEquals(QuestionMyListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The assertions expect the question just published to be the first record of the user's
        // own list.
        JSONObject mine = JSON.parseObject(get("/law-client/user-consulting/list/user?type=1"))
                .getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("商家拒绝退货怎么办？", mine.getString("content"));
        assertEquals("合同纠纷", mine.getString("categoryName")); // category row 2

        int id = mine.getIntValue("id");
        // Passing the fetched question as `data` puts the same screen into re-publish mode, shown
        // by the confirm button's changed label.
        a = Robolectric.buildActivity(QuickReleaseActivity.class, new Intent().putExtra("data", question(id))).setup().get();
        assertEquals("重新发布", text(a, R.id.tv_confirm));
        ((EditText) a.findViewById(R.id.ed_content)).setText("商家拒绝换货怎么办？");
        click(a.findViewById(R.id.tv_confirm));
        waitUntil(a::isFinishing);
        // Unlike a first publish, a re-publish finishes without opening the user's question list.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("商家拒绝换货怎么办？", question(id).getContent());
        assertEquals(4, held("consultings").size()); // 3 seeded, this one re-published in place
    }

    /** Seeded question 1 (one lawyer's answer, id 11) becomes the signed-in user's own. */
    void ownQuestion1() throws Exception {
        signIn("13800000032");
        // This rewrites the server's seeded record in place, so the later detail and evaluation
        // calls treat question 1 as owned by `me`.
        held("consultings").get(0).put("userId", me.getString("id"));
    }

    @Test
    public void detailShowsAnswersTakesFollowUpAndAdoptionThenOpensEvaluation() throws Exception {
        ownQuestion1();
        QuickDetailActivity a = Robolectric.buildActivity(QuickDetailActivity.class,
                new Intent().putExtra("id", 1).putExtra("data", question(1))).setup().get();
        RecyclerView answers = a.findViewById(R.id.rlv_list);
        // Both conditions are needed: the adapter can already report one item before a row view is
        // bound, and `row` would then return null.
        waitUntil(() -> answers.getAdapter().getItemCount() == 1 && row(answers, 0) != null);
        assertEquals("1位律师已解答", text(a, R.id.tv_status));
        assertEquals("张律师", text(row(answers, 0), R.id.tv_name));

        click(row(answers, 0).findViewById(R.id.tv_online_question));
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.ed_content)).setText(" 自愿离职有补偿吗？ ");
        click(ask.findViewById(R.id.tv_confrim));
        waitUntil(() -> !ask.isShowing());
        assertEquals("操作成功", toast());
        // `answer` is taken before the adoption and checked again after it. This works only
        // because `held` returns the server's own objects and not copies.
        JSONObject answer = held("consultings").get(0).getJSONArray("contentList").getJSONObject(0);
        assertEquals("自愿离职有补偿吗？", answer.getJSONArray("childDTO").getJSONObject(0).getString("content"));
        // The follow-up shows up in a nested list inside the answer row, which is refreshed
        // separately from the outer list.
        waitUntil(() -> ((RecyclerView) row(answers, 0).findViewById(R.id.rlv_list)).getAdapter().getItemCount() == 1);

        click(row(answers, 0).findViewById(R.id.tv_phone_question));
        // `button1` is the positive button of the confirmation dialog that `tv_phone_question`
        // opens, so clicking it confirms the adoption.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The evaluate button appears only after the adoption reply arrives, so the test waits for
        // it before checking the adopted state.
        waitUntil(() -> row(answers, 0).findViewById(R.id.tv_eval).getVisibility() == View.VISIBLE);
        assertEquals(1, answer.getIntValue("isAdopt"));
        assertEquals(View.VISIBLE, row(answers, 0).findViewById(R.id.iv_adopted).getVisibility());

        click(row(answers, 0).findViewById(R.id.tv_eval));
        Intent eval = shadowOf(a).getNextStartedActivity();
        assertEquals(QuickEvalActivity.class.getName(), eval.getComponent().getClassName());
        // The evaluation screen gets the whole question as `data` and the chosen answer as `item`:
        // question 1 and that lawyer's answer 11.
        assertEquals(1, ((QuestionModel) eval.getSerializableExtra("data")).getId());
        assertEquals(11, ((QuestionModel) eval.getSerializableExtra("item")).getId());
    }

    @Test
    public void evaluationSendsStarsLabelsAndText() throws Exception {
        ownQuestion1();
        QuestionModel q = question(1);
        QuickEvalActivity a = Robolectric.buildActivity(QuickEvalActivity.class, new Intent()
                .putExtra("data", q).putExtra("item", q.getContentList().get(0))).setup().get();
        assertEquals("张律师", text(a, R.id.tv_lawyer));
        ((RatingBar) a.findViewById(R.id.ratingBar)).setRating(4);
        LabelsView labels = a.findViewById(R.id.labels_user);
        // The third label chip is clicked; the stored `labels` text below shows which label that
        // is.
        click(labels.getChildAt(2));
        ((EditText) a.findViewById(R.id.ed_content)).setText("很有帮助");
        click(a.findViewById(R.id.tv_confirm));
        waitUntil(a::isFinishing);
        assertEquals("评价成功", toast());
        // The evaluation and the question's `isEvaluate` flag are read straight from the server
        // state.
        JSONObject e = held("evaluations").get(0);
        assertEquals("回复速度一般", e.getString("labels"));
        assertEquals(4, e.getIntValue("star"));
        assertEquals("很有帮助", e.getString("content"));
        assertEquals(1, held("consultings").get(0).getIntValue("isEvaluate"));
    }
}
