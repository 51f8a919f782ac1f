/*
 * Shows the system notification permission for this app as a checkbox image and a status text, and
 * keeps no state of its own. The setting can only be changed outside the app, so the display is
 * read in onResume rather than onCreate; coming back from system settings then shows the new
 * value.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

/**
 * 消息通知: shows whether the system lets this app post notifications; the switch opens the app's
 * system settings page, where that is changed. onResume shows the state again on return.
 */
public class SettingNoticeActivity extends BaseActivity {

    @BindView(R.id.iv_notification)
    ImageView ivNotification;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tv1)
    TextView tv1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notice);
        // Binding must follow setContentView, or the required @BindView lookups fail.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        titleTv.setText("消息通知");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume, since the user may have toggled the permission in system
        // settings in the meantime.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        ivNotification.setImageResource(enabled ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
        tv1.setText(enabled ? "已开启" : "已关闭，点击开关前往系统设置开启");
    }

    @OnClick({R.id.iv_notification, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.iv_notification:
                // The package: URI points the details page at this app itself; the changed state
                // is read back in onResume once the user returns.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName())));
                break;
        }
    }
}
