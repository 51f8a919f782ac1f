/*
 * Shows the user's message list in a pull-to-refresh RecyclerView, fetched page by page from
 * MESSAGE_LIST for the uid stored under "user_uid". onCreateView binds the views, builds the
 * loading dialog and the list, and registers for CIM push messages. After that, getInfo is the one
 * loader, reached from onResume, pull-to-refresh, load-more and incoming pushes. page, limit,
 * dataList and projectDataTotal are shared by those calls: each response replaces or extends
 * dataList and decides whether load-more stays enabled. Tapping a row opens TalkUserActivity for
 * that conversation.
 */
package com.alrotec.lawyer_user.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.farsunset.cim.sdk.android.CIMEventListener;
import com.farsunset.cim.sdk.android.CIMListenerManager;
import com.farsunset.cim.sdk.android.model.Message;
import com.farsunset.cim.sdk.android.model.ReplyBody;
import com.farsunset.cim.sdk.android.model.SentBody;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.SystemInfomationListActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.InfoHomeListAdapter;
import com.alrotec.lawyer_user.bean.InfoBean;
import com.alrotec.lawyer_user.bean.InfoListBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoCenterFragment extends Fragment implements CIMEventListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_list)
    RecyclerView rlvList;

    public MaterialDialog processDialog;

    InfoHomeListAdapter adapter;
    /**
     * limit is not fixed. After a successful resume reload it is set to the number of rows that
     * reload fetched, so later pages use that size.
     */
    int limit = 50;
    /**
     * The 1-based page of the last load-more request. It is raised before the request and stepped
     * back whenever that request fails or returns nothing, so a retry asks for the same page.
     */
    int page = 1;
    /**
     * The server's row count from the last parsed response; load-more is switched off once
     * dataList reaches it.
     */
    int projectDataTotal = 0;
    /**
     * Shared with the adapter: created in initView, cleared on refresh or resume, appended to by
     * getInfo, then handed back through setNewData.
     */
    public List<InfoBean> dataList;

    boolean isFirst = true;
    /**
     * Order matters here. Views must be bound before initView touches them, and dataList and the
     * adapter must exist before the CIM listener registered in initData can trigger getInfo.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_infohome, container, false);
        ButterKnife.bind(this, root);
        StatusBarUtil.setPaddingSmart2(getContext(),root.findViewById(R.id.layout));
        setProcessDialog();
        initView();
        initData();
        isFirst = false;
        return root;
    }

    /**
     * Set both by the framework's hide/show callback and by setHidden from outside; onResume reads
     * it so that a hidden fragment does not reload.
     */
    boolean isHidden = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    public void setHidden(boolean hidden){
        isHidden = hidden;
    }

    /**
     * Each resume reloads the whole visible list in one request, but only while the fragment is
     * shown and the stored token is marked valid.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden && GlobalVariable.TOKEN_VALID) {
            getInfo(true, true);
        }
    }

    /**
     * The same reload as onResume without the hidden check, so push messages refresh the list even
     * while the fragment is hidden.
     */
    public void refreshData(){
        if (GlobalVariable.TOKEN_VALID) {
            getInfo(true, true);
        }
    }

    public void initView() {
        dataList = new ArrayList<>();
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        // Pull-to-refresh fetches page 1 at the current limit and replaces the list.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getInfo(true, false);
            }
        });
        // page is raised before the call so that getInfo builds the next page's URL; a failed or
        // empty reply undoes it.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getInfo(false, false);
            }
        });
        // Load-more starts off and only a response switches it on, so it cannot fire before the
        // first load.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);

        adapter = new InfoHomeListAdapter(R.layout.item_home_info_list, dataList);
        // A row tap opens the conversation, passing the row's receiver, receiverName and
        // consulting id as extras.
        adapter.setListener(new InfoHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(InfoBean item) {
                Intent intent = new Intent(getActivity(), TalkUserActivity.class);
                intent.putExtra("receiver",item.getReceiver());
                intent.putExtra("receiverName",item.getReceiverName());
                intent.putExtra("consultId",item.getConsultingId());
                startActivity(intent);
            }

            @Override
            public void onClickDel(InfoBean item) {

            }
        });

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        TextView textView = emptyView.findViewById(R.id.msg_tv);
        if (textView != null) {
            textView.setText("暂无数据~");
        }
        adapter.setEmptyView(emptyView);

        rlvList.setAdapter(adapter);
        rlvList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * allLayout opens SystemInfomationListActivity.
     */
    @OnClick({R.id.tv_all, R.id.allLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.allLayout:
                Intent intent1 = new Intent(getActivity(), SystemInfomationListActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CIMListenerManager.removeMessageListener(this);
        if (getProcessDialog() != null) {
            if (getProcessDialog().isShowing()) {
                getProcessDialog().dismiss();
            }
            setProcessDialog(null);
        }
    }


    /**
     * Builds the loading dialog that getInfo shows: a transparent window that a tap outside cannot
     * cancel.
     */
    protected void setProcessDialog() {
        processDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.dialog_loading, false)
                .canceledOnTouchOutside(false)
                .build();
        processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        processDialog.setCancelable(false);
        // Swallow the back key so the loading dialog can't be closed while a request runs
        processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setProcessDialog(MaterialDialog processDialog) {
        this.processDialog = processDialog;
    }

    public MaterialDialog getProcessDialog() {
        return processDialog;
    }


    public void initData() {
        CIMListenerManager.registerMessageListener(this);
    }

    /**
     * isResume reloads everything shown in one request, isRefresh reloads page 1, and neither
     * fetches page at limit to append. The dialog is shown here and dismissed in each callback.
     */
    public void getInfo(boolean isRefresh, boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String param = "?sender=" + SpUtil.getString(getActivity(), "user_uid");
        String url = ConstantVersion3.MESSAGE_LIST + param;
        // With limit 50, a refresh asks page=1&limit=50 and the load-more after it asks
        // page=2&limit=50. A resume with 30 rows shown asks page=1&limit=80.
        if (isResume) {
            // Reload everything already shown plus one more page
            url += "&page=1&limit=" + (dataList.size() + limit);
        } else if (isRefresh) {
            url += "&page=1&limit=" + limit;
        } else {
            url += "&page=" + page + "&limit=" + limit;
        }
        HttpMoths.getIntance().startServerRequests(url)
                .subscribe(new BaseServer() {

                    @Override
                    public void onFailed(String message) {
                        // The user left the screen before the reply came: with no activity it is dropped.
                        if (getActivity() == null) return;
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        // Only a load-more raised page, so only that case is rolled back; page
                        // never drops below 1.
                        if (!isRefresh && page > 1) {
                            page--;
                        }

                        // Stops only the spinner the user started. A resume or push reload is in
                        // neither state, so nothing is finished for it.
                        if (smartRefreshLayout.getState() == RefreshState.Loading) {
                            smartRefreshLayout.finishLoadMore();
                        } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            smartRefreshLayout.finishRefresh();
                        }
                        Toast.makeText(getActivity(), TextUtils.isEmpty(message) ? "获取失败，请重试！" : message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {
                        // The same no-activity guard as in onFailed; callbacks also touch views,
                        // which would be gone.
                        if (getActivity() == null) return;
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        if (smartRefreshLayout.getState() == RefreshState.Loading) {
                            smartRefreshLayout.finishLoadMore();
                        } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            smartRefreshLayout.finishRefresh();
                        }
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        Toast.makeText(getActivity(), "获取失败，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onResponse(String result, int status, String message) {
                        if (getActivity() == null) return;
                        if (smartRefreshLayout.getState() == RefreshState.Loading) {
                            smartRefreshLayout.finishLoadMore();
                        } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            smartRefreshLayout.finishRefresh();
                        }
                        // Only status 200 is parsed. The payload is a DataReturnModel wrapping an
                        // InfoListBean, and a null data part is treated like an empty page.
                        if (status == 200) {
                            InfoListBean baseModel = JSON.parseObject(result, new TypeReference<DataReturnModel<InfoListBean>>() {
                            }).getData();
                            if (baseModel != null) {
                                // dataList.size() is read before the clear below, matching the
                                // size the URL used. With 30 rows and limit 50, limit becomes 80
                                // and the next load-more asks page=2&limit=80.
                                if (isResume) {
                                    page = 1;
                                    // Page 1 holds what the resume fetched; later pages count in
                                    // that size.
                                    limit = dataList.size() + limit;
                                }
                                // Refresh and resume both replace the list rather than append to
                                // it.
                                if (isRefresh) {
                                    page = 1;
                                    dataList.clear();
                                }
                                List<InfoBean> list = baseModel.getRecords();
                                // An empty page on load-more steps page back, so the next swipe
                                // asks for the same page again.
                                if (list != null && list.size() > 0) {
                                    dataList.addAll(list);
                                } else {
                                    if (!isRefresh && page > 1) {
                                        page--;
                                    }
                                }
                                projectDataTotal = baseModel.getTotal();
                            } else {
                                if (!isRefresh && page > 1) {
                                    page--;
                                }
                            }
                            // The adapter is handed the same list object, so it redraws everything
                            // after each successful reply.
                            adapter.setNewData(dataList);
                        } else {
                            if (!isRefresh && page > 1) {
                                page--;
                            }
                            Toast.makeText(getActivity(), TextUtils.isEmpty(message) ? "获取失败，请重试！" : message, Toast.LENGTH_SHORT).show();
                            // The toast shows first, then a 401 sends the user to LoginActivity.
                            if (status == 401) {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }

                        // With a total of 120 and 120 rows held, load-more turns off. An empty
                        // list always leaves it on, even when the total is 0.
                        if (dataList.size() > 0 && dataList.size() == projectDataTotal) {
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                    }
                });
    }

    @Override
    public int getEventDispatchOrder() {
        return 0;
    }

    /**
     * Any incoming push reloads the whole list through refreshData, subject to the token check.
     */
    @Override
    public void onMessageReceived(Message message) {
        refreshData();
    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean success) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }
}
