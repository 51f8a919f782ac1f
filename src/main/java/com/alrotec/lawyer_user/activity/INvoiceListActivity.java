/*
 * Shows the user's saved invoice titles in a list and hands the chosen one back to the caller as
 * the activity result. onCreate binds the views and builds the adapter. Every onResume, including
 * the first one after onCreate, calls getListInfo, so coming back from the add or edit screen
 * reloads the list from the server. Tapping an item's detail action goes through GoBack, which
 * returns the bean under "data" with RESULT_CODE_SELECT. Tapping modify opens INvoiceAddActivity
 * with the same bean.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.InvoiceListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.InvoiceLookUpBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class INvoiceListActivity extends BaseActivity {

    @BindView(R.id.rlv_list)
    RecyclerView rlvList;
    @BindView(R.id.titleTv)
    TextView titleTv;

    InvoiceListAdapter adapter;
    /**
     * Starts as the list given to the adapter; getListInfo replaces it with the parsed server list
     * and passes that list to the adapter.
     */
    List<InvoiceLookUpBean> listData;
    /**
     * Result code that INvoiceNextActivity.onActivityResult checks; it reads the "data" extra only
     * when this value comes back.
     */
    public final static int RESULT_CODE_SELECT = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    public void initView() {
        titleTv.setText("我的发票抬头");
        listData = new ArrayList<>();
        // The adapter starts with the empty listData and stays empty until getListInfo gets a 200
        // reply.
        adapter = new InvoiceListAdapter(R.layout.item_invoice_list, listData);
        adapter.setListener(new InvoiceListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(InvoiceLookUpBean model) {
                GoBack(model);
            }

            @Override
            public void onClickMOdify(InvoiceLookUpBean model) {
                Intent intent = new Intent(INvoiceListActivity.this, INvoiceAddActivity.class);
                intent.putExtra("data", model);
                startActivity(intent);
            }
        });
        // Inflated with a null parent; the null check on msg_tv keeps a layout without that view
        // from crashing here.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout2, null);
        TextView emptyTv = emptyView.findViewById(R.id.msg_tv);
        if (emptyTv != null) emptyTv.setText("暂无数据~");
        adapter.setEmptyView(emptyView);
        rlvList.setAdapter(adapter);
        rlvList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The result is set before finish so the caller receives it; the bean goes in under "data",
     * which INvoiceNextActivity reads back with getSerializableExtra.
     */
    public void GoBack(InvoiceLookUpBean model) {
        Intent fbk = new Intent();
        fbk.putExtra("data", model);
        setResult(RESULT_CODE_SELECT, fbk);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only once in onCreate, so a title added or edited in
        // INvoiceAddActivity shows up once this screen is back in front.
        getListInfo();
    }

    public void initData() {

    }


    /**
     * Guards the login redirect in getListInfo so only the first 401 in this activity's life opens
     * LoginActivity. It is never reset, so a 401 on a later resume, for example after returning
     * from the login screen still unauthorised, only shows the toast.
     */
    boolean isfirst=true;

    @OnClick({R.id.ivBack, R.id.tv_right, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Opens the add screen without asking for a result; the new entry appears through the
            // reload in onResume.
            case R.id.tv_next:
                    Intent intent = new Intent(this, INvoiceAddActivity.class);
                    startActivity(intent);
                break;
        }
    }


    /**
     * Shows the progress dialog, requests the invoice title list, and hides the dialog again in
     * onError, in onFailed and at the end of onResponse.
     */
    public void getListInfo() {
        if (getProcessDialog() != null) getProcessDialog().show();
        String url = ConstantVersion3.INVOICE_TEMP_LIST;
        HttpMoths.getIntance().startServerRequests(url)
                .subscribe(new BaseServer() {
                    @Override
                    public void onError() {
                        if (getProcessDialog() != null) getProcessDialog().dismiss();
                        Toast.makeText(INvoiceListActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        if (getProcessDialog() != null) getProcessDialog().dismiss();
                        Toast.makeText(INvoiceListActivity.this, TextUtils.isEmpty(errMsg) ? "获取失败，请重试！" : errMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onResponse(String result, int opCode, String msg) {
                        // Only opCode 200 parses the body, and the whole list is replaced rather
                        // than appended, so repeated resumes never duplicate entries.
                        if (opCode == 200) {
                            DataReturnModel<List<InvoiceLookUpBean>> dataReturnModel = JSON.parseObject(result, new TypeReference<DataReturnModel<List<InvoiceLookUpBean>>>() {
                            });
                            listData = dataReturnModel.getData();
                            adapter.setNewData(listData);
                        } else {
                            Toast.makeText(INvoiceListActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                            // Any non-200 code shows the message; a 401 also opens the login
                            // screen, but only the first time.
                            if (isfirst && opCode == 401) {
                                isfirst = false;
                                Intent intent = new Intent(INvoiceListActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                        if (getProcessDialog() != null) getProcessDialog().dismiss();
                    }
                });
    }

}
