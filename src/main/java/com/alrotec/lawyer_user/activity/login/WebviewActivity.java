/*
 * Shows a page in a BridgeWebView under the standard title bar; all of its input comes from the
 * starting Intent, and the back arrow finishes. When no title string is sent, the int type extra
 * chooses between two fixed names.
 */
package com.alrotec.lawyer_user.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

/**
 * 协议页面: loads the "url" extra. The title is the "title" extra; callers that send only "type"
 * get the document of UserPrivActivityV3's consent text: 0 《服务协议》, 1 《隐私政策》.
 */
public class WebviewActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView tvTitle;
    @BindView(R.id.webView)
    BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));

        String title = getIntent().getStringExtra("title");
        // An empty or missing title takes the fallback: a type of 1 gives 隐私政策, and 0, a missing
        // type or any other value gives 服务协议.
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getIntExtra("type", 0) == 1 ? "隐私政策" : "服务协议";
        }
        tvTitle.setText(title);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        finish();
    }
}
