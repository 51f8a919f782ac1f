/*
 * Shows one of three paged order lists in a pull-to-refresh view, chosen by the status argument: 0
 * for consultation questions, 1 for cases, any other value for contract downloads. Refresh,
 * load-more, every onResume and, for status 0, each incoming CIM push call the fetch method for
 * that status. The fetch method builds a page URL, sends it through HttpMoths and, on reply,
 * merges the records into that tab's backing list and hands the list to its adapter. All three
 * fetch paths share the page, limit and projectDataTotal counters and one non-cancellable loading
 * dialog. Item clicks open other screens, fetch a contract download URL, or fetch a pay record
 * that leads to a call dialog and a CALL_PHONE permission check.
 */
package com.alrotec.lawyer_user.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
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
import com.alrotec.lawyer_user.activity.CaseDetailActivity;
import com.alrotec.lawyer_user.activity.ContractPayActivity;
import com.alrotec.lawyer_user.activity.LawyerEvalActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.OrderCaseAdapter;
import com.alrotec.lawyer_user.adapter.OrderMyListAdapter;
import com.alrotec.lawyer_user.adapter.OrderMyListContractAdapter;
import com.alrotec.lawyer_user.bean.CassetListBean;
import com.alrotec.lawyer_user.bean.ContracDownloadtListBean;
import com.alrotec.lawyer_user.bean.ContractListBean;
import com.alrotec.lawyer_user.bean.OnlinePhonePayModel;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.SpUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as a CIM message listener in onCreateView and removes itself in onDestroy; of
 * the listener callbacks, only onMessageReceived does any work.
 */
