/*
 * Shows one consultation question with its reply thread, and lets the asker adopt a lawyer's
 * answer, rate a reply, or send a follow-up. onCreate binds the views and builds the list adapter
 * in initView. initData then fills the header from the serialized model passed in the intent. Each
 * onResume calls getInfo, which fetches the detail by the intent's id, swaps in the server model
 * and hands it to updateView, which restyles four step labels by status and loads the replies into
 * the adapter. Adopting and replying post to the server and, on success, call getInfo again so the
 * screen reloads.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.QuestionDetailListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.HashMap;

public class QuickDetailActivity extends BaseActivity {
    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv1)
    TextView tvLawyerNum;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_answer)
    TextView tv_answer;
    @BindView(R.id.tv_audit)
    TextView tv_audit;
    @BindView(R.id.tv_adopt)
    TextView tv_adopt;
    @BindView(R.id.tv_eval)
    TextView tv_eval;
    @BindView(R.id.tv_btn)
    TextView tv_btn;

    /**
     * Read from the intent extra "type" (default 0) and also passed to the adapter; any value
     * above 1 hides the step bar and forces the model to status 5 with isEvaluate 1.
     */
    int type;
    QuestionDetailListAdapter adapter;
    /**
     * Consultation id from the intent, default 0 when the extra is absent; getInfo sends it as the
     * consultingId query parameter.
     */
    int id;
    /**
     * Starts as the intent's model and must not be null, since initData reads it at once; a
     * successful fetch in getInfo replaces it.
     */
    QuestionListBean.QuestionModel questionModel;
    /**
     * Only the first 401 of the detail opens login, so backing out of login does not reopen it.
     */
    boolean isFirst = true;
    /**
     * Both are assigned only when the reply dialog is first built in showReplyDialog, so they stay
     * null until then.
     */
    EditText edCcontent;
    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quick_detail);

        ButterKnife.bind(this);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Pads the title bar so it sits below the translucent status bar rather than under it.
        StatusBarUtil.setPaddingSmart(QuickDetailActivity.this, findViewById(R.id.layTitle));

        // initView runs first because it reads type, which initData then branches on.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the rating or login screen reloads the detail.
        getInfo();
    }

    public void initView() {
        line.setVisibility(View.GONE);
        // INVISIBLE hides the right-hand button but keeps its space, so the title stays where the
        // layout placed it.
        tv_btn.setVisibility(View.INVISIBLE);
        titleTv.setText("问答详情");


        type = getIntent().getIntExtra("type", 0);
        // The adapter starts with no data; updateView fills it through setNewData once the detail
        // arrives.
        adapter = new QuestionDetailListAdapter(R.layout.item_question_detail_reply, null, type);
        adapter.setListener(new QuestionDetailListAdapter.OnItemClickListener() {

            @Override
            public void onClickDetail(QuestionListBean.QuestionModel item) {
                // Opens the rating screen with no extras, unlike onClickEval below.
                startActivity(new Intent(QuickDetailActivity.this, QuickEvalActivity.class));
            }

            @Override
            public void onClickAsk(QuestionListBean.QuestionModel item) {
                showReplyDialog(item);
            }

            @Override
            public void onClickEval(QuestionListBean.QuestionModel item) {
                Intent intent = new Intent(QuickDetailActivity.this, QuickEvalActivity.class);
                // The rating screen gets both the whole question and the single reply that was
                // tapped.
                intent.putExtra("data", questionModel);
                intent.putExtra("item", item);
                startActivity(intent);
            }

            @Override
            public void onClickAdopt(QuestionListBean.QuestionModel item) {

                // Asks for confirmation first; goToConfirm receives isCancle, and only a false
                // value adopts, using the reply's id rather than the question's id.
                SystemUtils.dialogShowNormal(QuickDetailActivity.this,
                        "采纳答案后，其他律师将无法继续回答该问题",
                        "确定",
                        "取消",
                        new SystemUtils.ListItemListener() {
                            @Override
                            public void goToConfirm(boolean isCancle) {
                                if (!isCancle) {
                                    acceptAsk(item.getId());
                                }
                            }
                        });
            }
        });
        // Shown by the adapter while it has no rows, e.g. before the first fetch returns or when
        // the reply list is empty.
        View emptyView = LayoutInflater.from(QuickDetailActivity.this)
                .inflate(R.layout.empty_view_layout, null);
        TextView msg_tv = emptyView.findViewById(R.id.msg_tv);
        if (msg_tv != null) {
            msg_tv.setText("暂无数据~");
        }
        adapter.setEmptyView(emptyView);
        rlv_list.setAdapter(adapter);
        rlv_list.setLayoutManager(new LinearLayoutManager(QuickDetailActivity.this));


    }

    public void initData() {
        // Missing extra yields 0, which getInfo would still send as consultingId=0.
        id = getIntent().getIntExtra("id", 0);
        // The "data" extra is required; without it the getContent call below throws on null.
        questionModel = (QuestionListBean.QuestionModel) getIntent().getSerializableExtra("data");
        tv_title.setText(questionModel.getContent());
        tv_date.setText(questionModel.getCreateTime());
        // Status 4 and above with answers shows the count and the lawyer image; e.g. status 4 with
        // answerCount 3 gives "3位律师已解答" and "律师已解答(3)". With zero answers both texts keep what the
        // layout set.
        if(questionModel.getStatus() >= 4) {

            if(questionModel.getAnswerCount() > 0) {

                tv_status.setText(questionModel.getAnswerCount() + "位律师已解答");
                tvLawyerNum.setText("律师已解答(" + questionModel.getAnswerCount() + ")");
                tv_status.setTextColor(ContextCompat.getColor(QuickDetailActivity.this, R.color.color_333333));
                Glide.with(QuickDetailActivity.this).load(questionModel.getLawyerPic())
                        .circleCrop()
                        .placeholder(R.mipmap.ic_logo)
                        .error(R.mipmap.ic_logo)
                        .into(iv_logo);
                iv_logo.setVisibility(View.VISIBLE);
            }
        }
        else {

            // Below status 4 the count label always reads zero and the logo is hidden; status 0
            // shows the in-review text in color_0086ff, statuses 1 to 3 show the awaiting-answer
            // text in grey.
            tvLawyerNum.setText("律师已解答(" + 0 + ")");
            iv_logo.setVisibility(View.GONE);
            if(questionModel.getStatus() == 0) {

                tv_status.setText("审核中");
                tv_status.setTextColor(ContextCompat.getColor(QuickDetailActivity.this, R.color.color_0086ff));
            }
            else {

                tv_status.setText("待解答，暂无律师解答");
                tv_status.setTextColor(ContextCompat.getColor(QuickDetailActivity.this, R.color.color_666666));
            }
        }
        // For type above 1 the model is forced to status 5 and isEvaluate 1, the step bar, logo
        // and status are hidden, and the date line is prefixed with the creator name and three
        // tabs.
        if(type > 1) {

            questionModel.setStatus(5);
            questionModel.setIsEvaluate(1);
            layout_top.setVisibility(View.GONE);
            iv_logo.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
            tv_date.setText(questionModel.getCreateUser() + "\t\t\t" + questionModel.getCreateTime());
        }
        else {

            // Restores the plain creation time and shows the step bar for type 0 or 1.
            tv_date.setText(questionModel.getCreateTime());
            layout_top.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        // Only the back button is bound, so the switch has a single case.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    public void updateView() {

        // Runs the body on the UI thread so views are touched only there, whatever thread the
        // network callback that calls updateView uses.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (questionModel != null) {

                    // Forced again because getInfo replaces the intent model with the server one,
                    // which does not carry the earlier override.
                    if(type > 1) {

                        questionModel.setStatus(5);
                        questionModel.setIsEvaluate(1);
                    }
                    // Exactly one of the four step labels ends up bold in color_333333 and the
                    // others plain in color_666666, all at size 14.
                    if (questionModel.getStatus() >= 4) {

                        // The answer label is bolded here first, then the branch below decides the
                        // final highlight.
                        if (questionModel.getAnswerCount() > 0) {

                            SystemUtils.updateTextView(tv_answer, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_333333), 14);
                            SystemUtils.setTextBold(tv_answer);
                            tv_status.setText(questionModel.getAnswerCount() + "位律师已解答");
                            tvLawyerNum.setText("律师已解答(" + questionModel.getAnswerCount() + ")");
                            tv_status.setTextColor(ContextCompat.getColor(QuickDetailActivity.this, R.color.color_333333));
                            Glide.with(QuickDetailActivity.this).load(questionModel.getLawyerPic())
                                    .circleCrop()
                                    .placeholder(R.mipmap.ic_logo)
                                    .error(R.mipmap.ic_logo)
                                    .into(iv_logo);
                            iv_logo.setVisibility(View.VISIBLE);
                        }
                        // Status exactly 4 highlights the answer label; status 5 or more falls to
                        // the else and highlights the rating label instead, e.g. status 5 unbolds
                        // the answer label set just above and bolds tv_eval.
                        if (questionModel.getStatus() == 4) {

                            SystemUtils.updateTextView(tv_answer, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_333333), 14);
                            SystemUtils.setTextBold(tv_answer);

                            SystemUtils.updateTextView(tv_eval, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_eval);
                            SystemUtils.updateTextView(tv_adopt, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_adopt);
                            SystemUtils.updateTextView(tv_audit, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_audit);
                        }
                        else {

                            SystemUtils.updateTextView(tv_eval, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_333333), 14);
                            SystemUtils.setTextBold(tv_eval);
                            SystemUtils.updateTextView(tv_answer, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_answer);
                            SystemUtils.updateTextView(tv_adopt, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_adopt);
                            SystemUtils.updateTextView(tv_audit, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_audit);
                        }
                    } else {

                        // Statuses 0 and 2 both highlight the review label and differ only in
                        // status text: in-review for 0, rejected for 2.
                        if(questionModel.getStatus() == 0) {

                            SystemUtils.updateTextView(tv_audit, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_333333), 14);
                            SystemUtils.setTextBold(tv_audit);
                            SystemUtils.updateTextView(tv_answer, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_answer);
                            SystemUtils.updateTextView(tv_adopt, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_adopt);
                            SystemUtils.updateTextView(tv_eval, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_eval);
                            tv_status.setText("审核中");
                            tv_status.setTextColor(ContextCompat.getColor(QuickDetailActivity.this, R.color.color_0086ff));
                        } else if(questionModel.getStatus() == 2) {

                            tv_status.setText("审核拒绝");
                            tv_status.setTextColor(ContextCompat.getColor(QuickDetailActivity.this, R.color.color_0086ff));

                            SystemUtils.updateTextView(tv_audit, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_333333), 14);
                            SystemUtils.setTextBold(tv_audit);
                            SystemUtils.updateTextView(tv_answer, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_answer);
                            SystemUtils.updateTextView(tv_adopt, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_adopt);
                            SystemUtils.updateTextView(tv_eval, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_eval);
                        }else {

                            tv_status.setText("待解答，暂无律师解答");
                            tv_status.setTextColor(ContextCompat.getColor(QuickDetailActivity.this, R.color.color_666666));

                            SystemUtils.updateTextView(tv_audit, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_audit);
                            SystemUtils.updateTextView(tv_answer, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_333333), 14);
                            SystemUtils.setTextBold(tv_answer);
                            SystemUtils.updateTextView(tv_adopt, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_adopt);
                            SystemUtils.updateTextView(tv_eval, ContextCompat.getColor(QuickDetailActivity.this,
                                    R.color.color_666666), 14);
                            SystemUtils.setTextUnBold(tv_eval);
                        }
                        // For any status below 4 the count shows zero and the logo is hidden,
                        // whatever answerCount holds.
                        tvLawyerNum.setText("律师已解答(" + 0 + ")");
                        iv_logo.setVisibility(View.GONE);
                    }
                    // Reached for any non-null model after the forced values, so when type is
                    // above 1 the adapter sees status 5 and isEvaluate 1.
                    adapter.setNewData(questionModel.getContentList(), questionModel.getIsEvaluate(), questionModel.getStatus());
                }
                // This block sits outside the null check above and reads questionModel directly.
                if(type > 1) {

                    questionModel.setStatus(5);
                    questionModel.setIsEvaluate(1);
                    layout_top.setVisibility(View.GONE);
                    iv_logo.setVisibility(View.GONE);
                    tv_status.setVisibility(View.GONE);
                    tv_date.setText(questionModel.getCreateUser() + "\t\t\t" + questionModel.getCreateTime());
                }
                else {

                    tv_date.setText(questionModel.getCreateTime());
                    layout_top.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void getInfo() {

        // The progress dialog is closed again in onResponse, onError or onFailed, whichever of
        // them runs.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Fetches the detail with the id appended as the consultingId query parameter.
        HttpMoths.getIntance()
                .startServerRequests(ConstantVersion3.HOME_consulting_DETAIL + "?consultingId=" + id)
                .subscribe(new BaseServer() {
            @Override
            public void onSuccess(String value) {

                // The TypeReference subclass keeps the generic argument so fastjson can build
                // QuestionListBean.QuestionModel for data instead of a plain map.
                DataReturnModel<QuestionListBean.QuestionModel> returnModel = JSON.parseObject(value, new
                        TypeReference<DataReturnModel<QuestionListBean.QuestionModel>>() {
                        });

                if (returnModel != null) {

                    // 200 refreshes the view, 401 asks for login, and any other code shows the
                    // server message or a generic failure text.
                    if (returnModel.code == 200) {

                        // The server model, when there is one, replaces the intent model entirely.
                        // Later adopt and reply calls use its id.
                        questionModel = returnModel.data != null ? returnModel.data : questionModel;
                        updateView();
                    } else if (returnModel.code == 401) {

                        // On the first 401, opening login and then returning here fires onResume,
                        // which requests the detail again.
                        ToastUtils.showShort(!TextUtils.isEmpty(returnModel.msg) ? returnModel.msg : "获取失败，请先登录");
                        if (isFirst) {
                            isFirst = false;
                            startActivity(new Intent(QuickDetailActivity.this, LoginActivity.class));
                        }
                    } else {

                        // Falls back to the generic failure text when the server message is empty.
                        ToastUtils.showShort(!TextUtils.isEmpty(returnModel.msg) ? returnModel.msg : "获取失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onError() {
                // Transport errors leave questionModel and the view unchanged; only a toast is
                // shown.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("获取失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // An empty failure message is replaced by the generic failure text.
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "获取失败，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String BaseModelStr, int code, String msg) {

                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }


    /**
     * The id parameter is the tapped reply's id and hides the field of the same name; it is posted
     * as {"id": id}.
     */
    public void acceptAsk(int id) {

        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);

        HttpMoths.getIntance()
                .startServerRequest(ConstantVersion3.HOME_consulting_accept, map)
                .subscribe(new BaseServer() {
            @Override
            public void onSuccess(String value) {

                DataReturnModel<Object> returnModel = JSON.parseObject(value, new
                        TypeReference<DataReturnModel<Object>>() {
                        });

                if (returnModel != null) {

                    if (returnModel.code == 200) {

                        ToastUtils.showShort("操作成功");
                        // Reloads the detail so the adopted state and new status are drawn by
                        // updateView.
                        getInfo();
                    } else if (returnModel.code == 401) {

                        ToastUtils.showShort(!TextUtils.isEmpty(returnModel.msg) ? returnModel.msg : "操作失败，请先登录");
                        // Unlike getInfo, every 401 here opens login, with no isFirst guard.
                        startActivity(new Intent(QuickDetailActivity.this, LoginActivity.class));
                    } else {

                        // Failure keeps the current screen unchanged; only the message is shown.
                        ToastUtils.showShort(!TextUtils.isEmpty(returnModel.msg) ? returnModel.msg : "操作失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("操作失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "操作失败，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String BaseModelStr, int code, String msg) {

                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * consultingId comes from the current questionModel, which after a fetch is the server's
     * model; contentId is the reply being followed up and content is the trimmed input.
     */
    public void replyAsk(QuestionListBean.QuestionModel item, String content) {

        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("consultingId", questionModel.getId());
        map.put("contentId", item.getId());
        map.put("content", content);

        HttpMoths.getIntance()
                .startServerRequest(ConstantVersion3.HOME_consulting_reply, map)
                .subscribe(new BaseServer() {
            @Override
            public void onSuccess(String value) {

                DataReturnModel<Object> returnModel = JSON.parseObject(value, new
                        TypeReference<DataReturnModel<Object>>() {
                        });

                if (returnModel != null) {

                    if (returnModel.code == 200) {

                        // The field is cleared and the dialog closed only on success, so after a
                        // failed send the typed text stays for another try.
                        edCcontent.setText("");
                        materialDialogReply.dismiss();
                        ToastUtils.showShort("操作成功");
                        // Reloads so the new follow-up appears in the reply list.
                        getInfo();
                    } else if (returnModel.code == 401) {

                        ToastUtils.showShort(!TextUtils.isEmpty(returnModel.msg) ? returnModel.msg : "操作失败，请先登录");
                        startActivity(new Intent(QuickDetailActivity.this, LoginActivity.class));
                    } else {

                        ToastUtils.showShort(!TextUtils.isEmpty(returnModel.msg) ? returnModel.msg : "操作失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("操作失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "操作失败，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String BaseModelStr, int code, String msg) {

                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * Built once on first use and reused for every later follow-up.
     */
    MaterialDialog materialDialogReply;
    public void showReplyDialog(QuestionListBean.QuestionModel item) {

        // First call builds the dialog and finds its views; the cancel listener is set only once
        // because it does not depend on the tapped reply.
        if (materialDialogReply == null) {

            // canceledOnTouchOutside(false) keeps a tap outside from closing the dialog and losing
            // typed text.
            materialDialogReply = new MaterialDialog.Builder(QuickDetailActivity.this)
                    .canceledOnTouchOutside(false)
                    .customView(R.layout.dialog_reply, false)
                    .build();
            // A transparent window background lets the custom layout's own background show.
            materialDialogReply.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            edCcontent = materialDialogReply.getView().findViewById(R.id.ed_content);
            TextView tvCancel = materialDialogReply.getView().findViewById(R.id.tv_cancel);
            tvConfirm = materialDialogReply.getView().findViewById(R.id.tv_confrim);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialogReply.dismiss();
                }
            });
        }
        // The confirm listener is rebound each time the dialog opens so it captures the reply just
        // tapped; if the dialog is already showing, nothing changes and the earlier reply stays
        // bound.
        if (materialDialogReply != null && !materialDialogReply.isShowing()) {

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank field, or one of spaces only, is refused before any request is
                    // sent.
                    if (TextUtils.isEmpty(edCcontent.getText().toString().trim())) {
                        ToastUtils.showShort("请输入追问内容");
                        return;
                    }
                    // Hides the keyboard before the request so the progress dialog is not covered.
                    SystemUtils.hideSoftKey(QuickDetailActivity.this, edCcontent);

                    // The trimmed text is what gets sent, so leading and trailing spaces are
                    // dropped.
                    replyAsk(item, edCcontent.getText().toString().trim());
                }
            });
            materialDialogReply.show();
        }
    }
}
