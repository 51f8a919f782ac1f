/*
 * Screen for rating a lawyer's answer to one consultation: it shows the question and the lawyer
 * passed in under the "data" extra, lets the user pick a star rating, tags and a required text,
 * then posts them to the consulting-evaluation endpoint. The rating listener swaps which tag set
 * LabelsView offers, and evalQuesition reads the rating and the selected tags at submit time to
 * build the request map. onCreate must bind views before initView and initData, because both touch
 * the bound fields. A 200 reply closes the screen and a 401 reply opens LoginActivity.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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

public class LawyerEvalActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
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
    /**
     * Tag sets chosen by rating: labels for 5 stars (also the set shown at start), labels2 for
     * ratings from 4 up to below 5, labels3 for anything lower.
     */
    List<String> labels;
    List<String> labels2;
    List<String> labels3;
/**
 * Reset to "" on each rating change and rebuilt from scratch in evalQuesition, so only the value
 * built there is sent.
 */
String labellSelect="";
    /**
     * Filled in initData from the launching Intent, so the caller must supply a
     * QuestionListBean.QuestionModel under "data"; its id and lawyer id are later sent with the
     * evaluation.
     */
    QuestionListBean.QuestionModel questionModel;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.ed_content)
    EditText edContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_eval);
        // Binding must follow setContentView, since it looks views up in the window's decor view,
        // and must precede initView/initData, which dereference the bound fields.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    public void initView() {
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
        labelsUser.setLabels(labels);
        // Thresholds are checked from the top, e.g. rating 4.5 fails ">= 5", passes ">= 4" and
        // shows labels2; 3.5 falls through to labels3; 5.0 shows labels.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                int num = ratingBar.getNumStars(); //总的星星数
                float step = ratingBar.getStepSize(); //每次点击一次进度条，增加进度条的数

                Log.d("debug", "num=" + num + ",step=" + step + ",rating=" + rating);

                // 按评分星级切换可选标签
                if (rating >= 5){
                    labellSelect="";
                    labelsUser.setLabels(labels);
                }else if (rating >= 4){
                    labellSelect="";

                    labelsUser.setLabels(labels2);
                }else {
                    labellSelect="";

                    labelsUser.setLabels(labels3);

                }
                // Shows the raw float, e.g. "4.5" or "5.0".
                tv6.setText(rating + "");
            }
        });

        // Makes the field focusable at the first touch; returning false leaves the event
        // unconsumed so the EditText still handles it normally.
        edContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edContent.setFocusableInTouchMode(true);
                edContent.setFocusable(true);
                return false;
            }
        });
    }


    public void initData() {

        // Cast from a Serializable extra; later calls on questionModel assume it is present.
        questionModel = (QuestionListBean.QuestionModel) getIntent().getSerializableExtra("data");


        tv_title.setText(questionModel.getContent());
        tv_lawyer.setText(questionModel.getLawyerName());
        tv_lawyer_address.setText(questionModel.getLawyerWorkArea());
        // Lawyer photo falls back to ic_logo both while loading and on load failure.
        Glide.with(this)
                .load(questionModel.getLawyerPic())
                .placeholder(R.mipmap.ic_logo)
                .error(R.mipmap.ic_logo)
                .into(iv_lawyer_logo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen loses the foreground.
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
                // Text is trimmed first, so whitespace-only input counts as empty and no request
                // is made.
                if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    ToastUtils.showShort("请输入评价内容");
                    return;
                }
                evalQuesition();

                break;
        }
    }

    //评价
    public void evalQuesition() {
        // Shown only if the base class provides a dialog; onResponse, onError and onFailed each
        // dismiss it the same guarded way.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("consultingId", questionModel.getId());
        map.put("lawyerId", questionModel.getLawyerId());
        map.put("content", edContent.getText().toString().trim());
        // Cleared here so tags from an earlier submit attempt are not appended again.
        labellSelect="";
        if (labelsUser.getSelectLabelDatas()==null||labelsUser.getSelectLabelDatas().size()<=0){
            map.put("labels",labellSelect);
        }else {
            List<String> stringList = labelsUser.getSelectLabelDatas();
            for (int i = 0; i < stringList.size(); i++) {
                // Each tag is prefixed with a comma, e.g. ["A","B"] gives ",A,B"; substring(1)
                // then drops the leading comma to send "A,B". With no selection an empty string is
                // sent instead.
                labellSelect = labellSelect + "," + stringList.get(i);
            }
            map.put("labels",labellSelect.substring(1,labellSelect.length() ));
        }
        // Sent as the float from the RatingBar, e.g. 4.5, not rounded.
        map.put("star", ratingBar.getRating());
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.HOME_consulting_eval, map)
                .subscribe(new BaseServer() {
                    @Override
                    public void onResponse(String response, int code, String error) {
                        if (LawyerEvalActivity.this.getProcessDialog() != null) {
                            LawyerEvalActivity.this.getProcessDialog().dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(String json) {

                        // A null parse result leads to no toast and no navigation.
                        DataReturnModel<Object> baseBean = JSON.parseObject(json, new TypeReference<DataReturnModel<Object>>() {
                        });

                        if (baseBean != null) {
                            // Success closes the screen; on 401 the screen stays open under
                            // LoginActivity so the user can retry after logging in.
                            if (baseBean.code == 200) {
                                ToastUtils.showShort("评价成功");
                                finish();
                            } else if (baseBean.code == 401) {
                                ToastUtils.showShort(TextUtils.isEmpty(baseBean.msg) ? "评价失败，请先登录" : baseBean.msg);
                                startActivity(new Intent(LawyerEvalActivity.this, LoginActivity.class)); }
                            else {
                                // Server message is preferred and the generic failure text is used
                                // only when it is empty.
                                ToastUtils.showShort(TextUtils.isEmpty(baseBean.msg) ? "评价失败，请稍后再试" : baseBean.msg);
                            }
                        }

                    }

                    @Override
                    public void onError() {
                        if (LawyerEvalActivity.this.getProcessDialog() != null) {
                            LawyerEvalActivity.this.getProcessDialog().dismiss();
                        }
                        // Network-level errors always show the generic failure text, with no
                        // server message.
                        ToastUtils.showShort("评价失败，请稍后再试");
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (LawyerEvalActivity.this.getProcessDialog() != null) {
                            LawyerEvalActivity.this.getProcessDialog().dismiss();
                        }
                        // Uses the supplied message, or the generic failure text when it is empty.
                        ToastUtils.showShort(TextUtils.isEmpty(msg)?"评价失败，请稍后再试":msg);
                    }
                });
    }
}
