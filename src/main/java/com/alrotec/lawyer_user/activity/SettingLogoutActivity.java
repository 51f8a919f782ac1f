/*
 * Account-deletion screen: tapping tv_confirm opens a confirm dialog, and that dialog's confirm
 * button calls doLoginout. doLoginout posts to USER_DELETED_URL with an empty parameter map. On
 * code 200 it marks the token invalid, clears the stored user, finishes every activity through
 * ActivityCollector and opens LoginActivity. The dialog's cancel button only dismisses it.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ActivityCollector;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.HashMap;

/**
* 注销账号类
*/
public class SettingLogoutActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * 注销弹框的提示
     */
    MaterialDialog materialDialog2Logout1;
    /**
     * These dialog views are filled the first time dialogShow2Logout1 builds the dialog and are
     * reused afterwards.
     */
    TextView tvConfrimDelLogoutDialog;
    TextView tvPrivateLogoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_logout);

        //=========注意：下面三句代码加到setContentView()下面==========
        ButterKnife.bind(this);

        QMUIStatusBarHelper.translucent(SettingLogoutActivity.this);

        //修改状态栏字体深色为黑色字体，浅色为白色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //给页面所有layout系统状态栏预留空间
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));

        initView();
        initData();
    }

    public void initView() {
        titleTv.setText("注销账号");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ivBack, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_confirm:
                dialogShow2Logout1();
                break;
            default:
                break;
        }
    }

    public void initData() {

    }

    public void dialogShow2Logout1() {
        // The dialog is built only once and reused, so the text and cancel listener are set here
        // only.
        if (materialDialog2Logout1 == null) {
            materialDialog2Logout1 = new MaterialDialog.Builder(SettingLogoutActivity.this)
                    .customView(R.layout.dialog_layout_login_tips, false)
                    .build();
            // A transparent window background lets the custom layout's own background show.
            materialDialog2Logout1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            final TextView tvCancelLogoutDialog =(TextView) materialDialog2Logout1.getView().findViewById(R.id.tv_cancel);
            tvConfrimDelLogoutDialog =(TextView) materialDialog2Logout1.getView().findViewById(R.id.tv_confirm);
            tvPrivateLogoutDialog =(TextView) materialDialog2Logout1.getView().findViewById(R.id.tv_private);

            tvCancelLogoutDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    materialDialog2Logout1.dismiss();
                }
            });
            tvPrivateLogoutDialog.setText("注销当前账号，将会清空账号内所有权益，确定注销吗？");
        }

        // The confirm listener is attached again before each show; if the dialog is already
        // showing, nothing happens.
        if (materialDialog2Logout1 != null && !materialDialog2Logout1.isShowing()) {
            tvConfrimDelLogoutDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialog2Logout1.dismiss();
                    doLoginout();
                }
            });

            materialDialog2Logout1.show();
        }
    }

    /**
     * 注销账号
     */
    public void doLoginout(){

        // The delete request sends no parameters.
        HashMap<String, Object> map = new HashMap<>();

        if(getProcessDialog()!=null){
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.USER_DELETED_URL,map).subscribe(new BaseServer() {
            @Override
            public void onError() {
                if(getProcessDialog()!=null){
                    getProcessDialog().dismiss();
                }

                Toast.makeText(SettingLogoutActivity.this, "注销失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                if(getProcessDialog()!=null){
                    getProcessDialog().dismiss();
                }
                // The server's failure message is shown as it comes.
                Toast.makeText(SettingLogoutActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String data, int code, String msg) {
                if(getProcessDialog()!=null){
                    getProcessDialog().dismiss();
                }
                if(code != 200){
                    Toast.makeText(SettingLogoutActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                } else {
                    // The token is marked invalid and the stored user cleared before any activity
                    // is closed. This way nothing that starts afterwards sees the deleted account.
                    GlobalVariable.TOKEN_VALID = false;
                    SpUtil.clearveUser(SettingLogoutActivity.this);
                    Toast.makeText(SettingLogoutActivity.this, "注销成功，请重新登录", Toast.LENGTH_SHORT).show();
                    // 清空所有活动
                    ActivityCollector.finishAll();
                    // 重新登陆，跳转登陆页面
                    startActivity(new Intent(SettingLogoutActivity.this, LoginActivity.class));
                    // This activity is finished after LoginActivity is started, so the login page
                    // is what remains.
                    finish();
                }
            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }
}
