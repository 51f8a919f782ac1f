/*
 * Shows one contract's name and price and lets the user pay for it by WeChat, by Alipay or with a
 * member download credit, then hands over a download link. onCreate binds the views, initView
 * reads the contract and the isOrder flag from the intent, and initData starts the user-info
 * request, plus the price request in order mode. Those replies decide which payment row is
 * preselected and whether payment is needed at all. The confirm button then either calls payInfo
 * or, once isPay is set, getDownloadUrl. A credit success or an Alipay "9000" result opens the
 * showTips dialog, and closing that dialog switches the screen into download mode.
 */
package com.alrotec.lawyer_user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.ContractListBean;
import com.alrotec.lawyer_user.bean.PayOrderModel;
import com.alrotec.lawyer_user.bean.PayResult;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.event.PayOrderEvent;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;
import com.alrotec.lawyer_user.utils.ToastShowImg;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractPayActivity extends BaseActivity {

    /**
     * what-code the Alipay worker thread puts on its Message so that mHandler can tell the payment
     * result apart.
     */
    private static final int ALIPAY_PAY = 1;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Payment method code sent as "type" by payInfo: 0 is member credit, 1 is Alipay, 2 is WeChat.
     * It starts at 1, updateView may overwrite it, and the confirm click overwrites it again from
     * whichever radio button is checked.
     */
    int paytype = 1;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.radiowechat)
    RadioButton radiowechat;
    @BindView(R.id.radiozhifubao)
    RadioButton radiozhifubao;
    @BindView(R.id.radiovip)
    RadioButton radiovip;
    /**
     * Contract passed in under the "data" extra. getPriceInfo overwrites its price and isPrice in
     * place. The confirm, pay and download paths call item.getId() without a null check, so the
     * intent must supply it.
     */
    ContractListBean.ContractModel item;
    @BindView(R.id.tv_vip_num)
    TextView tv_vip_num;
    @BindView(R.id.layvippay)
    LinearLayout layvippay;
    @BindView(R.id.line_vip)
    View line_vip;
    /**
     * Download URL cached by getDownloadUrl; once it is non-empty, a confirm click in download
     * mode opens it directly instead of requesting it again.
     */
    String url;
    /**
     * Built lazily on the first showTips call and reused afterwards; tvConfirmDialog is the
     * confirm button inside its custom view.
     */
    MaterialDialog materialDialog;
    TextView tvConfirmDialog;

    @BindView(R.id.layout_pay)
    LinearLayout layout_pay;
    @BindView(R.id.ltv_pay)
    TextView ltv_pay;
    UserInfoBean userInfo;
    /**
     * Read from the intent. When true, the price is fetched again from the server, and the finish
     * paths close this screen without opening the order list.
     */
    boolean isOrder = false;
    /**
     * Price data from getPriceInfo. In order mode the confirm click refuses to continue while this
     * is still null, so a failed or unfinished price request blocks payment.
     */
    ContractListBean.ContractModel contractModel2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pay);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Pads the title bar by the status bar height, since the status bar was made translucent
        // just above.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        // initView has to run first, because initData's getPriceInfo reads item.getId() and that
        // id only exists once initView has read the intent.
        initView();
        initData();
    }

    public void initView() {
        titleTv.setText("支付");
        item = (ContractListBean.ContractModel) getIntent().getSerializableExtra("data");
        isOrder = getIntent().getBooleanExtra("isOrder", false);
        if (item != null) {
            tv_title.setText(item.getName());
            // The price is shown only when non-empty, prefixed with the yuan sign; getPriceInfo
            // may replace this text later.
            if (!TextUtils.isEmpty(item.getPrice())) {
                tv_money.setText("￥" + item.getPrice());
            }
        }
    }

    public void initData() {
        // The two requests are independent, so updateView and the price update may run in either
        // order.
        getUserInfo();
        if (isOrder) {
            getPriceInfo();
        }
    }

    @OnClick({R.id.ivBack, R.id.laywechatpay, R.id.layzhifubaopay, R.id.layvippay, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The three row clicks act as a hand-made radio group: each one checks its own button and
        // clears the other two, so at most one method is checked when confirm reads them.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.laywechatpay:
                radiowechat.setChecked(true);
                radiozhifubao.setChecked(false);
                radiovip.setChecked(false);
                break;
            case R.id.layzhifubaopay:
                radiowechat.setChecked(false);
                radiozhifubao.setChecked(true);
                radiovip.setChecked(false);
                break;
            case R.id.layvippay:
                radiovip.setChecked(true);
                radiowechat.setChecked(false);
                radiozhifubao.setChecked(false);
                break;
            case R.id.tv_confirm:
                // Order mode needs the server price first; without it, item.getIsPrice() would
                // still hold the intent's value.
                if (isOrder && contractModel2 == null) {
                    ToastUtils.showShort("合同信息异常，无法支付");
                    return;
                }
                // isPay is set once the screen has switched to download mode (getDownloadUrl or
                // the dismissed tips dialog), so confirm now downloads instead of paying.
                if (isPay) {
                    if (!TextUtils.isEmpty(url)) {
                        SystemUtils.openBrowser(this, url);
                    } else {
                        getDownloadUrl(item.getId());
                    }
                } else {
                    if (isOrder) {
                        // isPrice 1 means the contract must be paid for; any other value is
                        // treated as free and goes straight to the download request.
                        if ( item.getIsPrice() == 1) {
                            // If no radio button is checked, paytype keeps its previous value,
                            // which is 1 by default or whatever updateView set.
                            if (radiowechat.isChecked()) {
                                paytype = 2;
                            } else if (radiozhifubao.isChecked()) {
                                paytype = 1;
                            } else if (radiovip.isChecked()) {
                                paytype = 0;
                            }
                            payInfo(paytype);
                        } else {
                            getDownloadUrl(item.getId());
                        }
                    } else {
                        // Outside order mode the price flag is not consulted: confirm always
                        // starts a payment.
                        if (radiowechat.isChecked()) {
                            paytype = 2;
                        } else if (radiozhifubao.isChecked()) {
                            paytype = 1;
                        } else if (radiovip.isChecked()) {
                            paytype = 0;
                        }
                        payInfo(paytype);
                    }
                }
                break;
        }
    }

    /**
     * Starts a payment order on the server. tradeType is 1 for a money payment and 0 for a credit
     * deduction, e.g. payType 2 sends tradeType 1 and type 2, while payType 0 sends tradeType 0
     * and type 0. The progress dialog shown here is dismissed in onFailed, onError and onResponse,
     * not in onSuccess.
     */
    public void payInfo(int payType) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        if (payType > 0) {
            paramsMap.put("tradeType", 1);
        } else {
            paramsMap.put("tradeType", 0);
        }
        paramsMap.put("type", payType);
        paramsMap.put("contractId", item.getId());
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.CONTRACT_PAY, paramsMap)//多参数的写Map<>
                .subscribe(new BaseServer() {

                    @Override
                    public void onSuccess(String dataString) {
                        // 支付
                        DataReturnModel<PayOrderModel> dataReturnModel = JSON.parseObject(dataString, new TypeReference<DataReturnModel<PayOrderModel>>() {
                        });
                        // Fallback text used when the server gives a non-200, non-401 code with an
                        // empty message.
                        String failMsg = "支付失败，请稍后再试";
                        if (dataReturnModel != null) {
                            if (dataReturnModel.code == 200) {
                                // A credit deduction needs no payment SDK: server success alone
                                // counts as paid and opens the download dialog.
                                if (payType == 0) {
                                    ToastUtils.showShort("会员次数抵扣成功");
                                    showTips();
                                } else {
                                    final PayOrderModel payOrderModel = dataReturnModel.data;
                                    if (payOrderModel != null) {
                                        // payV2 blocks until the Alipay flow ends, so it runs on a
                                        // new thread and posts its result map to mHandler as
                                        // ALIPAY_PAY, which is handled on the main thread.
                                        if (payType == 1) { // 支付宝支付
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(ContractPayActivity.this);
                                                    Map<String, String> result = alipay.payV2(payOrderModel.getAliPayParam(), true);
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
                                }
                            } else if (dataReturnModel.code == 401) {
                                ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? "支付失败，请先登录" : dataReturnModel.msg);
                                startActivity(new Intent(ContractPayActivity.this, LoginActivity.class));
                            } else {
                                ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? failMsg : dataReturnModel.msg);
                            }
                        } else {
                            ToastUtils.showShort("支付失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailed(String reason) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        ToastUtils.showShort( TextUtils.isEmpty(reason) ? "支付失败，请稍后再试" : reason);
                    }

                    @Override
                    public void onError() {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        ToastUtils.showShort("支付失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String content, int resultCode, String msg) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread that builds the activity,
     * the main thread, which lets handleMessage show toasts and the dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALIPAY_PAY: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // Only the two statuses tested below produce feedback; any other status ends
                    // silently and leaves the screen unchanged.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showShort("支付成功");
                        showTips();
                    } else { // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        // Status "6001" shows the failure toast but keeps the screen open, so the
                        // user can try again.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastShowImg.showText(ContractPayActivity.this, "支付失败", 1);
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Receives WeChat payment results as events on the main thread. After a cancel, the screen
     * closes; outside order mode the order list is opened first at tab index 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerPayOrderResult(PayOrderEvent event) {
        Log.i("codeee", "" + event.getErrorCode());
        // Only ERR_USER_CANCEL (-2) is acted on here; every other code is only logged.
        if (event.getErrorCode() == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastShowImg.showText(this, "支付失败", 1);
            if (!isOrder) {
                Intent intent = new Intent(ContractPayActivity.this, OrderListActivity.class);
                intent.putExtra("defaultIndex", 2);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * Sets the payment rows from userInfo. A member with credits gets the credit row preselected
     * and paytype 0; a member with none gets that row disabled and Alipay preselected. Non-members
     * get the credit row hidden and Alipay. For example, downloadNumber 3 gives "会员抵扣1次（剩3次）" with
     * credit selected, while 0 gives the disabled row and paytype 1.
     */
    public void updateView() {
        if (userInfo != null && userInfo.getIsMember() == 1) {
            tv_vip_num.setText("会员抵扣1次（剩" + userInfo.getDownloadNumber() + "次）");
            if (userInfo.getDownloadNumber() > 0) {
                radiovip.setChecked(true);
                radiowechat.setChecked(false);
                radiozhifubao.setChecked(false);
                radiovip.setClickable(true);
                radiovip.setEnabled(true);
                layvippay.setClickable(true);
                layvippay.setEnabled(true);
                paytype = 0;
            } else {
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
            // This branch checks Alipay without clearing the other two buttons, which relies on
            // them not being checked yet.
            paytype = 1;
            radiozhifubao.setChecked(true);
            layvippay.setVisibility(View.GONE);
            line_vip.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Only a 200 reply with non-null data has an effect: the user fields are copied into
        // shared preferences, TOKEN_VALID is set true and updateView runs. On failure, error or a
        // non-200 code nothing happens, so paytype stays at 1 and the radio buttons keep their
        // layout states.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String dataString) {
                DataReturnModel<UserInfoBean> dataReturnModel = JSON.parseObject(dataString, new TypeReference<DataReturnModel<UserInfoBean>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        UserInfoBean userInfoBean = dataReturnModel.data;
                        if (userInfoBean != null) {
                            userInfo = userInfoBean;
                            GlobalVariable.TOKEN_VALID = true;
                            Log.i("ssssssssssss", GlobalVariable.TOKEN_VALID + "");
                            SpUtil.putString(ContractPayActivity.this, "user_id", userInfo.getId());
                            SpUtil.putString(ContractPayActivity.this, "user_uid", userInfo.getUid());
                            SpUtil.putString(ContractPayActivity.this, "user_name", userInfo.getUserName());
                            SpUtil.putString(ContractPayActivity.this, "user_nickname", userInfo.getNickName());
                            SpUtil.putString(ContractPayActivity.this, "user_logo", userInfo.getHeadPic());
                            SpUtil.putString(ContractPayActivity.this, "user_nickname", userInfo.getNickName());
                            SpUtil.putString(ContractPayActivity.this, "user_tel", userInfo.getTel());
                            userInfo = userInfoBean;
                            updateView();
                        }
                    }
                }
            }

            @Override
            public void onFailed(String reason) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onResponse(String content, int resultCode, String msg) {
            }
        });
    }

    /**
     * Switches the screen into download mode before asking for the URL, so isPay stays true even
     * if the request fails. The reply is handled in onResponse: with resultCode 200 and code 200
     * the URL is cached and opened. Any failure shows a toast and closes the screen, opening the
     * order list at tab 2 first unless in order mode.
     */
    public void getDownloadUrl(int id) {
        isPay = true;
        layout_pay.setVisibility(View.GONE);
        ltv_pay.setVisibility(View.GONE);
        tv_confirm.setText("去下载");
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // The contract id goes into the URL as the "id" query parameter rather than into a
        // parameter map.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.CONTRACT_URL + "?id=" + id).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String dataString) {
            }

            @Override
            public void onFailed(String reason) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("获取下载地址失败" + reason);
                if (!isOrder) {
                    Intent intent = new Intent(ContractPayActivity.this, OrderListActivity.class);
                    intent.putExtra("defaultIndex", 2);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("获取下载地址失败");
                if (!isOrder) {
                    Intent intent = new Intent(ContractPayActivity.this, OrderListActivity.class);
                    intent.putExtra("defaultIndex", 2);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onResponse(String content, int resultCode, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (resultCode == 200) {
                    DataReturnModel<String> dataReturnModel = JSON.parseObject(content, new TypeReference<DataReturnModel<String>>() {
                    });
                    // If the reply cannot be parsed or its inner code is not 200, the dialog is
                    // only dismissed: there is no toast and the screen stays open in download
                    // mode.
                    if (dataReturnModel != null) {
                        if (dataReturnModel.code == 200) {
                            // Caching the URL lets later confirm clicks open the browser without
                            // asking the server again.
                            url = dataReturnModel.data;
                            if (!TextUtils.isEmpty(url)) {
                                SystemUtils.openBrowser(ContractPayActivity.this, url);
                            } else {
                                ToastUtils.showShort("获取下载地址失败");
                                if (!isOrder) {
                                    Intent intent = new Intent(ContractPayActivity.this, OrderListActivity.class);
                                    intent.putExtra("defaultIndex", 2);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        }
                    }
                } else {
                    ToastUtils.showShort("获取下载地址失败" + msg);
                    if (!isOrder) {
                        Intent intent = new Intent(ContractPayActivity.this, OrderListActivity.class);
                        intent.putExtra("defaultIndex", 2);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });
    }

    boolean isPay = false;

    /**
     * Shows the "download now" dialog after a successful payment. The dialog is built once; its
     * dismiss listener puts the screen into download mode whenever it closes by any route, and its
     * close icon also ends the activity. The confirm listener is set again before each show and
     * starts getDownloadUrl.
     */
    public void showTips() {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(this)
                    .canceledOnTouchOutside(false)
                    .customView(R.layout.dialog_download, false)
                    .build();
            materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            ImageView iv_del = materialDialog.getView().findViewById(R.id.iv_del);
            tvConfirmDialog = materialDialog.getView().findViewById(R.id.tv_confirm);
            // Dismissing through iv_del also fires this listener, so the download-mode switch
            // happens just before finish().
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    isPay = true;
                    layout_pay.setVisibility(View.GONE);
                    ltv_pay.setVisibility(View.GONE);
                    tv_confirm.setText("去下载");
                }
            });
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();
                    if (!isOrder) {
                        Intent intent = new Intent(ContractPayActivity.this, OrderListActivity.class);
                        intent.putExtra("defaultIndex", 2);
                        startActivity(intent);
                    }
                    finish();
                }
            });
        }
        if (materialDialog != null) {
            // Skipping the show while the dialog is already visible keeps a second success
            // callback from replacing the confirm listener or calling show() twice.
            if (!materialDialog.isShowing()) {
                tvConfirmDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getDownloadUrl(item.getId());
                    }
                });
                materialDialog.show();
            }
        }
    }

    /**
     * Refreshes the contract's price flag and price from the server and rebuilds the confirm area.
     * A paid contract shows the payment rows with "去支付"; a free one hides them and offers a free
     * download. The failure callbacks do nothing, so contractModel2 stays null and the confirm
     * guard blocks payment.
     */
    public void getPriceInfo() {
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.CONTRACT_PRICE+ "?id=" + item.getId()).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String dataString) {
                // 获取价格
                DataReturnModel<ContractListBean.ContractModel> dataReturnModel = JSON.parseObject(dataString, new TypeReference<DataReturnModel<ContractListBean.ContractModel>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        contractModel2 = dataReturnModel.data;
                        // When data is missing, contractModel2 may still be null, so the confirm
                        // guard keeps blocking even though a toast has been shown.
                        if (contractModel2 != null && item != null) {
                            item.setIsPrice(contractModel2.getIsPrice());
                            item.setPrice(contractModel2.getPrice());
                            tv_money.setText(item.getPrice());
                            if (item.getIsPrice() == 1) {
                                layout_pay.setVisibility(View.VISIBLE);
                                ltv_pay.setVisibility(View.VISIBLE);
                                tv_confirm.setText("去支付");
                            } else {
                                // INVISIBLE rather than GONE keeps the hidden rows' space, so the
                                // confirm button does not move up.
                                layout_pay.setVisibility(View.INVISIBLE);
                                ltv_pay.setVisibility(View.INVISIBLE);
                                tv_confirm.setText("下载文档免费");
                            }
                        } else {
                            ToastUtils.showShort("获取合同信息异常");
                        }
                    }
                }
            }

            @Override
            public void onFailed(String reason) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onResponse(String content, int resultCode, String msg) {

            }
        });
    }
}
