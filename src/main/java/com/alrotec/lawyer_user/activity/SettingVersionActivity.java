/*
 * Fills a static screen: it sets the title and a version line from SystemUtils.getVersionName, and
 * the back arrow finishes. Nothing is reloaded later, so the text shows the version read when the
 * screen was created.
 */
package com.alrotec.lawyer_user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

/**
 * 版本信息: the installed version name.
 */
public class SettingVersionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_version);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        ((TextView) findViewById(R.id.titleTv)).setText("版本信息");
        ((TextView) findViewById(R.id.tv_version)).setText("当前版本：" + SystemUtils.getVersionName(this));
        // A plain listener is used because this activity does no ButterKnife binding; a layout
        // without ivBack would throw a NullPointerException here.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
