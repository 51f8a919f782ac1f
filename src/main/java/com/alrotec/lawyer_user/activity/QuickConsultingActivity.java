/*
 * Collects a legal question (a category picked from a server-loaded list plus at least 15
 * characters of text) and charges for it through a bottom payment popup, then swaps the form for a
 * success panel. onCreate loads categories and the price silently; the confirm button re-fetches
 * the price and, once the user is logged in and their info is loaded, opens the popup, whose
 * submit button creates the order in payInfo. For an Alipay choice the SDK runs on a worker thread
 * and posts its result to mHandler; for a member deduction the handler is messaged directly. From
 * there mHandler and getPayInfo poll the order status every 500 ms, sharing count, outTradeNo and
 * consultingId, until the server reports it paid or the attempts run out.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CategoryBean;
import com.alrotec.lawyer_user.bean.OnlinePhonePayModel;
import com.alrotec.lawyer_user.bean.PayOrderModel;
import com.alrotec.lawyer_user.bean.PayResult;
import com.alrotec.lawyer_user.bean.PriceInfo;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.CustomClickListener;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.ToastShowImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on BaseActivity for getProcessDialog, the shared loading dialog; every use checks it for
 * null first, so the screen still works when no dialog is provided.
 */
public class QuickConsultingActivity extends BaseActivity {

    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv2)
    TextView tv2;

    @BindView(R.id.layout_pub)
    LinearLayout layout_pub;
    @BindView(R.id.layout_succ)
    LinearLayout layout_succ;

    /**
     * Built on the first showAdressDialog call only; setPicker is given categoryList at that
     * point, and later calls just show the existing picker.
     */
    OptionsPickerView pvOptions;
    /**
     * The category chosen in the picker; stays null until a selection is made, and payInfo and
     * saveInfo read its id. The picker callback sets tvType in the same step, and tvType being
     * non-empty is what the confirm check requires.
     */
    CategoryBean categoryBean;
    /**
     * Parallel to categoryList: index i here is the bean whose name sits at index i there, so one
     * picker position selects from both.
     */
    List<CategoryBean> categoryBeanList;
    List<String> categoryList;

    /**
     * Created once by popwShow2Pay; the view fields below are looked up from its layout at the
     * same time and reused on every later show.
     */
    private CustomPopWindow customPopWindowPay;

    /**
     * Filled by getPriceInfo; its value and remark are written into the popup each time it opens.
     */
    PriceInfo priceInfo;
    /**
     * Refreshed by getUserInfo on every resume. While null, confirm sends the user to login and
     * the popup hides the member-deduction row.
     */
    UserInfoBean userInfo;
    TextView tvPrice;
    TextView tv_vip_num;
    LinearLayout layvippay;
    View line_vip;
    RadioButton radiovip;
    RadioButton radiowechat;
    RadioButton radiozhifubao;
    LinearLayout laywechatpay;
    LinearLayout layzhifubaopay;
    TextView tvSubmit;
    TextView tv_timedialog;
    int paytype = 1;//支付类型  1支付宝  2微信  0VIP
    /**
     * Both come from the order response in payInfo, with null replaced by an empty string, and are
     * sent as query parameters on every status poll.
     */
    String outTradeNo = "";
    String consultingId = "";
    /**
     * Number of status polls made since the last reset; reset to 0 before each payment and checked
     * by the STATUS_PAY case.
     */
    int count = 0;
    /**
     * The last status returned by a poll; only its status field is read.
     */
    OnlinePhonePayModel onlinePhonePayModel;
    /**
     * 轮询订单支付状态
     */
    private static final int STATUS_PAY = 0;
    /**
     * 支付宝支付业务
     */
    private static final int ALIPAY_PAY = 1;

    /**
     * 支付状态轮询
     */
    private Handler mHandler = new Handler() {
        // The Handler was created on the main thread when the activity was built, so messages
        // posted from the Alipay worker thread are handled here on the UI thread, where views can
        // be touched.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALIPAY_PAY:
                    // obj is the result map from PayTask.payV2, posted by the worker thread in
                    // payInfo.
                    Map<String, String> payResultMap = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(payResultMap);
                    String resultStatus = payResult.getResultStatus();
                    // The client-side result only starts polling; the server's answer in
                    // getPayInfo decides whether the payment counts. For any status other than
                    // these two nothing happens and the popup stays open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        count = 0;
                        mHandler.sendEmptyMessage(STATUS_PAY);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 取消
                        ToastShowImg.showText(QuickConsultingActivity.this, "支付失败", 1);
                    }
                    break;
                case STATUS_PAY:
                    // The check comes before the increment: starting at 0, requests go out at
                    // counts 0 to 10, raising count to 11, so the 12th STATUS_PAY message gives up
                    // after 11 polls.
                    if (count > 10) {
                        if (QuickConsultingActivity.this.getProcessDialog() != null) {
                            QuickConsultingActivity.this.getProcessDialog().dismiss();
                        }
                        // 轮询次数用完还没反馈结果，跳转到订单列表
                        QuickConsultingActivity.this.customPopWindowPay.dissmiss();
                        ToastUtils.showShort("支付完成");
                        // Opens the order list on its first tab and closes this screen, so the
                        // user can check the order there.
                        QuickConsultingActivity.this.startActivity(new Intent(QuickConsultingActivity.this, OrderListActivity.class).putExtra("defaultIndex", 0));
                        finish();
                    } else {
                        // Incremented before the request so that every retry from getPayInfo,
                        // whether the order is unpaid or the call failed, uses up one attempt.
                        count++;
                        getPayInfo();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_consulting);
        ButterKnife.bind(this);
        // The status bar is made translucent first, then the title bar is padded so its content
        // does not sit under it.
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        // initView must run first: it creates categoryList, which the getInfo callback started by
        // initData clears and refills.
        initView();
        initData();
    }

    /******************* 初始化界面 **********************/
    public void initView() {
        categoryList = new ArrayList<>();
        titleTv.setText("快速咨询");
        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the typed length, e.g. 20 characters gives "20/200".
                if (edContent.getText().toString().length() > 0) {
                    tv2.setText(s.toString().length() + "/200");
                } else {
                    tv2.setText("0/200");
                }
            }
        });
    }

    /******************* 初始化数据 **********************/
    public void initData() {
        // Both loads pass false, so failures stay silent; they only warm the category list and
        // price so later taps can skip a request.
        getInfo(false);
        getPriceInfo(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again when returning from LoginActivity, so a fresh login fills
        // userInfo before the next confirm.
        if (GlobalVariable.TOKEN_VALID) {
            getUserInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued STATUS_PAY messages so polling stops once the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /******************* 事件点击回调方法 **********************/
    @OnClick({R.id.ivBack, R.id.tv_right, R.id.tv_type, R.id.tv_confirm, R.id.tv_confirm2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_type:
                // Uses cached categories when present; otherwise fetches with isDialog true, which
                // opens the picker once the list arrives.
                if (categoryBeanList != null && categoryBeanList.size() > 0) {
                    showAdressDialog();
                } else {
                    getInfo(true);
                }
                break;
            case R.id.tv_confirm:
                // Checks run in order: category, non-blank text, then a length of at least 15 on
                // the untrimmed text, so surrounding spaces count; e.g. 14 characters fails, 15
                // passes.
                if (TextUtils.isEmpty(tvType.getText().toString().trim())) {
                    ToastUtils.showShort("请选择问题分类");
                    return;
                }
                if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
                    ToastUtils.showShort("请输入你的问题（15字以上）");
                    return;
                }

                if (edContent.getText().toString().length() < 15) {
                    ToastUtils.showShort("请输入你的问题（15字以上）");
                    return;
                }
                // The price is fetched again with isDialog true, so the popup opens only after a
                // successful response and shows the latest value.
                if (GlobalVariable.TOKEN_VALID && (userInfo != null)) {
                    getPriceInfo(true);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }

                break;
            case R.id.tv_confirm2:
                finish();
                break;
        }
    }

    /**
     * 分类
     */
    public void showAdressDialog() {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    categoryBean = categoryBeanList.get(options1);
                    String tx = categoryList.get(options1);
                    tvType.setText(tx);
                }
            })

                    .setLayoutRes(R.layout.dialog_adress, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            TextView tv_cancel = v.findViewById(R.id.iv_cancel);
                            TextView tv_finish = v.findViewById(R.id.tv_finish);
                            //确定
                            tv_finish.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // returnData sends the wheel's current position to the
                                    // OnOptionsSelectListener above, which stores the category,
                                    // before the picker closes.
                                    pvOptions.returnData();
                                    pvOptions.dismiss();
                                }
                            });
                            //取消
                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pvOptions.dismiss();
                                }
                            });
                        }
                    })
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .setContentTextSize(18)
                    .setLineSpacingMultiplier(1.8f)
                    .setTitleSize(20)
                    .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                    .build();
            // Only one list is given, so the picker has one column and options2 and options3 are
            // unused.
            pvOptions.setPicker(categoryList);
        }

        pvOptions.show();
    }

    /**
     * 付款弹框
     */
    public void popwShow2Pay() {
        if (customPopWindowPay == null) {
            // The layout is inflated only once; the lookups below keep references in fields so
            // each later show can update the same views.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
            tvPrice = view.findViewById(R.id.tv_money);
            layvippay = view.findViewById(R.id.layvippay);
            tv_vip_num = view.findViewById(R.id.tv_vip_num);
            radiovip = view.findViewById(R.id.radiovip);
            line_vip = view.findViewById(R.id.line_vip);
            radiozhifubao = view.findViewById(R.id.radiozhifubao);
            radiowechat = view.findViewById(R.id.radiowechat);
            laywechatpay = view.findViewById(R.id.laywechatpay);
            layzhifubaopay = view.findViewById(R.id.layzhifubaopay);
            tvSubmit = view.findViewById(R.id.tv_confirm);
            tv_timedialog = view.findViewById(R.id.tv_time);
            tv_timedialog.setVisibility(View.VISIBLE);
            ImageView delView = view.findViewById(R.id.iv_del);
            // Tapping this view closes the popup without paying.
            view.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customPopWindowPay.dissmiss();
                }
            });

            //创建并显示popWindow
            customPopWindowPay = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(view)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setTouchable(true)
                    .enableOutsideTouchableDissmiss(true)
                    .setOutsideTouchable(true)
                    .setFocusable(true)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.7f)
                    .create();

            delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindowPay.dissmiss();
                }
            });
        }
        // The contents are refreshed only when the popup is not already visible, so a second
        // confirm while it is open does nothing.
        if (customPopWindowPay != null && !customPopWindowPay.getPopupWindow().isShowing()) {
            if (priceInfo != null) {
                tvPrice.setText(priceInfo.getValue());
                tv_timedialog.setText("/" + priceInfo.getRemark());
            }
            // Members get a deduction row showing how many uses are left; e.g. with 3 left it
            // reads "会员抵扣1次（剩3次）".
            if (userInfo != null && userInfo.getIsMember() == 1) {
                tv_vip_num.setText("会员抵扣1次（剩" + userInfo.getConsultingNumber() + "次）");
                // With uses left, the member option is preselected and paytype set to 0; with 0
                // left the row stays visible but disabled and Alipay is preselected.
                if (userInfo.getConsultingNumber() > 0) {
                    //有抵用券可用
                    radiovip.setChecked(true);
                    radiowechat.setChecked(false);
                    radiozhifubao.setChecked(false);
                    radiovip.setClickable(true);
                    radiovip.setEnabled(true);
                    layvippay.setClickable(true);
                    layvippay.setEnabled(true);
                    paytype = 0;
                } else {
                    //没有可用
                    radiovip.setClickable(false);
                    radiovip.setEnabled(false);
                    layvippay.setClickable(false);
                    layvippay.setEnabled(false);
                    radiovip.setChecked(false);
                    radiowechat.setChecked(false);
                    radiozhifubao.setChecked(true);
                    paytype = 1;
                }
                layvippay.setVisibility(View.VISIBLE);
                line_vip.setVisibility(View.VISIBLE);
            } else {
                //没有可用
                paytype = 1;
                radiozhifubao.setChecked(true);
                layvippay.setVisibility(View.GONE);
                line_vip.setVisibility(View.GONE);
            }
            // Each row checks its own button and clears the other two; these handlers keep the
            // choices exclusive, and they are attached again on every show.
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
            // paytype is taken from whichever button is checked when submit is tapped; if none is
            // checked, the value set when the popup opened is kept.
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
            // Anchored to the window's decor view at the bottom, so the popup slides up over the
            // whole screen.
            customPopWindowPay.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);//显示PopupWindow
        }

    }

    /**
     * 支付
     */
    public void payData() {
        // Uses the paytype chosen in the popup; payInfo reads the category and text straight from
        // the form.
        payInfo(paytype);
    }

    /***************************** 获取信息 *************************************/
    /**
     * 获取分类
     */
    public void getInfo(boolean isDialog) {
        if (getProcessDialog() != null)
            getProcessDialog().show();

        // Requests the category list; the progress dialog is closed in onError, onFailed and
        // onResponse, while onSuccess only handles the data.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.HOME_CATEGORY_LIST + "?parentId=0").subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                DataReturnModel<List<CategoryBean>> infoModelLists = JSON.parseObject(result, new TypeReference<DataReturnModel<List<CategoryBean>>>() {
                });
                if (infoModelLists != null) {
                    if (infoModelLists.code == 200) {
                        categoryBeanList = infoModelLists.data;
                        // The name list is cleared and rebuilt so repeated loads do not duplicate
                        // entries, keeping it in step with categoryBeanList.
                        if (categoryBeanList != null && categoryBeanList.size() > 0) {
                            categoryList.clear();
                            for (int i = 0; i < categoryBeanList.size(); i++) {
                                categoryList.add(categoryBeanList.get(i).getName());
                            }

                            // Only a user-started load opens the picker; the silent load from
                            // initData just caches the list.
                            if (isDialog) {
                                showAdressDialog();
                            }
                        } else {
                            // Toasts appear only for user-started loads, so background failures
                            // are never shown.
                            if (isDialog)
                                ToastUtils.showShort("分类获取失败，请稍后再试");
                        }
                    } else {
                        if (isDialog)
                            ToastUtils.showShort(!TextUtils.isEmpty(infoModelLists.msg) ? infoModelLists.msg : "分类获取失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog)
                    ToastUtils.showShort("分类获取失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog)
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "分类获取失败，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String json, int errorNo, String strMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * 获取价格
     */
    public void getPriceInfo(boolean isDialog) {
        if (getProcessDialog() != null)
            getProcessDialog().show();

        // Fetches the consultation price; the dialog is closed by the other callbacks as in
        // getInfo.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.PAY_CONSULTING_PRICE + "?name=2").subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                DataReturnModel<PriceInfo> infoModelLists = JSON.parseObject(result, new TypeReference<DataReturnModel<PriceInfo>>() {
                });
                if (infoModelLists != null) {
                    if (infoModelLists.code == 200) {
                        // The price is stored even during the silent load, so the popup can show
                        // it; a non-200 reply leaves the previous value.
                        priceInfo = infoModelLists.data;

                        // Only the confirm path asks for the popup.
                        if (isDialog)
                            popwShow2Pay();
                    } else {
                        if (isDialog)
                            ToastUtils.showShort(!TextUtils.isEmpty(infoModelLists.msg) ? infoModelLists.msg : "数据异常，请稍后再试");
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog)
                    ToastUtils.showShort("数据异常，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog)
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "数据异常，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String json, int errorNo, String strMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * 提交咨询信息
     */
    public void saveInfo() {
        if (getProcessDialog() != null)
            getProcessDialog().show();

        // The body carries the fixed type 2, the chosen category id and the question text.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 2);
        map.put("categoryId", categoryBean.getId());
        map.put("content", edContent.getText().toString());

        HttpMoths.getIntance().startServerRequest(ConstantVersion3.HOME_consulting_Save, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                DataReturnModel<String> infoModelLists = JSON.parseObject(result, new TypeReference<DataReturnModel<String>>() {
                });
                if (infoModelLists != null) {
                    // Success hides the form and confirm button, shows the success panel and
                    // closes the payment popup.
                    if (infoModelLists.code == 200) {
                        ToastUtils.showShort("提交成功");
                        layout_succ.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.GONE);
                        layout_pub.setVisibility(View.GONE);
                        customPopWindowPay.dissmiss();
                    } else if (infoModelLists.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(infoModelLists.msg) ? infoModelLists.msg : "提交失败，请稍后再试");
                        startActivity(new Intent(QuickConsultingActivity.this, LoginActivity.class));
                    } else if (infoModelLists.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(infoModelLists.msg) ? infoModelLists.msg : "操作失败，请先登录");
                        startActivity(new Intent(QuickConsultingActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(infoModelLists.msg) ? infoModelLists.msg : "提交失败，请稍后再试");
                    }
                } else {
                    ToastUtils.showShort("提交失败，请稍后再试");
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("提交失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "提交失败，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String json, int errorNo, String strMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * 获取支付信息
     * payType:0=抵用券，1=支付宝，2=微信
     */
    public void payInfo(int payType) {
        if (getProcessDialog() != null)
            getProcessDialog().show();

        HashMap<String, Object> map = new HashMap<>();
        // Any positive payType is sent as tradeType 1 and payType 0 as tradeType 0; e.g. Alipay
        // (1) gives tradeType 1 and the member deduction (0) gives 0.
        if (payType > 0) {
            map.put("tradeType", 1);
        } else {
            map.put("tradeType", 0);
        }
        map.put("type", 2);
        map.put("payType", payType);
        map.put("categoryId", categoryBean.getId());
        map.put("content", edContent.getText().toString());

        HttpMoths.getIntance().startServerRequest(ConstantVersion3.PAY_CONSULTING, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                DataReturnModel<PayOrderModel> infoModelLists = JSON.parseObject(result, new TypeReference<DataReturnModel<PayOrderModel>>() {
                });
                if (infoModelLists != null) {
                    if (infoModelLists.code == 200) {
                        PayOrderModel payOrderModel = infoModelLists.data;
                        if (payOrderModel != null) {
                            // Null values become empty strings because string concatenation in
                            // getPayInfo would otherwise put the text "null" into the query.
                            if (payOrderModel.getOutTradeNo() != null) {
                                outTradeNo = payOrderModel.getOutTradeNo();
                            } else {
                                outTradeNo = "";
                            }
                            if (payOrderModel.getConsultingId() != null) {
                                consultingId = payOrderModel.getConsultingId();
                            } else {
                                consultingId = "";
                            }

                            // A member deduction needs no payment SDK, so status polling starts at
                            // once.
                            if (payType == 0) {
                                //抵用券
                                count = 0;
                                mHandler.sendEmptyMessage(STATUS_PAY);
                            } else if (payType == 1) {
                                //支付宝
                                count = 0;
                                // PayTask.payV2 blocks until the Alipay flow finishes, so it runs
                                // on a new thread and hands its result back to mHandler as an
                                // ALIPAY_PAY message.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(QuickConsultingActivity.this);
                                        Map<String, String> payResultMap = alipay.payV2(payOrderModel.getAliPayParam(), true);

                                        Message msg = new Message();
                                        msg.what = ALIPAY_PAY;
                                        msg.obj = payResultMap;

                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        } else {
                            ToastUtils.showShort("支付失败，请稍后再试");
                            return;
                        }

                    } else if (infoModelLists.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(infoModelLists.msg) ? infoModelLists.msg : "支付失败，请先登录");
                        startActivity(new Intent(QuickConsultingActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(infoModelLists.msg) ? infoModelLists.msg : "支付失败，请稍后再试");
                    }
                } else {
                    ToastUtils.showShort("支付失败，请稍后再试");
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("支付失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "支付失败，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String json, int errorNo, String strMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * 获取user信息
     */
    public void getUserInfo() {
        // Loads the logged-in user's profile silently, with no progress dialog or toast.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                DataReturnModel<UserInfoBean> infoModelLists = JSON.parseObject(result, new TypeReference<DataReturnModel<UserInfoBean>>() {
                });
                if (infoModelLists != null) {
                    if (infoModelLists.code == 200) {
                        userInfo = infoModelLists.data;
                        if (userInfo != null) {
                            // A valid profile confirms the session: the global token flag is set
                            // and the profile fields are saved through SpUtil under fixed keys for
                            // other screens to read.
                            GlobalVariable.TOKEN_VALID = true;
                            Log.i("ssssssssssss", "" + GlobalVariable.TOKEN_VALID);
                            SpUtil.putString(QuickConsultingActivity.this, "user_id", userInfo.getId());
                            SpUtil.putString(QuickConsultingActivity.this, "user_uid", userInfo.getUid());

                            SpUtil.putString(QuickConsultingActivity.this, "user_name", userInfo.getUserName());
                            SpUtil.putString(QuickConsultingActivity.this, "user_nickname", userInfo.getNickName());
                            SpUtil.putString(QuickConsultingActivity.this, "user_logo", userInfo.getHeadPic());

                            SpUtil.putString(QuickConsultingActivity.this, "user_nickname", userInfo.getNickName());
                            SpUtil.putString(QuickConsultingActivity.this, "user_tel", userInfo.getTel());


                        }
                    } else {
                        // A non-200 reply or an unparsable body clears userInfo, which makes
                        // confirm send the user to login.
                        userInfo = null;
                    }
                } else {
                    userInfo = null;
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailed(String msg) {
                userInfo = null;
            }

            @Override
            public void onResponse(String json, int errorNo, String strMsg) {

            }
        });
    }

    /**
     * 轮询支付订单状态
     */
    public void getPayInfo() {
        // The dialog is shown on each poll and closed only on a paid status or when the handler
        // gives up.
        if (getProcessDialog() != null)
            getProcessDialog().show();

        HttpMoths.getIntance().startServerRequests(ConstantVersion3.NOTIFY_PAY + "?outTradeNo=" + outTradeNo + "&consultingId=" + consultingId)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String result) {
                        DataReturnModel<OnlinePhonePayModel> infoModelLists = JSON.parseObject(result, new TypeReference<DataReturnModel<OnlinePhonePayModel>>() {
                        });
                        if (infoModelLists != null) {
                            if (infoModelLists.code == 200) {
                                onlinePhonePayModel = infoModelLists.data;
                                if (onlinePhonePayModel != null) {
                                    // Status 1 ends polling: queued messages are removed and the
                                    // form is replaced by the success panel.
                                    if (onlinePhonePayModel.getStatus() == 1) {
                                        if (QuickConsultingActivity.this.getProcessDialog() != null) {
                                            QuickConsultingActivity.this.getProcessDialog().dismiss();
                                        }
                                        mHandler.removeCallbacksAndMessages(null);
                                        ToastUtils.showShort("支付成功");
                                        layout_succ.setVisibility(View.VISIBLE);
                                        tv_confirm.setVisibility(View.GONE);
                                        layout_pub.setVisibility(View.GONE);
                                        customPopWindowPay.dissmiss();
                                    } else {
                                        // Not yet paid: another poll is queued 500 ms later, and
                                        // the handler's count check limits how often this repeats.
                                        mHandler.sendEmptyMessageDelayed(STATUS_PAY, 500);
                                    }
                                } else {
                                    mHandler.sendEmptyMessageDelayed(STATUS_PAY, 500);
                                }
                            } else {
                                // Error replies, unparsable bodies and failed calls also retry, so
                                // they use up attempts just as an unpaid status does.
                                mHandler.sendEmptyMessageDelayed(STATUS_PAY, 500);
                            }
                        } else {
                            mHandler.sendEmptyMessageDelayed(STATUS_PAY, 500);
                        }
                    }

                    @Override
                    public void onError() {
                        mHandler.sendEmptyMessageDelayed(STATUS_PAY, 500);
                    }

                    @Override
                    public void onFailed(String msg) {
                        mHandler.sendEmptyMessageDelayed(STATUS_PAY, 500);
                    }

                    @Override
                    public void onResponse(String json, int errorNo, String strMsg) {

                    }
                });
    }

}