public class OrderTabListFragment extends Fragment implements CIMEventListener {
    /**
     * Views injected by ButterKnife.bind in onCreateView; they are null until that call.
     */
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.order_list)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Read from the arguments under PROJECT_BEAN; stays 0, the question tab, when no arguments
     * were set. It picks both the adapter built in onCreateView and the fetch method used by
     * refresh, load-more and resume.
     */
    int status;

    /**
     * Holds the data of the last code-200 reply handled by getPayInfo; showTips is only reached
     * when its status is 1.
     */
    OnlinePhonePayModel onlinePhonePayModel;
    /**
     * Found once, when showTips first builds materialDialog, and reused for every later display of
     * that dialog.
     */
    TextView tvContentDialog, tvPhoneDialog, tvConfirmDialog;
    MaterialDialog materialDialog;
    //正使用的手机号
    String phoneF;

    /**
     * Only the adapter matching status is created, so the other two adapters stay null. All three
     * lists are created, and each adapter is always handed its own list again after a fetch.
     */
    OrderMyListContractAdapter listAdapterV3;
    List<ContracDownloadtListBean.ContractDownloadModel> listData;
    OrderMyListAdapter listAdapterV3Question;
    List<QuestionListBean.QuestionModel> listDataQuestion;
    OrderCaseAdapter listAdapterV3Case;
    List<CassetListBean.CaseModel> listDataCase;

    /**
     * page is the 1-based number of the last requested page. limit is the page size and changes to
     * the number of rows fetched after a resume load.
     */
    int limit = 10, page = 1;
    /**
     * Total row count from the last successful reply of whichever fetch method ran; load-more is
     * turned off once the shown list size equals it.
     */
    int projectDataTotal = 0;
    /**
     * Set by onPause. Inside the fetch methods the name refers to their boolean parameter instead.
     */
    boolean isRefresh = false;
    /**
     * Bundle key for status, shared by newInstance and onCreateView.
     */
    public static final String PROJECT_BEAN = "project_status";
    /**
     * Puts status in the fragment arguments, which the framework restores when it recreates the
     * fragment, so onCreateView can still read it.
     */
    public static OrderTabListFragment newInstance(int status) {
        OrderTabListFragment fragment = new OrderTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PROJECT_BEAN, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_list, container, false);
        // Must run before any injected view is touched below; recyclerView, empty_layout and
        // smartRefreshLayout are all used in this method.
        ButterKnife.bind(this, view);
        // From here on, push messages reach onMessageReceived until onDestroy removes the
        // listener.
        CIMListenerManager.registerMessageListener(this);
        if (getArguments() != null) {
            status = getArguments().getInt(PROJECT_BEAN);
        }
        // Builds the loading dialog from getActivity before any request can try to show it.
        setProcessDialog();
        listData = new ArrayList<>();
        listDataQuestion = new ArrayList<>();
        listDataCase = new ArrayList<>();
        // Inflated with no parent and given to the case and contract adapters as their empty view;
        // the question tab shows empty_layout instead.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        TextView msg_tv = emptyView.findViewById(R.id.msg_tv);
        if (msg_tv != null) {
            msg_tv.setText("暂无数据~");
        }
        // The question tab sets no adapter empty view; getInfo shows or hides empty_layout after
        // each reply.
        if (status == 0) {
            listAdapterV3Question = new OrderMyListAdapter(getActivity(), listDataQuestion, status);
            listAdapterV3Question.setListener(new OrderMyListAdapter.OnItemClickListener() {
                @Override
                public void onClickPay(QuestionListBean.QuestionModel keyValueModel) {

                }

                @Override
                public void onClickEval(QuestionListBean.QuestionModel keyValueModel) {
                    Intent intent = new Intent(getActivity(), LawyerEvalActivity.class);
                    intent.putExtra("data", keyValueModel);
                    startActivity(intent);
                }

                @Override
                public void onClickPhone(QuestionListBean.QuestionModel keyValueModel) {
                    // Fetches the pay record for this order by its trade number; the item's tel is
                    // only shown in the call dialog text.
                    getPayInfo(keyValueModel.getTel(), keyValueModel.getOutTradeNo());
                }

                @Override
                public void onClickTalk(QuestionListBean.QuestionModel keyValueModel) {
                    // Opens the chat screen for this consultation, passing the lawyer's uid, name
                    // and consulting id.
                    Intent intent = new Intent(getActivity(), TalkUserActivity.class);
                    intent.putExtra("receiver", keyValueModel.getUid());
                    intent.putExtra("receiverName", keyValueModel.getLawyerName());
                    intent.putExtra("consultId", keyValueModel.getConsultingId());
                    startActivity(intent);
                }

                // Invoked with the row position. It zeroes that row's countdown, redraws the list,
                // then reloads through the resume path so the reload asks for enough rows to cover
                // what is already shown.
                @Override
                public void onFreshClick(QuestionListBean.QuestionModel keyValueModel, int position) {
                    if (status == 0) {
                        listDataQuestion.get(position).setCountDown(0L);
                        listAdapterV3Question.setNewData(listDataQuestion);
                        getInfo(true, true);
                    }
                }

                @Override
                public void onClickDetail(QuestionListBean.QuestionModel keyValueModel) {

                }

                @Override
                public void onClickDel(QuestionListBean.QuestionModel keyValueModel) {
                }
            });
            recyclerView.setAdapter(listAdapterV3Question);
        } else if (status == 1) {
            // Case tab: rows only expose a detail click, which opens CaseDetailActivity with the
            // whole model.
            listAdapterV3Case = new OrderCaseAdapter(R.layout.item_my_orser_list, listDataCase, status);
            listAdapterV3Case.setListener(new OrderCaseAdapter.OnItemClickListener() {
                @Override
                public void onClickDetail(CassetListBean.CaseModel keyValueModel) {
                    Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
                    intent.putExtra("data",keyValueModel);
                    startActivity(intent);
                }
            });
            listAdapterV3Case.setEmptyView(emptyView);
            // Hidden because the adapter's own empty view covers the no-data case for this tab.
            empty_layout.setVisibility(View.GONE);
            recyclerView.setAdapter(listAdapterV3Case);
        } else {
            // Contract tab, taken for every status other than 0 and 1.
            empty_layout.setVisibility(View.GONE);
            listAdapterV3 = new OrderMyListContractAdapter(R.layout.item_my_orser_list, listData, status);
            listAdapterV3.setListener(new OrderMyListContractAdapter.OnItemClickListener() {
                @Override
                public void onClickDetail(ContracDownloadtListBean.ContractDownloadModel keyValueModel) {
                    // A contract that is paid but not yet downloaded fetches its download URL. Any
                    // other state opens ContractPayActivity with a model that carries only the
                    // contract id and file name, plus isOrder set to true.
                    if (keyValueModel.getIsPay() == 1 && keyValueModel.getIsDownload() == 0) {
                        getDownloadUrl(keyValueModel);
                    } else {
                        ContractListBean.ContractModel contractModel = new ContractListBean.ContractModel();
                        contractModel.setId(keyValueModel.getContractId());
                        contractModel.setName(keyValueModel.getFileName());
                        Intent intent = new Intent(getActivity(), ContractPayActivity.class);
                        intent.putExtra("data", contractModel);
                        intent.putExtra("isOrder", true);
                        startActivity(intent);
                    }
                }
            });
            listAdapterV3.setEmptyView(emptyView);
            recyclerView.setAdapter(listAdapterV3);
        }
        // Set after the adapter in each branch; the list needs a layout manager before it can lay
        // out any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (status == 0) {
                    getInfo(true, false);
                } else if (status == 1) {
                    getCaseInfo(true, false);
                } else {
                    getContarctInfo(true, false);
                }
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request is sent. Each failure path of a non-refresh fetch
                // then steps it back, never below 1. Example: page 2, load-more asks for page 3,
                // the request fails, and page returns to 2.
                page++;
                if (status == 0) {
                    getInfo(false, false);
                } else if (status == 1) {
                    getCaseInfo(false, false);
                } else {
                    getContarctInfo(false, false);
                }
            }
        });
        // Reset after each reply by comparing the list size with projectDataTotal.
        smartRefreshLayout.setEnableLoadMore(true);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        isRefresh = true;
    }

    /**
     * Every resume reloads, including the first one right after onCreateView, so the resume path
     * also does the initial load. With an empty list and limit 10, that first call asks for page 1
     * with limit 10.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (status == 0) {
            getInfo(true, true);
        } else if (status == 1) {
            getCaseInfo(true, true);
        } else {
            getContarctInfo(true, true);
        }
    }

    /**
     * Updated by setHidden and by onHiddenChanged, so it keeps whichever hidden state was set
     * last.
     */
    boolean isHidden = false;

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    /**
     * Stops the question adapter's countdown timers and removes the CIM listener, so pushes no
     * longer trigger fetches. It then dismisses and clears the loading dialog, which makes the
     * null checks in later request callbacks skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listAdapterV3Question != null) {
            listAdapterV3Question.cancelAllTimers();
        }
        EventBus.getDefault().unregister(this);
        CIMListenerManager.removeMessageListener(this);
        if (getProcessDialog() != null) {
            if (getProcessDialog().isShowing()) {
                getProcessDialog().dismiss();
            }
            setProcessDialog(null);
        }
    }

    public MaterialDialog processDialog;

    /**
     * Builds the dialog only when none exists yet, so repeated calls reuse one instance. It cannot
     * be cancelled, cannot be closed by an outside touch and uses a transparent window background.
     */
    protected void setProcessDialog() {
        if (processDialog == null) {

            processDialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.dialog_loading, false).canceledOnTouchOutside(false).build();
            processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            processDialog.setCancelable(false);
            processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the first back-key event and lets repeats and other keys through;
                    // together with setCancelable(false), back never closes the loading dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Called with null in onDestroy; every caller of getProcessDialog checks for null before using
     * it.
     */
    public void setProcessDialog(MaterialDialog processDialog) {
        this.processDialog = processDialog;
    }

    public MaterialDialog getProcessDialog() {
        return processDialog;
    }

    /**
     * Contract list fetch. Resume asks page 1 for size plus limit rows, refresh asks page 1 with
     * limit, and load-more asks the current page with limit. Example: 20 rows shown and limit 10
     * gives a resume request of page 1 with limit 30.
     */
    public void getContarctInfo(boolean isRefresh, boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String url = null;
        if (isResume) {
            url = ConstantVersion3.CONTRACT_DOWNLOAD_LIST + "?page=1&limit=" + (listData.size() + limit);
        } else if (isRefresh) {
            url = ConstantVersion3.CONTRACT_DOWNLOAD_LIST + "?page=1&limit=" + limit;
        } else {
            url = ConstantVersion3.CONTRACT_DOWNLOAD_LIST + "?page=" + page + "&limit=" + limit;
        }

        // Replies arrive through BaseServer callbacks; this fetch handles data in onResponse and
        // leaves onSuccess empty.
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onError() {
                // The user left the screen before the reply came: with no activity it is dropped.
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Ends whichever animation is running, Loading for load-more or Refreshing for
                // pull-down; a resume fetch may have neither running.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                // Only a load-more request, where isRefresh is false, moved page forward, so only
                // that kind steps it back. Resume and refresh calls pass isRefresh true and leave
                // page alone.
                if (!isRefresh) {
                    if (page > 1) {
                        page--;
                    }
                }
                Toast.makeText(getActivity(), "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String errroMsg) {
                // Same early return as onError: with no activity, no UI is touched and page is not
                // rolled back.
                if (getActivity() == null) return;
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
                // Shows the server's message when it has one and falls back to the fixed text
                // otherwise.
                Toast.makeText(getActivity(), TextUtils.isEmpty(errroMsg) ? "获取失败，请重试！" : errroMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onResponse(String result, int code, String msg) {
                if (getActivity() == null) return;
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                // Only code 200 is parsed into the typed reply; any other code keeps the current
                // rows and shows msg.
                if (code == 200) {
                    com.alrotec.lawyer_user.bean.model.DataReturnModel<ContracDownloadtListBean> dataReturnModel =
                            JSON.parseObject(result, new TypeReference<com.alrotec.lawyer_user.bean.model.DataReturnModel<ContracDownloadtListBean>>() {
                            });
                    // A 200 reply without data keeps the current rows, as a failed request would.
                    if (dataReturnModel.getData() == null) {
                        if (!isRefresh) {
                            if (page > 1) {
                                page--;
                            }
                        }
                    } else {
                        // Runs before the clear below, so limit grows by the size of the rows
                        // shown before the reload. Example: 20 rows and limit 10 gives a limit of
                        // 30, so the next load-more asks for page 2 with 30 rows, rows 31 to 60.
                        if (isResume) {
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = listData.size() + limit;
                        }
                        // Resume calls also pass isRefresh true, so both refresh and resume
                        // replace the list instead of appending to it.
                        if (isRefresh) {
                            page = 1;
                            listData.clear();
                        }
                        List<ContracDownloadtListBean.ContractDownloadModel> records = dataReturnModel.getData().getRecords();
                        // An empty page on load-more means no more rows, so page steps back and
                        // the next load-more asks for the same page again.
                        if (records != null && records.size() > 0) {
                            listData.addAll(records);
                        } else {
                            if (!isRefresh) {
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }
                        projectDataTotal = dataReturnModel.getData().getTotal();
                    }
                    // The same list instance is handed over after every reply, including failed
                    // ones.
                    listAdapterV3.setNewData(listData);
                } else {
                    if (!isRefresh) {
                        if (page > 1) {
                            page--;
                        }
                    }
                    Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }

                // Example: total 23 and limit 10; after pages 1 to 3 the list holds 23 rows and
                // load-more turns off. An empty list keeps load-more on even when the total is 0.
                if (listData.size() > 0 && listData.size() == projectDataTotal) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                // Dismissed last, after the list and the load-more state have been updated.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * Case list fetch with the same URL modes, page rollback and limit growth as getContarctInfo,
     * applied to listDataCase and listAdapterV3Case.
     */
    public void getCaseInfo(boolean isRefresh, boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String url = null;
        if (isResume) {
            url = ConstantVersion3.CASE_LIST + "?page=1&limit=" + (listDataCase.size() + limit);
        } else if (isRefresh) {
            url = ConstantVersion3.CASE_LIST + "?page=1&limit=" + limit;
        } else {
            url = ConstantVersion3.CASE_LIST + "?page=" + page + "&limit=" + limit;
        }

        // Data is handled in onResponse; onSuccess is empty.
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onError() {
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (!isRefresh) {
                    if (page > 1) {
                        page--;
                    }
                }
                Toast.makeText(getActivity(), "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String errroMsg) {
                if (getActivity() == null) return;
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
                Toast.makeText(getActivity(), TextUtils.isEmpty(errroMsg) ? "获取失败，请重试！" : errroMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onResponse(String result, int code, String msg) {
                if (getActivity() == null) return;
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                // Only code 200 is parsed; any other code, 401 included, shows the message and
                // keeps the current rows.
                if (code == 200) {
                    com.alrotec.lawyer_user.bean.model.DataReturnModel<CassetListBean> dataReturnModel =
                            JSON.parseObject(result, new TypeReference<com.alrotec.lawyer_user.bean.model.DataReturnModel<CassetListBean>>() {
                            });
                    if (dataReturnModel.getData() == null) {
                        if (!isRefresh) {
                            if (page > 1) {
                                page--;
                            }
                        }
                    } else {
                        // Grows limit by the pre-reload case count before the refresh branch below
                        // clears the list.
                        if (isResume) {
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = listDataCase.size() + limit;
                        }
                        if (isRefresh) {
                            page = 1;
                            listDataCase.clear();
                        }
                        List<CassetListBean.CaseModel> records = dataReturnModel.getData().getRecords();
                        if (records != null && records.size() > 0) {
                            listDataCase.addAll(records);
                        } else {
                            if (!isRefresh) {
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }
                        projectDataTotal = dataReturnModel.getData().getTotal();
                    }
                    listAdapterV3Case.setNewData(listDataCase);
                } else {
                    if (!isRefresh) {
                        if (page > 1) {
                            page--;
                        }
                    }
                    Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }

                // Load-more turns off once the case list holds exactly the server total.
                if (listDataCase.size() > 0 && listDataCase.size() == projectDataTotal) {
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

    /**
     * Question list fetch. On refresh it differs from the other two fetch methods: it cancels the
     * adapter's countdown timers before clearing. A 401 reply opens the login screen, and
     * empty_layout is shown or hidden by list size.
     */
    public void getInfo(boolean isRefresh, boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String url = null;
        // Also reached from onFreshClick and onMessageReceived, so a push or an expired countdown
        // reloads all rows already shown.
        if (isResume) {
            url = ConstantVersion3.HOME_consulting_LIST_PAY + "?page=1&limit=" + (listDataQuestion.size() + limit);
        } else if (isRefresh) {
            url = ConstantVersion3.HOME_consulting_LIST_PAY + "?page=1&limit=" + limit;
        } else {
            url = ConstantVersion3.HOME_consulting_LIST_PAY + "?page=" + page + "&limit=" + limit;
        }

        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onError() {
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (!isRefresh) {
                    if (page > 1) {
                        page--;
                    }
                }
                Toast.makeText(getActivity(), "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String errroMsg) {
                if (getActivity() == null) return;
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
                Toast.makeText(getActivity(), TextUtils.isEmpty(errroMsg) ? "获取失败，请重试！" : errroMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onResponse(String result, int code, String msg) {
                if (getActivity() == null) return;
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (code == 200) {
                    com.alrotec.lawyer_user.bean.model.DataReturnModel<QuestionListBean> dataReturnModel =
                            JSON.parseObject(result, new TypeReference<com.alrotec.lawyer_user.bean.model.DataReturnModel<QuestionListBean>>() {
                            });
                    if (dataReturnModel.getData() == null) {
                        if (!isRefresh) {
                            if (page > 1) {
                                page--;
                            }
                        }
                    } else {
                        if (isResume) {
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = listDataQuestion.size() + limit;
                        }
                        if (isRefresh) {
                            if (listAdapterV3Question != null) {
                                // Cancelled before the clear, while the adapter still holds the
                                // rows whose countdowns are running.
                                listAdapterV3Question.cancelAllTimers();
                            }
                            page = 1;
                            listDataQuestion.clear();
                        }
                        List<QuestionListBean.QuestionModel> records = dataReturnModel.getData().getRecords();
                        if (records != null && records.size() > 0) {
                            listDataQuestion.addAll(records);
                        } else {
                            if (!isRefresh) {
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }
                        projectDataTotal = dataReturnModel.getData().getTotal();
                    }
                    listAdapterV3Question.setNewData(listDataQuestion);
                } else if (code == 401) {
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "获取失败，请先登录" : msg);
                    startActivity(new Intent(OrderTabListFragment.this.getActivity(), LoginActivity.class));
                } else {
                    if (!isRefresh) {
                        if (page > 1) {
                            page--;
                        }
                    }
                    Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
                // empty_layout is shown exactly when the question list has no rows after the
                // reply, whatever the reply code was.
                if (listDataQuestion.size() == 0) {
                    smartRefreshLayout.setEnableLoadMore(false);
                    empty_layout.setVisibility(View.VISIBLE);
                } else {
                    empty_layout.setVisibility(View.GONE);
                }
                // Same end-of-list check as the other tabs, against the question list.
                if (listDataQuestion.size() > 0 && listDataQuestion.size() == projectDataTotal) {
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

    /**
     * Requests the pay record for a trade number. Unlike the list fetchers, it reads data in
     * onSuccess and uses onResponse only to dismiss the dialog. Status 1 opens the call dialog
     * with the privacy number; any other outcome shows a failure toast.
     */
    public void getPayInfo(String phone, String outTradeNo) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // The loading dialog was shown above, and every callback path below dismisses it.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.NOTIFY_PAY + "?outTradeNo=" + outTradeNo).subscribe(new BaseServer() {
            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("获取电话失败");
            }

            @Override
            public void onFailed(String errroMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Shows the error text from BaseServer as it arrives, with no fallback text.
                ToastUtils.showShort(errroMsg);
            }

            @Override
            public void onSuccess(String response) {
                // With no activity the reply is dropped, and the loading dialog is left as it is.
                if (getActivity() == null) return;
                // Parsed with the DataReturnModel from the utils package, whose code, msg and data
                // fields are read directly.
                com.alrotec.lawyer_user.utils.DataReturnModel<OnlinePhonePayModel> dataReturnModel = JSON.parseObject(response, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<OnlinePhonePayModel>>() {
                });
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        onlinePhonePayModel = dataReturnModel.data;
                        if (onlinePhonePayModel != null) {
                            if (onlinePhonePayModel.getStatus() == 1) {
                                // phone only labels the dialog; the number dialed comes from the
                                // pay record.
                                showTips(phone, onlinePhonePayModel.getPrivacyNumber());
                            } else {
                                ToastUtils.showShort("获取电话失败");
                            }
                        } else {
                            ToastUtils.showShort("获取电话失败");
                        }
                    } else {
                        // Shows the server msg when it is present, otherwise the fixed failure
                        // text.
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "获取电话失败");
                    }
                } else {
                    ToastUtils.showShort("获取电话失败");
                }
            }

            @Override
            public void onResponse(String result, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }

            }
        });
    }

    /**
     * Builds the dialog once and caches its views. Each call that finds it closed writes the new
     * number and phone text and replaces the confirm listener, so confirm dials the number from
     * the latest call. A call made while the dialog is already showing changes nothing.
     */
    public void showTips(String phone, String privacyNumber) {
        if (materialDialog == null) {
            materialDialog = new MaterialDialog.Builder(getActivity())
                    .canceledOnTouchOutside(false)
                    .customView(R.layout.dialog_online_tip, false)
                    .build();
            // Transparent window so only the custom layout's own background shows.
            materialDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            tvContentDialog = materialDialog.getView().findViewById(R.id.tv_content);
            ImageView ivDel = materialDialog.getView().findViewById(R.id.iv_del);
            tvConfirmDialog = materialDialog.getView().findViewById(R.id.tv_confirm);
            tvPhoneDialog = materialDialog.getView().findViewById(R.id.tv_phone);


            // The close icon only dismisses the dialog; the cached dialog stays for the next
            // showTips call.
            ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialDialog.dismiss();
                }
            });
        }
        if (materialDialog != null && !materialDialog.isShowing()) {
            tvContentDialog.setText(privacyNumber);
            // Html.fromHtml renders the font tag, so the phone number appears in the given color
            // inside the surrounding text.
            tvPhoneDialog.setText(Html.fromHtml("请使用<font color='#333333'>" + phone + "</font>拨打"));
            tvConfirmDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saved in a field because dialing may wait for the permission result, and
                    // onRequestPermissionsResult reads phoneF once the permission is granted.
                    phoneF = privacyNumber;
                    callPhone();
                }
            });
            materialDialog.show();
        }
    }

    /****
     * 获取下载地址
     */
    public void getDownloadUrl(final ContracDownloadtListBean.ContractDownloadModel contractDownloadModel) {
        // Requests the download URL by contract id. A code-200 reply whose inner code is also 200
        // opens the returned address in the browser. A non-200 outer code shows msg, and a non-200
        // inner code shows nothing.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.CONTRACT_URL + "?id=" + contractDownloadModel.getContractId()).subscribe(new BaseServer() {
            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("获取下载地址失败");
            }

            @Override
            public void onFailed(String errroMsg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(errroMsg);
            }

            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onResponse(String result, int code, String msg) {
                // Returns before dismissing, so a reply that arrives after the activity is gone
                // leaves the dialog as it is.
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (code == 200) {
                    com.alrotec.lawyer_user.utils.DataReturnModel<String> dataReturnModel =
                            JSON.parseObject(result, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<String>>() {
                            });
                    if (dataReturnModel != null) {
                        if (dataReturnModel.code == 200) {
                            String src = dataReturnModel.data;


                            SystemUtils.openBrowser(getActivity(), src);

                        }
                    }

                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });

    }



    /**
     * Request code 4 matches the CALL_PHONE request made in callPhone. A grant clears
     * phone_refused and dials phoneF. A denial with no rationale to show, which Android reports
     * after the user picks "don't ask again", sets phone_refused so callPhone stops asking.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SpUtil.putBoolean(getActivity(), "phone_refused", false);
                SystemUtils.doPone(getActivity(), phoneF);
            } else {
                boolean shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE);
                // A denial that still has a rationale to show sets nothing and shows nothing, so
                // the next callPhone asks again.
                if (!shouldShowRequestPermissionRationale) {
                    SpUtil.putBoolean(getActivity(), "phone_refused", true);
                    Toast.makeText(getActivity(), "您拒绝了权限，拨打电话无法继续！请手动修改权限！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Dials phoneF, which must already be set. Below Android M, permissions are granted at install
     * time, so it dials directly. On M and later it dials if granted, shows a toast if
     * phone_refused is set, and otherwise requests the permission with code 4.
     */
    public void callPhone() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                if (SpUtil.getBoolean(getActivity(), "phone_refused", false)) {
                    ToastUtils.showShort("您已拒绝拨打电话授权，无法继续，您可手动修改权限！");
                } else {
                    requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 4);
                }
            } else {
                // Clears phone_refused whenever the permission is found granted, for example after
                // the user enables it in system settings.
                SpUtil.putBoolean(getActivity(), "phone_refused", false);
                SystemUtils.doPone(getActivity(), phoneF);
            }
        } else {
            SystemUtils.doPone(getActivity(), phoneF);
        }
    }
    /**
     * Network changes from the CIM SDK are ignored here.
     */
    @Override
    public void onNetworkChanged(NetworkInfo networkInfo) {

    }

    /**
     * Any push message reloads the question tab through the resume path, which keeps the current
     * row count; the other tabs ignore messages.
     */
    @Override
    public void onMessageReceived(Message message) {
        if (status == 0){
            getInfo(true, true);
        }
    }

    @Override
    public void onReplyReceived(ReplyBody replyBody) {

    }

    @Override
    public void onSendFinished(SentBody sentBody) {

    }

    @Override
    public void onConnectionClosed() {

    }

    @Override
    public void onConnectFailed() {

    }

    @Override
    public void onConnectFinished(boolean isOnLine) {

    }

    /**
     * The same value is returned on every call, so this listener's position among CIM listeners
     * never changes.
     */
    @Override
    public int getEventDispatchOrder() {
        return 0;
    }
}
