/*
 * Shows a paged, pull-to-refresh list of knowledge entries for the category and type given in the
 * fragment's arguments, fetched from a server as JSON. onCreateView reads the arguments, binds the
 * views, builds the adapter over the shared listData and wires pull-down refresh and load-more to
 * getInfo, which onResume also calls. getInfo builds the query from the page and limit fields and
 * shows the loading dialog. Its callbacks merge the returned records into listData, step page back
 * when a later page brings nothing, and turn load-more off once the list holds the server's total.
 * Tapping an entry opens the detail screen with its id and the entry itself.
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
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.knowledgeDetailActivity;
import com.alrotec.lawyer_user.adapter.KnowledgeHomeListAdapter;
import com.alrotec.lawyer_user.bean.KnowledgeBean;
import com.alrotec.lawyer_user.bean.KnowledgeInfoBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 律所知识
 */
public class KnowledgeTabListFragment extends Fragment {
    /**
     * Renders listData; each successful response hands the same list back through setNewData.
     */
    KnowledgeHomeListAdapter listAdapterV3;
    /**
     * Every page fetched so far, in order; cleared only when a reload from page 1 gets a parsed
     * reply with data.
     */
    List<KnowledgeBean> listData;
    @BindView(R.id.order_list)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;

    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    public static final String PROJECT_BEAN = "project_status";
    public static final String PROJECT_TYPE = "project_type";
    public static final String PROJECT_CATEGORY = "project_category";

    /**
     * Paging state. page is 1-based. limit starts at 10; a resume reload sets it to the
     * number of items that reload fetched.
     * projectDataTotal is the server's total count from the last successful response.
     */
    int limit = 10;
    int page = 1;
    int projectDataTotal = 0;

    boolean isRefresh = false;
    boolean isHidden = false;

    /**
     * Non-cancelable loading dialog shown for each request; set to null in onDestroy, and every
     * use checks for null so late callbacks skip it.
     */
    public MaterialDialog processDialog;

    /**
     * Taken from the arguments; category and type are sent as query parameters on each request.
     */
    int status;
    int type;
    String category;

    /**
     * 创建实例
     *
     * @return
     */
    public static KnowledgeTabListFragment newInstance(int status, int type, String category) {
        KnowledgeTabListFragment fragment = new KnowledgeTabListFragment();
        // Fragment arguments are kept by the framework when it recreates the fragment, so the
        // values survive where constructor parameters would not.
        Bundle bundle = new Bundle();
        bundle.putInt(PROJECT_BEAN, status);
        bundle.putInt(PROJECT_TYPE, type);
        bundle.putString(PROJECT_CATEGORY, category);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_list, container, false);
        // Must run before the bound fields are used below, otherwise recyclerView,
        // smartRefreshLayout and empty_layout are still null.
        ButterKnife.bind(this, view);

        // With no arguments, status and type stay 0 and category stays null, which the string
        // concatenation in getInfo sends as the text "null".
        if (getArguments() != null) {
            status = getArguments().getInt(PROJECT_BEAN);
            type = getArguments().getInt(PROJECT_TYPE);
            category = getArguments().getString(PROJECT_CATEGORY);
        }
        // Built here so the dialog exists before onResume's first getInfo shows it.
        setProcessDialog();

        // A fresh list per view; the adapter and getInfo both work on this one instance, so
        // replacing it later would leave the adapter showing the old list.
        listData = new ArrayList<>();

        empty_layout.setVisibility(View.GONE);

