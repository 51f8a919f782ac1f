/*
 * Screen where the user types a new password twice and, once both entries match, sends them to the
 * set-password endpoint. A successful reply (status 200) leads to a user-info request. That
 * request stores the returned user, marks the token valid, sets isLogin and closes every collected
 * activity. Leaving by the back arrow or the hardware back key clears the stored user and token
 * and sets GlobalVariable.TOKEN_VALID to false. Any destroy that happens before isLogin is set
 * does the same. The phone and pwd fields carry the typed values from the click handler into
 * doLogin.
 */
package com.alrotec.lawyer_user.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.alrotec.lawyer_user.utils.MD5Util;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.HashMap;

/**
 * Lifecycle and callbacks all run on the UI thread; the network callbacks touch views and toasts
 * directly.
 */
public class SetPwdActivity extends BaseActivity {


    /**
     * Holds the first password entry; it is compared with edPwd and also gets the soft-keyboard
     * hide calls.
     */
    @BindView(R.id.ed_phone)
    EditText edName;
    @BindView(R.id.ed_pwd)
    EditText edPwd;

    /**
     * Set only when the submit button is pressed, and read by doLogin, so doLogin must not run
     * before that handler has filled them.
     */
    private String phone;
    private String pwd;

    /**
     * Becomes true only after the user-info reply is stored; onDestroy reads it to decide whether
     * to wipe the session.
     */
    boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        // Binding must follow setContentView so the views can be found in the window.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.view));
    }

    @OnClick({R.id.ivBack, R.id.layout_btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // The back arrow abandons the flow: it clears the saved user and token and
                // invalidates the login flag before closing.
                SystemUtils.hideSoftKey(SetPwdActivity.this, edName);
                SpUtil.clearveUser(SetPwdActivity.this);
                SpUtil.putString(SetPwdActivity.this, "user_token", "");
                GlobalVariable.TOKEN_VALID = false;
                finish();
                break;

            case R.id.layout_btn_login:
                // Both entries are trimmed, so " abc" and "abc " count as the same password.
                phone = edName.getText().toString().trim();
                pwd = edPwd.getText().toString().trim();
                // Checks run in order: first entry empty, second entry empty, then mismatch. Each
                // shows a toast and returns without a request, so "abc" and "abd" stop at the
                // mismatch toast.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(SetPwdActivity.this, "请输入密码！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(SetPwdActivity.this, "请再次输入密码！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!phone.equals(pwd)) {
                    Toast.makeText(SetPwdActivity.this, "两次密码不一致！", Toast.LENGTH_SHORT).show();
                    return;
                }
                SystemUtils.hideSoftKey(SetPwdActivity.this, edName);
                doLogin();

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exit other than a stored user-info reply leaves the user logged out. This includes
        // request errors followed by closing the screen.
        if (!isLogin) {
            SpUtil.clearveUser(SetPwdActivity.this);
            SpUtil.putString(SetPwdActivity.this, "user_token", "");
            GlobalVariable.TOKEN_VALID = false;
        }
    }

    // 设置密码请求
    public void doLogin() {
        // Both values are MD5-hashed before sending; after validation they are equal, so both keys
        // carry the same hash.
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", MD5Util.MD5(phone));
        map.put("password", MD5Util.MD5(pwd));

        // The dialog shown here is dismissed in onError, onFailed and onResponse; onSuccess does
        // nothing for this request.
        if (getProcessDialog() != null)
            getProcessDialog().show();

        HttpMoths.getIntance().startServerRequest(ConstantVersion3.USER_SETPWD_URL, map)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void onError() {
                        if (getProcessDialog() != null)
                            getProcessDialog().dismiss();
                        Toast.makeText(SetPwdActivity.this, "设置密码失败，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String message) {
                        if (getProcessDialog() != null)
                            getProcessDialog().dismiss();
                        Toast.makeText(SetPwdActivity.this, "设置密码失败，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String result, int status, String msg) {
                        if (getProcessDialog() != null)
                            getProcessDialog().dismiss();
                        // Only status 200 continues to the user-info request; otherwise the server
                        // message is shown, and a null msg appears as the text "null".
                        if (status == 200) {
                            getUserInfo();
                        } else
                            Toast.makeText(SetPwdActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                    }
                });

    }

    // 获取用户信息
    public void getUserInfo() {

        // Sent without parameters; only the user-info reply decides whether the session becomes
        // valid.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.USER_LOGIN_INFO_URL)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String data) {
                        // The reply is parsed into a DataReturnModel holding a UserInfoBean; a
                        // null parse result takes the last else branch.
                        DataReturnModel<UserInfoBean> resultModel = JSON.parseObject(data,
                                new TypeReference<DataReturnModel<UserInfoBean>>() {
                                });
                        String errMsg = "设置密码，请重试！";
                        if (resultModel != null) {
                            // Success needs both code 200 and non-null data; either missing leaves
                            // TOKEN_VALID false and shows a toast.
                            if (resultModel.code == 200) {
                                final UserInfoBean model = resultModel.data;
                                if (model != null) {
                                    isLogin = true;
                                    GlobalVariable.TOKEN_VALID = true;
                                    GlobalVariable.USER_TALK_VALID = false;
                             Log.i("ssssssssssss","" + GlobalVariable.TOKEN_VALID);
                                    // The whole bean is saved, and selected fields are also
                                    // written under separate keys such as user_id and user_tel.
                                    SpUtil.saveUser(SetPwdActivity.this, model);

                                    SpUtil.putString(SetPwdActivity.this, "user_id", model.getId());
                                    SpUtil.putString(SetPwdActivity.this, "user_uid", model.getUid());
                                    SpUtil.putString(SetPwdActivity.this, "user_name", model.getUserName());
                                    SpUtil.putString(SetPwdActivity.this, "user_nickname", model.getNickName());
                                    SpUtil.putString(SetPwdActivity.this, "user_logo", model.getHeadPic());
                                    SpUtil.putString(SetPwdActivity.this, "user_nickname", model.getNickName());
                                    SpUtil.putString(SetPwdActivity.this, "user_tel", model.getTel());

                                    // RESULT_OK goes to the caller; finishAll closes the
                                    // activities tracked by ActivityCollector before this one
                                    // finishes.
                                    setResult(RESULT_OK);
                                    ActivityCollector.finishAll();
                                    finish();
                                } else {
                                    GlobalVariable.TOKEN_VALID = false;
                                    Toast.makeText(SetPwdActivity.this, errMsg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                GlobalVariable.TOKEN_VALID = false;
                                // A non-empty server msg replaces the default error text.
                                if (!TextUtils.isEmpty(resultModel.msg)) {
                                    errMsg = resultModel.msg;
                                }
                                Toast.makeText(SetPwdActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            GlobalVariable.TOKEN_VALID = false;
                            Toast.makeText(SetPwdActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        }

                        // Runs after every branch above, so the dialog closes on success and on
                        // failure alike.
                        if (getProcessDialog() != null)
                            getProcessDialog().dismiss();
                    }

                    @Override
                    public void onError() {
                        if (getProcessDialog() != null)
                            getProcessDialog().dismiss();
                        GlobalVariable.TOKEN_VALID = false;
                        Toast.makeText(SetPwdActivity.this, "设置密码，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String message) {
                        if (getProcessDialog() != null)
                            getProcessDialog().dismiss();
                        GlobalVariable.TOKEN_VALID = false;
                        Toast.makeText(SetPwdActivity.this, TextUtils.isEmpty(message) ? "设置密码，请重试！" : message, Toast.LENGTH_SHORT).show();
                    }

                    // Nothing is done here; this request's result is handled in onSuccess.
                    @Override
                    public void onResponse(String response, int status, String msg) {

                    }
                });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key wipes the session the same way as the back arrow, then finishes
        // and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SpUtil.clearveUser(SetPwdActivity.this);
            SpUtil.putString(SetPwdActivity.this, "user_token", "");
            GlobalVariable.TOKEN_VALID = false;
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
