/*
 * Collects a case-entrustment request and posts it together with a chosen payment method. onCreate
 * silently prefetches the fee, the category list and the province/city tree. The category and city
 * pickers are built on first tap; a tap that comes before their data has arrived refetches with
 * isDialog true, so the picker opens when the data succeeds. The confirm button validates the form
 * and sends the user to login unless onResume has loaded userInfo; otherwise it opens a payment
 * popup whose submit posts every field. Pickers and network callbacks write the shared fields
 * cityCode, categoryId, status, price and userInfo that payInfo reads, and Alipay results come
 * back through mHandler.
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
import com.alrotec.lawyer_user.activity.login.WebviewActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CategoryBean;
import com.alrotec.lawyer_user.bean.CityInfo;
import com.alrotec.lawyer_user.bean.PayOrderModel;
import com.alrotec.lawyer_user.bean.PayResult;
import com.alrotec.lawyer_user.bean.UserInfoBean;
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
 * Every request below checks getProcessDialog() for null before calling show or dismiss, so the
 * screen keeps working when the base class supplies no progress dialog.
 */
public class CaseEntruestedSendActivity extends BaseActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ed_content)
    EditText ed_content;
    @BindView(R.id.ed_content_remark)
    EditText ed_content_remark;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_case_adress)
    TextView tv_case_adress;
    @BindView(R.id.ed_money)
    EditText ed_money;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_name)
    EditText ed_name;
    /**
     * Holds the fee text written by getPriceInfo. Its text is posted as entrustFee, and the
     * confirm button refuses to open the payment popup while it is blank.
     */
    @BindView(R.id.tv_payment)
    TextView tv_payment;
    int options1 = 0;
    int option2 = 0;
    int options3 = 0;
    /**
     * Category picker. showAdressDialog creates it on first use and reuses the same instance on
     * every later tap.
     */
    OptionsPickerView pvOptions;
    /**
     * Province/city picker. initCustomOptionPicker creates it on first use and reuses it after
     * that.
     */
    OptionsPickerView pvCustomOptions;
    /**
     * Urgency picker over statusList. showStatusDialog creates it on first use.
     */
    OptionsPickerView pvOptionsStatus;
    /**
     * Stays null until getCityInfo succeeds. Its province and city indices line up one to one with
     * options1Items and options2Items, because all of them are filled in the same loop.
     */
    List<CityInfo> cityInfoArrayList;//省列表
    List<String> options1Items;
    /**
     * options2Items.get(i) lists the city names of province i. The wheel index pair (i, j)
     * therefore names the same city as cityInfoArrayList.get(i).getCityList().get(j).
     */
    List<List<String>> options2Items;
    /**
     * One level deeper than options2Items: the area names of city j in province i. The picker
     * below is given only the first two levels.
     */
    List<List<List<String>>> options3Items;
    /**
     * Empty until a city is picked. It is posted as-is, and the confirm check tests the address
     * text rather than this value.
     */
    String cityCode = "";
    /**
     * Server id of the chosen category, stored as a string. It stays empty until the category
     * picker reports a selection.
     */
    String categoryId = "";
    /**
     * Stays -1 until the urgency picker reports a choice; after that it is the wheel index plus
     * one, so 普通 gives 1 and 紧急 gives 2. Confirm does not require a choice, so -1 can be posted as
     * entrustRank.
     */
    int status = -1;
    /**
     * Full category records from the server. categoryList holds their names in the same order, so
     * one wheel index addresses both lists.
     */
    List<CategoryBean> categoryBeanList;
    List<String> categoryList;
    List<String> statusList;
    @BindView(R.id.tv22)
    TextView tvEdNum2;//提示内容长度
    @BindView(R.id.tv2)
    TextView tvEdNum;//提示内容长度
    TextView tvPrice;
    TextView tvSubmit;
    /**
     * Fee string returned by the price endpoint. It is shown both in tv_payment and in the popup's
     * amount view.
     */
    String price;
    /**
     * Non-null only after getUserInfo got a 200 response with data. The confirm button uses it,
     * together with GlobalVariable.TOKEN_VALID, as its login gate.
     */
    UserInfoBean userInfo;
    LinearLayout laywechatpay;
    LinearLayout layzhifubaopay;
    LinearLayout layvippay;
    RadioButton radiowechat;
    RadioButton radiozhifubao;
    RadioButton radiovip;
    /**
     * type 交易方式(1 支付宝  2 微信  0 会员)
     */
    int paytype = 1;
    /**
     * Created once by popwShow2Pay. Its child views are cached in the fields above so that later
     * shows can refresh them.
     */
    private CustomPopWindow customPopWindowPay;
    /**
     * The message "what" code that the Alipay worker thread uses so that mHandler can recognise
     * its result.
     */
    private static final int ALIPAY_PAY = 1;
    TextView tv_vip_num;
    View line_vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_entrusted_send);
        // Views must be bound before initView and the rest of setup touch them; otherwise the
        // bound fields would still be null.
        ButterKnife.bind(this);
        //状态栏透明
        QMUIStatusBarHelper.translucent(this);
        //设置状态栏字体为深色
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The status bar was just made translucent, so the title bar gets top padding to keep it
        // from sitting under the status bar.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
        // Both fetches pass false: at startup a failure stays silent and no picker pops up. Only a
        // later tap retries with visible feedback.
        getInfo(false);
        getCityInfo(false);
    }

    /**
     * The list fields are created here because the startup requests call clear() and add() on
     * categoryList and the option lists. They therefore have to exist before any of those
     * callbacks can run.
     */
    public void initView() {
        titleTv.setText("案件委托");
        statusList = new ArrayList<>();
        statusList.add("普通");
        statusList.add("紧急");
        categoryBeanList = new ArrayList<>();
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        categoryList = new ArrayList<>();

        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length over 200, for example "37/200". This
                // watcher only displays the count and does not cut the text.
                if (ed_content.getText().toString().length() > 0) {
                    tvEdNum.setText(editable.toString().length() + "/" + "200");
                } else {
                    tvEdNum.setText("0/200");
                }
            }
        });
        ed_content_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ed_content_remark.getText().toString().length() > 0) {
                    tvEdNum2.setText(editable.toString().length() + "/" + "200");
                } else {
                    tvEdNum2.setText("0/200");
                }
            }
        });
        // Keeps the amount to at most two decimal places and turns a leading "." into "0.". The
        // flag links the two callbacks, because onTextChanged sees the new text before
        // afterTextChanged edits it.
        ed_money.addTextChangedListener(new TextWatcher() {
            boolean deleteLastChar;

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Example: for "12.345", length 6 minus lastIndexOf(".") 2 gives 4, so the last
                // digit is dropped. "12.34" gives 3 and is kept.
                if (sequence.toString().contains(".")) {
                    // 当前长度大于我们要保留的小数点位数的长度一位，表示当前需要删除后面一位数字
                    deleteLastChar = sequence.length() - sequence.toString().lastIndexOf(".") >= 4;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                // 当需要删除时，删除后面一位
                if (deleteLastChar) {
                    // Calling setText inside the watcher runs the watcher again on the shortened
                    // text. That second pass recomputes the flag from "12.34" and clears it, which
                    // ends the recursion.
                    ed_money.setText(s.toString().substring(0, s.toString().length() - 1));
                    ed_money.setSelection(ed_money.getText().length());
                }
                // 当第一个为小数点时，自动添加 0 到前面
                if (s.toString().startsWith(".")) {
                    // Example: typing ".5" becomes "0.5". The cursor is moved to the end because
                    // setText would otherwise reset it.
                    ed_money.setText("0" + s);
                    ed_money.setSelection(ed_money.getText().length());
                }
            }
        });
        // When the amount field loses focus, a trailing point is removed, so "12." becomes "12".
        // Text without a trailing point is left unchanged.
        ed_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText e = (EditText) v;
                // 如果失去焦点，并且输入框不为空
                if (!hasFocus && e.getText() != null) {
                    // 当以"."结尾，去除后面的"."
                    if (e.getText().toString().endsWith(".")) {
                        ed_money.setText(e.getText().subSequence(0, e.getText().length() - 1));
                        ed_money.setSelection(ed_money.getText().length());
                    }
                }
            }
        });
    }

    public void initData() {
        getPriceInfo(false);
    }

    @OnClick({R.id.ivBack, R.id.tv_confirm, R.id.tv_type, R.id.tv_status, R.id.tv_case_adress, R.id.tv_relevant_provisions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                SystemUtils.hideSoftKey(this, ed_content);
                finish();
                break;
            case R.id.tv_type:
                SystemUtils.hideSoftKey(this, ed_content);
                // If the categories are not loaded yet, the tap refetches with isDialog true.
                // getInfo then opens the picker on success or shows a toast on failure.
                if (categoryBeanList != null && categoryBeanList.size() > 0) {
                    showAdressDialog();
                } else {
                    getInfo(true);
                }
                break;
            case R.id.tv_status:
                SystemUtils.hideSoftKey(this, ed_content);
                showStatusDialog();
                break;
            case R.id.tv_case_adress:
                SystemUtils.hideSoftKey(this, ed_content);
                // Same pattern as the category case: getCityInfo(true) opens the city picker once
                // the tree has been built.
                if (cityInfoArrayList != null && cityInfoArrayList.size() > 0) {
                    initCustomOptionPicker();
                } else {
                    getCityInfo(true);
                }
                break;
            case R.id.tv_confirm:
                SystemUtils.hideSoftKey(this, ed_content);
                // Checks run in screen order, and the first failure shows its toast and stops. The
                // remark and the urgency are not required.
                if (TextUtils.isEmpty(ed_content.getText().toString().trim())) {
                    ToastUtils.showShort("请输入问题描述（15字以上）");
                    return;
                }
                // The emptiness check trims the text, but this length check counts the raw text,
                // so leading or trailing spaces count toward the 15 characters.
                if (ed_content.getText().toString().length() < 15) {
                    ToastUtils.showShort("请输入问题描述（15字以上）");
                    return;
                }
                if (TextUtils.isEmpty(tvType.getText().toString().trim())) {
                    ToastUtils.showShort("请选择案件类型");
                    return;
                }
                if (TextUtils.isEmpty(tv_case_adress.getText().toString().trim())) {
                    ToastUtils.showShort("请选择委托地点");
                    return;
                }
                if (TextUtils.isEmpty(ed_money.getText().toString().trim())) {
                    ToastUtils.showShort("请输入涉案金额");
                    return;
                }
                if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
                    ToastUtils.showShort("请输入您的称呼");
                    return;
                }
                if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
                    ToastUtils.showShort("请输入联系方式");
                    return;
                }
                SystemUtils.hideSoftKey(this, ed_content);
                // userInfo is only filled by getUserInfo from onResume. A user who has just logged
                // in passes this gate once onResume has refreshed it.
                if (!GlobalVariable.TOKEN_VALID || userInfo == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                if (TextUtils.isEmpty(tv_payment.getText().toString().trim())) {
                    ToastUtils.showShort("请输入保证金");
                    // Refetching with isDialog true makes getPriceInfo open the payment popup
                    // itself on success, so the user does not have to tap confirm again.
                    getPriceInfo(true);
                    return;
                }
                popwShow2Pay();
                break;
            case R.id.tv_relevant_provisions:
                // Opens the entrustment terms page in WebviewActivity, passing type 1 and a title.
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", "委托相关条款");
                intent.putExtra("url", "https://oss.caseapp.example/7f20f9cb66d3426eac79fb6563c04c88fuGgD84x.html");
                startActivity(intent);
                break;
        }
    }

    /**
     * Urgency picker with a single wheel. Its selection callback writes both the label and the
     * numeric status.
     */
    public void showStatusDialog() {
        if (pvOptionsStatus == null) {
            pvOptionsStatus = new OptionsPickerBuilder(CaseEntruestedSendActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1Cancel, int options2, int options3, View v) {
                    // Example: picking the second entry, 紧急, gives index 1 and therefore status 2.
                    status = options1Cancel + 1;
                    String t = statusList.get(options1Cancel);
                    tv_status.setText(t);
                }
            }).setLayoutRes(R.layout.dialog_adress, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tv_finish = v.findViewById(R.id.iv_cancel);
                    TextView tv_finishs = v.findViewById(R.id.tv_finish);
                    tv_finishs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData sends the current wheel positions to the selection
                            // listener above. The picker is then dismissed, so the finish button
                            // commits the choice.
                            pvOptionsStatus.returnData();
                            pvOptionsStatus.dismiss();
                        }
                    });
                    tv_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The view with id iv_cancel closes the picker without calling
                            // returnData, so the previous choice stays.
                            pvOptionsStatus.dismiss();
                        }
                    });
                }
            })
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .setContentTextSize(18)
                    .setLineSpacingMultiplier(1.8f)
                    .setTitleSize(20)
                    .isRestoreItem(true)
                    .build();
            // The list is handed over only when the picker is built. Later shows reuse this picker
            // as it is.
            pvOptionsStatus.setPicker(statusList);
        }
        pvOptionsStatus.show();
    }

    /**
     * Single-wheel picker over categoryList that writes the label into tvType and the matching
     * server id into categoryId.
     */
    public void showAdressDialog() {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(CaseEntruestedSendActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1Cancel, int options2, int options3, View v) {
                    // Example: choosing wheel index 3 reads the id of categoryBeanList.get(3), the
                    // record whose name sits at categoryList.get(3).
                    categoryId = categoryBeanList.get(options1Cancel).getId() + "";
                    String t = categoryList.get(options1Cancel);
                    tvType.setText(t);
                }
            }).setLayoutRes(R.layout.dialog_adress, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tv_finish = v.findViewById(R.id.iv_cancel);
                    TextView tv_finishs = v.findViewById(R.id.tv_finish);

                    tv_finishs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvOptions.returnData();
                            pvOptions.dismiss();
                        }
                    });
                    tv_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvOptions.dismiss();
                        }
                    });
                }
            })
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .setContentTextSize(18)
                    .setLineSpacingMultiplier(1.8f)
                    .setTitleSize(20)
                    .isRestoreItem(true)
                    .build();
            pvOptions.setPicker(categoryList);
        }
        pvOptions.show();
    }

    /**
     * Two-level province/city picker. Its first wheel is cyclic and the others are not, as set by
     * setCyclic below.
     */
    private void initCustomOptionPicker() {
        if (pvCustomOptions == null) {
            pvCustomOptions = new OptionsPickerBuilder(CaseEntruestedSendActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int options3, View v) {
                    Log.e("json", option1 + "--" + option2 + "--" + options3);
                    // Example: option1 = 2, option2 = 0 shows the first city of the third
                    // province, and cityCode takes that city's id from the same position in
                    // cityInfoArrayList.
                    tv_case_adress.setText(options2Items.get(option1).get(option2));
                    cityCode = cityInfoArrayList.get(option1).getCityList().get(option2).getId() + "";
                }
            }).setLayoutRes(R.layout.dialog_adress, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tv_finish = v.findViewById(R.id.iv_cancel);
                    TextView tv_finishs = v.findViewById(R.id.tv_finish);
                    tv_finishs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvCustomOptions.returnData();
                            pvCustomOptions.dismiss();
                        }
                    });
                    tv_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvCustomOptions.dismiss();
                        }
                    });

                }
            })
                    .setCyclic(true, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .setContentTextSize(18)
                    .setLineSpacingMultiplier(1.8f)
                    .setTitleSize(20)
                    .isRestoreItem(true)
                    .build();
            // Only the province and city levels are handed over, so the third wheel index passed
            // to the listener is not used for the selection.
            pvCustomOptions.setPicker(options1Items, options2Items);
        }
        pvCustomOptions.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes userInfo each time the screen returns to the foreground, for example after
        // LoginActivity closes, but only while the global token flag is set.
        if (GlobalVariable.TOKEN_VALID) {
            getUserInfo();
        }
    }

    public void saveDate() {
        if (null != getProcessDialog()) {
            getProcessDialog().show();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("problem", ed_content.getText().toString().trim());
        map.put("cityCode", cityCode);
        map.put("categoryId", categoryId);
        map.put("entrustRank", status);
        map.put("caseAmount", ed_money.getText().toString().trim());
        map.put("contactTel", ed_phone.getText().toString().trim());
        map.put("entrustFee", tv_payment.getText().toString().trim());
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.CASE_ENTRUST_SAVE, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                DataReturnModel<Object> dataReturnModel = JSON.parseObject(data, new TypeReference<DataReturnModel<Object>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        ToastUtils.showShort("提交成功");
                        finish();
                    } else if (dataReturnModel.code == 401) {
                        ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? "提交失败，请先登录" : dataReturnModel.msg);
                        Intent intent = new Intent(CaseEntruestedSendActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? "提交失败，请稍后再试" : dataReturnModel.msg);
                    }
                }
            }

            @Override
            public void onError() {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("提交失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "提交失败，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String data, int code, String msg) {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * Fetches the category list. With isDialog false it only fills the lists; with true it also
     * opens the picker or shows a toast on failure.
     */
    public void getInfo(boolean isDialog) {
        if (null != getProcessDialog()) {
            getProcessDialog().show();
        }
        // Requests the category list with parentId=0 as a query parameter.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.HOME_CATEGORY_LIST + "?parentId=0").subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                DataReturnModel<List<CategoryBean>> dataReturnModel = JSON.parseObject(data, new TypeReference<DataReturnModel<List<CategoryBean>>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        categoryBeanList = dataReturnModel.data;
                        if (categoryBeanList != null && categoryBeanList.size() > 0) {
                            // categoryList is cleared before the names are re-added, so a repeated
                            // fetch replaces the entries instead of appending duplicates. This
                            // keeps it aligned with categoryBeanList.
                            categoryList.clear();
                            for (int i = 0; i < categoryBeanList.size(); i++) {
                                categoryList.add(categoryBeanList.get(i).getName());
                            }
                            if (isDialog) {
                                showAdressDialog();
                            }
                        } else {
                            // An empty or missing list on a 200 response counts as a failure, but
                            // only a user-triggered fetch reports it.
                            if (isDialog) {
                                ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? "分类获取失败，请稍后再试" : dataReturnModel.msg);
                            }
                        }
                    } else {
                        if (isDialog) {
                            ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? "分类获取失败，请稍后再试" : dataReturnModel.msg);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // onSuccess does not dismiss the progress dialog itself; dismissal is done by
                // onError, onFailed and onResponse.
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
                if (isDialog) {
                    ToastUtils.showShort("分类获取失败，请稍后再试");
                }
            }

            @Override
            public void onFailed(String msg) {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
                if (isDialog) {
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "分类获取失败，请稍后再试" : msg);
                }
            }

            @Override
            public void onResponse(String data, int code, String msg) {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * Fetches the province → city → area tree and flattens it into the parallel name lists the
     * city picker needs.
     */
    public void getCityInfo(boolean isDialog) {
        if (null != getProcessDialog()) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.COMMON_CITY_LIST).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                DataReturnModel<List<CityInfo>> dataReturnModel = JSON.parseObject(data, new TypeReference<DataReturnModel<List<CityInfo>>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        cityInfoArrayList = dataReturnModel.data;
                        if (cityInfoArrayList != null && cityInfoArrayList.size() > 0) {
                            // All three lists are cleared before the rebuild, so a second
                            // successful fetch does not leave stale provinces ahead of the new
                            // ones.
                            options2Items.clear();
                            options1Items.clear();
                            options3Items.clear();
                            // Province i adds one name to options1Items and exactly one entry to
                            // each of options2Items and options3Items. That one-to-one step is
                            // what keeps the picker indices usable against cityInfoArrayList.
                            for (int i = 0; i < cityInfoArrayList.size(); i++) {
                                options1Items.add(cityInfoArrayList.get(i).getName());
                                List<String> options2Items_01 = new ArrayList<>();
                                List<List<String>> options3Items_01 = new ArrayList<>();
                                for (int j = 0; j < cityInfoArrayList.get(i).getCityList().size(); j++) {
                                    // City labels use getExtName, while provinces use getName; the
                                    // picker shows these strings and tv_case_adress receives them.
                                    options2Items_01.add(cityInfoArrayList.get(i).getCityList().get(j).getExtName());
                                    List<String> options3Items_02 = new ArrayList<>();
                                    for (int k = 0; k < cityInfoArrayList.get(i).getCityList().get(j).getAreaList().size(); k++) {
                                        options3Items_02.add(cityInfoArrayList.get(i).getCityList().get(j).getAreaList().get(k).getExtName());
                                    }
                                    options3Items_01.add(options3Items_02);
                                }
                                options2Items.add(options2Items_01);
                                options3Items.add(options3Items_01);
                            }
                            if (isDialog) {
                                initCustomOptionPicker();
                            }
                        } else {
                            if (isDialog) {
                                ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? "城市获取失败，请稍后再试" : dataReturnModel.msg);
                            }
                        }
                    } else {
                        if (isDialog) {
                            ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? "城市获取失败，请稍后再试" : dataReturnModel.msg);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
                if (isDialog) {
                    ToastUtils.showShort("城市获取失败，请稍后再试");
                }
            }

            @Override
            public void onFailed(String msg) {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
                if (isDialog) {
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "城市获取失败，请稍后再试" : msg);
                }
            }

            @Override
            public void onResponse(String data, int code, String msg) {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * Loads the entrustment fee. With isDialog true, as triggered from confirm, a success also
     * opens the payment popup.
     */
    public void getPriceInfo(boolean isDialog) {
        if (null != getProcessDialog()) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.CASE_TYPEPAY).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                DataReturnModel<String> dataReturnModel = JSON.parseObject(data, new TypeReference<DataReturnModel<String>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        price = dataReturnModel.data;
                        // tv_payment is also the source of the posted entrustFee, so this write
                        // sets the amount charged in payInfo.
                        tv_payment.setText(price + "");
                        if (isDialog) {
                            popwShow2Pay();
                        }
                    } else {
                        if (isDialog) {
                            ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? "数据异常，请稍后再试" : dataReturnModel.msg);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
                if (isDialog) {
                    ToastUtils.showShort("数据异常，请稍后再试");
                }
            }

            @Override
            public void onFailed(String msg) {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
                if (isDialog) {
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "数据异常，请稍后再试" : msg);
                }
            }

            @Override
            public void onResponse(String data, int code, String msg) {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }


    /**
     * 支付框
     */
    public void popwShow2Pay() {
        // The popup's views and its close handlers are set up only once. Everything after this
        // block runs on every call that finds the popup hidden.
        if (customPopWindowPay == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pay, null);
            tvPrice = contentView.findViewById(R.id.tv_money);//订单金额
            layvippay = contentView.findViewById(R.id.layvippay);//会员
            tv_vip_num = contentView.findViewById(R.id.tv_vip_num);//会员

            radiovip = contentView.findViewById(R.id.radiovip);//会员
            line_vip = contentView.findViewById(R.id.line_vip);//会员

            radiozhifubao = contentView.findViewById(R.id.radiozhifubao);//支付宝
            radiowechat = contentView.findViewById(R.id.radiowechat);//微信

            laywechatpay = contentView.findViewById(R.id.laywechatpay);
            layzhifubaopay = contentView.findViewById(R.id.layzhifubaopay);

            tvSubmit = contentView.findViewById(R.id.tv_confirm);//确定支付
            ImageView ivDel = contentView.findViewById(R.id.iv_del);//删除

            View viewBlack = contentView.findViewById(R.id.view);
            viewBlack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customPopWindowPay.dissmiss();
                }
            });
            // First build defaults to Alipay. Later shows keep whichever radio button was last
            // checked, because this block does not run again.
            paytype = 1;
            radiozhifubao.setChecked(true);//默认选择支付宝
            // The member row and its divider are hidden, so the row listeners can only switch
            // between WeChat and Alipay.
            layvippay.setVisibility(View.GONE);
            line_vip.setVisibility(View.GONE);//会员

            customPopWindowPay = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setTouchable(true)
                    .enableOutsideTouchableDissmiss(true)
                    .setOutsideTouchable(true)
                    .setFocusable(true)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.7f)
                    .create();
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customPopWindowPay.dissmiss();
                }
            });
        }
        // Showing is skipped while the popup is already visible, so a repeated confirm tap neither
        // stacks popups nor re-binds listeners mid-display.
        if (customPopWindowPay != null && !customPopWindowPay.getPopupWindow().isShowing()) {

            // An empty price leaves the amount view with whatever text it had before.
            if (!TextUtils.isEmpty(price)) {
                tvPrice.setText(price);
            }
            // The radio buttons are switched by hand: each row checks its own button and unchecks
            // the other two, which keeps exactly one selected.
            layvippay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radiovip.setChecked(true);
                    radiowechat.setChecked(false);
                    radiozhifubao.setChecked(false);
                }
            });
            laywechatpay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radiowechat.setChecked(true);
                    radiozhifubao.setChecked(false);
                    radiovip.setChecked(false);
                }
            });
            layzhifubaopay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    radiowechat.setChecked(false);
                    radiozhifubao.setChecked(true);
                    radiovip.setChecked(false);
                }
            });
            tvSubmit.setOnClickListener(new CustomClickListener() {
                @Override
                public void onClick2(View view) {
                    // Maps the checked button to the code documented on paytype: WeChat 2, Alipay
                    // 1, member 0. If none is checked, the previous paytype value is kept.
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
            customPopWindowPay.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 去支付
     */
    public void payData() {
        payInfo(paytype);
    }

    /**
     * Posts the whole form plus the payment fields to the pay endpoint and acts on the response
     * according to payType.
     */
    public void payInfo(int payType) {
        if (null != getProcessDialog()) {
            getProcessDialog().show();
        }
        HashMap<String, Object> map = new HashMap<>();
        // tradeType is 1 for any positive payType (Alipay 1, WeChat 2) and 0 for member payment.
        if (payType > 0) {
            map.put("tradeType", 1);
        } else {
            map.put("tradeType", 0);
        }
        // The type field is always 2 for this screen's orders.
        map.put("type", 2);
        map.put("payType", payType);//支付类型（1支付宝，2微信，0会员）
        map.put("problem", ed_content.getText().toString().trim());
        map.put("cityCode", cityCode);
        map.put("categoryId", categoryId);
        map.put("entrustRank", status);
        map.put("caseAmount", ed_money.getText().toString().trim());
        map.put("contactTel", ed_phone.getText().toString().trim());
        // entrustFee is read from the displayed fee text, not from the price field, so both must
        // hold the same value, as getPriceInfo writes them.
        map.put("entrustFee", tv_payment.getText().toString().trim());
        map.put("remark", ed_content_remark.getText().toString().trim());
        map.put("contact", ed_name.getText().toString().trim());
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.CASE_PAY, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                DataReturnModel<PayOrderModel> datas = JSON.parseObject(data, new TypeReference<DataReturnModel<PayOrderModel>>() {
                });
                if (datas != null) {
                    if (datas.code == 200) {
                        // A member payment needs no further step. On 200 it opens the order list
                        // at tab index 1 and closes this screen.
                        if (payType == 0) {
                            ToastUtils.showShort("会员次数抵扣成功");
                            Intent intent = new Intent(CaseEntruestedSendActivity.this, OrderListActivity.class);
                            intent.putExtra("defaultIndex", 1);
                            startActivity(intent);
                            finish();
                        } else {
                            PayOrderModel payOrderModel = datas.data;
                            if (payOrderModel != null) {
                                if (payType == 1) {
                                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs
                                    // on a new thread. The result map is then posted to mHandler
                                    // to return to the main thread.
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(CaseEntruestedSendActivity.this);
                                            Map<String, String> result = alipay.payV2(payOrderModel.getAliPayParam(), true);
                                            Message msg = new Message();
                                            msg.what = ALIPAY_PAY;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    // 在子线程中调用支付
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            } else {
                                ToastUtils.showShort("支付失败，请稍后再试");
                            }
                        }
                    } else if (datas.code == 401) {
                        ToastUtils.showShort(TextUtils.isEmpty(datas.msg) ? "支付失败，请先登录" : datas.msg);
                        Intent intent = new Intent(CaseEntruestedSendActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(TextUtils.isEmpty(datas.msg) ? "支付失败，请稍后再试" : datas.msg);
                    }
                } else {
                    ToastUtils.showShort("支付失败，请稍后再试");
                }
            }

            @Override
            public void onError() {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("支付失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "支付失败，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String data, int code, String msg) {
                if (null != getProcessDialog()) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * 支付宝支付情况结果处理
     */
    private Handler mHandler = new Handler() {
        // Created during activity construction, so it handles messages on the main thread. That
        // lets the Alipay result update the UI and start activities.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ALIPAY_PAY:
                    // msg.obj is the Map<String, String> from payV2, as posted by the worker
                    // thread with ALIPAY_PAY.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showShort("支付成功");
                        Intent intent = new Intent(CaseEntruestedSendActivity.this, OrderListActivity.class);
                        intent.putExtra("defaultIndex", 1);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastShowImg.showText(CaseEntruestedSendActivity.this, "支付失败", 1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //获取个人用户信息
    public void getUserInfo() {
        // Unlike the other requests, this one shows no progress dialog, because it runs silently
        // from onResume.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                DataReturnModel<UserInfoBean> dataReturnModel = JSON.parseObject(data, new TypeReference<DataReturnModel<UserInfoBean>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        userInfo = dataReturnModel.data;
                        if (userInfo != null) {
                            // A successful load sets the global token flag and caches id, uid,
                            // name, nickname, avatar and phone in shared preferences through
                            // SpUtil.
                            GlobalVariable.TOKEN_VALID = true;
                            Log.i("ssssssssssss", GlobalVariable.TOKEN_VALID + "");
                            SpUtil.putString(CaseEntruestedSendActivity.this, "user_id", userInfo.getId());
                            SpUtil.putString(CaseEntruestedSendActivity.this, "user_uid", userInfo.getUid());
                            SpUtil.putString(CaseEntruestedSendActivity.this, "user_name", userInfo.getUserName());
                            SpUtil.putString(CaseEntruestedSendActivity.this, "user_nickname", userInfo.getNickName());
                            SpUtil.putString(CaseEntruestedSendActivity.this, "user_logo", userInfo.getHeadPic());
                            SpUtil.putString(CaseEntruestedSendActivity.this, "user_nickname", userInfo.getNickName());
                            SpUtil.putString(CaseEntruestedSendActivity.this, "user_tel", userInfo.getTel());
                        }
                    } else {
                        // A non-200 response clears userInfo, so the next confirm tap goes to
                        // LoginActivity again.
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
            public void onResponse(String data, int code, String msg) {
            }
        });
    }
}
