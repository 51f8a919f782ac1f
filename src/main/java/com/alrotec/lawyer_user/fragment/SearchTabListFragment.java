/*
 * Shows one tab of search results: a paged list of lawyers when the tab type is 0, otherwise a
 * paged list of knowledge items requested with that type. A sticky SearchTabEvent, delivered on
 * the main thread, stores the search key and reloads page 1. Pull-to-refresh also reloads page 1,
 * while load-more raises page and then requests that page. Each loader builds a query URL, shows
 * the blocking loading dialog, and in the reply replaces or appends rows, steps page back when a
 * later page brings nothing, and turns load-more off once the row count equals the server total. A
 * lawyer row can start a consultation check, gated on the login token, whose reply picks the next
 * screen.
 */
package com.alrotec.lawyer_user.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.LawyerDetailActivity;
import com.alrotec.lawyer_user.activity.OnlineConsultingActivity;
import com.alrotec.lawyer_user.activity.OrderListActivity;
import com.alrotec.lawyer_user.activity.TalkUserActivity;
import com.alrotec.lawyer_user.activity.knowledgeDetailActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.KnowledgeHomeListAdapter;
import com.alrotec.lawyer_user.adapter.home.LawyerHomeListAdapter;
import com.alrotec.lawyer_user.bean.KnowledgeBean;
import com.alrotec.lawyer_user.bean.KnowledgeInfoBean;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.alrotec.lawyer_user.bean.LawyerInfoBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.event.SearchTabEvent;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search result tab that lists lawyers when status is 0 and otherwise knowledge items of type
 * status (1 article, 2 video, 3 voice, 4 keyword). The list is filtered by the key from the latest
 * SearchTabEvent and paged with page and limit.
 */
public class SearchTabListFragment extends Fragment {

    public static final String PROJECT_TYPE = "project_type";
    @BindView(R.id.order_list)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    /**
     * Argument key under which newInstance stores the tab type, which onCreateView reads back into
     * status.
     */
    public static final String PROJECT_BEAN = "project_status";
    /**
     * Adapter and rows for knowledge items, created in onCreateView only when status is positive.
     */
    KnowledgeHomeListAdapter listAdapterV3;
    List<KnowledgeBean> listData;
    /**
     * Adapter and rows for lawyers, created in onCreateView when status is not positive.
     */
    LawyerHomeListAdapter adapter;
    List<LawyerBean> listData2;
    /**
     * Tab type from the arguments. 0 selects the lawyer list; any other value is sent as the type
     * parameter of the knowledge request.
     */
    int status;
    /**
     * Page size for first and load-more requests. A successful resume request sets it to the
     * number of rows that request fetched.
     */
    int limit = 10;
    /**
     * One-based page for the next load-more request. Reply handlers step it back when a later page
     * fails or comes back empty.
     */
    int page = 1;
    /**
     * Total row count from the last successful reply, compared with the list size to decide
     * whether load-more stays on.
     */
    int projectDataTotal = 0;
    public MaterialDialog processDialog;
    boolean isRefresh = false;
    /**
     * Search text from the latest SearchTabEvent, URL-encoded into the name parameter of both list
     * requests.
     */
    String key = "";


