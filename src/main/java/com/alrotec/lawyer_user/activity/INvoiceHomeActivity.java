/*
 * Shows the user's payment records that can be invoiced in a paged list, filters them by payment
 * type, lets the user tick single rows or all rows, and passes the chosen ids and their total
 * amount to INvoiceNextActivity. onResume starts the first load through getListInfo. The load-more
 * listener asks for further pages, and a choice in the type picker reloads from page 1 with a new
 * transType. Each load appends to or replaces listData, which the adapter shows. selectItem and
 * selectAll then rebuild listDataSelect, ids and price from the select flags stored on the
 * InvoiceBean rows themselves.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.InvoiceHomeListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.InvoiceBean;
import com.alrotec.lawyer_user.bean.InvoiceInfoBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class INvoiceHomeActivity extends BaseActivity {


    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_list)
    RecyclerView rlvList;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.layput_bottom)
    RelativeLayout layput_bottom;
    @BindView(R.id.ic_select)
    ImageView ic_select;
    @BindView(R.id.tv_all_select)
    TextView tv_all_select;

    /**
     * Created with no data; every change to the rows reaches it through setNewData(listData).
     */
    InvoiceHomeListAdapter adapter;
    /**
     * All loaded rows in server order; load-more pages are appended and a refresh replaces them.
     */
    List<InvoiceBean> listData;
    /**
     * The rows whose select flag is set. selectItem and selectAll rebuild it as a whole, and a
     * refresh clears it.
     */
    List<InvoiceBean> listDataSelect;

    /**
     * 1-based number of the last requested page. It is raised before a load-more request and
     * lowered again on failure or an empty result, so the next attempt asks for the same page.
     */
    int page = 1;
    /**
     * Rows per request. It starts at 10, but a resume load grows it to the loaded row count plus
     * its old value.
     */
    int limit = 10;
    /**
     * Total row count reported by the server; once listData reaches it, load-more is switched off.
     */
    int projectDataTotal = 0;
    /**
     * Whether every loaded row is selected; drives the select-all icon and text.
     */
    boolean isAll = false;

    /**
     * Picker labels. A label's index becomes transType, so their order matters.
     */
    List<String> listString;
    OptionsPickerView pvOptions;

    /**
     * Empty for index 0 (all types), otherwise the picker index as text; picking index 3 gives
     * "3".
     */
    String transType = "";
    /**
     * Comma-joined ids of the selected rows, built by prepending, so it ends with a comma.
     */
    String ids = "";
    String price = "0";

    /**
     * When true, the next onResume reloads the list. It starts true for the first load and is set
     * again before opening the next screen.
     */
    boolean isResume = true;
    boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_home);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        // initView must run before onResume's load, because it creates the lists and adapter that
        // the load fills.
        initView();
        initData();
    }

    public void initData() {

    }

    public void initView() {
        listString = new ArrayList<>();
        listString.add("全部");
        listString.add("会员开通");
        listString.add("咨询支付");
        listString.add("委托支付");
        listString.add("下载支付");
        listDataSelect = new ArrayList<>();
        listData = new ArrayList<>();

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        // Pull-down refresh is disabled below, so reloads from page 1 come from the type picker
        // and onResume.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListInfo(true, false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request; the failure paths in getListInfo lower it
                // again.
                page++;
                getListInfo(false, false);
            }
        });
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(false);

        adapter = new InvoiceHomeListAdapter(this, null, false);
        adapter.setListener(new InvoiceHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(InvoiceBean data, int position) {
                // Flips the flag on the row bean itself, then selectItem recomputes every total
                // from all the flags.
                if (data.isSelect()) {
                    data.setSelect(false);
                } else {
                    data.setSelect(true);
                }
                selectItem(data, position);
            }
        });
        rlvList.setAdapter(adapter);
        rlvList.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isResume is cleared first so later resumes, such as coming back from login or history,
        // don't reload. getListInfo(true, true) replaces the list while asking for as many rows as
        // are shown.
        if (isResume) {
            isResume = false;
            getListInfo(true, true);
        }
    }

    @OnClick({R.id.ivBack, R.id.tv_type, R.id.tv_right, R.id.tv_next, R.id.ic_select, R.id.tv_all_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_next:
                // ids and price sent as extras are the values last built by selectItem or
                // selectAll.
                if (listDataSelect.size() == 0) {
                    ToastUtils.showShort("请选择开票数据");
                    return;
                }
                // Makes returning from the next screen reload the list and drop the current
                // selection.
                isResume = true;
                Intent intent = new Intent(this, INvoiceNextActivity.class);
                intent.putExtra("ids", ids);
                intent.putExtra("price", price);
                startActivity(intent);
                break;
            case R.id.tv_type:
                showAdressDialog();
                break;
            case R.id.tv_all_select:
            case R.id.ic_select:
                if (listData.size() == 0) {
                    ToastUtils.showShort("暂无数据");
                    return;
                }
                // Flips the select-all state, then applies it to every row.
                if (isAll) {
                    isAll = false;
                } else {
                    isAll = true;
                }
                selectAll(isAll);
                break;
            case R.id.tv_right:
                // The history screen needs a valid token; otherwise the user is sent to login.
                if (GlobalVariable.TOKEN_VALID) {
                    startActivity(new Intent(this, INvoiceHisActivity.class));
                } else {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * 显示type选择对话框
     */
    public void showAdressDialog() {
        // Built on the first call and reused afterwards, so the wheel reopens at the last chosen
        // position.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Index 0 means no type filter; any other index is sent as its digits.
                    if (options1 == 0) {
                        transType = "";
                    } else {
                        transType = options1 + "";
                    }
                    String tx = listString.get(options1);
                    tv_type.setText(tx);
                    // Reloads from page 1 with the new filter. That also clears any selection,
                    // since the refresh branch resets it.
                    getListInfo(true, false);
                }
            }).setLayoutRes(R.layout.dialog_adress, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    //自定义布局中的控件初始化及事件处理
                    final TextView ivCancel = v.findViewById(R.id.iv_cancel);
                    TextView tvFinish = v.findViewById(R.id.tv_finish);
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData hands the current wheel position to the
                            // OnOptionsSelectListener above, then the picker closes.
                            pvOptions.returnData();
                            pvOptions.dismiss();
                        }
                    });

                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvOptions.dismiss();
                        }
                    });
                }
            }).setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .setContentTextSize(18)
                    .setLineSpacingMultiplier(1.8f)
                    .setTitleSize(20)
                    .isRestoreItem(true)
                    .build();
            // Only one wheel level is supplied, so options2 and options3 are unused by the
            // listener.
            pvOptions.setPicker(listString);
        }
        pvOptions.show();
    }

    /**
     * Recomputes the whole selection on every tap. It clears listDataSelect, ids and price, then
     * walks listData. The row whose id matches the tapped bean takes its flag, and the other rows
     * keep their own. Each selected row adds its id and pay amount.
     */
    public void selectItem(InvoiceBean data, int position) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        listDataSelect.clear();
        ids = "";
        price = "0";
        for (int i = 0; i < listData.size(); i++) {
            if (data.getId() == listData.get(i).getId()) {
                listData.get(i).setSelect(data.isSelect());
                if (data.isSelect()) {
                    // Prepending reverses list order. If rows with ids 5 and 7 are selected, in
                    // that order, ids ends as "7,5,".
                    ids = data.getId() + "," + ids;
                    // The running total goes through SystemUtils.add with 2 as its last argument;
                    // price restarts from "0" above.
                    price = SystemUtils.add(price, data.getPayAmount(), 2);
                    listDataSelect.add(listData.get(i));
                }
            } else {
                if (listData.get(i).isSelect()) {
                    ids = listData.get(i).getId() + "," + ids;
                    price = SystemUtils.add(price, listData.get(i).getPayAmount(), 2);
                    listDataSelect.add(listData.get(i));
                }
            }
        }
        // When the selection covers every loaded row, the select-all UI turns on and
        // listDataSelect is replaced with listData in list order.
        if (listDataSelect.size() == listData.size()) {
            isAll = true;
            ic_select.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_auth_select_bg));
            tv_all_select.setText("取消全选");
            listDataSelect.clear();
            listDataSelect.addAll(listData);
        } else {
            isAll = false;
            ic_select.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_auth_normal_bg));
            tv_all_select.setText("全部全选");
        }
        // Redraws all rows so their check marks match the flags.
        adapter.setNewData(listData);
        Log.e("json", price + "---" + ids);
        if (getProcessDialog() != null) {
            getProcessDialog().dismiss();
        }
    }

    /**
     * Sets every row's flag to isAll. ids and price are rebuilt only when selecting, so clearing
     * leaves ids "" and price "0".
     */
    public void selectAll(boolean isAll) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        ids = "";
        price = "0";
        for (int i = 0; i < listData.size(); i++) {
            if (isAll) {
                ids = listData.get(i).getId() + "," + ids;
                price = SystemUtils.add(price, listData.get(i).getPayAmount(), 2);
            }
            listData.get(i).setSelect(isAll);
        }
        if (isAll) {
            ic_select.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_auth_select_bg));
            tv_all_select.setText("取消全选");
            listDataSelect.clear();
            listDataSelect.addAll(listData);
        } else {
            listDataSelect.clear();
            ic_select.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_auth_normal_bg));
            tv_all_select.setText("全部全选");
        }
        adapter.setNewData(listData);
        Log.e("json", price + "---" + ids);
        if (getProcessDialog() != null) {
            getProcessDialog().dismiss();
        }
    }

    // type=选择的分类
    public void getListInfo(final boolean isRefresh, final boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String mUrl = ConstantVersion3.INVOICE_LIST + "?isInvoice=1&transType=" + transType;
        if (isResume) {
            // With 20 rows shown and limit 10 this asks for 30 rows, so everything shown before
            // leaving comes back in one request.
            mUrl = mUrl + "&page=" + 1 + "&limit=" + (listData.size() + limit);
        } else if (isRefresh) {
            mUrl = mUrl + "&page=" + 1 + "&limit=" + limit;
        } else {
            mUrl = mUrl + "&page=" + page + "&limit=" + limit;
        }
        HttpMoths.getIntance().startServerRequests(mUrl).subscribe(new BaseServer() {
            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                // Only a load-more request raised page, so only it is rolled back, and page never
                // drops below 1.
                if (!isRefresh) {
                    if (page > 1) {
                        page--;
                    }
                }
                Toast.makeText(INvoiceHomeActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String error) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (!isRefresh) {
                    if (page > 1) {
                        page--;
                    }
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                Toast.makeText(INvoiceHomeActivity.this, TextUtils.isEmpty(error) ? "获取失败，请重试！" : error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int code, String error) {
                // Ends whichever refresh or load-more indicator is running before the reply is
                // processed.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (code == 200) {
                    DataReturnModel<InvoiceInfoBean> data = JSON.parseObject(response, new TypeReference<DataReturnModel<InvoiceInfoBean>>() {
                    });
                    InvoiceInfoBean info = data.getData();
                    if (info != null) {
                        // Runs before listData.clear below, so it uses the row count from before
                        // this reload: 20 rows with limit 10 make limit 30 for later pages.
                        if (isResume) {
                            page = 1;
                            limit = listData.size() + limit;
                        }
                        // A refresh discards all rows and any selection and resets the select-all
                        // UI, since selected rows may be missing from the new result.
                        if (isRefresh) {
                            page = 1;
                            listData.clear();

                            ids = "";
                            price = "";
                            listDataSelect.clear();
                            isAll = false;
                            ic_select.setImageDrawable(ContextCompat.getDrawable(INvoiceHomeActivity.this, R.mipmap.ic_auth_normal_bg));
                            tv_all_select.setText("全部全选");
                        }
                        List<InvoiceBean> items = info.getRecords();
                        if (items != null && items.size() > 0) {
                            listData.addAll(items);
                        } else {
                            // An empty load-more page rolls back page, so the next load-more asks
                            // for the same page.
                            if (!isRefresh) {
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }
                        projectDataTotal = info.getTotal();
                    } else {
                        if (!isRefresh) {
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                    adapter.setNewData(listData);
                } else if (code == 401) {
                    if (!isRefresh) {
                        if (page > 1) {
                            page--;
                        }
                    }
                    ToastUtils.showShort(TextUtils.isEmpty(error) ? "获取失败，请先登录" : error);
                    startActivity(new Intent(INvoiceHomeActivity.this, LoginActivity.class));
                } else {
                    if (!isRefresh) {
                        if (page > 1) {
                            page--;
                        }
                    }
                    Toast.makeText(INvoiceHomeActivity.this, TextUtils.isEmpty(error) ? "获取失败，请重试！" : error, Toast.LENGTH_SHORT).show();
                }

                // Load-more turns off once the loaded count equals the server total, and stays on
                // otherwise, including after errors.
                if (listData.size() > 0 && listData.size() == projectDataTotal) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                // An empty list shows the empty view and hides the list and the bottom selection
                // bar; load-more is turned off because there is nothing to page.
                if (listData.size() > 0) {
                    empty_layout.setVisibility(View.GONE);
                    rlvList.setVisibility(View.VISIBLE);
                    layput_bottom.setVisibility(View.VISIBLE);
                } else {
                    smartRefreshLayout.setEnableLoadMore(false);
                    empty_layout.setVisibility(View.VISIBLE);
                    rlvList.setVisibility(View.GONE);
                    layput_bottom.setVisibility(View.GONE);
                }
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }

}
