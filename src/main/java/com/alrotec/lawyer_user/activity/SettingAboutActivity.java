/*
 * Shows the about page. On create it requests USER_ABOUT, and on a 200 reply it wraps the returned
 * HTML in a mobile viewport page and loads it into the WebView. A 401 reply shows the server
 * message and opens LoginActivity only the first time, guarded by isfirst. Other codes, a null
 * reply and failures show a toast. The back button steps back through WebView history before
 * closing the screen.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

/**
 * 关于我们
 */
public class SettingAboutActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;

    String url;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Cleared on the first 401 reply, so later 401s in this instance only show the toast.
     */
    boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about); // 绑定自己需要的布局文件
        // Binding must come before initView, which writes to titleTv.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    public void initView() {
        titleTv.setText("关于我们");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initData() {

        getInfo();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Back navigates inside the page history first and only closes the activity when
                // there is none left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    public void getInfo() {
        // No progress dialog is shown here, but the error paths still dismiss one if BaseActivity
        // has it open.
        HttpMoths.getIntance()
                .startServerRequests(ConstantVersion3.USER_ABOUT)
                .subscribe(new BaseServer() {
                    @Override
                    public void onResponse(String data, int resultCode, String msg) {

                    }

                    @Override
                    public void onError() {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(String json) {

                        DataReturnModel<String> fastModel = JSON.parseObject(json, new TypeReference<DataReturnModel<String>>() {
                        });

                        // A reply that does not parse to a model gets the generic "获取失败，请重试！"
                        // toast.
                        if (null != fastModel) {
                            if (fastModel.code == 200) {
                                initWebView(fastModel.data);
                            } else if (fastModel.code == 401) {
                                Toast.makeText(SettingAboutActivity.this, !TextUtils.isEmpty(fastModel.msg) ? fastModel.msg : "获取失败，请重试！", Toast.LENGTH_SHORT).show();
                                if (isfirst) {
                                    isfirst = false;
                                    Intent intent = new Intent(SettingAboutActivity.this, LoginActivity.class);
                                    SettingAboutActivity.this.startActivity(intent);
                                }

                            } else {
                                Toast.makeText(SettingAboutActivity.this, !TextUtils.isEmpty(fastModel.msg) ? fastModel.msg : "获取失败，请重试！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(SettingAboutActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        // An empty failure message is replaced by the generic retry text.
                        Toast.makeText(SettingAboutActivity.this, TextUtils.isEmpty(errorMsg) ? "获取失败，请重试！" : errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public void initWebView(String data) {
        try {
            // The viewport meta fits the page to the device width, and the img rule scales wide
            // images down to the page width.
            data = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>" + data + "</body></html>";
            Log.d("=====", "data： " + data);
            webView.getSettings().setJavaScriptEnabled(true);   //设置支持js
            webView.getSettings().setBlockNetworkImage(false);   //解决图片不显示
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // MIXED_CONTENT_ALWAYS_ALLOW lets http resources load inside https pages.
                // The setting exists only from API 21, hence the check.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webView.setWebViewClient(new WebViewClient() {
                //证书错误时不继续加载
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }
            });
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            webView.setLongClickable(true);
            //屏蔽长按事件,防止复制问题
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // A null encoding makes the WebView treat the data as plain text rather than base64,
            // with UTF-8 taken from the MIME type.
            webView.loadData(data, "text/html; charset=UTF-8", null);
            // Links open inside this WebView instead of another app. Returning true marks the
            // navigation as handled by the loadUrl call.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        } catch (Exception e) {
        }

    }

}