    /**
     * The type goes into the fragment arguments, so the tab keeps it when the fragment manager
     * re-creates the fragment.
     */
    public static SearchTabListFragment newInstance(int status) {
        SearchTabListFragment frag = new SearchTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PROJECT_BEAN, status);
        frag.setArguments(bundle);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_list, container, false);
        // Fills the BindView fields from the inflated layout; the code below uses them, so binding
        // must come first.
        ButterKnife.bind(this, view);
        // Without arguments, status stays 0 and the tab shows lawyers.
        if (getArguments() != null) {
            status = getArguments().getInt(PROJECT_BEAN);
        }

        setProcessDialog();
        // The adapters receive these same list objects, and the loaders hand them back through
        // setNewData after changing them.
        listData = new ArrayList<>();
        listData2 = new ArrayList<>();
        empty_layout.setVisibility(View.GONE);
        // Registration lets refreshData receive the sticky search event for this tab; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        // A single empty view is shared by whichever adapter is created below.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        TextView textView = emptyView.findViewById(R.id.msg_tv);
        if (textView != null) {
            textView.setText("暂无数据~");
        }
        // Positive types get the knowledge adapter; 0 and below get the lawyer adapter.
        if (status > 0) {
            listAdapterV3 = new KnowledgeHomeListAdapter(R.layout.item_knowledge_list, listData);
            listAdapterV3.setListener(new KnowledgeHomeListAdapter.OnItemClickListener() {
                @Override
                public void onClickDetail(KnowledgeBean bean) {
                    Intent intent = new Intent(getActivity(), knowledgeDetailActivity.class);
                    // The detail screen receives both the item id and the whole bean.
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("data", bean);
                    startActivity(intent);
                }
            });

            listAdapterV3.setEmptyView(emptyView);
            recyclerView.setAdapter(listAdapterV3);
        } else {
            adapter = new LawyerHomeListAdapter(R.layout.item_home_lawyer_list, listData2, false);
            adapter.setListener(new LawyerHomeListAdapter.OnItemClickListener() {
                @Override
                public void onClickDetail(LawyerBean bean) {
                    startActivity(new Intent(getActivity(), LawyerDetailActivity.class).putExtra("data", bean));
                }

                @Override
                public void onClickOnline(LawyerBean bean) {
                    // Online (3) and phone (4) consultation both need a valid token. Without one,
                    // the user goes to login and no request is sent.
                    if (!GlobalVariable.TOKEN_VALID) {
                        ToastUtils.showShort("请先登录");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    getConsultInfo(bean, 3);
                }

                @Override
                public void onClickCancel(LawyerBean bean) {

                }

                @Override
                public void onClickPhone(LawyerBean bean) {
                    if (!GlobalVariable.TOKEN_VALID) {
                        ToastUtils.showShort("请先登录");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    getConsultInfo(bean, 4);
                }
            });
            adapter.setEmptyView(emptyView);
            recyclerView.setAdapter(adapter);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads page 1 with the current page size and replaces the rows.
                if (status == 0) {
                    getHomeLawyerInfo(true, false);
                } else {
                    getInfo(true, false);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request. The reply handlers lower it again if that
                // page fails or is empty, so the next load-more asks for the same page.
                page++;
                if (status == 0) {
                    getHomeLawyerInfo(false, false);
                } else {
                    getInfo(false, false);
                }
            }
        });

        smartRefreshLayout.setEnableLoadMore(true);
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        isRefresh = true;
    }

    boolean isHidden = false;

    /**
     * Lets a parent set the hidden flag directly, alongside the onHiddenChanged callback below.
     */
    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView. The dialog is then dismissed and the field
        // cleared.
        EventBus.getDefault().unregister(this);
        if (getProcessDialog() != null) {
            if (getProcessDialog().isShowing()) {
                getProcessDialog().dismiss();
            }
            setProcessDialog(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshData(SearchTabEvent event) {
        // Logs the key held before this event, then replaces it.
        Log.e("搜索", key + "--" + status);
        key = event.getKey();
        if (status == 0) {
            getHomeLawyerInfo(true, false);
        } else {
            getInfo(true, false);
        }
    }

    /**
     * Builds the loading dialog once, with a transparent window and no cancel by touch or back. It
     * stays up until a reply handler or onDestroy dismisses it.
     */
    protected void setProcessDialog() {
        if (processDialog == null) {
            processDialog = new MaterialDialog.Builder(getActivity())
                    .customView(R.layout.dialog_loading, false)
                    .canceledOnTouchOutside(false)
                    .build();
            processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            processDialog.setCancelable(false);
            processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes the first back press so it cannot close the dialog; repeated key
                    // events are passed on.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    } else
                        return false;
                }
            });
        }
    }

    public void setProcessDialog(MaterialDialog processDialog) {
        this.processDialog = processDialog;
    }

    public MaterialDialog getProcessDialog() {
        return processDialog;
    }

    /**
     * Requests lawyers whose name matches key. isFirst asks for page 1 and replaces the rows.
     * isResume asks for page 1 at a size covering every loaded row plus one page. Otherwise it
     * asks for the current page and appends. Example: with 20 rows and limit 10, a resume request
     * sends page=1&limit=30.
     */
    public void getHomeLawyerInfo(boolean isFirst, boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Uri.encode escapes spaces and non-ASCII text so the key stays inside the name parameter.
        String url = ConstantVersion3.HOME_LAWYER_LIST + "?name=" + Uri.encode(key);
        if (isResume) {
            url += "&page=1&limit=" + (listData2.size() + limit);
        } else if (isFirst) {
            url += "&page=1&limit=" +
                    limit;
        } else {
            url += "&page=" + page + "&limit=" +
                    limit;

        }
        // The handlers below finish any running refresh or load-more gesture, close the dialog and
        // undo the page step when the request does not succeed.
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String info) {

            }

            @Override
            public void onResponse(String info, int status, String msg) {
                // The user left the screen before the reply came: with no activity it is dropped.
                if (getActivity() == null) return;
                // Only a gesture that is running is finished. A load started by a search event
                // leaves the layout in neither state, so nothing is finished here.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (status == 200) {
                    DataReturnModel<LawyerInfoBean> data = JSON.parseObject(info, new TypeReference<DataReturnModel<LawyerInfoBean>>() {
                    });
                    LawyerInfoBean result = data.getData();
                    if (result != null) {
                        if (isResume) {
                            // Following the resume example, limit becomes 20 + 10 = 30. It is
                            // computed before the new rows are added, so the size used is still
                            // the old one.
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = listData2.size() + limit;
                        }
                        // A first-page load resets page and clears old rows before this reply's
                        // rows are added.
                        if (isFirst) {
                            page = 1;
                            listData2.clear();

                        }
                        List<LawyerBean> results = result.getRecords();
                        if (results != null && results.size() > 0) {
                            listData2.addAll(results);
                        } else {
                            // An empty later page steps back, for example from 3 to 2, so the next
                            // load-more asks for page 3 again instead of 4.
                            if (!isFirst) {
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }
                        projectDataTotal = result.getTotal();
                    } else {
                        if (!isFirst) {
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                    // Passing the same list again makes the adapter redraw with the changed rows.
                    adapter.setNewData(listData2);
                } else {
                    // A non-200 reply undoes the page step and shows the server message, or a
                    // default retry message when msg is empty.
                    if (!isFirst) {
                        if (page > 1) {
                            page--;
                        }
                    }
                    Toast.makeText(
                            getActivity(),
                            TextUtils.isEmpty(msg) ? "获取失败，请重试！"
                                    : msg, Toast.LENGTH_SHORT).show();
                }
                // Example: a total of 25 with 25 rows loaded turns load-more off. With 0 rows,
                // load-more stays on even when the total is 0.
                if (listData2.size() > 0 && listData2.size() == projectDataTotal) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onFailed(String info) {

                if (!isFirst) {
                    if (page > 1) {
                        page--;
                    }
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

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

                if (!isFirst) {
                    if (page > 1) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * Same flow as getHomeLawyerInfo, but for knowledge items. The tab type is added as the type
     * parameter, and the results go to listData and listAdapterV3.
     */
    public void getInfo(boolean isFirst, boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // This status is still the field (the tab type), because the request is built outside the
        // callback.
        String url = ConstantVersion3.KNOWLEDGE_All_LIST + "?name=" + Uri.encode(key) + "&type=" + status;
        if (isResume) {
            url += "&page=1&limit=" + (listData.size() + limit);
        } else if (isFirst) {
            url += "&page=1&limit=" +
                    limit;
        } else {
            url += "&page=" + page + "&limit=" +
                    limit;

        }
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String info) {

            }

            @Override
            public void onResponse(String info, int status, String msg) {
                if (getActivity() == null) return;
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (status == 200) {
                    DataReturnModel<KnowledgeInfoBean> data = JSON.parseObject(info, new TypeReference<DataReturnModel<KnowledgeInfoBean>>() {
                    });
                    KnowledgeInfoBean result = data.getData();
                    if (result != null) {
                        if (isResume) {
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = listData.size() + limit;
                        }
                        if (isFirst) {
                            page = 1;
                            listData.clear();

                        }
                        List<KnowledgeBean> results = result.getRecords();
                        if (results != null && results.size() > 0) {
                            listData.addAll(results);
                        } else {
                            if (!isFirst) {
                                if (page > 1) {
                                    page--;
                                }
                            }
                        }
                        projectDataTotal = result.getTotal();
                    } else {
                        if (!isFirst) {
                            if (page > 1) {
                                page--;
                            }
                        }
                    }
                    listAdapterV3.setNewData(listData);
                } else {
                    if (!isFirst) {
                        if (page > 1) {
                            page--;
                        }
                    }
                    Toast.makeText(
                            getActivity(),
                            TextUtils.isEmpty(msg) ? "获取失败，请重试！"
                                    : msg, Toast.LENGTH_SHORT).show();
                }
                if (listData.size() > 0 && listData.size() == projectDataTotal) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }

            @Override
            public void onFailed(String info) {
                // Unlike the lawyer loader, failures here stop when there is no activity, and they
                // also show a toast, using info when it is present.
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (!isFirst) {
                    if (page > 1) {
                        page--;
                    }
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }

                Toast.makeText(
                        getActivity(),
                        TextUtils.isEmpty(info) ? "获取失败，请重试！"
                                : info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                // A generic retry toast, because no message is available on error.
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }

                if (!isFirst) {
                    if (page > 1) {
                        page--;
                    }
                }

                Toast.makeText(
                        getActivity(),
                        "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 3：在线咨询、4：电话咨询
    public void getConsultInfo(LawyerBean item, int typpe) {
        // Sends typpe and the lawyer id to the consult check and routes by the boolean reply. For
        // true, type 3 opens the chat with the lawyer's uid and nickname, and type 4 opens the
        // order list at tab 0.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String url = ConstantVersion3.CONSULT_CHECK + "?type=" + typpe + "&lawyerId=" + item.getId();

        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String info) {

            }

            @Override
            public void onResponse(String info, int status, String msg) {
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (status == 200) {
                    // This reply is parsed with the DataReturnModel from the utils package, whose
                    // data field is read directly.
                    com.alrotec.lawyer_user.utils.DataReturnModel<Boolean> data = JSON.parseObject(info, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<Boolean>>() {
                    });
                    // A null body, null data or false means no consultation exists yet. The user
                    // goes to the consulting form, with isPhone set for type 4.
                    if (data == null || !Boolean.TRUE.equals(data.data)) {
                        Intent intent = new Intent(getActivity(), OnlineConsultingActivity.class);
                        intent.putExtra("isPhone", typpe == 4 ? true : false);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    } else {
                        if (typpe == 3) {
                            Intent intent = new Intent(getActivity(), TalkUserActivity.class);
                            intent.putExtra("receiver",
                                    item.getUid());
                            intent.putExtra("receiverName",
                                    item.getNickName());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), OrderListActivity.class);
                            intent.putExtra("defaultIndex", 0);
                            startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "数据异常" : msg);
                    // A 401 reply marks the token invalid, so later taps in onClickOnline and
                    // onClickPhone go straight to login, and it also opens login now.
                    if (status == 401) {
                        GlobalVariable.TOKEN_VALID = false;
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }

            @Override
            public void onFailed(String info) {
                // Failure and error both close the dialog and show a toast, using info when it is
                // present.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(info) ? "数据异常" : info);
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("数据异常");
            }
        });
    }
}
