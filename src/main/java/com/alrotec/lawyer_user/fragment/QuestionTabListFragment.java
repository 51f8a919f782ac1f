/*
 * Shows one tab of the user's consult list. The tab index given to newInstance picks a status
 * filter, and getInfo requests pages of records from the server. The records are appended to, or
 * replace, one shared list that the adapter displays. Pull-to-refresh and every resume reload from
 * page 1, while load-more advances the page counter and steps it back when a request fails or
 * returns nothing. A blocking loading dialog is shown for each request and dismissed by onError,
 * onFailed and onResponse. Load-more is switched off once the list size reaches the server's
 * total.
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

import androidx.annotation.NonNull;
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
import com.alrotec.lawyer_user.activity.QuickDetailActivity;
import com.alrotec.lawyer_user.activity.QuickReleaseActivity;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.QuestionMyListAdapter;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionTabListFragment extends Fragment {

    @BindView(R.id.order_list)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;

    /**
     * Bundle key under which newInstance stores the tab index that onCreateView reads back.
     */
    public static final String PROJECT_BEAN = "project_status";
    /**
     * Tab index, expected 0 to 3, taken from the arguments and also handed to the adapter.
     */
    int status;

    /**
     * Page size and 1-based page counter; only load-more advances page, and refresh or resume
     * responses reset it to 1.
     */
    int limit = 10, page = 1;
    /**
     * Record count from the last successful response, compared with listData's size to decide
     * whether load-more stays enabled.
     */
    int projectDataTotal = 0;
    boolean isRefresh = false;
    /**
     * The same list instance is given to the adapter at creation and again through setNewData, and
     * getInfo's callbacks change it in place.
     */
    List<QuestionListBean.QuestionModel> listData;
    QuestionMyListAdapter listAdapterV3;
    public MaterialDialog processDialog;
    /**
     * Value appended as the status query parameter; an index outside 0 to 3 keeps this empty
     * default.
     */
    String statuss = "";

    public QuestionTabListFragment() {
    }

    /**
     * The index travels in the arguments bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static QuestionTabListFragment newInstance(int status) {
        QuestionTabListFragment fragment = new QuestionTabListFragment();
        Bundle args = new Bundle();
        args.putInt(PROJECT_BEAN, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_list, container, false);
        ButterKnife.bind(this, view);
        // Without arguments status stays 0, so the first tab's empty filter is used.
        if (getArguments() != null) {
            status = getArguments().getInt(PROJECT_BEAN);
        }
        // 将标签页序号映射为接口的状态参数
        if (status == 0) {
            statuss = "";
        } else if (status == 1) {
            statuss = "4";
        } else if (status == 2) {
            statuss = "3";
        } else if (status == 3) {
            statuss = "2";
        }

        // Builds the loading dialog once; getInfo only shows it when it is non-null, so this must
        // run before the first request in onResume.
        setProcessDialog();
        listData = new ArrayList<>();

        // The layout's own empty container stays hidden; the adapter's empty view set below covers
        // the no-data case.
        empty_layout.setVisibility(View.GONE);

        listAdapterV3 = new QuestionMyListAdapter(R.layout.item_my_question_list, listData, status);
        listAdapterV3.setListener(new QuestionMyListAdapter.OnItemClickListener() {

            @Override
            public void onClickDetail(QuestionListBean.QuestionModel bean) {
                Intent intent = new Intent(getActivity(), QuickDetailActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("data", bean);
                startActivity(intent);
            }

            @Override
            public void onClickRelea(QuestionListBean.QuestionModel bean) {
                Intent intent = new Intent(getActivity(), QuickReleaseActivity.class);
                intent.putExtra("data", bean);
                startActivity(intent);
            }
        });
        // A separate empty view is inflated without a parent for the adapter to show while the
        // list has no rows; the null check covers a layout without that text view.
        View empty_layout = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_layout, null);

        TextView msg_tv = empty_layout.findViewById(R.id.msg_tv);
        if (msg_tv != null) msg_tv.setText("暂无数据~");
        listAdapterV3.setEmptyView(empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapterV3);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getInfo(true, false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves before the request is sent; failures and empty pages step it
                // back, so going from 2 to 3 and getting nothing leaves it at 2 for the next try.
                page++;
                getInfo(false, false);
            }
        });
        // Load-more starts off; onResponse turns it on once it knows the total.
        smartRefreshLayout.setEnableLoadMore(false);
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
        // Each resume, including the first display, reloads from page 1 while keeping at least as
        // many rows as were showing.
        getInfo(true, true);
    }

    boolean isHidden = false;

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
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
        // The dialog is dismissed and dropped so callbacks arriving after destruction find it null
        // and skip it.
        if (getProcessDialog() != null) {
            if (getProcessDialog().isShowing()) {
                getProcessDialog().dismiss();
            }
            setProcessDialog(null);
        }
    }

    /**
     * Builds the dialog only on the first call; later calls keep the existing one.
     */
    protected void setProcessDialog() {
        if (processDialog == null) {
            processDialog = new MaterialDialog.Builder(getActivity())
                    .customView(R.layout.dialog_loading, false)
                    .canceledOnTouchOutside(false)
                    .build();
            // A transparent window background leaves only the custom loading view visible.
            processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            processDialog.setCancelable(false);
            // The dialog cannot be cancelled and the first back press is consumed, so it stays up
            // until a request callback dismisses it; repeated key events from a held key return
            // false.
            processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    //禁用返回键
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                        return true;
                    }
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

    //获取咨询列表
    public void getInfo(boolean isRefresh, boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String urlV3 = ConstantVersion3.USER_CONSULT_LIST + "?type=1&status=" + statuss;

        // With 10 rows showing and limit 10, a resume asks for page=1&limit=20, so one request
        // covers what was loaded plus one more page.
        if (isResume) {
            int dataSize = listData.size();
            dataSize += limit;
            urlV3 += "&page=" + 1 + "&limit=" + dataSize;
        } else {
            // A refresh always asks for page 1, while load-more uses the already incremented
            // counter.
            if (isRefresh) {
                urlV3 += "&page=" + 1 + "&limit=" + limit;
            } else {
                urlV3 += "&page=" + page + "&limit=" + limit;
            }
        }

        HttpMoths.getIntance().startServerRequests(urlV3).subscribe(new BaseServer() {

            @Override
            public void onError() {
                // The user left the screen before the reply came: with no activity it is dropped.
                if (getActivity() == null) return;
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }

                // Only the indicator that is actually running is finished; a request started by
                // onResume without a gesture finds neither state and finishes nothing.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }

                // Undo the load-more increment; refresh requests leave page alone and it never
                // drops below 1.
                if (!isRefresh && page > 1) {
                    page--;
                }
                Toast.makeText(getActivity(), "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(String result) {
                // Same guard as onError: a reply that arrives after the fragment has left its
                // activity is ignored.
                if (getActivity() == null) return;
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
                // The server's message is shown when it is non-empty, otherwise the generic retry
                // text.
                Toast.makeText(getActivity(), TextUtils.isEmpty(result) ? "获取失败，请重试！" : result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result, int code, String msg) {
                if (getActivity() == null) return;

                // The indicator is finished before the code is examined, so it stops even on 401
                // or other error codes.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (code == 200) {
                    DataReturnModel<QuestionListBean> resultT = JSON.parseObject(result, new TypeReference<DataReturnModel<QuestionListBean>>() {
                    });
                    List<QuestionListBean.QuestionModel> data = null;
                    QuestionListBean bean = resultT.getData();
                    if (bean != null) {
                        // This runs before the clear below, so listData.size() is still the count
                        // shown before the resume: with 10 rows and limit 10, limit becomes 20.
                        if (isResume) {
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = listData.size() + limit;
                        }
                        // onResume also passes isRefresh as true, so both refresh and resume
                        // replace the list with the fresh first page.
                        if (isRefresh) {
                            page = 1;
                            listData.clear();
                        }
                        data = bean.getRecords();
                        // An empty load-more page steps the counter back, so the next load-more
                        // asks for the same page again.
                        if (data != null && data.size() > 0) {
                            listData.addAll(data);
                        } else {
                            if (!isRefresh && page > 1) {
                                page--;
                            }
                        }

                        // The total is only updated when the response carries data.
                        projectDataTotal = bean.getTotal();
                    } else {
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                    }
                    // The adapter is given the same list reference on every 200 response, even
                    // when nothing was added.
                    listAdapterV3.setNewData(listData);
                } else if (code == 401) {
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "获取失败，请先登录" : msg);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    if (!isRefresh && page > 1) {
                        page--;
                    }
                    Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }

                // With a total of 25 and 25 rows, load-more is turned off; an empty list keeps it
                // enabled even when the total is 0.
                if (listData.size() > 0 && listData.size() == projectDataTotal) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }

                // The dialog is dismissed last, after the list and load-more state are updated.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }
}
