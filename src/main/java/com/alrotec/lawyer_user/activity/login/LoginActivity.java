/*
 * Runs sign-in by phone number and SMS code. Requesting a code starts a 60-second countdown on the
 * code button and calls the SMS endpoint; logging in sends the phone, the code and an optional
 * invitation code to the login endpoint. A 200 login response with a token stores it under
 * "user_token", then either opens SetPwdActivity or calls getUserInfo, which saves the profile,
 * sets GlobalVariable.TOKEN_VALID, returns RESULT_OK and finishes. Each failure path shown
 * dismisses the shared progress dialog, shows a toast and sets TOKEN_VALID to false. Login is
 * refused until the agreement radio button is checked.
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
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.UserInfoBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ActivityCollector;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

public class LoginActivity extends BaseActivity {

    /**
     * Phone number input; its trimmed text is both the SMS target and the login username.
     */
    @BindView(R.id.ed_phone)
    EditText edName;

    /**
     * SMS code input; its trimmed text is sent as the login "password" parameter.
     */
    @BindView(R.id.ed_pwd)
    EditText edCode;

    /**
     * Cleared by the radioBtn listener to uncheck the agreement button, because tapping a checked
     * RadioButton does not uncheck it.
     */
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Optional invitation code, always appended to the login query, even when empty.
     */
    @BindView(R.id.ed_invitation)
    EditText ed_invitation;

    @BindView(R.id.radioBtn)
    RadioButton radioBtn;

    /**
     * Get-code button, which also shows the remaining seconds while a countdown runs.
     */
    @BindView(R.id.tv_code_time)
    TextView tvCode;

    /**
     * Agreement text holding the two tappable policy links built in onCreate.
     */
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Records whether the previous tap left radioBtn checked, so that the next tap on an already
     * checked button can uncheck it.
     */
    boolean isLoginChecked = false;

    /**
     * Filled from the inputs on each click; sendsms reads this field rather than taking a
     * parameter.
     */
    private String phone;
    private String sms;
    /**
     * Latest countdown, kept so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ActivityCollector.addActivity(this);
        // Binding must come after setContentView so the views exist, and before any bound field is
        // used below.
        ButterKnife.bind(this);
        //设置沉浸式状态栏并支持修改状态栏图标的颜色
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //解决view与statusBar重叠问题
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.view));

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("我已阅读并同意《个人信息保护政策》和《用户协议》");
        // Range 7 to 17 covers 《个人信息保护政策》: 我已阅读并同意 takes positions 0–6, the bracketed title takes
        // 7–16, and the end index is exclusive.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "https://oss.legal-site.example/7f20f9cb66d3426eac79fb6563c04c88fuGg.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.color_0086ff));                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, 7, 17, 0);
        // Range 18 to 24 covers 《用户协议》 at positions 18–23, skipping 和 at 17; the text is 24
        // characters long, so 24 is its end.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://oss.legal-site.example/45555a2164bf40a2bc3b906d534c0ed6TjB4bA8q.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.color_0086ff));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        }, 18, 24, 0);
        // Without LinkMovementMethod, taps on a ClickableSpan never reach its onClick and the
        // spans only change colour.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(spannable, TextView.BufferType.SPANNABLE);
        // Toggle trace: the first tap checks the button, isLoginChecked is false and isChecked is
        // true, so the flag becomes true; the second tap leaves the button checked, sees the flag
        // true, resets it and clears the group, which unchecks it.
        radioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoginChecked) {
                    isLoginChecked = false;
                    radioGroup.clearCheck();
                } else {
                    if (radioBtn.isChecked()) {
                        isLoginChecked = true;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("json", "LOgin  onDestroy");
        // Stops pending ticks so the timer no longer updates tvCode after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * One handler for four views; the binding class attaches the listeners that call it.
     */
    @OnClick({R.id.tv_code_time, R.id.layout_btn_login, R.id.ivBack, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                SystemUtils.hideSoftKey(this, edName);
                finish();
                break;
            case R.id.tv_code_time://获取验证码
                SystemUtils.hideSoftKey(this, edName);
                phone = edName.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a minimum length is enforced: a 10-character entry is rejected, while any
                // 11 or more characters pass.
                if (phone.length() < 11) {
                    Toast.makeText(this, "手机号输入错误！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The constructor disables tvCode and starts the countdown before the send request
                // answers, so the 60-second lockout applies whether or not sending succeeds.
                timer = new countDownTimer(tvCode);
                sendsms();
                break;
            case R.id.layout_btn_login:
                SystemUtils.hideSoftKey(this, edName);
                phone = edName.getText().toString().trim();
                sms = edCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "请输入手机号！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (phone.length() < 11) {
                    Toast.makeText(this, "手机号输入错误！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Checks run in order phone, code, agreement, so only the first problem found is
                // reported.
                if (TextUtils.isEmpty(sms)) {
                    Toast.makeText(this, "请输入短信验证码！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The agreement check comes last, so the policy tip appears only once both inputs
                // are filled.
                if (!radioBtn.isChecked()) {
                    showTips();
                    return;
                }
                doLogin(phone, sms);
                break;
            case R.id.tv_register://注册
                SystemUtils.hideSoftKey(this, edName);
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    //倒计时
    public class countDownTimer<T> extends CountDownTimer {
        private TextView mTextView;

        /**
         * Takes a view typed by T and casts it to TextView; 60000 ms total with 1000 ms ticks.
         * start() is called here, so building the object begins the countdown, and
         * setClickable(false) makes the button ignore taps until onFinish.
         */
        public countDownTimer(T textView) {
            super(60000, 1000);
            this.mTextView = (TextView) textView;
            this.mTextView.setClickable(false);
            this.mTextView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_999999));
            start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45300 ms left shows 45秒.
            mTextView.setText(String.format("%s秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the label, the active colour and clickability, so a new code can be
            // requested.
            mTextView.setText("获取验证码");
            mTextView.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.color_007eff));
            this.mTextView.setClickable(true);
        }
    }

    //发送短信验证码
    public void sendsms() {
        // Each of the four callbacks dismisses the dialog shown here.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // The trimmed phone text is placed in the query without encoding.
        HttpMoths.getIntance().startServerRequests("/law-client/common/sms/send?tel=" + phone).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String body) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                Toast.makeText(LoginActivity.this, "短信发送失败，请稍后发送！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                Toast.makeText(LoginActivity.this, "短信发送失败，请稍后发送！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String body, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // A 200 code means the code was sent; any other code shows the server's message.
                if (code == 200) {
                    Toast.makeText(LoginActivity.this, "验证码发送成功！", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(LoginActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The progress dialog shown here stays open on the path to getUserInfo; only the setPassword
     * branch and the failure branches dismiss it in this method.
     */
    public void doLogin(String username, String pwd) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Query order is grantType, username, password, inviteCode, with the values joined in as
        // typed.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_URL + "?grantType=authorization_code" + "&username=" + username + "&password=" + pwd + "&inviteCode=" + ed_invitation.getText().toString().trim()).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String body) {

            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Transport-level failure: TOKEN_VALID drops to false and a generic toast is
                // shown.
                GlobalVariable.TOKEN_VALID = false;
                Toast.makeText(LoginActivity.this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                GlobalVariable.TOKEN_VALID = false;
                // Shows the server's message when present, otherwise the generic one.
                Toast.makeText(LoginActivity.this, TextUtils.isEmpty(msg) ? "登录失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String body, int code, String msg) {
                // Only onResponse handles a login here. The steps are: code 200, then a "data"
                // key, then a non-null data with "token"; failing any of them ends in a failure
                // toast.
                if (code == 200) {
                    JSONObject jsonObject = JSONObject.parseObject(body);
                    if (jsonObject.containsKey("data")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null && data.containsKey("token")) {
                            String token = data.getString("token");
                            // The token is saved before either follow-up screen or request starts.
                            SpUtil.putString(LoginActivity.this, "user_token", token);
                            // setPassword is optional: absent, or any value but 1, leads to
                            // getUserInfo; only 1 opens SetPwdActivity, and this activity is not
                            // finished.
                            if (data.containsKey("setPassword")) {
                                if (data.getIntValue("setPassword") == 1) {
                                    //需要设置密码，跳转到设置密码页面
                                    if (getProcessDialog() != null) {
                                        getProcessDialog().dismiss();
                                    }
                                    Intent intent = new Intent(LoginActivity.this, SetPwdActivity.class);
                                    startActivity(intent);
                                } else {
                                    // The dialog stays open here; getUserInfo's callbacks dismiss
                                    // it.
                                    getUserInfo();
                                }
                            } else {
                                getUserInfo();
                            }
                        } else {
                            // "data" is present but null or without a token: the saved token is
                            // blanked and the stored user cleared.
                            if (getProcessDialog() != null) {
                                getProcessDialog().dismiss();
                            }
                            SpUtil.putString(LoginActivity.this, "user_token", "");
                            SpUtil.clearveUser(LoginActivity.this);
                            GlobalVariable.TOKEN_VALID = false;
                            Toast.makeText(LoginActivity.this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A 200 response without a "data" key leaves the saved token and user as
                        // they were and only reports the failure.
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        GlobalVariable.TOKEN_VALID = false;
                        Toast.makeText(LoginActivity.this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-200 code blanks the token and clears the stored user, like the
                    // missing-token case.
                    if (getProcessDialog() != null) {
                        getProcessDialog().dismiss();
                    }
                    SpUtil.putString(LoginActivity.this, "user_token", "");
                    SpUtil.clearveUser(LoginActivity.this);
                    GlobalVariable.TOKEN_VALID = false;
                    Toast.makeText(LoginActivity.this, TextUtils.isEmpty(msg) ? "登录失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // The profile is handled in onSuccess, not onResponse; every path there ends by dismissing
        // the dialog left open by doLogin.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String body) {
                // TypeReference keeps the generic type, so entry.data comes back as UserInfoBean
                // and not a raw JSON object.
                DataReturnModel<UserInfoBean> entry = JSON.parseObject(body, new TypeReference<DataReturnModel<UserInfoBean>>() {
                });
                String msg = "登录失败，请重试！";
                if (entry != null) {
                    if (entry.code == 200) {
                        UserInfoBean bean = entry.data;
                        if (bean != null) {
                            // Only this branch sets TOKEN_VALID to true; it also resets
                            // USER_TALK_VALID to false.
                            GlobalVariable.TOKEN_VALID = true;
                            GlobalVariable.USER_TALK_VALID = false;
                            Log.i("ssssssssssss",GlobalVariable.TOKEN_VALID+"");
                            // The whole bean is saved, and then selected fields are also stored
                            // under their own keys.
                            SpUtil.saveUser(LoginActivity.this, bean);
                            SpUtil.putString(LoginActivity.this, "user_id", bean.getId());
                            SpUtil.putString(LoginActivity.this, "user_uid", bean.getUid());
                            SpUtil.putString(LoginActivity.this, "user_name", bean.getUserName());
                            SpUtil.putString(LoginActivity.this, "user_nickname", bean.getNickName());
                            SpUtil.putString(LoginActivity.this, "user_logo", bean.getHeadPic());
                            SpUtil.putString(LoginActivity.this, "user_nickname", bean.getNickName());
                            SpUtil.putString(LoginActivity.this, "user_tel", bean.getTel());
                            // RESULT_OK is set before finish, so the caller that started this
                            // activity receives it.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A 200 response without data clears the stored user as well as the
                            // token.
                            SpUtil.clearveUser(LoginActivity.this);
                            SpUtil.putString(LoginActivity.this, "user_token", "");
                            GlobalVariable.TOKEN_VALID = false;
                            Toast.makeText(LoginActivity.this, "登录失败，请重试！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A non-200 code blanks the token but keeps the stored user, unlike the
                        // null-data branch.
                        SpUtil.putString(LoginActivity.this, "user_token", "");
                        GlobalVariable.TOKEN_VALID = false;
                        Toast.makeText(LoginActivity.this, !TextUtils.isEmpty(entry.msg) ? entry.msg : msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    SpUtil.putString(LoginActivity.this, "user_token", "");
                    GlobalVariable.TOKEN_VALID = false;
                    Toast.makeText(LoginActivity.this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch above, success included.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }

            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Request failure blanks the token saved by doLogin, so a half-finished login
                // leaves no token behind.
                SpUtil.putString(LoginActivity.this, "user_token", "");
                GlobalVariable.TOKEN_VALID = false;
                Toast.makeText(LoginActivity.this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                SpUtil.putString(LoginActivity.this, "user_token", "");
                GlobalVariable.TOKEN_VALID = false;
                Toast.makeText(LoginActivity.this, TextUtils.isEmpty(msg) ? "登录失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String body, int code, String msg) {

            }
        });
    }

    /**
     * Called from the login click when the agreement button is unchecked.
     */
    public void showTips() {
        Toast.makeText(LoginActivity.this, "请阅读并同意相关协议", Toast.LENGTH_LONG).show();
    }
}
