/*
 * Shows one lawyer's profile. The bean passed in the launching Intent fills the header at once,
 * then each onResume fetches the detail from the server and initData redraws every field from the
 * refreshed bean. One click handler does four jobs: it opens and closes three sections, each
 * tracked by its own boolean flag; it adds or removes a favourite after a login check, then
 * re-fetches so the icon follows the server's collectId; and it shares a web page card to a WeChat
 * chat. Each request shows the progress dialog first, and each of its callback paths dismisses it.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

public class LawyerDetailActivity extends BaseActivity {


    @BindView(R.id.tv_right)
    ImageView iv_collection;
    @BindView(R.id.tv_user_name)
    TextView tvName;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_practice_year)
    TextView tvPracticeYear;
    @BindView(R.id.tv_eval)
    TextView tvEval;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv1_more)
    TextView tv1More;
    @BindView(R.id.ed_content)
    TextView edContent;
    @BindView(R.id.tv2_more)
    TextView tv2More;
    @BindView(R.id.labels_user)
    LabelsView labels;
    @BindView(R.id.tv3_more)
    TextView tv3More;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_school)
    TextView tv_school;
    @BindView(R.id.tv_professional)
    TextView tv_professional;
    @BindView(R.id.tv_licensed)
    TextView tv_licensed;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_adress2)
    TextView tv_adress2;
    @BindView(R.id.layout_more)
    RelativeLayout layout_more;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.iv1_more)
    ImageView iv1_more;
    @BindView(R.id.iv2_more)
    ImageView iv2_more;
    @BindView(R.id.iv3_more)
    ImageView iv3_more;
    @BindView(R.id.iv_share)
    ImageView iv_share;

    /**
     * Starts as the Intent extra "data" and is replaced only by a code-200 detail response that
     * carries data; getInfo and the favourite click read its ids.
     */
    LawyerBean lawyerBean;
    /**
     * The collapsed and expanded arrow icons, loaded once in onCreate and reused by every
     * setMoreView call.
     */
    Drawable Right, RightUp;
    /**
     * Each flag is true while its section is expanded and flips on every click of that section's
     * toggle.
     */
    boolean isMore1 = false;
    boolean isMore2 = false;
    boolean isMore3 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_detail);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.topView));
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));


        // These drawables are loaded before the bindings can deliver any click, so setMoreView
        // never gets a null icon from here.
        Right = ContextCompat.getDrawable(this, R.mipmap.ic_down_gray);
        RightUp = ContextCompat.getDrawable(this, R.mipmap.ic_arow_up);
        // The WeChat API handle lives in the shared static ConstantVersion3.api, which toShare
        // reads; each onCreate replaces it and registers the same app id.
        ConstantVersion3.api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        ConstantVersion3.api.registerApp("WX_APP_ID_PLACEHOLDER");
        // initView must run first because it reads the Intent bean that initData then draws.
        initView();
        initData();
    }

    public void initView() {
        titleTv.setText("律师详情");
        lawyerBean = (LawyerBean) getIntent().getSerializableExtra("data");
        if (lawyerBean != null) {
            tvName.setText(lawyerBean.getRealName() + "律师");
            tvAdress.setText(lawyerBean.getWorkArea());
            tvEval.setText(lawyerBean.getGrade());

            // Any value of zero or below shows the under-one-year text; for example 5 renders
            // "5年", with the number in dark grey through the Html font tag.
            if (lawyerBean.getWorkYear() > 0) {
                tvPracticeYear.setText(Html.fromHtml("执业年限:" + "<font color='#333333'>" + lawyerBean.getWorkYear() + "年</font>"));
            } else {
                tvPracticeYear.setText(Html.fromHtml("执业年限:" + "<font color='#333333'>" + "不到1年" + "</font>"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after LoginActivity closes, so the
        // favourite state and the details are re-fetched each time.
        getInfo();
    }

    public void initData() {
        // runOnUiThread runs the block immediately when called on the main thread and posts it
        // otherwise, so the same method serves onCreate and the network success callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lawyerBean != null) {
                    // Each specialty becomes one label, showing its category name.
                    labels.setLabels(lawyerBean.getSpecialtyList(), new LabelsView.LabelTextProvider<LawyerBean.SpecialtyBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, LawyerBean.SpecialtyBean data) {
                            return data.getCategoryName();
                        }
                    });
                    // The logo image shows while the picture loads and also if loading fails.
                    Glide.with(LawyerDetailActivity.this).load(lawyerBean.getHeadPic()).placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).into(ivLogo);
                    tvName.setText(lawyerBean.getRealName() + "律师");
                    tvAdress.setText(lawyerBean.getWorkArea());
                    // A positive collectId means this lawyer is already a favourite, so the filled
                    // icon is shown; zero or below shows the outline icon.
                    if (lawyerBean.getCollectId() > 0) {
                        iv_collection.setImageDrawable(ContextCompat.getDrawable(LawyerDetailActivity.this, R.mipmap.ic_collection_lawyer));
                    } else {
                        iv_collection.setImageDrawable(ContextCompat.getDrawable(LawyerDetailActivity.this, R.mipmap.ic_collection_lawyer_normal));
                    }
                    tvEval.setText(lawyerBean.getGrade());
                    tvNum.setText(lawyerBean.getServeCount() + "人");
                    edContent.setText(lawyerBean.getPersonalText());
                    tv_name.setText(lawyerBean.getRealName());
                    // Only 1 maps to 男; every other value, including 0, shows 女.
                    if (lawyerBean.getGender() == 1) {
                        tv_sex.setText("男");
                    } else {
                        tv_sex.setText("女");
                    }
                    tv_professional.setText(lawyerBean.getPractice());
                    tv_school.setText(lawyerBean.getGraduatedSchool());
                    tv_licensed.setText(lawyerBean.getCardNo());
                    tv_unit.setText(lawyerBean.getMechanism());
                    // For example, a start of "2015" and an end of "2020" show "2015~2020".
                    tv_date.setText(lawyerBean.getWorkStartTime() + "~" + lawyerBean.getWorkEndTime());
                    tv_area.setText(lawyerBean.getWorkArea());
                    tv_adress2.setText(lawyerBean.getLawFirmAddress());

                }
            }
        });
    }

    /**
     * One handler serves all six bound views; the view id picks the action.
     */
    @OnClick({R.id.ivBack, R.id.tv1_more, R.id.tv2_more, R.id.tv3_more, R.id.tv_right, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv1_more:
                if (isMore1) {
                    isMore1 = false;
                    // Collapsed shows two lines of the bio; expanding sets 10000, which lifts the
                    // limit for any realistic text.
                    edContent.setMaxLines(2);
                    setMoreView("展开", Right, tv1More, iv1_more);
                } else {
                    isMore1 = true;
                    edContent.setMaxLines(10000);
                    setMoreView("收起", RightUp, tv1More, iv1_more);
                }
                break;
            case R.id.tv2_more:
                if (isMore2) {
                    isMore2 = false;
                    labels.setMaxLines(1);
                    setMoreView("展开", Right, tv2More, iv2_more);
                } else {
                    isMore2 = true;
                    labels.setMaxLines(0);
                    setMoreView("收起", RightUp, tv2More, iv2_more);
                }
                break;
            case R.id.tv3_more:
                if (isMore3) {
                    isMore3 = false;
                    // The third toggle shows or hides the whole extra-details block instead of
                    // limiting lines.
                    layout_more.setVisibility(View.GONE);
                    setMoreView("展开", Right, tv3More, iv3_more);
                } else {
                    isMore3 = true;
                    layout_more.setVisibility(View.VISIBLE);
                    setMoreView("收起", RightUp, tv3More, iv3_more);
                }
                break;
            case R.id.tv_right:
                // When logged out, the handler opens login and returns before any favourite
                // request is sent.
                if (!GlobalVariable.TOKEN_VALID) {
                    ToastUtils.showShort("请先登录");
                    Intent intent = new Intent(LawyerDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Removing uses the favourite record id held in collectId, while saving uses the
                // lawyer id; collectLawyer puts each into a different parameter.
                if (lawyerBean.getCollectId() > 0) {
                    collectLawyer(lawyerBean.getCollectId(), false);
                } else {
                    collectLawyer(lawyerBean.getId(), true);
                }
                break;
            case R.id.iv_share:
                toShare();
                break;
        }
    }

    /**
     * Sets the toggle's caption and arrow together, so the text and the icon always change as a
     * pair.
     */
    public void setMoreView(String setText, Drawable type, TextView tv, ImageView iv) {
        tv.setText(setText);
        iv.setImageDrawable(type);
    }

    /**
     * 获取律师详情
     */
    public void getInfo() {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // The lawyer id goes in the query string; this line needs a non-null lawyerBean.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.LAWYER_DETAIL + "?lawyerId=" + lawyerBean.getId()).subscribe(new BaseServer() {
            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("获取失败，请稍后再试");
            }

            @Override
            public void onSuccess(String data) {
                DataReturnModel<LawyerBean> dataReturnModel = JSON.parseObject(data, new TypeReference<DataReturnModel<LawyerBean>>() {
                });
                // A null parse result shows nothing. Only code 200 with data replaces the bean, and
                // code 200 redraws; any other code toasts the server message or the fallback text.
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        // When the response has no data, the old bean is kept and still redrawn.
                        lawyerBean = dataReturnModel.data != null ? dataReturnModel.data : lawyerBean;
                        initData();
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "获取失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onResponse(String data, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "获取失败，请稍后再试" : msg);
            }
        });
    }

    /**
     * 收藏律师
     */
    public void collectLawyer(int id, boolean isSave) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // A save sends collectId with the lawyer id plus type 3 to the save endpoint; a removal
        // sends only id with the favourite record id to the remove endpoint.
        HashMap<String, Object> params = new HashMap<>();
        if (isSave) {
            params.put("collectId", id);
            params.put("type", 3);
        } else {
            params.put("id", id);
        }

        HttpMoths.getIntance().startServerRequest(isSave ? ConstantVersion3.COMMON_COLLECT_SAVE : ConstantVersion3.COMMON_COLLECT_REMOVE, params).subscribe(new BaseServer() {
            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("操作失败，请稍后再试");
            }

            @Override
            public void onSuccess(String data) {
                DataReturnModel<Object> dataReturnModel = JSON.parseObject(data, new TypeReference<DataReturnModel<Object>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        ToastUtils.showShort("操作成功");
                        // The detail is re-fetched so that collectId, and therefore the icon and
                        // the next click's action, match the server.
                        getInfo();
                    } else if (dataReturnModel.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "操作失败，请先登录");
                        startActivity(new Intent(LawyerDetailActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "操作失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onResponse(String data, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "操作失败，请稍后再试" : msg);
            }
        });
    }

    /**
     * Builds a web page message with a fixed title, description and a thumbnail decoded from a
     * drawable, then sends it through the handle set up in onCreate.
     */
    public void toShare() {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "https://download.sample-app.example/user";
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "示例应用咨询";
        msg.description = "律师在线解答，方便快捷更专业";
        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_user);
        msg.thumbData = SystemUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WXSceneSession sends the card to a single chat rather than to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ConstantVersion3.api.sendReq(req);
    }
}
