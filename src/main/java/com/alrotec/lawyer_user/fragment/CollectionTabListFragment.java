/*
 * Shows one tab of the user's collections: with status 0 a list of collected knowledge items,
 * otherwise a list of collected lawyers, each loaded page by page from the server into a list that
 * backs its adapter. Pull-to-refresh reloads page 1, load-more advances page, and every resume
 * fetches page 1 again with a limit wide enough to cover the items already shown. Failed or empty
 * load-more replies step page back, so the next attempt asks for the same page. One blocking
 * loading dialog is shown for each request and dismissed in its callbacks. Lawyer rows can also
 * remove a collection or start an online or phone consultation after a server check.
 */
package com.alrotec.lawyer_user.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Built through newInstance so the tab status arrives in its arguments; status is read once in
 * onCreateView and fixes which list, adapter and request method the instance uses for its whole
 * life.
 */
public class CollectionTabListFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the tab status and onCreateView reads it back.
     */
    public static final String PROJECT_BEAN = "project_status";

    @BindView(R.id.order_list)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;

    /**
     * 0 selects the knowledge list; any other value selects the lawyer list.
     */
    int status;//项目状态（tab筛选状态）

    /**
     * Page size for refresh and load-more requests. It starts at 10 but grows on each successful
     * resume fetch by the item count then held, so later pages line up with the widened first
     * page.
     */
    int limit = 10;
    /**
     * 1-based page number. onLoadMore increments it before requesting, and failed or empty
     * load-more replies decrement it again while it is above 1.
     */
    int page = 1;

    /**
     * Total record count from the last successful reply. When the list size equals it and is
     * non-zero, load-more is switched off. Both list kinds share it, but one instance only ever
     * fills one list.
     */
    int projectDataTotal = 0;

    /**
     * Built once in setProcessDialog; each request shows it and its callbacks dismiss it;
     * onDestroy dismisses it and clears the field.
     */
    public MaterialDialog processDialog;
    //列表适配器
    LawyerHomeListAdapter adapter;
    KnowledgeHomeListAdapter listAdapterV3;
    /**
     * Backing list of the lawyer adapter; the request callbacks clear and append to this same
     * instance, then hand it back through setNewData.
     */
    public List<LawyerBean> dataList;
    /**
     * Backing list of the knowledge adapter, kept the same way as dataList.
     */
    List<KnowledgeBean> listData;

    boolean isRefresh = false;
    boolean isHidden = false;

    /**
     * Example: newInstance(0) gives a knowledge tab, while newInstance(2) gives a lawyer tab.
     */
    public static CollectionTabListFragment newInstance(int projectStatus) {
        CollectionTabListFragment fragment = new CollectionTabListFragment();
        Bundle args = new Bundle();
        args.putInt(PROJECT_BEAN, projectStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_list, container, false);
        // Binding has to come first, because every bound view field is used below.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            status = getArguments().getInt(PROJECT_BEAN);
        }

        // The dialog is built here, before onResume starts the first request and shows it.
        setProcessDialog();
        listData = new ArrayList<>();
        dataList = new ArrayList<>();

        // Inflated with no parent as a single view, which is handed to whichever adapter is
        // created below and shown while its list is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        TextView msgView = emptyView.findViewById(R.id.msg_tv);
        if (msgView != null) {
            msgView.setText("暂无数据~");
        }
        // The layout's own empty layout stays hidden; the adapter's empty view takes its place.
        empty_layout.setVisibility(View.GONE);
        //设置适配器数据
        if (status == 0) {
            listAdapterV3 = new KnowledgeHomeListAdapter(R.layout.item_knowledge_list, listData);
            listAdapterV3.setListener(new KnowledgeHomeListAdapter.OnItemClickListener() {
                @Override
                public void onClickDetail(KnowledgeBean bean) {
                    Intent intent = new Intent(getActivity(), knowledgeDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("data", bean);
                    startActivity(intent);
                }
            });
            listAdapterV3.setEmptyView(emptyView);
            recyclerView.setAdapter(listAdapterV3);
        } else {
            adapter = new LawyerHomeListAdapter(R.layout.item_home_lawyer_list, dataList, true);
            adapter.setListener(new LawyerHomeListAdapter.OnItemClickListener() {
                @Override
                public void onClickDetail(LawyerBean bean) {
                    Intent intent = new Intent(getActivity(), LawyerDetailActivity.class);
                    intent.putExtra("data", bean);
                    startActivity(intent);
                }

                @Override
                public void onClickCancel(LawyerBean bean) {
                    // Passes the collection record id, not the lawyer id, with save false, so
                    // collectLawyer posts it to the remove endpoint.
                    collectLawyer(bean.getCollectId(), false);
                }

                @Override
                public void onClickOnline(LawyerBean bean) {
                    // A consultation needs a valid login; without one the user is sent to the
                    // login screen and no check is made.
                    if (!GlobalVariable.TOKEN_VALID) {
                        ToastUtils.showShort("请先登录");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    // Type 3 marks an online consultation and type 4, below, a phone consultation;
                    // getConsultInfo sends the type to the server and uses it to pick the next
                    // screen.
                    getConsultInfo(bean, 3);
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
        MaterialHeader materialHeader = new MaterialHeader(getActivity());
        smartRefreshLayout.setRefreshHeader(materialHeader);
        //添加下拉刷新事件
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh asks for page 1 at the current limit and replaces the list.
                if (status == 0) {
                    getKnowledgeInfo(true, false);
                } else {
                    getInfo(true, false);
                }
            }
        });
        //添加加载更多数据事件
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is advanced before the request; the callbacks roll it back if the request
                // fails or returns no records.
                page++;
                if (status == 0) {
                    getKnowledgeInfo(false, false);
                } else {
                    getInfo(false, false);
                }
            }
        });
        // Load-more starts enabled; each reply turns it off once the list reaches the server
        // total.
        smartRefreshLayout.setEnableLoadMore(true);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        isRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新列表item状态
        if (status == 0) {
            // onResume also runs on first display. The list is empty then, so this asks for page 1
            // with limit 0 + 10 = 10, which is the initial load.
            getKnowledgeInfo(true, true);
        } else {
            getInfo(true, true);
        }
    }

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
        EventBus.getDefault().unregister(this);
        // Dismisses the dialog if it is up and clears the field, so the dialog is not left showing
        // after the fragment is destroyed.
        if (getProcessDialog() != null) {
            if (getProcessDialog().isShowing()) {
                getProcessDialog().dismiss();
            }
            setProcessDialog(null);
        }
    }

    protected void setProcessDialog() {
        // Only builds when no dialog exists, so repeated calls keep the existing one.
        if (processDialog == null) {
            processDialog = new MaterialDialog.Builder(getActivity())
                    .customView(R.layout.dialog_loading, false)
                    .canceledOnTouchOutside(false)
                    .build();
            Window window = processDialog.getWindow();
            // A transparent background, so only the custom loading layout is visible, not the
            // dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, and the key listener below consumes back, so the dialog closes only
            // when a request callback dismisses it.
            processDialog.setCancelable(false);
            processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true marks the first back key event as handled; repeated back
                    // events are not consumed.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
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
     * 收藏律师-查询
     *
     * @param isRefresh
     */
    public void getInfo(boolean isRefresh, boolean isResume) {
        // Fetches the collected lawyers. isResume wins over isRefresh when the query is chosen,
        // and both replace the list on success. The parameter isRefresh hides the field of the
        // same name.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String url = ConstantVersion3.COMMON_COLLECT_LAWYER;
        if (isResume) {
            // Example: with 20 lawyers shown and limit 10 the query is page=1&limit=30, which
            // reloads everything shown in one request.
            url += "?" + "page=" + 1 + "&limit=" + (dataList.size() + limit);
        } else if (isRefresh) {
            url += "?" + "page=" + 1 + "&limit=" + limit;
        } else {
            // Load-more: page was already advanced by onLoadMore.
            url += "?" + "page=" + page + "&limit=" + limit;
        }
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Whichever gesture is in progress is finished so its spinner stops; a resume call
                // is neither loading nor refreshing, so nothing is finished.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                // Undoes the increment from onLoadMore so the same page is asked again. Refresh
                // and resume calls always request page 1 and leave page alone.
                if (!isRefresh && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailed(String message) {
                if (!isRefresh && page > 1) {
                    page--;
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
            public void onResponse(String response, int code, String msg) {
                // The user left the screen before the reply came: with no activity it is dropped.
                if (getActivity() == null) return;
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                // Only code 200 is parsed; data holds the records and the total.
                if (code == 200) {
                    DataReturnModel<LawyerInfoBean> model = JSON.parseObject(response, new TypeReference<DataReturnModel<LawyerInfoBean>>() {
                    });
                    LawyerInfoBean bean = model.getData();
                    if (bean != null) {
                        // Example: with 20 items shown and limit 10, limit becomes 30 and page 1,
                        // so the next load-more asks page 2 with limit 30, records 31 to 60. The
                        // size is read before the clear below.
                        if (isResume) {
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = dataList.size() + limit;
                        }
                        // Resume calls also pass isRefresh true, so they clear the list here as
                        // well before the fresh records are added.
                        if (isRefresh) {
                            page = 1;
                            dataList.clear();
                        }
                        List<LawyerBean> records = bean.getRecords();
                        if (records != null && records.size() > 0) {
                            dataList.addAll(records);
                        } else if (!isRefresh && page>1) {
                            page--;
                        }
                        projectDataTotal = bean.getTotal();
                    } else if (!isRefresh && page>1) {
                        page--;
                    }
                    // The list is handed back even when it did not change, so the adapter redraws
                    // it or shows its empty view.
                    adapter.setNewData(dataList);
                } else {
                    if (!isRefresh && page>1) {
                        page--;
                    }
                    // Shows the server's message if there is one, else a generic failure text.
                    Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
                //没有更多数据了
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

    /**
     * 收藏法务知识-- 查询
     *
     * @param isRefresh 刷新
     * @param isResume  onResume函数调用
     */
    public void getKnowledgeInfo(boolean isRefresh, boolean isResume) {
        // Fetches the collected knowledge items with the same query choice, paging, rollback and
        // load-more rules as getInfo, applied to listData and the knowledge adapter.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String url = ConstantVersion3.KNOWLEDGE_COLLECT_LIST;
        if (isResume) {
            // Example: with 10 items held and limit 10 the query is page=1&limit=20.
            url += "?" + "page=" + 1 + "&limit=" + (listData.size() + limit);
        } else if (isRefresh) {
            url += "?" + "page=" + 1 + "&limit=" + limit;
        } else {
            url += "?" + "page=" + page + "&limit=" + limit;
        }
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {

            @Override
            public void onSuccess(String response) {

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

                if (!isRefresh && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailed(String message) {
                if (!isRefresh && page > 1) {
                    page--;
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
            public void onResponse(String response, int code, String msg) {
                // With no activity the reply is dropped before any view, list or dialog is
                // touched.
                if (getActivity() == null) return;
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (code == 200) {
                    DataReturnModel<KnowledgeInfoBean> model = JSON.parseObject(response, new TypeReference<DataReturnModel<KnowledgeInfoBean>>() {
                    });
                    KnowledgeInfoBean bean = model.getData();
                    if (bean != null) {
                        if (isResume) {
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = listData.size() + limit;
                        }
                        if (isRefresh) {
                            page = 1;
                            listData.clear();
                        }
                        List<KnowledgeBean> records = bean.getRecords();
                        if (records != null && records.size() > 0) {
                            listData.addAll(records);
                        } else if (!isRefresh && page > 1) {
                            page--;
                        }
                        projectDataTotal = bean.getTotal();
                    } else if (!isRefresh && page > 1) {
                        page--;
                    }
                    // The knowledge adapter receives the same list instance, now cleared or
                    // extended.
                    listAdapterV3.setNewData(listData);
                } else {
                    if (!isRefresh && page > 1) {
                        page--;
                    }
                    Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
                //没有更多数据了
                if (listData.size() > 0 && listData.size() == projectDataTotal) {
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
     * 收藏律师
     *
     * @param id
     */
    public void collectLawyer(int id, boolean save) {
        // With save true, posts collectId with type 3 to the save endpoint; with save false, posts
        // the collection record id as id to the remove endpoint.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HashMap<String, Object> map = new HashMap<>();
        if (save) {
            map.put("collectId", id);
            map.put("type", 3);
        } else {
            map.put("id", id);
        }
        // Sends the map through startServerRequest, unlike the list queries, which put their
        // parameters in the URL and use startServerRequests.
        HttpMoths.getIntance().startServerRequest(save ? ConstantVersion3.COMMON_COLLECT_SAVE : ConstantVersion3.COMMON_COLLECT_REMOVE, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
                // The result is read here in onSuccess, while onResponse below only dismisses the
                // dialog.
                if (getActivity() == null) return;
                com.alrotec.lawyer_user.utils.DataReturnModel model = JSON.parseObject(response, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<Object>>() {
                });
                if (model != null) {
                    if (model.code == 200) {
                        ToastUtils.showShort("操作成功");
                        // Reloads the lawyer list as a resume, page 1 with a limit covering the
                        // current list, so the removed lawyer drops out and the rest stay shown.
                        getInfo(true, true);
                    } else if (model.code == 401) {
                        ToastUtils.showShort(!TextUtils.isEmpty(model.msg) ? model.msg : "操作失败，请先登录");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        // Any other code shows the server's message, or a generic failure text.
                        ToastUtils.showShort(!TextUtils.isEmpty(model.msg) ? model.msg : "操作失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("操作失败，请稍后再试");
            }

            @Override
            public void onFailed(String message) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(message) ? "操作失败，请稍后再试" : message);
            }

            @Override
            public void onResponse(String response, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * 查询是否存在其他订单的检测
     *
     * @param item
     */
    public void getConsultInfo(LawyerBean item, int type) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // The check is keyed by consult type and lawyer id. The dialog stays up until onError,
        // onFailed or onResponse dismisses it.
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.CONSULT_CHECK + "?type=" + type + "&lawyerId=" + item.getId()).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("数据异常");
            }

            @Override
            public void onFailed(String message) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(message) ? "数据异常" : message);
            }

            @Override
            public void onResponse(String response, int code, String msg) {
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (code == 200) {
                    com.alrotec.lawyer_user.utils.DataReturnModel<Boolean> model = JSON.parseObject(response, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<Boolean>>() {
                    });
                    // Data true means the user already has another consultation with this check
                    // type. False, null data or a null model opens the consulting screen with
                    // isPhone set for type 4.
                    if (model == null || !Boolean.TRUE.equals(model.data)) {
                        //跳转在线咨询/电话咨询
                        Intent intent = new Intent(getActivity(), OnlineConsultingActivity.class);
                        intent.putExtra("isPhone", type == 4);
                        intent.putExtra("data", item);
                        startActivity(intent);
                    } else {
                        // Type 3 opens a chat with the lawyer's uid and nickname; type 4 opens the
                        // order list on its first tab.
                        if (type == 3) {//立即在线
                            Intent intent = new Intent(getActivity(), TalkUserActivity.class);
                            //聊天
                            intent.putExtra("receiver", item.getUid());
                            intent.putExtra("receiverName", item.getNickName());
                            startActivity(intent);
                        } else {//立即预约
                            //跳转我的咨询
                            Intent intent = new Intent(getActivity(), OrderListActivity.class);
                            intent.putExtra("defaultIndex", 0);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Shows the server's message, or a generic data error.
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "数据异常" : msg);
                    if (code == 401) {
                        // Clears the login flag, so later online or phone taps go to the login
                        // screen before calling this check again.
                        GlobalVariable.TOKEN_VALID = false;
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            }
        });
    }

}
