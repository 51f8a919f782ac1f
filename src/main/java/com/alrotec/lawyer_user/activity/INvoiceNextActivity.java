/*
 * Collects invoice title details for an amount and a list of ids passed in by the caller, then
 * submits an invoice request. The two radio buttons switch between a company title, which adds the
 * tax number row, and a personal one. Tapping the name field or the select icon opens
 * INvoiceListActivity for a result, and a returned bean fills the form. The next button checks the
 * fields in order, then saveInfo posts them and closes the screen on a code 200 reply.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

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

public class INvoiceNextActivity extends BaseActivity {

    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.radioBtn)
    RadioButton radioBtn;
    @BindView(R.id.radioBtn2)
    RadioButton radioBtn2;
    @BindView(R.id.ed_name)
    TextView ed_name;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.ed_comno)
    TextView ed_comno;
    @BindView(R.id.ed_email)
    EditText ed_email;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ed_address)
    EditText ed_address;

    /**
     * Request code for picking a saved title; onActivityResult handles a reply only when it
     * carries this code together with INvoiceListActivity.RESULT_CODE_SELECT.
     */
    public static final int REQUEST_CODE = 1009;
    String ids;
    String price;
    /**
     * Last title picked from the list; it only fills the form, and saveInfo reads the form fields,
     * not this object.
     */
    InvoiceLookUpBean invoiceLookUpBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_next);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));

        initView();
        initData();
    }

    public void initView() {
        // Both extras arrive as strings. price is shown as is and sent as amount. ids must be
        // non-null and at least one character long because saveInfo drops its last character, so
        // "12,15," would be sent as "12,15".
        ids = getIntent().getStringExtra("ids");
        price = getIntent().getStringExtra("price");
        tv_price.setText(price);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void initData() {
        // Each listener acts only when its own button becomes checked, and the button being
        // unchecked does nothing, so the form follows whichever button was checked last. The
        // company state shows the tax number row (line1, tv4, ed_comno) and relabels the name
        // field.
        radioBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    line1.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.VISIBLE);
                    ed_comno.setVisibility(View.VISIBLE);
                    tv_name.setText("公司名称");
                    ed_name.setHint("请输入公司名称");
                }
            }
        });
        radioBtn2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){

                    // The personal state hides the tax number row but keeps any text in ed_comno;
                    // that text is not sent, because saveInfo adds dutyParagraph only for the
                    // company type.
                    line1.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    ed_comno.setVisibility(View.GONE);

                    tv_name.setText("抬头名称");
                    ed_name.setHint("请输入真实姓名");
                }
            }
        });

    }

    @OnClick({R.id.ivBack, R.id.tv_right, R.id.tv_next, R.id.iv_select, R.id.ed_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_right:
                // Viewing history needs a login: when GlobalVariable.TOKEN_VALID is false, the
                // user is sent to LoginActivity instead.
                if (GlobalVariable.TOKEN_VALID) {
                    Intent intent = new Intent(this, INvoiceHisActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_next:

                // Checks run in order and stop at the first failure: the name, then the tax number
                // (only for a company title), then the email. The address is optional and may be
                // sent empty.
                if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
                    ToastUtils.showShort(radioBtn.isChecked() ? "请输入公司名称" : "请输入真实姓名");
                    return;
                } else if (radioBtn.isChecked() && TextUtils.isEmpty(ed_comno.getText().toString().trim())) {
                    ToastUtils.showShort("请输入纳税人识别号");
                    return;
                } else if (TextUtils.isEmpty(ed_email.getText().toString().trim())) {
                    ToastUtils.showShort("请输入电子邮箱");
                    return;
                }
                saveInfo();
                break;
            // ed_name is also clickable, so tapping the name opens the saved-title list just as
            // the select icon does.
            case R.id.ed_name:
            case R.id.iv_select:
                Intent intent = new Intent(this, INvoiceListActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == INvoiceListActivity.RESULT_CODE_SELECT) {
                    if (data != null) {
                        // The bean comes back as a Serializable extra under "data", the key that
                        // INvoiceListActivity.GoBack writes.
                        invoiceLookUpBean = (InvoiceLookUpBean) data.getSerializableExtra("data");
                        if (invoiceLookUpBean != null) {
                            ed_email.setText(invoiceLookUpBean.getEmail());
                            // Type 1 is treated as a company title. setChecked fires the radio
                            // listener, which shows the tax number row before the tax number is
                            // filled in. Any other type selects the personal title.
                            if (invoiceLookUpBean.getType()==1){
                                radioBtn.setChecked(true);
                                ed_comno.setText(invoiceLookUpBean.getDutyParagraph());
                            }
                            else
                                radioBtn2.setChecked(true);
                            // The name is filled in for both types after the type switch; the
                            // listeners change only the label and hint, never this text.
                            ed_name.setText(invoiceLookUpBean.getName());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the request body from the current form and posts it: type 1 with dutyParagraph for a
     * company, otherwise type 2 without it.
     */
    public void saveInfo() {
        if (getProcessDialog() != null) getProcessDialog().show();
        HashMap<String, Object> params = new HashMap<>();

        if (radioBtn.isChecked()){
            params.put("dutyParagraph", ed_comno.getText().toString().trim());
            params.put("type", 1);
        }else {
            params.put("type", 2);
        }

        params.put("name", ed_name.getText().toString().trim());

        // The amount is the price string exactly as it came in the intent, with no parsing.
        params.put("amount", price);
        // ids is expected to end with a separator, which is dropped
        params.put("remark", ids.substring(0,ids.length()-1));
        params.put("email", ed_email.getText().toString().trim());
        params.put("otherExplain", ed_address.getText().toString().trim());
        HttpMoths.getIntance().startServerRequest(ConstantVersion3.INVOICE_SAVE, params)
                .subscribe(new BaseServer() {
                    @Override
                    public void onError() {
                        if (getProcessDialog() != null) getProcessDialog().dismiss();
                        ToastUtils.showShort("操作失败，请稍后再试");
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        if (getProcessDialog() != null) getProcessDialog().dismiss();
                        ToastUtils.showShort(TextUtils.isEmpty(errMsg) ? "操作失败，请稍后再试" : errMsg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Parsed with the utils DataReturnModel, whose code and msg fields are
                        // read directly. Code 200 closes the screen, 401 shows the message and
                        // opens the login screen, and any other code, or a null parse result, only
                        // shows a toast.
                        DataReturnModel<Object> model = JSON.parseObject(result, new TypeReference<DataReturnModel<Object>>() {
                        });
                        if (model != null) {
                            if (model.code == 200) {
                                ToastUtils.showShort("操作成功");
                                finish();
                            } else {
                                if (model.code == 401) {
                                    ToastUtils.showShort(TextUtils.isEmpty(model.msg) ? "操作失败，请稍后再试" : model.msg);
                                    startActivity(new Intent(INvoiceNextActivity.this, LoginActivity.class));
                                } else ToastUtils.showShort(TextUtils.isEmpty(model.msg) ? "操作失败，请稍后再试" : model.msg);
                            }
                        } else ToastUtils.showShort("操作失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String result, int opCode, String msg) {
                        // The progress dialog is hidden here and in onError and onFailed;
                        // onSuccess does not touch it.
                        if (getProcessDialog() != null) getProcessDialog().dismiss();
                    }
                });
    }


}
