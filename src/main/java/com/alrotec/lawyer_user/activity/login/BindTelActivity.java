/*
 * Lets a user attach a phone number, verified by SMS code, to the account described by the
 * LoginBeanV3 passed in the "user_token" extra. Tapping tvsms checks the number, starts a
 * 60-second countdown on that view and asks the server to send a code. Tapping butBind checks the
 * number and code and posts them with the bean's openid, picUrl, unionid and username. A 200 reply
 * stores the returned id and token in SpUtil, returns RESULT_OK, closes the screen and posts a
 * UserInfoEvent. Leaving by the back key or icBack goes through a dialog whose positive choice
 * returns RESULT_CANCELED.
 */
package com.alrotec.lawyer_user.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.personal.LoginBeanV3;
import com.alrotec.lawyer_user.event.UserInfoEvent;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.ToastShowImg;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BindTelActivity extends Activity implements View.OnClickListener {

    private ImageView icBack;
    private EditText editphone;
    private EditText editsms;
    private TextView tvsms;
    private TextView butBind;
    /**
     * phone and sms are refreshed from the trimmed inputs on each tap, before any request; sendsms
     * and doBindPhone read these fields, not the EditTexts.
     */
    private String phone;
    private String sms;
    private String openId;
    /**
     * Supplies the account fields sent with the bind request; doBindPhone dereferences it without
     * a check, so the activity needs a non-null "user_token" extra before butBind is used.
     */
    private LoginBeanV3 loginBeanV3;
    /**
     * Holds the countdown most recently started from tvsms so onDestroy can cancel it.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindtel);
        openId = getIntent().getStringExtra("openId");
        initView();
        if (getIntent() != null) {
            loginBeanV3 = (LoginBeanV3) getIntent().getSerializableExtra("user_token");
        }
        if (loginBeanV3 == null) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from calling back into tvsms after the activity is gone;
        // timer stays null if no code was requested.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so it never finishes the activity directly;
        // leaving goes through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        icBack = findViewById(R.id.icBack);
        editphone = findViewById(R.id.editphone);
        editsms = findViewById(R.id.editsms);
        tvsms = findViewById(R.id.tvsms);
        butBind = findViewById(R.id.butBind);

        icBack.setOnClickListener(this);
        tvsms.setOnClickListener(this);
        butBind.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icBack:
                doDialog();
                break;
            case R.id.tvsms:
                phone = editphone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastShowImg.showText(BindTelActivity.this, "请输入手机号！");
                    return;
                }
                // Only a lower bound is checked on the trimmed text: a 10-character entry is
                // rejected, while 11 or more characters pass.
                if (phone.length() < 11) {
                    ToastShowImg.showText(BindTelActivity.this, "手机号输入错误！");
                    return;
                }
                // The countdown starts before the request, so it runs whether or not sending
                // succeeds; while it runs tvsms is unclickable, which stops a second timer from
                // replacing this one mid-count.
                timer = new countDownTimer(tvsms);
                sendsms();
                break;
            case R.id.butBind:
                // The phone checks are repeated because the number may have been edited after the
                // code was sent; the code is only checked for being non-empty.
                phone = editphone.getText().toString().trim();
                sms = editsms.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastShowImg.showText(BindTelActivity.this, "请输入手机号！");
                    return;
                }
                if (phone.length() < 11) {
                    ToastShowImg.showText(BindTelActivity.this, "手机号输入错误！");
                    return;
                }
                if (TextUtils.isEmpty(sms)) {
                    ToastShowImg.showText(BindTelActivity.this, "请输入短信验证码！");
                    return;
                }
                doBindPhone();
                break;
            default:
                break;
        }
    }

    public void doDialog() {
        // onPositive returns RESULT_CANCELED and finishes, while onNegative does nothing, so that
        // choice leaves the user on the bind screen.
        DialogUIUtils.showAlert(BindTelActivity.this, "提 示", "必须绑定才能进行购物，否则登录失败！", "", "", "退出", "继续绑定", false, true, true, new DialogUIListener() {
            @Override
            public void onPositive() {
                Intent intent = new Intent();
                intent.putExtra("state", "cancel");
                // The "cancel" state extra tells the caller which exit was taken.
                setResult(RESULT_CANCELED, intent);
                finish();
            }

            @Override
            public void onNegative() {

            }
        }).show();
    }

    // 60秒倒计时
    public class countDownTimer<T> extends CountDownTimer {

        /**
         * The constructor casts its generic argument to TextView, so any other type throws
         * ClassCastException; the timer starts itself, so callers only construct it.
         */
        private TextView mTextView;

        public countDownTimer(T view) {
            // 60000 ms in total with a tick every 1000 ms; the view stays disabled and grey until
            // onFinish restores the label, the blue background and clickability.
            super(60000, 1000);
            mTextView = (TextView) view;
            mTextView.setClickable(false);
            mTextView.setBackgroundColor(ContextCompat.getColor(BindTelActivity.this, R.color.gray4));
            start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, e.g. 45300 ms shows as "45秒".
            mTextView.setText(String.format("%s秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            mTextView.setText("获取验证码");
            mTextView.setBackgroundColor(ContextCompat.getColor(BindTelActivity.this, R.color.color_0086ff));
            mTextView.setClickable(true);
        }
    }

    /**
     * 获取验证码
     */
    public void sendsms() {
        // The number goes in the "tel" field; the outcome is reported only by toasts from
        // onResponse, onFailed and onError, and onSuccess does nothing here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tel", phone);
        HttpMoths.getIntance()
                .startServerRequest("/law-client/common/sms/send", params)
                .subscribe(new BaseServer() {
                    @Override
                    public void onResponse(String result, int code, String msg) {
                        if (code == 200) {
                            Toast.makeText(BindTelActivity.this, "验证码发送成功！", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BindTelActivity.this, msg + "", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        Toast.makeText(BindTelActivity.this, "短信发送失败，请稍后发送！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(BindTelActivity.this, "短信发送失败，请稍后发送！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String json) {

                    }
                });
    }

    /**
     * 绑定手机号
     */
    public void doBindPhone() {
        // code is the SMS code the user typed; the other four fields come from loginBeanV3 and tie
        // the phone to that account.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tel", phone);
        params.put("code", sms);
        params.put("openid", loginBeanV3.getOpenid());
        params.put("picUrl", loginBeanV3.getPicUrl());
        params.put("unionid", loginBeanV3.getUnionid());
        params.put("username", loginBeanV3.getUsername());

        HttpMoths.getIntance()
                .startServerRequest("/api/user/userInfo", params)
                .subscribe(new BaseServer() {
                    @Override
                    public void onResponse(String result, int code, String msg) {
                        if (code == 200) {
                            Toast.makeText(BindTelActivity.this, "验证码发送成功！", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(BindTelActivity.this, msg + "", Toast.LENGTH_LONG).show();
                        }

                        if (code == 200) {
                            // The result is parsed as JSON with a "data" object; id and token are
                            // each stored only if present, so a reply without one leaves that
                            // SpUtil value as it was.
                            JSONObject json = JSONObject.parseObject(result);
                            if (json.containsKey("data")) {
                                JSONObject data = json.getJSONObject("data");

                                if (data.containsKey("id")) {
                                    String staffId = data.getString("id");
                                    SpUtil.putString(BindTelActivity.this, "user_id", staffId);
                                }

                                if (data.containsKey("token")) {
                                    String token = data.getString("token");
                                    SpUtil.putString(BindTelActivity.this, "user_token", token);
                                }

                            }

                            // RESULT_OK is set before finish so the caller receives it; the
                            // UserInfoEvent is built from ConstantVersion3's static fields as they
                            // stand now, not from this reply.
                            setResult(RESULT_OK);
                            finish();
                            EventBus.getDefault().post(new UserInfoEvent
                                    (ConstantVersion3.uuid, ConstantVersion3.tel, ConstantVersion3.name, ConstantVersion3.money, "", false));
                        } else {
                            Toast.makeText(BindTelActivity.this, msg + "", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        Toast.makeText(BindTelActivity.this, "短信发送失败，请稍后发送！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(BindTelActivity.this, "短信发送失败，请稍后发送！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String json) {

                    }
                });
    }

}
