/*
 * Runs the phone-based registration screen: the user must tick the single agreement radio button,
 * can request an SMS code, and then submits phone, code and hashed password. Clicks arrive through
 * onViewClicked, which reads the EditText contents into the phone, sms and pwd fields before
 * sendsms or doLogin uses them. A successful login stores the returned token and chains into
 * initUserInfo, which closes the screen once the user-info call returns 200. A countdown that
 * starts itself disables the code button for sixty seconds, and onDestroy cancels it.
 */
package com.alrotec.lawyer_user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.MD5Util;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_code_time)
    TextView tvCode;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ed_phone)
    EditText edName;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.ed_pwd)
    EditText edPwd;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radioBtn)
    RadioButton radioBtn;
    /**
     * Set by onViewClicked just before sendsms or doLogin, which read these fields rather than the
     * views; pwd stays as typed and is hashed only when the request map is built.
     */
    private String phone;
    private String sms;
    private String pwd;
    /**
     * Holds the most recent countdown so onDestroy can cancel it; each code request replaces it
     * with a new instance that is already running.
     */
    private CountDownTimer timer;
    /**
     * Countdown tied to one TextView: it starts itself, runs for 60000 ms with a tick every 1000
     * ms, and keeps the view unclickable until onFinish restores label, colour and clickability.
     * The type parameter only feeds the cast, so a non-TextView argument fails with
     * ClassCastException.
     */
    public class countDownTimer<T>  extends CountDownTimer {

        private TextView mTextView;
        public countDownTimer(T textView){
            super(60000,1000);
            mTextView = (TextView) textView;
            mTextView.setClickable(false);
            mTextView.setTextColor(ContextCompat.getColor(RegisterActivity.this,R.color.color_999999));
            // Construction is what begins the count, so callers never call start() themselves.
            this.start();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 59400 ms left shows 59.
            mTextView.setText(String.format("%s秒", millisUntilFinished / 1000));
        }
        @Override
        public void onFinish() {
            mTextView.setText("获取验证码");
            mTextView.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.color_007eff));
            mTextView.setClickable(true);
        }
    }
    @Override
    protected void onCreate( Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Spans are placed by character index into this 24-character text: 7 to 17 covers the
        // first bracketed title with both brackets (indices 7 to 16), and 18 to 24 covers the
        // second, so rewording the text means moving these offsets.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("我已阅读并同意《个人信息保护政策》和《用户协议》");
        // Each span opens WebviewActivity with a type (0 here, 1 in the second span), a title and
        // a page address; updateDrawState recolours the link and drops the default underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebviewActivity.class);
                intent.putExtra("type",0);
                intent.putExtra("title","隐私政策");
                intent.putExtra("url","https://oss.legal-app.example/privacy-policy.html");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_0086ff));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisterActivity.this, WebviewActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("title","用户协议");
                intent.putExtra("url","https://oss.legal-app.example/user-agreement.html");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_0086ff));
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(clickableSpan, 7, 17, 0);
        ssb.setSpan(clickableSpan2, 18, 24, 0);
        // Without LinkMovementMethod the spans are drawn but their onClick is never dispatched.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(ssb, TextView.BufferType.SPANNABLE);
        // Lets the single radio button be unchecked again by a second tap
        radioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The framework checks a RadioButton before this listener runs, so on the first
                // tap radioBtn is already checked and the flag is set; on the next tap the flag is
                // true, so the group is cleared and the flag reset, giving a tap-on, tap-off
                // toggle.
                if(isLoginChecked){
                    isLoginChecked = false;
                    radioGroup.clearCheck();
                }else{
                    boolean isChecked = radioBtn.isChecked();
                    if(isChecked){
                        isLoginChecked = true;
                    }
                }
            }
        });
    }
    /**
     * Only the radioBtn listener reads or writes this; false matches the button's initial
     * unchecked state.
     */
    boolean isLoginChecked = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops later ticks from updating tvCode once the screen is gone; timer is null if no code
        // was ever requested.
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.layout_btn_login, R.id.tv_code_time, R.id.ivBack,R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_btn_login:
                if (!radioBtn.isChecked()) {
                    showTips();
                    return;
                }
                // Trimming means input made only of spaces counts as empty and gets the first
                // prompt.
                phone = edName.getText().toString().trim();
                sms = edCode.getText().toString().trim();
                pwd = edPwd.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RegisterActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Only a minimum length is checked: a 10-character entry is rejected, while
                    // longer or non-digit input goes on to the server.
                    if (phone.length() < 11) {
                        Toast.makeText(RegisterActivity.this, "手机号输入错误！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(sms)) {
                    Toast.makeText(RegisterActivity.this, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(RegisterActivity.this, "请输入密码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!radioBtn.isChecked()) {
                    showTips();
                    return;
                }
                SystemUtils.hideSoftKey(this, edName);
                doLogin();
                break;
            case R.id.tv_code_time:
                if (!radioBtn.isChecked()) {
                    showTips();
                    return;
                }
                phone = edName.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RegisterActivity.this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (phone.length() < 11) {
                        Toast.makeText(RegisterActivity.this, "手机号输入错误！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (!radioBtn.isChecked()) {
                    showTips();
                    return;
                }
                // The countdown starts before the request and whatever its result, so a failed
                // send still locks the button for sixty seconds.
                timer = new RegisterActivity.countDownTimer(tvCode);
                sendsms();
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }
    /**
     * Posts the phone field to the SMS endpoint; the code passed to onResponse decides success,
     * and for any other code the server's msg is shown as it stands.
     */
    public void sendsms(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        // Each callback below dismisses the dialog shown here; every show and dismiss is guarded
        // because getProcessDialog may return null.
        if(getProcessDialog()!=null)getProcessDialog().show();
        HttpMoths.getIntance().startServerRequest("/law-client/common/sms/send", map).subscribe(new BaseServer() {
            @Override
            public void onResponse(String res, int code, String msg) {
                if(getProcessDialog()!=null)getProcessDialog().dismiss();
                if (code == 200) {
                    Toast.makeText(RegisterActivity.this, "验证码发送成功！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(RegisterActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onError() {
                if(getProcessDialog()!=null)getProcessDialog().dismiss();
                Toast.makeText(RegisterActivity.this, "短信发送失败，请稍后发送！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String errorMsg) {
                if(getProcessDialog()!=null)getProcessDialog().dismiss();
                Toast.makeText(RegisterActivity.this, "短信发送失败，请稍后发送！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String content) {
                if(getProcessDialog()!=null)getProcessDialog().dismiss();
            }
        });
    }
    /**
     * Sends phone, SMS code and an MD5 hash of the password to the login address, relying on
     * onViewClicked having already filled phone, sms and pwd.
     */
    public void doLogin(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("authCode",sms);
        map.put("password", MD5Util.MD5(pwd));
        if(getProcessDialog()!=null)getProcessDialog().show();
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.USER_LOGIN_URL, map).subscribe(new BaseServer() {
            @Override
            public void onResponse(String res, int code, String msg) {
                if(getProcessDialog()!=null)getProcessDialog().dismiss();
                if (code == 200) {
                    if(getProcessDialog()!=null)getProcessDialog().dismiss();
                    // Success needs both the callback code and the code inside the parsed
                    // DataReturnModel to be 200; only then is data taken as the token. If parsing
                    // yields null or the inner code differs, nothing is stored and the screen
                    // stays open.
                    DataReturnModel<String> model = JSON.parseObject(res, new TypeReference<DataReturnModel<String>>() {});
                    if (model != null) {
                        if (model.code == 200) {
                            GlobalVariable.TOKEN_VALID = true;
                            String token = model.data;
                            // Saved before initUserInfo starts, so the token stays stored even if
                            // that later call fails.
                            SpUtil.putString(RegisterActivity.this, "user_token", token);
                            initUserInfo();
                        }
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {
                if(getProcessDialog()!=null)getProcessDialog().dismiss();
                Toast.makeText(RegisterActivity.this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String errorMsg) {
                if(getProcessDialog()!=null)getProcessDialog().dismiss();
                Toast.makeText(RegisterActivity.this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String json) {

            }
        });
    }


    /**
     * Requests user info with an empty parameter map. A 200 response closes the screen; any other
     * code resets TOKEN_VALID to false and shows msg, while errors and failures only dismiss the
     * dialog.
     */
    private void initUserInfo() {
        if(getProcessDialog()!=null)getProcessDialog().show();
        HashMap<String,Object> map = new HashMap<>();
        HttpMoths.getIntance().startServerRequest("/api/user/userInfo", map).subscribe(new BaseServer() {
            @Override
            public void onResponse(String res, int code, String msg) {
                if(getProcessDialog()!=null)getProcessDialog().dismiss();
                if (code == 200) {
                    GlobalVariable.TOKEN_VALID = true;
                    finish();

                } else {
                    GlobalVariable.TOKEN_VALID = false;
                    Toast.makeText(RegisterActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError() {
                if(getProcessDialog()!=null)getProcessDialog().dismiss();
            }

            @Override
            public void onFailed(String errorMsg) {
                if(getProcessDialog()!=null)getProcessDialog().dismiss();
            }

            @Override
            public void onSuccess(String json) {

            }
        });
    }
    MaterialDialog materialDialog;
    RadioGroup radioGroupDialog;
    RadioButton radioBtnDialog;
    TextView tvContentDialog;
    TextView tvConfirmDialog;
    /**
     * The login path and the code path both call this before reading any input whenever the
     * agreement button is unchecked.
     */
    public void showTips(){
        Toast.makeText(RegisterActivity.this, "请阅读并同意相关协议", Toast.LENGTH_LONG).show();
    }

    
}
