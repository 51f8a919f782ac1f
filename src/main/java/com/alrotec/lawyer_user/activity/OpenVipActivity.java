/*
 * Shows the user's membership state and a horizontal list of VIP plans. The user picks a plan,
 * agrees to the member agreement, then opens a bottom pay popup that asks the server for a payment
 * order. onCreate binds views, builds the agreement link and the plan list, then sends the
 * plan-list and remark requests. The shared vipOpenModel field holds the selected plan: it is set
 * by the plan-list response and by list taps, and read by updatePriceView, popwShow2Pay and
 * payInfo. For pay type 1 the order string goes to the Alipay SDK on a worker thread, and the
 * result comes back through mHandler, which closes the popup on success and reloads the profile.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.activity.login.WebviewActivity;
import com.alrotec.lawyer_user.adapter.OpenVipListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.PayOrderModel;
import com.alrotec.lawyer_user.bean.PayResult;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.bean.VipOpenModel;
import com.alrotec.lawyer_user.bean.VipRemarkModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.CustomClickListener;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;
import com.alrotec.lawyer_user.utils.ToastShowImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getProcessDialog from BaseActivity is checked for null before every show and dismiss, so this
 * screen keeps working when no dialog is supplied.
 */
public class OpenVipActivity extends BaseActivity {
    @BindView(R.id.iv_user_icon)
    ImageView iv_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    /**
     * Bound to the tv_user_role view, but updateView fills it with the masked phone number.
     */
    @BindView(R.id.tv_user_role)
    TextView tv_user_phone;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.tv_download_num)
    TextView tv_download_num;
    /**
     * Bound to the tv1 view and shows the HTML-coloured total built in updatePriceView.
     */
    @BindView(R.id.tv1)
    TextView tvMoney;
    /**
     * Shows either the membership expiry or the not-a-member message, chosen in updateView.
     */
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;

    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @BindView(R.id.tv_rule)
    TextView tv_rule;

    /**
     * Holds the agreement sentence whose bracketed part is a clickable span set up in initView.
     */
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_btn_open)
    TextView tv_btn_open;
    /**
     * The agreement check; onViewClicked refuses to open the pay popup until it is checked.
     */
    @BindView(R.id.radioBtn)
    RadioButton radioBtn;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Built lazily on the first popwShow2Pay call and reused afterwards, so the popup views in the
     * fields below are null until that first call.
     */
    private CustomPopWindow customPopWindowPay;
    TextView tvPrice;
    LinearLayout layvippay;
    TextView tv_vip_num;
    RadioButton radiovip;
    View line_vip;
    RadioButton radiozhifubao;
    RadioButton radiowechat;
    LinearLayout laywechatpay;
    LinearLayout layzhifubaopay;
    TextView tvSubmit;

    /**
     * Comes from the "data" intent extra and may be null; getUserInfo replaces it after a
     * successful payment.
     */
    UserInfoBean userInfo;
    List<VipOpenModel> listData;
    OpenVipListAdapter adapter;

    boolean isLoginChecked = false;
    /**
     * Ensures a 401 from the plan list opens LoginActivity at most once for this activity
     * instance.
     */
    boolean isFirst = true;
    /**
     * Index into listData of the chosen plan; reset to 0 whenever a new plan list arrives.
     */
    int positionSelect = 0;
    /**
     * The selected plan; null until a non-empty plan list loads, which is what the open-button
     * check relies on.
     */
    VipOpenModel vipOpenModel;

    /**
     * Pay method sent as "type": 1 for radiozhifubao, 2 for radiowechat, 0 for radiovip; it starts
     * at 1 to match the radio that is checked when the popup is first built.
     */
    int paytype = 1;

    /**
     * The message "what" value that tags the Alipay result for mHandler.
     */
    private static final int ALIPAY_PAY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        // Binding must follow setContentView so the @BindView fields can find their views.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Pads the title bar by the status bar height, because the bar was made translucent just
        // above.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));

        // initView runs first because the request callbacks started by initData write into
        // listData and adapter, which initView creates.
        initView();
        initData();
    }

    public void initView() {
        // The text is 13 characters; indices 7 to 13 cover exactly the six characters "《会员协议》", so
        // only that part is clickable.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("我已阅读并同意《会员协议》");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(OpenVipActivity.this, WebviewActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("title", "会员协议");
                intent.putExtra("url", "https://oss.lawservice.example/80a70708702045d297e62d0561789e5b610oQzIZ.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the theme colour without the default underline.
                ds.setColor(getResources().getColor(R.color.color_c89a4a));
                ds.setUnderlineText(false);
            }
        }, 7, 13, 0);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(builder, TextView.BufferType.SPANNABLE);

        // A null extra is allowed; updateView then leaves the header as laid out.
        userInfo = (UserInfoBean) getIntent().getSerializableExtra("data");
        // The same list instance is handed to the adapter below, so later clear/addAll calls
        // change what the adapter sees.
        listData = new ArrayList<>();
        updateView();

        adapter = new OpenVipListAdapter(OpenVipActivity.this, listData);
        adapter.setOnItemClick(new OpenVipListAdapter.OnItemClick() {
            @Override
            public void onClick(VipOpenModel vipOpenModel, int position) {
                // A tap moves the adapter highlight, records the index and plan, then redraws the
                // counts and prices for that plan.
                adapter.setPostionOne(position);
                positionSelect = position;
                OpenVipActivity.this.vipOpenModel = listData.get(position);
                updatePriceView();
            }
        });
        rlv_list.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OpenVipActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv_list.setLayoutManager(linearLayoutManager);
    }

    private void updatePriceView() {
        // Callers must set vipOpenModel first; the counts are shown with a leading plus, e.g. 5
        // becomes "+5".
        tv_num.setText("+" + vipOpenModel.getConsultingNumber());
        tv_download_num.setText("+" + vipOpenModel.getDownloadNumber());
        // A discount above zero is shown with two decimals, e.g. 20 gives "已减￥20.00"; zero or less
        // hides the label.
        if (vipOpenModel.getPreferentialPrice() > 0) {
            tv_detail.setText("已减￥" + String.format("%.2f", vipOpenModel.getPreferentialPrice()));
            tv_detail.setVisibility(View.VISIBLE);
        } else {
            tv_detail.setVisibility(View.GONE);
        }
        // An isFirst flag of 1 selects the first-purchase price, e.g. firstPrice 9.9 gives
        // "￥9.90"; any other value uses the normal price. popwShow2Pay applies the same rule.
        if (vipOpenModel.getIsFirst() == 1) {
            tvMoney.setText(Html.fromHtml("合计：<font color='#F4DBB7'>￥" + String.format("%.2f", vipOpenModel.getFirstPrice()) + "</font>"));
        } else {
            tvMoney.setText(Html.fromHtml("合计：<font color='#F4DBB7'>￥" + String.format("%.2f", vipOpenModel.getPrice()) + "</font>"));
        }
    }

    public void initData() {
        getPlanInfo();
        getRemarkInfo();
    }


    @OnClick({R.id.ivBack, R.id.tv_btn_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                OpenVipActivity.this.finish();
                break;
            case R.id.tv_btn_open:
                // Still null when the plan list has not loaded, failed or came back empty.
                if (vipOpenModel == null) {
                    ToastUtils.showShort("请选择会员方案");
                    return;
                }
                if (!radioBtn.isChecked()) {
                    showTips();
                    return;
                }
                // Reached only with a selected plan and the agreement checked, which payInfo
                // depends on.
                popwShow2Pay();
                break;
        }
    }

    public void showTips() {
        Toast.makeText(this, "请阅读并同意相关协议", Toast.LENGTH_LONG).show();
    }

    private void updateView() {
        // With no user info, none of the header views are touched.
        if (this.userInfo != null) {
            Glide.with(this).load(userInfo.getHeadPic()).circleCrop().placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).into(iv_user_icon);
            tv_user_name.setText(userInfo.getNickName());
            tv_user_phone.setText(SystemUtils.phoneHide(userInfo.getTel()));
            // Members (flag 1) see their expiry and a renew label on the button; everyone else
            // sees the not-opened text and a pay-now label.
            if (userInfo.getIsMember() == 1) {
                tv_date.setText("有效期:" + userInfo.getVipEndTime());
                tv_btn_open.setText("续费");
            } else {
                tv_btn_open.setText("立即支付");
                tv_date.setText("您当前未开通VIP服务");
            }
        }
    }

    /**
     * Shows the progress dialog; onSuccess, onFailed and onError each dismiss it.
     */
    public void getPlanInfo() {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.VIP_PLAN_LIST).subscribe(new BaseServer() {
            @Override
            public void onResponse(String response, int code, String error) {

            }

            @Override
            public void onSuccess(String response) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // The body is parsed into DataReturnModel; if parsing yields null, nothing more
                // happens.
                DataReturnModel<List<VipOpenModel>> dataReturnModel = JSON.parseObject(response, new TypeReference<DataReturnModel<List<VipOpenModel>>>() {
                });

                if (dataReturnModel == null) {
                    return;
                }
                if (dataReturnModel.code == 200) {
                    List<VipOpenModel> vipOpenModel = dataReturnModel.data;
                    // A null or empty list leaves the previous list and selection as they were.
                    if (vipOpenModel != null && vipOpenModel.size() > 0) {
                        // Clearing and refilling keeps the list instance shared with the adapter.
                        listData.clear();
                        listData.addAll(vipOpenModel);
                        positionSelect = 0;
                        // The first plan becomes the default selection, so the price area and pay
                        // button work without a tap.
                        OpenVipActivity.this.vipOpenModel = listData.get(positionSelect);
                        updatePriceView();
                        // The adapter receives the new list together with index 0, so it
                        // highlights the first item.
                        adapter.setNewData(vipOpenModel, positionSelect);
                    }
                } else {
                    // Any non-200 code shows the server message, or a login prompt when the
                    // message is empty.
                    Toast.makeText(OpenVipActivity.this, !TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "您未登录，请先登录", Toast.LENGTH_SHORT).show();

                    // Only a 401 opens the login screen, and only the first time because of
                    // isFirst; later 401s only show the toast.
                    if (dataReturnModel.code == 401) {
                        if (isFirst) {
                            isFirst = false;
                            startActivity(new Intent(OpenVipActivity.this, LoginActivity.class));
                        }
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }


    /**
     * Uses the same dialog from getProcessDialog as getPlanInfo, and each of its callbacks except
     * onResponse dismisses it.
     */
    public void getRemarkInfo() {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.VIP_REMARK).subscribe(new BaseServer() {
            @Override
            public void onResponse(String response, int code, String error) {

            }

            @Override
            public void onSuccess(String response) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                DataReturnModel<VipRemarkModel> dataReturnModel = JSON.parseObject(response, new TypeReference<DataReturnModel<VipRemarkModel>>() {
                });

                if (dataReturnModel == null) {
                    return;
                }
                if (dataReturnModel.code == 200) {
                    VipRemarkModel vipRemarkModels = dataReturnModel.data;
                    if (vipRemarkModels != null) {
                        // The remark is shown under a fixed heading line; non-200 responses leave
                        // the rule text unchanged.
                        tv_rule.setText("VIP服务声明：\n" + vipRemarkModels.getRemark());
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }


    /**
     * On the first call it inflates and builds the popup; on every call where it is not already
     * showing it refreshes the price and listeners, then shows it.
     */
    public void popwShow2Pay() {
        if (customPopWindowPay == null) {
            View customView = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
            tvPrice = customView.findViewById(R.id.tv_money);
            layvippay = customView.findViewById(R.id.layvippay);
            tv_vip_num = customView.findViewById(R.id.tv_vip_num);
            radiovip = customView.findViewById(R.id.radiovip);
            line_vip = customView.findViewById(R.id.line_vip);
            radiozhifubao = customView.findViewById(R.id.radiozhifubao);
            radiowechat = customView.findViewById(R.id.radiowechat);
            laywechatpay = customView.findViewById(R.id.laywechatpay);
            layzhifubaopay = customView.findViewById(R.id.layzhifubaopay);
            tvSubmit = customView.findViewById(R.id.tv_confirm);
            ImageView ivDel = customView.findViewById(R.id.iv_del);
            View view = customView.findViewById(R.id.view);
            // Taps on this view and on ivDel both dismiss the popup; the handler reads
            // customPopWindowPay only when clicked, after create has assigned it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindowPay.dissmiss();
                }
            });

            // The default method is set only when the popup is built, so later openings keep
            // whatever radio was last chosen.
            paytype = 1;
            radiozhifubao.setChecked(true);
            // The radiovip row and its divider are hidden, so only the other two rows can be
            // picked in the popup.
            layvippay.setVisibility(View.GONE);
            line_vip.setVisibility(View.GONE);

            // Full width and content height; outside touches dismiss it, and the background is
            // dimmed to 0.7 while it shows.
            customPopWindowPay = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(customView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                    .setTouchable(true)
                    .enableOutsideTouchableDissmiss(true)
                    .setOutsideTouchable(true)//外部是否可点
                    .setFocusable(true)//设置弹窗内可点击
                    .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                    .setBgDarkAlpha(0.7f) // 控制亮度
                    .create();
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindowPay.dissmiss();
                }
            });
        }

        if (customPopWindowPay != null) {
            if (!customPopWindowPay.getPopupWindow().isShowing()) {
                // The price is refreshed on each opening because the selected plan may have
                // changed since the popup was built.
                tvPrice.setText(String.format("%.2f", vipOpenModel.getIsFirst() == 1 ? vipOpenModel.getFirstPrice() : vipOpenModel.getPrice()));
                // Each row checks its own radio and clears the other two by hand, so at most one
                // of the three stays checked.
                layvippay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        radiovip.setChecked(true);
                        radiowechat.setChecked(false);
                        radiozhifubao.setChecked(false);
                    }
                });

                laywechatpay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        radiowechat.setChecked(true);
                        radiozhifubao.setChecked(false);
                        radiovip.setChecked(false);
                    }
                });
                layzhifubaopay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        radiowechat.setChecked(false);
                        radiozhifubao.setChecked(true);
                        radiovip.setChecked(false);
                    }
                });


                // Radios are tested in the order radiowechat, radiozhifubao, radiovip; if none is
                // checked, paytype keeps its previous value.
                tvSubmit.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onClick2(View view) {
                        if (radiowechat.isChecked()) {
                            paytype = 2;
                        } else if (radiozhifubao.isChecked()) {
                            paytype = 1;
                        } else if (radiovip.isChecked()) {
                            paytype = 0;
                        }
                        payData();
                    }
                });


                // Anchored to the decor view so it appears at the bottom of the whole window.
                customPopWindowPay.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }


    }


    /**
     * Sends whatever paytype the submit handler last stored.
     */
    public void payData() {
        payInfo(paytype);
    }

    /**
     * Posts tradeType 1, the pay type and the selected plan's id; vipOpenModel is non-null here
     * because onViewClicked checked it before the popup could open.
     */
    public void payInfo(final int payType) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("tradeType", 1);
        map.put("type", payType);
        map.put("planId", vipOpenModel.getId());
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.VIP_PAY, map).subscribe(new BaseServer() {
            @Override
            public void onResponse(String response, int code, String error) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onSuccess(String response) {
                DataReturnModel<PayOrderModel> model = JSON.parseObject(response, new TypeReference<DataReturnModel<PayOrderModel>>() {
                });
                // An unparseable body gives a generic failure toast.
                if (model == null) {
                    ToastUtils.showShort("支付失败，请稍后再试");
                    return;
                }
                if (model.code == 200) {
                    final PayOrderModel payOrderModel = model.data;
                    if (payOrderModel != null) {
                        // For type 1 the order carries an Alipay parameter string, which is passed
                        // to the SDK below.
                        if (payType == 1) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(OpenVipActivity.this);

                                    // payV2 returns the result as a map; the true argument lets
                                    // the SDK show its own loading UI.
                                    Map<String, String> result = alipay.payV2(payOrderModel.getAliPayParam(), true);
                                    // The result is wrapped in a Message tagged ALIPAY_PAY and
                                    // posted to mHandler, so the UI work runs on the thread that
                                    // created the handler.
                                    Message msg = new Message();
                                    msg.what = ALIPAY_PAY;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } else {
                        ToastUtils.showShort("支付失败，请稍后再试");
                    }
                } else if (model.code == 401) {
                    ToastUtils.showShort(!TextUtils.isEmpty(model.msg) ? model.msg : "支付失败，请先登录");
                    startActivity(new Intent(OpenVipActivity.this, LoginActivity.class));
                } else {
                    ToastUtils.showShort(!TextUtils.isEmpty(model.msg) ? model.msg : "支付失败，请稍后再试");
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "支付失败，请稍后再试" : msg);
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("支付失败，请稍后再试");
            }
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can touch
     * views and the popup.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALIPAY_PAY:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the popup closes first, then the profile is reloaded so the
                        // header shows the new membership state.
                        customPopWindowPay.dissmiss();
                        ToastUtils.showShort("支付成功");
                        getUserInfo();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Status 6001 shows an image toast; any other status leaves the screen
                        // without a message.
                        ToastShowImg.showText(OpenVipActivity.this, "支付失败", 1);
                    }
                    break;
            }
        }
    };

    /**
     * Reloads the profile after payment; failures and non-200 responses are ignored, and the
     * screen keeps the old data.
     */
    public void getUserInfo() {
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL).subscribe(new BaseServer() {
            @Override
            public void onResponse(String response, int code, String error) {

            }

            @Override
            public void onSuccess(String response) {
                DataReturnModel<UserInfoBean> dataReturnModel = JSON.parseObject(response, new TypeReference<DataReturnModel<UserInfoBean>>() {
                });
                if (dataReturnModel == null) {
                    return;
                }
                if (dataReturnModel.code == 200) {
                    UserInfoBean userInfoBean = dataReturnModel.data;
                    if (userInfoBean != null) {
                        // The fresh profile replaces userInfo, marks the token valid, and is
                        // cached in SpUtil under the user_* keys that other screens read.
                        userInfo = userInfoBean;
                        GlobalVariable.TOKEN_VALID = true;
                        Log.i("ssssssssssss", "" + GlobalVariable.TOKEN_VALID);
                        SpUtil.putString(OpenVipActivity.this, "user_id", userInfo.getId());
                        SpUtil.putString(OpenVipActivity.this, "user_uid", userInfo.getUid());
                        SpUtil.putString(OpenVipActivity.this, "user_name", userInfo.getUserName());
                        SpUtil.putString(OpenVipActivity.this, "user_nickname", userInfo.getNickName());
                        SpUtil.putString(OpenVipActivity.this, "user_logo", userInfo.getHeadPic());
                        SpUtil.putString(OpenVipActivity.this, "user_nickname", userInfo.getNickName());
                        SpUtil.putString(OpenVipActivity.this, "user_tel", userInfo.getTel());
                        userInfo = userInfoBean;
                        // Redraws the header from the new userInfo, so a member now sees the
                        // expiry date and the renew label.
                        updateView();
                    }
                }
            }

            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onError() {

            }
        });
    }
}
