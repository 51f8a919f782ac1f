/*
 * Lets a user pay for an online-chat or phone consultation with the lawyer passed in the launching
 * intent, then opens the chat screen or shows a number to dial. Startup reads the "isPhone" and
 * "data" extras, fills the lawyer card and quietly prefetches that lawyer's problem categories.
 * The confirm button checks the form, fetches the price and opens a bottom payment popup.
 * Submitting it creates an order whose outTradeNo and consultingId drive the status polling.
 * Balance payment starts polling at once, while Alipay runs PayTask on a worker thread and reports
 * back through mHandler, which repeats STATUS_PAY messages using the shared count field until the
 * status is 1 or the retry limit is reached.
 */
package com.alrotec.lawyer_user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CategoryBean;
import com.alrotec.lawyer_user.bean.LawyerBean;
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
import com.alrotec.lawyer_user.utils.SystemUtils;
import com.alrotec.lawyer_user.utils.ToastShowImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineConsultingActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_user_name)
    TextView tvName;
    @BindView(R.id.tv_adress)
    TextView tvAdress;
    @BindView(R.id.tv_service_num)
    TextView tvNum;
    @BindView(R.id.tv_eval)
    TextView tvEval;
    @BindView(R.id.tv_practice_year)
    TextView tvPracticeYear;
    @BindView(R.id.iv_gold)
    ImageView iv_gold;
    @BindView(R.id.iv_online)
    ImageView iv_online;
    @BindView(R.id.tv_online)
    TextView tv_online;
    @BindView(R.id.tv_filed)
    TextView tv_filed;
    @BindView(R.id.tv_gold)
    TextView tv_gold;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_code)
    EditText tv_code;
    @BindView(R.id.tv_phone)
    EditText tv_phone;
    @BindView(R.id.tv_phone_question)
    TextView tv_phone_question;
    @BindView(R.id.tv_online_question)
    TextView tv_online_question;
    @BindView(R.id.layout_type)
    LinearLayout layout_type;
    @BindView(R.id.layout_phone)
    LinearLayout layout_phone;
    @BindView(R.id.tv_code_time)
    TextView tv_code_time;


    /**
     * Non-null only after getUserInfo received a 200 reply carrying data; while it is null the
     * confirm button opens LoginActivity instead of the price request.
     */
    UserInfoBean userInfo;
    MaterialDialog materialDialog;
    /**
     * Number to dial, stored by the tip dialog's confirm button so that callPhone and the later
     * permission callback both dial the same value.
     */
    String phoneF;
    /**
     * Read from the "isPhone" extra; it picks typeQ, the title, the button text, whether the phone
     * and code fields are shown and checked, and where a paid order leads.
     */
    boolean isPhone = false;
    /**
     * Set only by the picker's select callback; payInfo reads its id, so a category must be chosen
     * before an order is built.
     */
    CategoryBean categoryBean;
    /**
     * Filled from the order reply in payInfo and sent as query parameters by getPayInfo; both
     * start empty and fall back to empty when the reply omits them.
     */
    String outTradeNo = "";
    String consultingId = "";
    int typeQ = 3;//  类型：3.在线沟通、4.电话咨询
    /**
     * Last price fetched by getPriceInfo; popwShow2Pay copies its value and remark into the popup.
     */
    PriceInfo priceInfo;
    /**
     * Display names kept index-aligned with categoryBeanList, so a picker position selects both
     * the label and its bean.
     */
    List<String> categoryList;
    List<CategoryBean> categoryBeanList;
    /**
     * Built on first use in showAdressDialog and reused afterwards.
     */
    OptionsPickerView pvOptions;
    LawyerBean item;

    /**
     * Message codes for mHandler: STATUS_PAY runs one step of status polling, ALIPAY_PAY carries
     * the result map from the Alipay thread.
     */
    private static final int STATUS_PAY = 0;
    private static final int ALIPAY_PAY = 1;


    /**
     * Created lazily by popwShow2Pay together with the view fields below it, which are only valid
     * once it exists.
     */
    private CustomPopWindow customPopWindowPay;

    TextView tvPhoneDialog;
    TextView tvConfirmDialog;
    TextView tvContentDialog;
    TextView tvSubmit;
    TextView tvPrice;
    RadioButton radiovip;
    RadioButton radiowechat;
    RadioButton radiozhifubao;
    LinearLayout laywechatpay;
    LinearLayout layzhifubaopay;
    LinearLayout layvippay;
    TextView tv_vip_num;
    View line_vip;
    TextView tv_timedialog;
    /**
     * Uses the payType codes listed in payInfo; reset to 1 each time the popup opens and
     * overwritten from the checked radio button on submit.
     */
    int paytype = 1;
    /**
     * Reset to 0 before each polling run; handleMessage gives up once it exceeds 10, which allows
     * 11 status queries.
     */
    int count = 0;//查询结果次数

    OnlinePhonePayModel onlinePhonePayModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_consulting);
        ButterKnife.bind(this);
        //1.透明状态栏
        QMUIStatusBarHelper.translucent(this);
        //2.字体黑色
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //3.状态栏高度
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.layTitle));
        // initView must run before initData because getInfo builds its URL from item, which
        // initView reads from the intent.
        initView();
        initData();
    }

    public void initView(){
        categoryList=new ArrayList<>();
        // The "data" extra must hold a LawyerBean; every request below uses its id, and the chat
        // screen uses its uid and nickname.
        isPhone=getIntent().getBooleanExtra("isPhone",false);
        item = (LawyerBean) getIntent().getSerializableExtra("data");
        Glide.with(this).load(item.getHeadPic()).placeholder(R.mipmap.ic_logo).error(R.mipmap.ic_logo).into(ivLogo);
        tvName.setText(item.getRealName()+"律师");
        tvAdress.setText(item.getWorkArea());
        tvNum.setText("已服务"+item.getServeCount()+"人");
        tvEval.setText(Html.fromHtml("评分:"+" <font color='#333333'>"+item.getGrade()+"</font>"));
        // A work year of 0 or less is shown as "less than one year" rather than "0 years".
        if (item.getWorkYear()>0){
            tvPracticeYear.setText(Html.fromHtml("执业年限:"+"<font color='#333333'>"+item.getWorkYear()+"年</font>"));
        }else {
            tvPracticeYear.setText(Html.fromHtml("执业年限:"+"<font color='#333333'>不到1年</font>"));
        }
        if (item.getIsGold()==1){
            iv_gold.setVisibility(View.VISIBLE);
            tv_gold.setVisibility(View.VISIBLE);
        }else {
            iv_gold.setVisibility(View.GONE);
            tv_gold.setVisibility(View.GONE);
        }
        if (item.getIsOnline()==1){
            iv_online.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_lawyer_online));
            tv_online.setText("在线");
        }else {
            iv_online.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_lawyer_offline));
            tv_online.setText("离线");
        }
        // Joins the specialty names with 、 and then drops the trailing separator, e.g. names A and
        // B build "A、B、", which is cut to "A、B".
        List<LawyerBean.SpecialtyBean> specialtyList=item.getSpecialtyList();
        String filed="";
        if (specialtyList!=null&&item.getSpecialtyList().size()>0){
            for (int i = 0; i < item.getSpecialtyList().size(); i++) {
                filed=filed+item.getSpecialtyList().get(i).getCategoryName()+"、";
            }
            tv_filed.setText(filed.substring(0,filed.length()-1));
        }else {
            tv_filed.setText("");
        }
        // Both modes show the category row; only phone mode shows the phone and verification code
        // inputs.
        if (isPhone){
            typeQ=4;
            titleTv.setText("电话咨询");
            tv_confirm.setText("获取电话");
            layout_type.setVisibility(View.VISIBLE);
            layout_phone.setVisibility(View.VISIBLE);
        }else {
            typeQ=3;
            titleTv.setText("在线咨询");
            tv_confirm.setText("发起咨询");
            layout_type.setVisibility(View.VISIBLE);
            layout_phone.setVisibility(View.GONE);
        }
        // Both question hints are hidden in either mode.
        tv_phone_question.setVisibility(View.GONE);
        tv_online_question.setVisibility(View.GONE);
    }


    public void initData() {
        //获取领域列表
        getInfo(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks and messages stops any pending STATUS_PAY retry, so polling does
        // not continue after the screen is gone.
        if (getProcessDialog()!=null){
            getProcessDialog().dismiss();
        }
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here means that returning from LoginActivity loads userInfo, which the
        // confirm button needs before it will request a price.
        if (GlobalVariable.TOKEN_VALID){
            getUserInfo();
        }
    }

    @OnClick({R.id.ivBack, R.id.tv_confirm,R.id.tv_code_time,R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                SystemUtils.hideSoftKey(OnlineConsultingActivity.this,tv_code);
                finish();
                break;
            case R.id.tv_code_time:
                SystemUtils.hideSoftKey(OnlineConsultingActivity.this,tv_code);
                // Only emptiness and a minimum of 11 characters are checked, so "12345" is
                // rejected while longer input is sent as is.
                if (TextUtils.isEmpty(tv_phone.getText().toString().trim())){
                    Toast.makeText(OnlineConsultingActivity.this,"请输入手机号！",Toast.LENGTH_SHORT).show();
                }else if (tv_phone.getText().toString().trim().length()<11){
                    Toast.makeText(OnlineConsultingActivity.this,"手机号输入错误！",Toast.LENGTH_SHORT).show();
                }else {
                    //发送短信
                    new countDownTimer<TextView>(tv_code_time);
                    // The countdown was started just before this request, so the button stays
                    // disabled for 60 seconds even when sending fails.
                    sendsms();
                }
                break;
            case R.id.tv_type:
                SystemUtils.hideSoftKey(OnlineConsultingActivity.this,tv_code);
                // With no categories loaded yet, getInfo(true) fetches them and opens the picker
                // itself, or shows a toast on failure.
                if (categoryBeanList==null||categoryBeanList.size()<=0){
                    getInfo(true);
                }else {
                    showAdressDialog();
                }
                break;
            case R.id.tv_confirm:
                // Checks run in order and stop at the first failure; the phone and code fields are
                // required only in phone mode.
                if (TextUtils.isEmpty(tvType.getText().toString().trim())){
                    ToastUtils.showShort("请选择问题分类");
                }else if (isPhone&&TextUtils.isEmpty(tv_phone.getText().toString().trim())){
                    ToastUtils.showShort("请输入手机号");
                }else if (isPhone&&TextUtils.isEmpty(tv_code.getText().toString().trim())){
                    ToastUtils.showShort("请输入验证码");
                }else {
                    SystemUtils.hideSoftKey(OnlineConsultingActivity.this,tv_code);
                    // Needs both the token flag and a loaded userInfo; getPriceInfo(true) then
                    // opens the payment popup once the price arrives.
                    if (GlobalVariable.TOKEN_VALID&&userInfo!=null){
                        getPriceInfo(true);
                    }else {
                        startActivity(new Intent(OnlineConsultingActivity.this,LoginActivity.class));
                    }
                }
                break;
        }
    }

    public void sendsms(){
        if (getProcessDialog()!=null){
            getProcessDialog().show();
        }
        // The number is appended to the query string unchanged; onSuccess only closes the progress
        // dialog, and the result toast is chosen in onResponse by the returned code.
        HttpMoths.getIntance().startServerRequests("/law-client/common/sms/send?tel="+tv_phone.getText().toString()).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
                if (getProcessDialog()!=null){
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog()!=null){
                    getProcessDialog().dismiss();
                }
                Toast.makeText(OnlineConsultingActivity.this,"短信发送失败，请稍后发送！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog()!=null){
                    getProcessDialog().dismiss();
                }
                Toast.makeText(OnlineConsultingActivity.this,"短信发送失败，请稍后发送！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int code, String msg) {
                if (getProcessDialog()!=null){
                    getProcessDialog().dismiss();
                }
                // A 200 code confirms the send; any other code shows the server's message, which
                // may be empty.
                if (code==200){
                    Toast.makeText(OnlineConsultingActivity.this,"验证码发送成功！",Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(OnlineConsultingActivity.this,""+msg,Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Builds the payment popup on the first call and reuses it afterwards; each opening resets the
     * method to Alipay, hides the VIP row and reattaches the click listeners.
     */
    public void popwShow2Pay() {
        if (customPopWindowPay == null) {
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
            ImageView ivDel = view.findViewById(R.id.iv_del);

            // Tapping the area above the sheet, the close icon or outside the window dismisses the
            // popup without creating an order.
            View viewPop=view.findViewById(R.id.view);
            viewPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customPopWindowPay.dissmiss();
                }
            });
            // The same defaults are applied again on every opening below, so a popup dismissed
            // with another method checked still reopens on Alipay.
            tv_timedialog.setVisibility(View.VISIBLE);
            paytype = 1;
            radiozhifubao.setChecked(true);
            layvippay.setVisibility(View.GONE);
            line_vip.setVisibility(View.GONE);
            customPopWindowPay = new CustomPopWindow.PopupWindowBuilder(this).setView(view).size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setTouchable(true).enableOutsideTouchableDissmiss(true).setOutsideTouchable(true)
                    .setFocusable(true)
                    .enableBackgroundDark(true)
                    .setBgDarkAlpha(0.7f)
                    .create();
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindowPay.dissmiss();


                }
            });
        }
        if (customPopWindowPay != null) {
            // Nothing happens while the popup is already visible, so repeated confirm taps do not
            // reset it mid-choice.
            if (!customPopWindowPay.getPopupWindow().isShowing()) {

                // If no price has been fetched, the texts from the previous opening or the layout
                // stay in place.
                if (priceInfo!=null){
                    tvPrice.setText(priceInfo.getValue());
                    tv_timedialog.setText("/"+priceInfo.getRemark());
                }

                paytype = 1;
                radiozhifubao.setChecked(true);
                layvippay.setVisibility(View.GONE);
                line_vip.setVisibility(View.GONE);


                // The three rows keep the radio buttons exclusive by hand, checking one and
                // clearing the other two.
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

                // Maps the checked button to paytype (WeChat 2, Alipay 1, VIP 0); if none is
                // checked, paytype keeps its current value.
                tvSubmit.setOnClickListener(new CustomClickListener() {
                    @Override
                    public void onClick2(View v) {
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
                //显示PopupWindow
                customPopWindowPay.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }



    }



    /**
     * Sends the method chosen in the popup to payInfo.
     */
    public void payData() {
        payInfo(paytype);
    }



    /*****************************************接口*********************************************************/

    /**
     * 获取领域列表
     */
    public void getInfo(boolean isDialog) {
        // The progress dialog shown here is closed in onError, onFailed and onResponse; onSuccess
        // does not close it.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Loads the categories offered by this lawyer; with isDialog false, as at startup, every
        // failure stays silent.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LAW_CATE_LIST+"?lawyerId="+item.getId()).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
                TypeReference<DataReturnModel<List<CategoryBean>>> typeRef = new TypeReference<DataReturnModel<List<CategoryBean>>>() {
                };
                // This local item shadows the lawyer field of the same name within the callback.
                DataReturnModel<List<CategoryBean>> item = JSON.parseObject(response, typeRef);
                if (item != null) {
                    if (item.code == 200) {
                        categoryBeanList = item.data;
                        if (categoryBeanList!=null&&categoryBeanList.size()>0){
                            // The list is cleared and refilled in the server's order so its
                            // indexes keep matching categoryBeanList.
                            categoryList.clear();
                            for (int i = 0; i < categoryBeanList.size(); i++) {
                                categoryList.add(categoryBeanList.get(i).getName());
                            }
                            // The picker opens only for a user-triggered fetch; an empty list with
                            // isDialog true shows a failure toast instead.
                            if (isDialog){
                                showAdressDialog();
                            }
                        }else {
                            if (isDialog){
                                ToastUtils.showShort("分类获取失败，请稍后再试");
                            }
                        }

                    } else {
                        if (isDialog){
                            ToastUtils.showShort(!TextUtils.isEmpty(item.msg) ? item.msg : "分类获取失败，请稍后再试");
                        }
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog){
                    ToastUtils.showShort("分类获取失败，请稍后再试");
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog){
                    ToastUtils.showShort(!TextUtils.isEmpty(msg)?msg:"分类获取失败，请稍后再试");
                }
            }

            @Override
            public void onResponse(String response, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }



    /**
     * 获取咨询价格
     */
    public void getPriceInfo(boolean isDialog) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // typeQ is sent as the "name" parameter, so the two consultation modes can return
        // different prices.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.PAY_CONSULTING_PRICE+"?name="+typeQ).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
                DataReturnModel<PriceInfo> item = JSON.parseObject(response, new TypeReference<DataReturnModel<PriceInfo>>() {
                });
                if (item != null) {
                    if (item.code == 200) {
                        // The price is stored even when isDialog is false; only opening the popup
                        // depends on it.
                        priceInfo=item.data;
                        if (isDialog){
                            //支付
                            popwShow2Pay();
                        }
                    } else {
                        if (isDialog){
                            ToastUtils.showShort(!TextUtils.isEmpty(item.msg) ? item.msg : "数据异常，请稍后再试");
                        }
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog){
                    ToastUtils.showShort( "数据异常，请稍后再试");
                }
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog){
                    ToastUtils.showShort(!TextUtils.isEmpty(msg)?msg: "数据异常，请稍后再试");
                }
            }

            @Override
            public void onResponse(String response, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }


    /**
     * 支付
     */
    public void payInfo(int payType) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HashMap<String, Object> map = new HashMap<>();
        // tradeType follows from payType: 1 or 2 give third-party trade type 1, while 0 gives
        // balance trade type 0.
        if (payType > 0) {
            map.put("tradeType", 1);//交易类型，0：余额支付，1：第三方支付
        } else {
            map.put("tradeType", 0);//交易类型，0：余额支付，1：第三方支付
        }
        map.put("type", typeQ);//类型：3.在线沟通、4.电话咨询
        map.put("payType", payType);//支付类型：0.余额支付、1.支付宝、2.微信
        map.put("lawyerId", item.getId());//律师id
        // Reads the selected category; it must have been picked in the picker before this runs.
        map.put("categoryId", categoryBean.getId());//领域id

        // Phone mode also sends the verification code, under the "remark" key, and the entered
        // phone number.
        if (isPhone){
            map.put("remark", tv_code.getText().toString());//备注,电话咨询
            map.put("tel", tv_phone.getText().toString());//手机号,电话咨询
        }

        HttpMoths.getIntance().startServerRequest(ConstantVersion3.PAY_CONSULTING, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
                DataReturnModel<PayOrderModel> item = JSON.parseObject(response, new TypeReference<DataReturnModel<PayOrderModel>>() {
                });
                if (item != null) {
                    if (item.code == 200) {
                        PayOrderModel dataModal = item.data;
                        if (dataModal!=null){
                            // Falling back to an empty string keeps the text "null", which Java
                            // string concatenation would produce, out of getPayInfo's query.
                            if (dataModal.getOutTradeNo()!=null){
                                outTradeNo=dataModal.getOutTradeNo();
                            }else {
                                outTradeNo="";
                            }
                            if (dataModal.getConsultingId()!=null){
                                consultingId=dataModal.getConsultingId();
                            }else {
                                consultingId="";
                            }
                            if (payType == 0) {
                                // 余额支付
                                count = 0;
                                // Balance payment needs no client-side step, so polling starts
                                // immediately with count reset to 0.
                                mHandler.sendEmptyMessage(STATUS_PAY);
                            } else if (payType == 1) {
                                //支付宝
                                count = 0;
                                // payV2 blocks until the Alipay flow ends, so it runs on a new
                                // thread and returns its result map to mHandler as an ALIPAY_PAY
                                // message.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(OnlineConsultingActivity.this);
                                        Map<String, String> result = alipay.payV2(dataModal.getAliPayParam(), true);
                                        Message msg = new Message();
                                        msg.what = ALIPAY_PAY;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        }else {
                            ToastUtils.showShort("支付失败，请稍后再试");
                        }
                    } else if (item.code==401){
                        ToastUtils.showShort(!TextUtils.isEmpty(item.msg) ? item.msg : "支付失败，请先登录");
                        startActivity(new Intent(OnlineConsultingActivity.this,LoginActivity.class));
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(item.msg) ? item.msg : "支付失败，请稍后再试");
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
                ToastUtils.showShort( "支付失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(!TextUtils.isEmpty(msg)?msg: "支付失败，请稍后再试");
            }

            @Override
            public void onResponse(String response, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Requests the signed-in user's profile without a progress dialog; it is called from
        // onResume only while the token flag is set.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
                DataReturnModel<UserInfoBean> item = JSON.parseObject(response, new TypeReference<DataReturnModel<UserInfoBean>>() {
                });
                if (item != null) {
                    if (item.code == 200) {
                        userInfo=item.data;
                        if (userInfo!=null){
                            // A successful reply keeps the token flag true and saves the profile
                            // fields to SharedPreferences through SpUtil.
                            GlobalVariable.TOKEN_VALID=true;
                            Log.i("ssssssssssss",""+GlobalVariable.TOKEN_VALID);
                            SpUtil.putString(OnlineConsultingActivity.this,"user_id",userInfo.getId());
                            SpUtil.putString(OnlineConsultingActivity.this,"user_uid",userInfo.getUid());
                            SpUtil.putString(OnlineConsultingActivity.this,"user_name",userInfo.getUserName());
                            SpUtil.putString(OnlineConsultingActivity.this,"user_nickname",userInfo.getNickName());
                            SpUtil.putString(OnlineConsultingActivity.this,"user_logo",userInfo.getHeadPic());
                            SpUtil.putString(OnlineConsultingActivity.this,"user_nickname",userInfo.getNickName());
                            SpUtil.putString(OnlineConsultingActivity.this,"user_tel",userInfo.getTel());
                        }
                    } else {
                        // A non-200 code or an unparsable body clears userInfo, so the next
                        // confirm tap opens LoginActivity.
                        userInfo=null;
                    }
                }else {
                    userInfo=null;
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onResponse(String response, int code, String msg) {
            }

            @Override
            public void onFailed(String msg) {
                // Only onFailed clears userInfo; onError and onResponse leave the previous value
                // in place.
                userInfo=null;
            }

        });
    }


    /**
     * Performs a single status query for the current order; retries come from handleMessage, which
     * counts them.
     */
    public void getPayInfo(){
        if (getProcessDialog()!=null){
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.NOTIFY_PAY+"?outTradeNo="+outTradeNo+"&consultingId="+consultingId).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
                DataReturnModel<OnlinePhonePayModel> item = JSON.parseObject(response, new TypeReference<DataReturnModel<OnlinePhonePayModel>>() {
                });
                if (item != null) {
                    if (item.code == 200) {
                        onlinePhonePayModel=item.data;
                        if (onlinePhonePayModel!=null){
                            // The dialog closes only when a payload arrives; on the retry paths it
                            // stays up and is shown again by the next query.
                            if (getProcessDialog()!=null){
                                getProcessDialog().dismiss();
                            }
                            // Any queued STATUS_PAY message is removed before the success
                            // handling, so no further poll fires after payment is confirmed.
                            if (onlinePhonePayModel.getStatus()==1){
                                    //支付成功
                                    mHandler.removeCallbacksAndMessages(null);
                                    customPopWindowPay.dissmiss();
                                    ToastUtils.showShort("支付成功");
                                    // Phone mode shows the dial tip with the entered number and
                                    // the returned privacy number; online mode opens the chat and
                                    // closes this screen.
                                    if (isPhone){
                                        //电话界面
                                        showTips(tv_phone.getText().toString(),onlinePhonePayModel.getPrivacyNumber());
                                    }else {
                                        //在线会话界面
                                        Intent intent = new Intent(OnlineConsultingActivity.this, TalkUserActivity.class);
                                        // OnlineConsultingActivity.this is needed because the
                                        // parsed reply, also named item, shadows the lawyer field
                                        // here.
                                        intent.putExtra("receiver", OnlineConsultingActivity.this.item.getUid());
                                        intent.putExtra("receiverName", OnlineConsultingActivity.this.item.getNickName());
                                        startActivity(intent);
                                        finish();
                                    }
                            }else {
                                // Any status other than 1 schedules another query after 500 ms;
                                // handleMessage increments count before each one.
                                mHandler.sendEmptyMessageDelayed(STATUS_PAY,500);
                            }
                        }else {
                            mHandler.sendEmptyMessageDelayed(STATUS_PAY,500);
                        }
                    } else {
                        mHandler.sendEmptyMessageDelayed(STATUS_PAY,500);
                    }
                }else {
                    mHandler.sendEmptyMessageDelayed(STATUS_PAY,500);
                }
            }

            @Override
            public void onError() {
                // Request errors also retry after 500 ms, so network failures count toward the
                // same limit.
                mHandler.sendEmptyMessageDelayed(STATUS_PAY,500);
            }

            @Override
            public void onResponse(String response, int code, String msg) {

            }

            @Override
            public void onFailed(String msg) {
                mHandler.sendEmptyMessageDelayed(STATUS_PAY,500);
            }

        });
    }



    /**
     * getPayInfo passes the user's entered phone as name and the server's privacy number as phone;
     * the dialog shows the number and asks the user to call from the entered phone.
     */
    public void showTips(String name,String phone) {
        // The dialog is built once and its views are cached in fields for later openings.
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(this).canceledOnTouchOutside(false).customView(R.layout.dialog_online_tip, false).build();
            materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            tvContentDialog = materialDialog.getView().findViewById(R.id.tv_content);
            ImageView view = materialDialog.getView().findViewById(R.id.iv_del);
            tvConfirmDialog = materialDialog.getView().findViewById(R.id.tv_confirm);
            tvPhoneDialog = materialDialog.getView().findViewById(R.id.tv_phone);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog.dismiss();
                }
            });
        }
        if (materialDialog != null) {
            if (!materialDialog.isShowing()) {
                tvContentDialog.setText(phone);
                tvPhoneDialog.setText(Html.fromHtml("请使用<font color='#333333'>"+name+"</font>拨打"));
                // The confirm listener is reattached on every opening so it always captures the
                // current phone value.
                tvConfirmDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        phoneF=phone;
                        callPhone();
                    }
                });
                materialDialog.show();
            }
        }
    }


    /**
     * Request code 4 matches the one passed to requestPermissions in callPhone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断权限是否被授予，如果没有被授权，在执行具体操作之前必须先获取权限
        if (requestCode == 4) {
            // A grant clears the stored "phone_refused" flag and dials phoneF right away.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SpUtil.putBoolean(this,"phone_refused",false);
                //有权限直接执行操作
                SystemUtils.doPone(this, phoneF);

            } else {
                //判断是否点击过拒绝并不再询问
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    //点击过拒绝不再询问
                    SpUtil.putBoolean(this,"phone_refused",true);
                    // The flag set above makes callPhone skip further permission requests and show
                    // a toast instead.
                    Toast.makeText(this, "您拒绝了权限，拨打电话无法继续！请手动修改权限！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Dials phoneF through SystemUtils.doPone; from Android 6.0 the CALL_PHONE permission is
     * checked first and requested only if the user has not permanently refused it.
     */
    public void callPhone() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (hasCallPhonePermission != PackageManager.PERMISSION_GRANTED) {//没有权限
                //判断是否点击过拒绝并不再询问
                boolean phone_refused = SpUtil.getBoolean(this, "phone_refused", false);
                // While the flag is set, no system prompt is shown and nothing is dialled;
                // granting the permission later clears the flag on the next call.
                if (phone_refused) {
                    ToastUtils.showShort("您已拒绝拨打电话授权，无法继续，您可手动修改权限！");
                } else {
                    // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 4);
                }
            } else {//有权限直接拨打电话
                // Having the permission now clears any stale refusal flag.
                SpUtil.putBoolean(this,"phone_refused",false);
                SystemUtils.doPone(this, phoneF);
            }
        } else {//系统低于6.0直接执行
            SystemUtils.doPone(this, phoneF);
        }
    }


    /**
     * Runs 60 seconds in 1-second ticks, disabling the given view and greying its text for the
     * duration; the view must be a TextView because of the cast.
     */
    public class countDownTimer < T > extends CountDownTimer {
        private TextView mTextView;

        public countDownTimer(T view) {
            super(60000, 1000);
            mTextView = (TextView) view;
            mTextView.setClickable(false);
            mTextView.setTextColor(ContextCompat.getColor(OnlineConsultingActivity.this,R.color.color_999999));
            // The constructor starts the countdown itself, so creating the object is enough to
            // begin it.
            start(); //开始倒计时
        }

        @Override
        public void onTick(long millisUntilFinished) { //计时过程
            // Integer division floors the remaining time, e.g. 42300 ms shows "42秒".
            mTextView.setText(String.format("%s秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() { //计时完毕时触发
            mTextView.setText("获取验证码");
            mTextView.setTextColor(ContextCompat.getColor(OnlineConsultingActivity.this,R.color.color_007eff));
            // Restores the label, the blue colour and clickability so another code can be
            // requested.
            mTextView.setClickable(true); //再次开启
        }
    }


    /**
     * Opens the single-column category picker, building it on first use over categoryList.
     */
    public void showAdressDialog() {

        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    categoryBean = categoryBeanList.get(options1);
                    // The same index into categoryList gives the label, since both lists were
                    // filled in one loop in getInfo.
                    String tx = categoryList.get(options1);
                    tvType.setText(tx);
                }
            }).setLayoutRes(R.layout.dialog_adress, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView ivCancel = v.findViewById(R.id.iv_cancel);
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData delivers the current position to onOptionsSelect before
                            // the picker closes; the cancel button closes it without selecting.
                            pvOptions.returnData();
                            pvOptions.dismiss();
                        }
                    });
                    ivCancel.setOnClickListener(new View.OnClickListener() {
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
            // setPicker is called only when the picker is first built, with the categoryList
            // object that getInfo refills.
            pvOptions.setPicker(categoryList);
        }
        pvOptions.show();
    }



    /***********************************************消息通知******************************************************************/

    private Handler mHandler = new Handler() {
        // Runs on the thread whose looper the Handler was created on and serves as the loop for
        // status polling and for Alipay results.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATUS_PAY:
                    // Polling stops on the message after the 11th query: count climbs 0→1 … 10→11
                    // across eleven getPayInfo calls, and the next STATUS_PAY sees 11 > 10.
                    if (count>10){
                        if (getProcessDialog()!=null){
                            getProcessDialog().dismiss();
                        }
                        // After the retry limit the popup closes, a completion toast shows and the
                        // order list opens at index 0 in both modes, then this screen finishes.
                        customPopWindowPay.dissmiss();
                        ToastUtils.showShort("支付完成");
                        if (isPhone){
                            Intent intent1 =  new Intent(OnlineConsultingActivity.this, OrderListActivity.class);
                            intent1.putExtra("defaultIndex", 0);
                            startActivity(intent1);
                        }else {
                            Intent intent = new Intent(OnlineConsultingActivity.this, OrderListActivity.class);
                            intent.putExtra("defaultIndex", 0);
                            startActivity(intent);
                        }
                        finish();
                    }else {
                        count++;
                        getPayInfo();
                    }
                    break;
                case ALIPAY_PAY:
                    // msg.obj is the result map returned by payV2 on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        count=0;
                        // Resetting count gives the server-side confirmation a full set of status
                        // queries.
                        mHandler.sendEmptyMessage(STATUS_PAY);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Status "6001" shows a failure toast; any other status leaves the popup
                        // open and does nothing further.
                        ToastShowImg.showText(OnlineConsultingActivity.this, "支付失败", 1);
                    }
                    break;
            }
        }
    };



}
