/*
 * Shows the details of one of the user's entrusted cases and fetches them again from the server
 * each time the screen resumes. onCreate binds views and sets the title, then initData takes the
 * starting CaseModel from the intent. onResume calls getInfo, which requests the case by that
 * model's id and, on a 200 reply, replaces caseModel and repaints through updateView; a 401 reply
 * opens the login screen instead. Tapping a non-empty lawyer phone number leads to callPhone,
 * which works with onRequestPermissionsResult and a stored refusal flag to obtain the CALL_PHONE
 * permission before dialing.
 */
package com.alrotec.lawyer_user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CassetListBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

public class CaseDetailActivity extends BaseActivity {


    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.layout_name)
    RelativeLayout layout_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_case_address)
    TextView tv_case_address;
    @BindView(R.id.tv_case_type)
    TextView tv_case_type;
    @BindView(R.id.tv_case_money)
    TextView tv_case_money;
    @BindView(R.id.tv_case_fee)
    TextView tv_case_fee;
    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * Set from the intent in initData and replaced by each successful getInfo; getInfo reads its
     * id, so it must be non-null before onResume runs.
     */
    CassetListBean.CaseModel caseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        // initData runs here, before the first onResume, so the intent's CaseModel is in place
        // when getInfo builds its URL.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume picks up changes made while another screen was in front,
        // including after a return from the login screen that a 401 opened.
        getInfo();
    }

    public void initView() {
        titleTv.setText("我的委托");
    }

    public void initData() {
        // Expects a Serializable CaseModel under the key data; nothing is drawn from it here, so
        // the fields keep their layout contents until getInfo succeeds.
        caseModel = (CassetListBean.CaseModel) getIntent().getSerializableExtra("data");


    }

    @OnClick({R.id.ivBack, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_phone:
                // The number is read from the view itself, and updateView fills it only for status
                // 2 or above, so an empty label never starts a call.
                if (!TextUtils.isEmpty(tv_phone.getText().toString().trim())) {
                    callPhone();
                }
                break;
        }
    }


    public void updateView() {
        // runOnUiThread runs the block at once on the UI thread and otherwise posts it there, so a
        // network callback may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (caseModel != null) {
                    // Rank 2 gets the ff8e14 text color and its drawable; every other rank value
                    // gets the 0086ff pair.
                    if (caseModel.getEntrustRank() == 2) {
                        tv_download.setText("紧急");
                        tv_download.setTextColor(ContextCompat.getColor(CaseDetailActivity.this, R.color.color_ff8e14));
                        tv_download.setBackground(ContextCompat.getDrawable(CaseDetailActivity.this, R.drawable.shape_stokeff8e14_8_top_bottom0));
                    } else {
                        tv_download.setText("普通");
                        tv_download.setTextColor(ContextCompat.getColor(CaseDetailActivity.this, R.color.color_0086ff));
                        tv_download.setBackground(ContextCompat.getDrawable(CaseDetailActivity.this, R.drawable.shape_stoke0086ff_f2f9ff_8_top_bottom0));
                    }

                    tv_title.setText(caseModel.getProblem());
                    tv_date.setText(caseModel.getCreateTime());


                    // Status is tested from 3 downward; for example status 2 shows the lawyer's
                    // name joined to fixed text in 999999, while status 0 or 4 matches none of the
                    // first three and takes the final branch in ff8e14.
                    if (caseModel.getStatus() == 3) {
                        tv_status.setText("已完成");
                        tv_status.setTextColor(ContextCompat.getColor(CaseDetailActivity.this, R.color.color_999999));
                    } else if (caseModel.getStatus() == 2) {
                        tv_status.setText(caseModel.getLawyerName() + "已接受委托");
                        tv_status.setTextColor(ContextCompat.getColor(CaseDetailActivity.this, R.color.color_999999));
                    } else if (caseModel.getStatus() == 1) {
                        tv_status.setText("待接单");
                        tv_status.setTextColor(ContextCompat.getColor(CaseDetailActivity.this, R.color.color_ff8e14));
                    } else {
                        tv_status.setText("待付款");
                        tv_status.setTextColor(ContextCompat.getColor(CaseDetailActivity.this, R.color.color_ff8e14));
                    }


                    // Statuses 2 and up fill and show the lawyer row; lower ones hide it, so on a
                    // first load tv_phone stays empty and a tap on it is ignored.
                    if (caseModel.getStatus() >= 2) {
                        tv_name.setText(caseModel.getLawyerName());
                        tv_phone.setText(caseModel.getLawyerTel());
                        layout_name.setVisibility(View.VISIBLE);
                    } else {
                        layout_name.setVisibility(View.GONE);
                    }

                    // A case without a remark shows the label alone.
                    tv_content.setText("特殊需求：" + (caseModel.getRemark() == null ? "" : caseModel.getRemark()));

                    // Each line pairs a plain label with its value wrapped in a font tag, so
                    // Html.fromHtml renders only the value in 333333.
                    tv_case_address.setText(Html.fromHtml("涉案地点：<font color='#333333'>" + caseModel.getCityName() + "</font>"));
                    tv_case_type.setText(Html.fromHtml("案件类型：<font color='#333333'>" + caseModel.getCategoryName() + "</font>"));
                    // The amount gets a currency suffix and the fee a currency prefix, both inside
                    // the colored span.
                    tv_case_money.setText(Html.fromHtml("涉案金额：<font color='#333333'>" + caseModel.getCaseAmount() + "元</font>"));
                    tv_case_fee.setText(Html.fromHtml("委托预付款：<font color='#333333'>￥" + caseModel.getEntrustFee() + "</font>"));
                }
            }
        });

    }

    public void getInfo() {
        // The dialog shown here is dismissed in onError, onFailed and onResponse.
        if (getProcessDialog() != null)
            getProcessDialog().show();
        // The case id is appended as the id query parameter to the CASE_DETAIL path.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.CASE_DETAIL + "?id=" + caseModel.getId())
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String result) {
                        // The anonymous TypeReference subclass keeps the generic type, so fastjson
                        // builds data as a CaseModel rather than a plain map.
                        DataReturnModel<CassetListBean.CaseModel> returnModel = JSON.parseObject(result, new TypeReference<DataReturnModel<CassetListBean.CaseModel>>() {
                        });
                        // A null parse result is dropped without a message; 200 repaints, 401
                        // routes to login, and any other code shows the server's msg or a default
                        // text.
                        if (returnModel != null) {
                            if (returnModel.code == 200) {
                                caseModel = returnModel.data;
                                updateView();
                            } else if (returnModel.code == 401) {
                                ToastUtils.showShort(!TextUtils.isEmpty(returnModel.msg) ? returnModel.msg : "获取失败，请先登录");
                                Intent intent = new Intent(CaseDetailActivity.this, LoginActivity.class);
                                // The login screen opens on top of this one; when it closes,
                                // onResume runs getInfo again.
                                startActivity(intent);
                            } else {
                                ToastUtils.showShort(!TextUtils.isEmpty(returnModel.msg) ? returnModel.msg : "获取失败，请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (getProcessDialog() != null)
                            getProcessDialog().dismiss();
                        ToastUtils.showShort("获取失败，请稍后再试");
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (getProcessDialog() != null)
                            getProcessDialog().dismiss();
                        ToastUtils.showShort(TextUtils.isEmpty(msg) ? "获取失败，请稍后再试" : msg);
                    }

                    @Override
                    public void onResponse(String result, int msgCode, String msgDesc) {
                        if (getProcessDialog() != null)
                            getProcessDialog().dismiss();

                    }
                });
    }


    //拨打电话部分
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 4 matches the one callPhone passes to requestPermissions; other codes are
        // handled by the superclass call above.
        if (requestCode == 4) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as not granted; a plain denial that could still show a rationale sets no
            // flag, so the next tap asks again.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                SpUtil.putBoolean(CaseDetailActivity.this, "phone_refused", false);
                // A grant clears the refusal flag and dials the number currently shown in
                // tv_phone.
                SystemUtils.doPone(CaseDetailActivity.this, tv_phone.getText().toString().trim());
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(CaseDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                //勾选了"不在询问"
                SpUtil.putBoolean(CaseDetailActivity.this, "phone_refused", true);
                Toast.makeText(CaseDetailActivity.this,
                        "您拒绝了权限，拨打电话无法继续！请手动修改权限！", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    public void callPhone() {
        // 检查是否获得了权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 on, CALL_PHONE must be granted at run time; on older versions the
            // install-time grant is enough and the else branch below dials directly.
            if (ContextCompat.checkSelfPermission(CaseDetailActivity.this,
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // While this flag is set, no permission dialog is requested from here. Only a
                // grant, seen in the else branch below or in the result callback, clears it.
                if (SpUtil.getBoolean(CaseDetailActivity.this, "phone_refused", false)) {
                    ToastUtils.showShort("您已拒绝拨打电话授权，无法继续，您可手动修改权限！");

                } else {
                    // 申请权限
                    ActivityCompat.requestPermissions(CaseDetailActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 4);
                }
            } else {
                // Dials with SystemUtils.doPone using the trimmed tv_phone text, the same value
                // the click handler checked for emptiness.
                SpUtil.putBoolean(CaseDetailActivity.this, "phone_refused", false);
                SystemUtils.doPone(CaseDetailActivity.this, tv_phone.getText().toString().trim());
            }
        } else {
            SystemUtils.doPone(CaseDetailActivity.this, tv_phone.getText().toString().trim());
        }
    }

}
