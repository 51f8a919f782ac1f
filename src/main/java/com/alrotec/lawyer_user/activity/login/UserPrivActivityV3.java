/*
 * Consent screen showing the privacy notice. It has two clickable links, and each opens
 * WebviewActivity with a type (0 or 1) and a document URL. Confirm returns
 * SplashActivity.RESULT_OK1 to the caller; cancel and the back key both return RESULT_CANCEL1. No
 * result carries an Intent.
 */
package com.alrotec.lawyer_user.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.SplashActivity;

/**
 * 用户隐私协议页面
 */
public class UserPrivActivityV3 extends Activity {

    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    /**
     * Kept so the span click handlers can build Intents, since inside an anonymous span "this" is
     * the span.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_login_tips);
        ButterKnife.bind(this);
        // Button labels are set in code, overriding whatever the layout holds.
        tv_cancel.setText("不同意 ");
        tv_confirm.setText("同意");
        context = this;

        // The span offsets below are fixed character positions in this text, with the end index
        // exclusive. If the wording changes, they must be moved to stay on the two bracketed
        // titles.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("您将要开始使用的执行官应用是由蓝鲸示范信息技术股份集团开发、拥有、运营的法务咨询服务平台。本应用的使用需要联网。接入互联网产生的流量费用请咨询当地的网络运营商。我们承诺会采取业界先进的安全措施保护您的信息安全。在您使用本应用时,我们会向您申请或获取定位、相机、相册、麦克风、通知等权限,同时需要您的设备信息、日志信息用于信息发布、打击违法违规行为及防止平台用户个人信息泄露等功能。点击“同意”,视为您已阅读并同意执行官《服务协议》、《隐私政策》及上述内容。");
        // 链接文字的位置：《服务协议》、《隐私政策》
        stringBuilder.setSpan(new ClickableSpan() {
            // The first link opens the service agreement page with type 0.
            @Override
            public void onClick(View view) {
                Intent infoIntent = new Intent(context, WebviewActivity.class);
                infoIntent.putExtra("type", 0);
                infoIntent.putExtra("url", "https://docs.demo-legal.example/45555a2164bf40a2bc3b906d534c0ed6TjB4bA8q.html");
                startActivity(infoIntent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are drawn in the app's blue with no underline, replacing the default link
                // look.
                ds.setColor(getResources().getColor(R.color.color_0086ff));
                ds.setUnderlineText(false);
            }
        }, 209, 215, 0);
        // The second span covers positions 216 up to 222 and opens the privacy policy with type 1.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent infoIntent = new Intent(context, WebviewActivity.class);
                infoIntent.putExtra("type", 1);
                infoIntent.putExtra("url", "https://docs.demo-legal.example/7f20f9cb66d3426eac79fb6563c04c88fuGg.html");
                startActivity(infoIntent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_0086ff));
                ds.setUnderlineText(false);
            }
        }, 216, 222, 0);
        // Without LinkMovementMethod the spans draw but taps on them do nothing.
        tvPrivate.setMovementMethod(LinkMovementMethod.getInstance());
        // SPANNABLE keeps the clickable spans attached to the displayed text.
        tvPrivate.setText(stringBuilder, TextView.BufferType.SPANNABLE);
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // Each choice reports a result to the caller and then closes the screen.
        switch (view.getId()) {
            case R.id.tv_confirm:
                setResult(SplashActivity.RESULT_OK1,null);
                finish();
                break;
            case R.id.tv_cancel:
                setResult(SplashActivity.RESULT_CANCEL1,null);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key counts as declining and returns RESULT_CANCEL1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(SplashActivity.RESULT_CANCEL1,null);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
