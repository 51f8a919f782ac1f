/*
 * Drives a settings screen: ButterKnife binds its views, onResume shows the installed version name
 * and shows the logout button only while GlobalVariable.TOKEN_VALID is true, and an AppSizeUtils
 * callback fills in the cache size. A single click handler sends each row to another activity, a
 * web page screen, the cache-clearing call, a phone call or the logout confirmation dialog. The
 * personal info, password change and tv_logout rows check TOKEN_VALID first and open LoginActivity
 * instead when it is false. The phone path stores a "phone_refused" flag through SpUtil, so after
 * a permanent permission denial it stops prompting and only shows a toast.
 */
package com.alrotec.lawyer_user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.GApp;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.ChangePwdActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.activity.login.WebviewActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.utils.ActivityCollector;
import com.alrotec.lawyer_user.utils.AppSizeUtils;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_cash)
    TextView tv_cash;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Built lazily on the first logout request and reused afterwards; null means it has not been
     * built yet.
     */
    MaterialDialog materialDialog2Logout1;


    /**
     * Views inside the logout dialog, found once when the dialog is built;
     * tvConfrimDelLogoutDialog is the dialog layout's own tv_confirm, not the screen's bound
     * tv_confirm field.
     */
    TextView tvConfrimDelLogoutDialog, tvPrivateLogoutDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ActivityCollector.addActivity(this);
        // Binding must follow setContentView because the bound views are looked up in that layout;
        // initView dereferences titleTv, so it must also run after this call.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));

        initView();
        initData();
    }

    public void initView() {
        titleTv.setText("设置");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume rather than once in onCreate, so coming back from LoginActivity or
        // another screen updates the version text and the logout button visibility.
        tv_version.setText(getAppVersionName(SettingActivity.this));
        if (GlobalVariable.TOKEN_VALID) {
            tv_confirm.setVisibility(View.VISIBLE);
        } else {
            tv_confirm.setVisibility(View.GONE);
        }
    }

    public void initData() {
        // Only the cache size is shown; the data and app sizes are just logged, and the null check
        // keeps the callback from touching tv_cash once the binding has cleared it.
        AppSizeUtils.getInstance().setDatasListent(new AppSizeUtils.OnBackListent() {
            @Override
            public void backData(long cacheSize, long dataSize, long appSize) {
                Log.e("json", "缓存大小: " + cacheSize + " 数据大小: " + dataSize + " 应用大小: " + appSize);
                if (tv_cash != null) {
                    tv_cash.setText(AppSizeUtils.size(cacheSize));
                }

            }
        }).init(GApp.getAppContext());
    }


    @OnClick({R.id.tv_notice, R.id.tv_personal_info,
            R.id.tv_modigy_pwd, R.id.tv_about, R.id.tv_logout, R.id.tv_version, R.id.ivBack, R.id.tv_private, R.id.tv_cash, R.id.tv_confirm, R.id.tv_user, R.id.tv_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cash:
                // The label is set straight to "0B" rather than measured again after clearing.
                AppSizeUtils.clearAllCache(this);
                if (tv_cash != null) {
                    tv_cash.setText("0B");
                }
                break;
            case R.id.tv_confirm:
                dialogShow2Logout1();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_notice:
                startActivity(new Intent(SettingActivity.this, SettingNoticeActivity.class));
                break;
            case R.id.tv_personal_info:
                // Rows that need an account check the token flag and fall back to a toast plus
                // LoginActivity when it is false.
                if (GlobalVariable.TOKEN_VALID) {
                    startActivity(new Intent(SettingActivity.this, SettingUserActivity.class));
                } else {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }

                break;
            case R.id.tv_modigy_pwd:
                if (GlobalVariable.TOKEN_VALID) {
                    startActivity(new Intent(SettingActivity.this, ChangePwdActivity.class));
                } else {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_about:
                startActivity(new Intent(SettingActivity.this, SettingAboutActivity.class));
                break;
            case R.id.tv_version:
                startActivity(new Intent(SettingActivity.this, SettingVersionActivity.class));
                break;
            case R.id.tv_user:
                // The page to show is passed to WebviewActivity as the "title" and "url" extras.
                Intent intent = new Intent(SettingActivity.this, WebviewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://docs.legal-app.example/45555a2164bf40a2bc3b906d534c0ed6TjB4bA8q.html");
                startActivity(intent);
                break;
            case R.id.tv_private:
                Intent intent2 = new Intent(SettingActivity.this, WebviewActivity.class);
                intent2.putExtra("title", "隐私政策");
                intent2.putExtra("url", "https://docs.legal-app.example/7f20f9cb66d3426eac79fb6563c04c88fuGg.html");
                startActivity(intent2);
                break;
            case R.id.tv_kefu:
                callPhone();
                break;
            case R.id.tv_logout:
                if (GlobalVariable.TOKEN_VALID) {
                    startActivity(new Intent(SettingActivity.this, SettingLogoutActivity.class));
                } else {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 4 is the one callPhone passes to requestPermissions.
        if (requestCode == 4) {
            // An empty grantResults array, which Android delivers when the request is cancelled,
            // is handled like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SpUtil.putBoolean(SettingActivity.this, "phone_refused", false);
                SystemUtils.doPone(SettingActivity.this, "01000000000");
            } else {
                // shouldShowRequestPermissionRationale returns false after a "don't ask again"
                // denial, so only then is the refusal stored and the user told to change the
                // permission by hand; a plain denial stores nothing, and the next tap asks again.
                boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE);
                if (!showRequestPermission) {
                    SpUtil.putBoolean(SettingActivity.this, "phone_refused", true);
                    Toast.makeText(SettingActivity.this, "您拒绝了权限，拨打电话无法继续！请手动修改权限！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void callPhone() {
        // Runtime permission checks apply only from API 23 (M); on older versions CALL_PHONE is
        // granted at install, so the call is placed directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 没有拨打电话权限，
                boolean phone_refused = SpUtil.getBoolean(SettingActivity.this, "phone_refused", false);
                // Once a permanent refusal is recorded, no prompt is requested at all and only a
                // toast is shown.
                if (phone_refused) {
                    ToastUtils.showShort("您已拒绝拨打电话授权，无法继续，您可手动修改权限！");
                } else {
                    ActivityCompat.requestPermissions(SettingActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 4);
                }
            } else {
                // A granted permission clears any stored refusal, for example after the user
                // enabled it in system settings, so later denials are judged afresh.
                SpUtil.putBoolean(SettingActivity.this, "phone_refused", false);
                SystemUtils.doPone(SettingActivity.this, "01000000000");
            }
        } else {
            SystemUtils.doPone(SettingActivity.this, "01000000000");
        }
    }

    public void clearCache() {
        //阻塞方式清理
        Glide.get(this).clearDiskCache();
    }

    /**
     * 获取版本号
     */
    public String getAppVersionName(Context context) {
        // Stays empty if the package lookup throws NameNotFoundException, so the caller always
        // gets a string.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName returns "" instead, so tv_version never receives null.
            if (TextUtils.isEmpty(versionName) || versionName.length() <= 0) {
                return "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    ///////////////////////////标准Material Dialog///////////////////////////
    public void dialogShow2Logout1() {
        // Built only once; later calls reuse the same dialog and the views looked up from it.
        if (null == materialDialog2Logout1) {
            materialDialog2Logout1 = new MaterialDialog.Builder(this)
                    .customView(R.layout.dialog_layout_login_tips, false).build();
            // A transparent window background leaves only the custom layout's own drawing visible.
            materialDialog2Logout1.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            TextView cancel = materialDialog2Logout1.getView().findViewById(R.id.tv_cancel);
            tvConfrimDelLogoutDialog = materialDialog2Logout1.getView().findViewById(R.id.tv_confirm);
            tvPrivateLogoutDialog = materialDialog2Logout1.getView().findViewById(R.id.tv_private);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materialDialog2Logout1.dismiss();
                }
            });
            tvPrivateLogoutDialog.setText("确定退出当前登录吗？");
        }
        // The confirm listener is attached again each time the dialog is about to show; if the
        // dialog is already showing, the call does nothing.
        if (null != materialDialog2Logout1 && !materialDialog2Logout1.isShowing()) {
            tvConfrimDelLogoutDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout blanks the stored token before SpUtil.clearveUser runs, sets
                    // TOKEN_VALID to false so other screens see the logged-out state, then closes
                    // this screen.
                    materialDialog2Logout1.dismiss();
                    SpUtil.putString(SettingActivity.this, "user_token", "");
                    SpUtil.clearveUser(SettingActivity.this);
                    GlobalVariable.TOKEN_VALID = false;
                    finish();
                }
            });
            materialDialog2Logout1.show();
        }
    }


}
