/*
 * Shows the help list in a pull-to-refresh RecyclerView, fetched page by page from
 * ConstantVersion3.USER_HELP. onCreate binds the views and sets up the status bar, and initView
 * wires the refresh layout and adapter around the shared listData. The onResume call, pull-down
 * and pull-up all go through getListInfo with different flags. getListInfo builds a page/limit
 * query from the page and limit fields. Its callbacks stop the running animation, replace or
 * append records in listData, step page back when a load-more brings nothing, and turn load-more
 * on or off by comparing the list size with the server total.
 */
package com.alrotec.lawyer_user.activity;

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
import com.scwang.smartrefresh.header.BezierCircleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.adapter.HelpListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.HelpInfoBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ActivityCollector;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingHelpActivity extends BaseActivity {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_list)
    RecyclerView rlvData;
    @BindView(R.id.titleTv)
    TextView titleTv;
    //获取列表过来的列表
    List<HelpInfoBean.HelpInfoModel> listData;
    HelpListAdapter adapter;

    /**
     * One-based page used only by load-more requests; raised before such a request and lowered
     * again when it brings nothing, never below 1.
     */
    private int page = 1;
    /**
     * Page size sent to the server, starting at 30; a successful resume fetch grows it to the list
     * size plus the old limit.
     */
    private int limit = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_help);
        //把actiivity添加到栈
        ActivityCollector.addActivity(SettingHelpActivity.this);

        //=========注意：下面三句代码加到setContentView()下面==========
        ButterKnife.bind(this);

        QMUIStatusBarHelper.translucent(SettingHelpActivity.this);

        //修改状态栏字体深色为黑色字体，浅色为白色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //给页面所有layout系统状态栏预留空间
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));

        // initView must run before onResume fires getListInfo, which needs listData and adapter
        // already created.
        initView();
        initData();
    }

    public void initView(){
        titleTv.setText("使用帮助");
        listData = new ArrayList<>();
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more starts off and is switched on only after a response shows the list is shorter
        // than the server total.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setRefreshHeader(new BezierCircleHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListInfo(true, false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request so the URL asks for the next page; the
                // failure paths in getListInfo undo this.
                page += 1;
                getListInfo(false, false);
            }
        });
        adapter = new HelpListAdapter(R.layout.item_help, listData);
        // Inflated without a parent; the adapter shows this view while listData is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout2, null);
        TextView emptyTv = emptyView.findViewById(R.id.msg_tv);
        if(emptyTv != null) emptyTv.setText("暂无数据~");
        adapter.setEmptyView(emptyView);

        rlvData.setAdapter(adapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rlvData.setLayoutManager(mLayoutManager);
    }
    @Override
    protected void onResume() {
        // Every return to the screen refetches from page 1 with a limit covering all loaded rows
        // plus one page: with 45 rows and limit 30 the query is "?page=1&limit=75".
        super.onResume();
        //在OnResume()生命周期中，发请求刷新数据
        getListInfo(true, true);
    }


    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
                break;
        }
    }

    public void initData(){
    }

    // 获取使用帮助列表数据
    public void getListInfo(boolean isRefresh,boolean isResume){
        // processDialog comes from BaseActivity and may be null, hence the check in every
        // callback.
        if (processDialog != null) {
            processDialog.show();
        }
        HashMap<String,Object> params = new HashMap<>();

        String url = ConstantVersion3.USER_HELP;
        // isResume is tested first because onResume also passes isRefresh as true.
        if(isResume){
            url = url + "?page=1&limit=" + (listData.size() + limit);
        }else if(isRefresh){
            url = url + "?page=1&limit=" + limit;
        }else{
            url = url + "?page=" + page + "&limit=" + limit;
        }
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onError() {
                if (processDialog != null) {
                    processDialog.dismiss();
                }
                // Only the animation that is actually running is finished, whether it was started
                // by pull-down or pull-up.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                // Refresh and resume requests always ask for page 1, so only a load-more has a
                // page to roll back.
                if (!isRefresh) {
                    // 上拉，请求数据失败，则返回上一页
                    if (page > 1) {
                        page -= 1;
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                if (processDialog != null) {
                    processDialog.dismiss();
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }

                if (!isRefresh) {
                    // 上拉，请求数据失败，则返回上一页
                    if (page > 1) {
                        page -= 1;
                    }
                }
                Toast.makeText(SettingHelpActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String data, int code, String msg) {
                // 停止下拉和上拉动作
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                // Only code 200 is parsed; any other code is treated like a failure, with the
                // server message or a default text shown.
                if (code == 200) {
                    if (processDialog != null) {
                        processDialog.dismiss();
                    }
                    // The response body is parsed into a DataReturnModel wrapping a HelpInfoBean,
                    // which carries the records and the total.
                    DataReturnModel model= JSON.parseObject(data,new TypeReference<DataReturnModel<HelpInfoBean>>(){});
                    if (model!= null) {
                        HelpInfoBean bean = (HelpInfoBean) model.getData();
                        if (bean != null) {
                            // limit is grown from listData.size() before the refresh branch below
                            // clears the list: with 45 rows and limit 30 it becomes 75.
                            if (isResume) {
                                page = 1;
                                // Page 1 holds what the resume fetched; later pages count in that size.
                                limit = listData.size() + limit;
                            }

                            // 如果是刷新，则需要清空之前的数据
                            if (isRefresh) {
                                page = 1;
                                // Page-1 results replace the list rather than being appended, so
                                // earlier rows are dropped first.
                                listData.clear();
                            }

                            List<HelpInfoBean.HelpInfoModel> record = bean.getRecords();
                            // 数据加载
                            if (record != null && record.size() > 0) {
                                listData.addAll(record);
                            } else {
                                if (!isRefresh) {
                                    // 上拉，请求数据失败，则返回上一页
                                    if (page > 1) {
                                        page -= 1;
                                    }
                                }
                            }
                            // 判断是否全部加载完成
                            if (listData.size() > 0 && listData.size() == bean.getTotal()) {
                                // Load-more stays on while the list is empty, because of the size
                                // > 0 check; with a total of 40, 30 rows keep it on and 40 rows
                                // turn it off.
                                smartRefreshLayout.setEnableLoadMore(false);
                            } else {
                                smartRefreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            if (!isRefresh) {
                                // 上拉，请求数据失败，则返回上一页
                                if (page > 1) {
                                    page -= 1;
                                }
                            }
                        }
                        // The adapter gets the same listData reference back, which makes it redraw
                        // with the merged rows or show the empty view.
                        adapter.setNewData(listData);
                    } else {
                        Toast.makeText(SettingHelpActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (processDialog != null) {
                        processDialog.dismiss();
                    }
                    if (!isRefresh) {
                        // 上拉，请求数据失败，则返回上一页
                        if (page > 1) {
                            page -= 1;
                        }
                    }
                    Toast.makeText(SettingHelpActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
            }

            // Nothing happens here; all results are handled through onResponse.
            @Override
            public void onSuccess(String data) {

            }
        });
    }
}
