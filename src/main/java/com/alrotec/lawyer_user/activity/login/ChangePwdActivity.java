/*
 * Changes the signed-in user's password using the old password, a new one typed twice, and an SMS
 * code sent to the number stored under "user_tel". A confirm tap checks the code is non-empty,
 * goConfirm checks the three password fields, and doChangePwd posts tel, smsCode, newPassword and
 * oldPassword while BaseActivity's progress dialog is shown. On a 200 reply the stored session is
 * reset and the app restarts at LoginActivity in a cleared task. The failure paths in onSuccess,
 * onError and onFailed show a toast and keep the screen open. Views and click handlers are
 * attached through ButterKnife in onCreate.
 */
package com.alrotec.lawyer_user.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.HashMap;

public class ChangePwdActivity extends BaseActivity {
    /**
     * Comes from the launching intent's "account" extra; after a successful change it is written
     * back as user_tel, which tv_phone shows the next time this screen opens.
     */
    String account;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_pwd)
    EditText edPwd;
    @BindView(R.id.tv_pwd_new)
    EditText edPwdNew;
    @BindView(R.id.tv_pwd_new_2)
    EditText edPwdNew2;
    @BindView(R.id.tv_code)
    EditText tv_code;
    @BindView(R.id.tv_code_time)
    TextView tv_code_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // Binding reads views from the window's decor view, so it must follow setContentView; the
        // bound fields are null before it.
        ButterKnife.bind(this);

        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));

        account = getIntent().getStringExtra("account");
        titleTv.setText("修改密码");
        // The text shown here is what both the SMS request and the change request send as tel.
        tv_phone.setText(SpUtil.getString(this, "user_tel"));

    }


    public void goConfirm() {
        String pwd = edPwd.getText().toString().trim();
        String pwdNew = edPwdNew.getText().toString().trim();
        String pwdNew2 = edPwdNew2.getText().toString().trim();

        // Checks run in field order and stop at the first failure, so only one toast shows; input
        // is trimmed, so whitespace-only counts as empty.
        if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwdNew)) {
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pwdNew2)) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // The new password and its confirmation must match exactly after trimming; on a mismatch
        // nothing is sent.
        if (!pwdNew2.equals(pwdNew)) {
            Toast.makeText(this, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            doChangePwd(pwdNew, pwdNew2, pwd);
        }
    }


    @OnClick({R.id.ivBack, R.id.tv_confirm, R.id.tv_code_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_confirm:
                // The SMS code is checked here, before the keyboard is hidden and goConfirm runs
                // the password checks.
                if (TextUtils.isEmpty(tv_code.getText().toString().trim())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                SystemUtils.hideSoftKey(ChangePwdActivity.this, edPwd);
                goConfirm();
                break;
            case R.id.tv_code_time:
                sendSms();
                break;
            default:
                break;
        }
    }


    public void doChangePwd(String pwdNew, String pwdNew2, String pwd) {


        // getProcessDialog can return null, so each show and dismiss is guarded; onSuccess,
        // onError and onFailed dismiss it, while onResponse does nothing.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("tel", tv_phone.getText().toString().trim());
        params.put("smsCode", tv_code.getText().toString().trim());
        params.put("newPassword", pwdNew);
        params.put("oldPassword", pwd);


        HttpMoths.getIntance()
                .startServerRequest(ConstantVersion3.USER_LOGIN_PWD, params)
                .subscribe(new BaseServer() {
                    @Override
                    public void onResponse(String result, int code, String msg) {

                    }

                    @Override
                    public void onSuccess(String json) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        // A null parse result gives the fixed failure text; a non-200 code shows
                        // the server's msg when it is non-empty.
                        DataReturnModel<String> data = JSON.parseObject(json, new TypeReference<DataReturnModel<String>>() {
                        });
                        String str = "修改失败，请重试！";
                        if (data != null) {
                            if (data.code == 200) {
                                Toast.makeText(ChangePwdActivity.this, "修改成功，请重新登录！", Toast.LENGTH_LONG).show();
                                // user_tel and user_token are written after SpUtil.clearveUser, so
                                // the values written here are the ones left stored.
                                GlobalVariable.TOKEN_VALID = false;
                                SpUtil.clearveUser(ChangePwdActivity.this);
                                SpUtil.putString(ChangePwdActivity.this, "user_tel", account);
                                SpUtil.putString(ChangePwdActivity.this, "user_token", "");
                                Intent intent_new = new Intent(ChangePwdActivity.this, LoginActivity.class);
                                // CLEAR_TASK with NEW_TASK clears the task before LoginActivity
                                // starts, so the back key cannot return to screens of the old
                                // session.
                                intent_new.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent_new);
                                finish();
                            } else {
                                Toast.makeText(ChangePwdActivity.this, TextUtils.isEmpty(data.msg) ? str : data.msg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ChangePwdActivity.this, str, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError() {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }

                        Toast.makeText(ChangePwdActivity.this, "修改失败，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String message) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        String info = "修改失败，请重试！";
                        Toast.makeText(ChangePwdActivity.this, TextUtils.isEmpty(message) ? info : message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Asks for the SMS code of the signed-in phone (tv_phone), as the login screen does.
     */
    private void sendSms() {
        // The phone is appended to the URL as a tel query parameter; the result is reported only
        // by the toast in onResponse or the fixed toast in onFailed.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.SEND_SMS_URL + "?tel=" + tv_phone.getText().toString()).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFailed(String msg) {
                Toast.makeText(ChangePwdActivity.this, "短信发送失败，请稍后发送！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String body, int code, String msg) {
                Toast.makeText(ChangePwdActivity.this, code == 200 ? "验证码发送成功！" : "" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
