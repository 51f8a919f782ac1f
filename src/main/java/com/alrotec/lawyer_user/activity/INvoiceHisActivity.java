/*
 * Shows a paged list of invoice records fetched from the invoice list endpoint with isInvoice=2,
 * inside a refresh layout that supports load-more. onCreate binds views and wires the refresh
 * layout and adapter in initView. Every onResume then reloads from page 1, asking for enough rows
 * to cover what is already shown, while load-more moves page forward and appends rows. getListInfo
 * is the one fetch path: its callbacks end the refresh or load-more animation, step page back when
 * a next-page fetch brings nothing, and switch between the list and the empty view. The page,
 * limit and listData fields are shared across these calls and keep their values between resumes.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史开票界面
 *
 */
public class INvoiceHisActivity extends BaseActivity {

    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_list)
    RecyclerView rlvList;
    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * Rows handed to the adapter; load-more appends to it, and it is cleared only by a successful
     * page-1 reload whose data object is non-null.
     */
    List<InvoiceBean> listData;
    int page = 1;
    int limit = 10;
    /**
     * Total row count last reported by the server; load-more is switched off once listData holds
     * exactly this many rows.
     */
    int projectDataTotal = 0;
    /**
     * Lets a 401 answer open the login screen only once per activity instance, so repeated resumes
     * don't stack login screens.
     */
    boolean isfirst = true;

    InvoiceHomeListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_his);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    public void initView() {
        this.titleTv.setText("历史开票");
        listData = new ArrayList<>();

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(INvoiceHisActivity.this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh asks for page 1 with the current limit and replaces the list
                // rather than appending.
                getListInfo(true, false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the fetch; every failure path in getListInfo lowers it
                // again when it is above 1, so a retry asks for the same page.
                page++;
                getListInfo(false, false);
            }
        });
        // Load-more starts off and is turned on only by a response showing more rows remain;
        // pull-to-refresh is not turned back on anywhere in this class.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(false);

        // Starts with no data; each code-200 response passes listData in through setNewData.
        adapter = new InvoiceHomeListAdapter(this, null, true);
        adapter.setListener(new InvoiceHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(InvoiceBean data, int position) {

            }
        });
        rlvList.setAdapter(adapter);
        rlvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the screen rebuilds its
        // list from the server each time it comes to the front.
        getListInfo(true, true);
    }

    @OnClick({R.id.ivBack, R.id.tv_right})
    public void onViewClicked(View view) {
        // ivBack closes the screen; tv_right is bound but does nothing.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_right:
                break;
        }
    }

    /**
     * 获取历史开票列表
     */
    public void getListInfo(boolean isRefresh, boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }

        // transType is sent empty. Example with 10 rows shown and limit 10: a resume asks for
        // page=1&limit=20, a refresh for page=1&limit=10, and load-more after page 1 for
        // page=2&limit=10.
        String url = ConstantVersion3.INVOICE_LIST + "?isInvoice=2&transType=";
        if (isResume) {
            url += "&page=1&limit=" + (listData.size() + limit);
        } else if (isRefresh) {
            url += "&page=1&limit=" + limit;
        } else {
            url += "&page=" + page + "&limit=" + limit;
        }
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onError() {
                // Each callback dismisses the progress dialog shown before the request.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }

                // Only one of the two animations can be running, so the state decides which one to
                // end.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }

                if (!isRefresh && page > 1) {
                    page--;
                }
                Toast.makeText(INvoiceHisActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }

                if (!isRefresh && page > 1) {
                    page--;
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }

                Toast.makeText(INvoiceHisActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String object, int code, String msg) {
                // Animations end first, so they stop whatever the response code turns out to be.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }

                if (code == 200) {
                    DataReturnModel<InvoiceInfoBean> dataModel = JSON.parseObject(object, new TypeReference<DataReturnModel<InvoiceInfoBean>>() {
                    });
                    InvoiceInfoBean dataInfo = dataModel.getData();
                    if (dataInfo != null) {
                        // A resume call also passes isRefresh true, so this block must run before
                        // listData.clear() below: listData.size() is still the count shown before
                        // the reload. Example: 15 rows shown and limit 10 make limit 25.
                        if (isResume) {
                            page = 1;
                            // After a resume reload, later pages are as long as the reload, so
                            // page 2 starts right after the rows it brought.
                            limit = listData.size() + limit;
                        }
                        if (isRefresh) {
                            page = 1;
                            listData.clear();
                        }
                        List<InvoiceBean> tmpList = dataInfo.getRecords();
                        // An empty or null records list on a next page means nothing new arrived,
                        // so page drops back and a retry asks for that page again.
                        if (tmpList != null && tmpList.size() > 0) {
                            listData.addAll(tmpList);
                        } else if (!isRefresh && page > 1) {
                            page--;
                        }
                        projectDataTotal = dataInfo.getTotal();
                    } else {
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                    }
                    // Runs even when the data object was null, so the adapter redraws whatever
                    // listData currently holds.
                    adapter.setNewData(listData);
                } else {
                    if (!isRefresh && page > 1) {
                        page--;
                    }
                    Toast.makeText(INvoiceHisActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                    // Only the first 401 opens the login screen; this activity stays open beneath
                    // it.
                    if (isfirst && code == 401) {
                        isfirst = false;
                        startActivity(new Intent(INvoiceHisActivity.this, LoginActivity.class));
                    }
                }

                // Example: total 23 with 23 rows held turns load-more off; 20 rows keeps it on. An
                // empty list keeps it on even when the total is 0.
                if (listData.size() > 0 && listData.size() == projectDataTotal) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Shows the empty placeholder instead of the list when no rows are held.
                if (listData.size() > 0) {
                    empty_layout.setVisibility(View.GONE);
                    rlvList.setVisibility(View.VISIBLE);
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                    rlvList.setVisibility(View.GONE);
                }


                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            // Does nothing; this screen reads its results in onResponse.
            @Override
            public void onSuccess(String object) {

            }
        });
    }

    public void initData() {

    }


}