        status = status + 1;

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
        // 设置空布局
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);
        TextView msg_tv = emptyView.findViewById(R.id.msg_tv);
        if (msg_tv != null) {
            msg_tv.setText("暂无数据~");
        }
        listAdapterV3.setEmptyView(emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapterV3);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down reload: page 1 with the current limit, replacing the list only once a
                // reply with data arrives.
                getInfo(true, false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page advances before the request; the callbacks step it back when the page fails
                // or comes back empty, so a retry asks for the same page again.
                page += 1;
                getInfo(false, false);
            }
        });
        // Starts enabled; getInfo turns it off when the list reaches the server total and back on
        // otherwise.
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
        // Runs on every resume, including the first after the view is created, and reloads
        // everything already shown in one request; with an empty list and limit 10 it asks for
        // page=1&limit=10.
        getInfo(true, true);
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isHidden = hidden;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismiss before dropping the reference so the dialog window is not left showing; the null
        // then makes any later callback skip the dialog.
        if (getProcessDialog() != null) {
            if (getProcessDialog().isShowing()) {
                getProcessDialog().dismiss();
            }
            setProcessDialog(null);
        }
    }


    /**
     * 创建等待框
     */
    protected void setProcessDialog() {
        // Builds the dialog only once; calling again keeps the existing one.
        if (processDialog == null) {
            processDialog = new MaterialDialog.Builder(getActivity())
                    .customView(R.layout.dialog_loading, false).canceledOnTouchOutside(false).build();
            // A transparent background, so only the custom loading view is visible.
            processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            processDialog.setCancelable(false);
            // Consumes the first back-key event (repeat count 0) so back does not close the
            // loading dialog; other keys go on to the default handling.
            processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    /**
     * 设置等待框
     *
     * @param dialog
     */
    public void setProcessDialog(MaterialDialog dialog) {
        // onDestroy passes null here to release the dialog.
        this.processDialog = dialog;
        return;
    }

    /**
     * 获取等待框
     *
     * @return Dialog
     */
    public MaterialDialog getProcessDialog() {
        return processDialog;
    }

    /**
     * init reloads from page 1 and replaces the list, isResume reloads page 1 sized to cover what
     * is already shown (it is passed together with init), and with both false the page in the page
     * field is appended.
     */
    public void getInfo(final boolean init, final boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String url = ConstantVersion3.KNOWLEDGE_All_LIST + "?category=" + category + "&type=" + type + "&sort=1";
        if (isResume) {
            // Example: 25 items shown and limit 10 request page=1&limit=35, so the reload drops
            // none of the shown items.
            url += ("&page=1&limit=" + (listData.size() + limit));
        } else if (init) {
            url += ("&page=1&limit=" + limit);
        } else {
            url += ("&page=" + page + "&limit=" + limit);
        }
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onResponse(String response, int code, String msg) {
                // The user left the screen before the reply came: with no activity it is dropped.
                if (getActivity() == null) return;
                // Ends whichever spinner the layout is showing; a resume load shows only the
                // dialog, so neither branch applies then.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (code == 200) {
                    DataReturnModel<KnowledgeInfoBean> bean = JSON.parseObject(response,
                            new TypeReference<DataReturnModel<KnowledgeInfoBean>>() {
                            });
                    KnowledgeInfoBean data = bean.getData();
                    if (data != null) {
                        if (isResume) {
                            // limit grows by the list size on each resume: 25 items and limit 10
                            // give 35, after which load-more requests page=2&limit=35, and a later
                            // resume with 35 items makes it 70.
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = listData.size() + limit;
                        }
                        // Clearing only after a parsed reply means a failed reload leaves the old
                        // items on screen.
                        if (init) {
                            page = 1;
                            listData.clear();
                        }
                        List<KnowledgeBean> resourceList = data.getRecords();
                        if (resourceList != null && resourceList.size() > 0) {
                            listData.addAll(resourceList);
                        } else if (!init && page > 1) {
                            page -= 1;
                        }
                        // Compared with the list size below to decide whether more pages exist.
                        projectDataTotal = data.getTotal();
                    } else if (!init && page > 1) {
                        page -= 1;
                    }
                    // Refreshes the display from the shared list after every successful reply,
                    // even when nothing new arrived.
                    listAdapterV3.setNewData(listData);
                } else {
                    // A rejected later page is rolled back too, and the server's message is shown,
                    // or a default retry text when it is empty.
                    if (!init && page > 1) {
                        page -= 1;
                    }
                    Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
                // Example: a total of 23 arrives as pages of 10, 10 and 3; at 23 items load-more
                // is turned off. An empty list keeps it on, and the failure callbacks below leave
                // it as it was.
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
            public void onFailed(String msg) {
                // Same guard as onResponse: with no activity there is nothing to update.
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Same rollback as a rejected reply, so the failed page is requested again next
                // time.
                if (!init && page > 1) {
                    page -= 1;
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError() {
                // Unlike onFailed, no message is available, so only the default retry text is
                // shown.
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (!init && page > 1) {
                    page -= 1;
                }
                Toast.makeText(getActivity(), "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {
            }
        });
    }


}
