/*
 * Shows a consultation question and one lawyer's answer, and lets the user rate that answer with
 * stars, preset labels and free text before posting the evaluation to the server. onCreate binds
 * the views, then initView fills three label sets and hooks up the rating bar. After that,
 * initData reads the serializable extras "data" (the question) and "item" (the answer) and fills
 * the header and lawyer card. On confirm, non-empty text triggers evalQuesition, which builds the
 * request from both models, the joined selected labels and the star value. A 200 reply closes the
 * screen and a 401 opens login.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.donkingliang.labels.LabelsView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快速咨询评价活动
 */
public class QuickEvalActivity extends BaseActivity {

    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_lawyer)
    TextView tv_lawyer;
    @BindView(R.id.tv_lawyer_address)
    TextView tv_lawyer_address;
    @BindView(R.id.iv_lawyer_logo)
    ImageView iv_lawyer_logo;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.labels_user)
    LabelsView labelsUser;
    @BindView(R.id.ed_content)
    EditText edContent;

    /**
     * The question from the "data" extra; it fills the header and supplies consultingId.
     */
    QuestionListBean.QuestionModel questionModel;
    /**
     * The answer from the "item" extra; it fills the lawyer card and supplies consultingContentId
     * and lawyerId.
     */
    QuestionListBean.QuestionModel item;
    /**
     * Labels offered for a 5-star rating; labels2 is used for 4 stars and labels3 for anything
     * else.
     */
    List<String>labels;
    List<String>labels2;
    List<String>labels3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_eval);
        // Binding must come before initView and initData, because both use the bound fields right
        // away.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    public void initView() {
        // INVISIBLE hides the button but keeps its space in the title bar layout.
        tv_btn.setVisibility(View.INVISIBLE);
        titleTv.setText("评价");
        labels = new ArrayList<>();
        labels2 = new ArrayList<>();
        labels3 = new ArrayList<>();
        labels.add("回复快");
        labels.add("帮助很大");
        labels.add("专业性强");
        labels.add("回复仔细");
        labels.add("热心律师");
        labels.add("服务态度好");
        labels2.add("回复一般");
        labels2.add("热心律师");
        labels2.add("回复速度一般");
        labels2.add("服务态度一般");
        labels3.add("回复不专业");
        labels3.add("回复不仔细");
        labels3.add("回复没帮助");
        labels3.add("服务态度差");
        // The five-star labels stay shown until the rating first changes.
        labelsUser.setLabels(labels);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int num = ratingBar.getNumStars();
                float step = ratingBar.getStepSize();
                Log.d("debug", "num=" + num + ",step=" + step+",rating="+rating);
                // Exact float comparison: only 5.0 and 4.0 pick the first two sets, and any other
                // value, such as 3.0 or 4.5, falls to labels3. Each switch also clears
                // labellSelect.
                if(rating==5){
                    labellSelect = "";
                    labelsUser.setLabels(labels);
                }else if(rating==4){
                    labellSelect = "";
                    labelsUser.setLabels(labels2);
                }else{
                    labellSelect = "";
                    labelsUser.setLabels(labels3);

                }
                // Shows the raw float, so a rating of 4 displays as "4.0".
                tv6.setText(rating+"");
            }
        });
        edContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Focus is re-enabled on touch; returning false lets the EditText handle the touch
                // normally and open the keyboard.
                edContent.setFocusableInTouchMode(true);
                edContent.setFocusable(true);
                return false;
            }
        });
    }

    public void initData() {
        // A missing extra gives null, and the getter calls that follow would throw a
        // NullPointerException.
        questionModel = (QuestionListBean.QuestionModel) getIntent().getSerializableExtra("data");
        item = (QuestionListBean.QuestionModel) getIntent().getSerializableExtra("item");
        tv_title.setText(questionModel.getContent());
        tv_date.setText(questionModel.getCreateTime());
        // Status 4 or higher with at least one answer shows the answer count and the lawyer
        // picture. Status 4 or higher with zero answers leaves the status and logo as the layout
        // defines them.
        if (questionModel.getStatus() >= 4) {
            if (questionModel.getAnswerCount() > 0) {
                tv_status.setText(questionModel.getAnswerCount() + "位律师已解答");
                tv_status.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
                Glide.with(this)
                        .load(questionModel.getLawyerPic())
                        .circleCrop()
                        .placeholder(R.mipmap.ic_logo)
                        .error(R.mipmap.ic_logo)
                        .into(iv_logo);
                iv_logo.setVisibility(View.VISIBLE);
            }
        } else {
            iv_logo.setVisibility(View.GONE);
            // Status 0 shows "under review" in blue, and statuses 1 to 3 show "waiting, no lawyer
            // has answered yet" in grey.
            if (questionModel.getStatus() == 0) {
                tv_status.setText("审核中");
                tv_status.setTextColor(ContextCompat.getColor(this, R.color.color_0086ff));
            } else {
                tv_status.setText("待解答，暂无律师解答");
                tv_status.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
            }
        }
        tv_type.setText(item.getContent());
        tv_lawyer.setText(item.getLawyerName());
        tv_lawyer_address.setText(item.getLawyerWorkArea());
        Glide.with(this)
                .load(item.getLawyerPic())
                .placeholder(R.mipmap.ic_logo)
                .circleCrop()
                .error(R.mipmap.ic_logo)
                .into(iv_lawyer_logo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses the foreground.
        SystemUtils.hideSoftKey(this, edContent);
    }

    @OnClick({R.id.ivBack, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_confirm:
                SystemUtils.hideSoftKey(this, edContent);
                // The text is trimmed, so input made only of spaces counts as empty and no request
                // is sent.
                if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    ToastUtils.showShort("请输入评价内容");
                    return;
                }
                evalQuesition();
                break;
        }
    }

    /**
     * Holds the comma-joined selected labels; it is reset on every rating change and again before
     * each request is built.
     */
    String labellSelect = "";

    public void evalQuesition() {
        // The dialog is dismissed again in onResponse, onError or onFailed below.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("consultingId", questionModel.getId());
        params.put("consultingContentId", item.getId());
        params.put("lawyerId", item.getLawyerId());
        params.put("content", edContent.getText().toString().trim());
        labellSelect = "";
        // Each label is prefixed with a comma and substring(1) drops the leading one. For example,
        // ["回复快","帮助很大"] builds ",回复快,帮助很大" and sends "回复快,帮助很大". With nothing selected, an empty
        // string is sent.
        if(labelsUser.getSelectLabelDatas()!=null&&labelsUser.getSelectLabelDatas().size()>0){
            List<String> libs = labelsUser.getSelectLabelDatas();
            for(int i=0;i<libs.size();i++){
                labellSelect+=","+libs.get(i);
            }
            params.put("labels", labellSelect.substring(1,labellSelect.length()));
        }else {
            params.put("labels", labellSelect);
        }
        // Sent as the float from getRating, for example 4.0.
        params.put("star", ratingBar.getRating());
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.HOME_consulting_eval, params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                // A null parse result shows nothing, and the screen stays open.
                DataReturnModel returnMode = JSON.parseObject(result, new TypeReference<DataReturnModel<Object>>() {
                });
                if (returnMode != null) {
                    if (returnMode.code == 200) {
                        ToastUtils.showShort("评价成功");
                        finish();
                    } else if (returnMode.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(returnMode.msg) ? returnMode.msg : "评价失败，请先登录");
                        startActivity(new Intent(QuickEvalActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(returnMode.msg) ? returnMode.msg : "评价失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("评价失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "评价失败，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String json, int code, String msg) {
                // This callback dismisses the dialog; onSuccess never does so itself.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }
}
