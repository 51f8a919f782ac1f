/*
 * Form screen for creating or editing one invoice header, either a company header (type 1, with
 * tax number, address, phone, bank and account) or a personal one (type 2, name only). initView
 * pre-fills the form when the launching Intent carries an InvoiceLookUpBean under "data", and
 * otherwise leaves it blank for a new entry. Taps are routed to onViewClicked, which validates the
 * inputs and then calls saveInfo. saveInfo posts the form to INVOICE_TEMP_SAVE and closes the
 * screen on a 200 reply. The status field is shared between the icon toggle and the request, and
 * invoiceLookUpBean supplies the id only when editing.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.alrotec.lawyer_user.bean.InvoiceLookUpBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.HashMap;

public class INvoiceAddActivity extends BaseActivity {
    @BindView(R.id.radioBtn)
    RadioButton radioBtn;
    @BindView(R.id.radioBtn2)
    RadioButton radioBtn2;
    @BindView(R.id.ed_name)
    EditText ed_name;
    @BindView(R.id.ed_comno)
    EditText ed_comno;
    @BindView(R.id.ed_address)
    EditText ed_address;
    @BindView(R.id.ed_phone)
    EditText ed_phone;
    @BindView(R.id.ed_bank)
    EditText ed_bank;
    @BindView(R.id.ed_bankno)
    EditText ed_bankno;
    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_notification)
    ImageView iv_notification;
    @BindView(R.id.layout_company)
    RelativeLayout layout_company;
    private int status = 0;// 0 关闭，1 开启


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_add);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    /**
     * Null for a new header, set from the Intent in initView; saveInfo reads it to decide whether
     * to send an id.
     */
    InvoiceLookUpBean invoiceLookUpBean;

    public void initView() {
        // A missing extra gives null, which leaves the form empty and labels the button as save
        // instead of modify.
        invoiceLookUpBean = (InvoiceLookUpBean) getIntent().getSerializableExtra("data");
        if (invoiceLookUpBean != null) {
            // Only type 1 is treated as a company; any other type value falls to the personal
            // branch, which hides layout_company.
            if (invoiceLookUpBean.getType() == 1) {
                radioBtn.setChecked(true);
                ed_bankno.setText(invoiceLookUpBean.getBankNo());
                ed_bank.setText(invoiceLookUpBean.getBankName());
                ed_phone.setText(invoiceLookUpBean.getTel());
                ed_address.setText(invoiceLookUpBean.getAddress());
                ed_comno.setText(invoiceLookUpBean.getDutyParagraph());
                layout_company.setVisibility(View.VISIBLE);
                tv_name.setText("公司名称");
                ed_name.setHint("请输入公司名称");
            } else {
                radioBtn2.setChecked(true);
                layout_company.setVisibility(View.GONE);
                tv_name.setText("抬头名称");
                ed_name.setHint("请输入真实姓名");
            }
            ed_name.setText(invoiceLookUpBean.getName());
            tv_next.setText("修改");
            // Any stored value other than 1 shows the closed icon, and the toggle in onViewClicked
            // then turns any non-zero value into 0.
            status = invoiceLookUpBean.getStatus();
            if (status == 1) {
                iv_notification.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_info_open));
            } else {
                iv_notification.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_info_close));
            }
        } else {
            tv_next.setText("保存");
        }
        // A CompoundButton holds a single checked-change listener. initData runs after this and
        // replaces both of these listeners with ones that do the same.
        radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    layout_company.setVisibility(View.VISIBLE);
                    tv_name.setText("公司名称");
                    ed_name.setHint("请输入公司名称");
                }
            }
        });
        radioBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    layout_company.setVisibility(View.GONE);
                    tv_name.setText("抬头名称");
                    ed_name.setHint("请输入真实姓名");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initData() {
        // These replace the listeners set in initView. Switching type toggles layout_company.
        radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    layout_company.setVisibility(View.VISIBLE);
                    tv_name.setText("公司名称");
                    ed_name.setHint("请输入公司名称");
                }
            }
        });
        radioBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    layout_company.setVisibility(View.GONE);
                    tv_name.setText("抬头名称");
                    ed_name.setHint("请输入真实姓名");
                }
            }
        });
    }

    /**
     * Dispatches the four bound click targets by view id.
     */
    @OnClick({R.id.ivBack, R.id.tv_right, R.id.tv_next, R.id.iv_notification})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_right:
                // The history screen opens only while GlobalVariable.TOKEN_VALID is set; otherwise
                // the user is sent to LoginActivity.
                if (GlobalVariable.TOKEN_VALID) {
                    startActivity(new Intent(this, INvoiceHisActivity.class));
                } else {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_notification:
                // Flips status between 0 and 1 and swaps the icon to match; the new value is sent
                // only when saveInfo runs.
                if (status == 0) {
                    status = 1;
                    iv_notification.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_info_open));
                } else {
                    status = 0;
                    iv_notification.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_info_close));
                }
                break;
            case R.id.tv_next:
                // The name is trimmed before the check, so whitespace alone counts as empty and no
                // request is made.
                if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
                    // If neither radio button is checked, the prompt for a personal name is shown,
                    // and saveInfo would send type 2.
                    ToastUtils.showShort(radioBtn.isChecked() ? "请输入公司名称" : "请输入真实姓名");
                    return;
                }
                // The tax number is required only for a company header; the other company fields
                // may be left empty and are still sent as empty strings.
                if (radioBtn.isChecked() && TextUtils.isEmpty(ed_comno.getText().toString().trim())) {
                    ToastUtils.showShort("请输入纳税人识别号");
                    return;
                }
                saveInfo();
                break;
        }
    }

    /**
     * Builds the request from the current form state and shows the progress dialog until one of
     * the callbacks dismisses it.
     */
    public void saveInfo() {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HashMap<String, Object> param = new HashMap<>();
        // Company fields are added only when radioBtn is checked, so switching a company header to
        // personal sends type 2 with just the name and status.
        if (radioBtn.isChecked()) {
            param.put("dutyParagraph", ed_comno.getText().toString().trim());
            param.put("address", ed_address.getText().toString().trim());
            param.put("tel", ed_phone.getText().toString().trim());
            param.put("bankName", ed_bank.getText().toString().trim());
            param.put("bankNo", ed_bankno.getText().toString().trim());
            param.put("type", 1);
        } else {
            param.put("type", 2);
        }
        // The id is added only when editing an existing bean, so a new header is sent without one.
        if (invoiceLookUpBean != null)
            param.put("id", invoiceLookUpBean.getId());
        param.put("name", ed_name.getText().toString().trim());
        param.put("status", status);
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.INVOICE_TEMP_SAVE, param).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String jsonString) {
                // The reply body is parsed into DataReturnModel; only its code and msg are read.
                DataReturnModel<Object> dataReturnModel = JSON.parseObject(jsonString, new TypeReference<DataReturnModel<Object>>() {
                });
                String errorMsg = "操作失败，请稍后再试";
                if (dataReturnModel != null) {
                    // Code 200 finishes the screen, 401 shows the message and opens LoginActivity
                    // without closing this screen, and any other code only shows the server
                    // message or the default one.
                    if (dataReturnModel.code == 200) {
                        ToastUtils.showShort("操作成功");
                        finish();
                    } else if (dataReturnModel.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : errorMsg);
                        startActivity(new Intent(INvoiceAddActivity.this, LoginActivity.class));
                    } else {
                        //错误提示
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : errorMsg);
                    }
                } else {
                    ToastUtils.showShort("操作失败，请稍后再试");
                }
            }

            // onSuccess does not dismiss the progress dialog; dismissal happens here, in onFailed
            // and in onResponse.
            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("操作失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Falls back to the default failure text when the server message is empty.
                ToastUtils.showShort(TextUtils.isEmpty(msg) ? "操作失败，请稍后再试" : msg);
            }

            @Override
            public void onResponse(String result, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }
}
