/*
 * Shows one page of the knowledge list: it fetches records from the server for one sort value and
 * pages through them with pull-to-refresh and load-more. newInstance stores the tab position and
 * type in the arguments. onCreateView reads them and wires up the adapter, empty view and refresh
 * listeners, and onResume starts each fetch. getInfo builds the URL from page and limit, and its
 * callbacks fill listData, which the adapter shares, move page back when a request fails, and turn
 * load-more off once every record is shown.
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
 * 知识库列表二级页面,进入页面传参主要是type参数
 */

public class KnowledgeHomeTabListFragment extends Fragment {
    /**
     * Argument keys: PROJECT_BEAN carries the tab position that becomes the sort value, and
     * PROJECT_TYPE carries the type.
     */
    public static final String PROJECT_BEAN = "project_status";
    public static final String PROJECT_TYPE = "project_type";

    /**
     * Holds the tab position from the arguments, then, after the increment in onCreateView, the
     * sort value sent to the server.
     */
    int status;
    int type;

    @BindView(R.id.order_list)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    KnowledgeHomeListAdapter listAdapterV3;

    /**
     * The same list object is handed to the adapter, so changes made here show once setNewData is
     * called.
     */
    List<KnowledgeBean> listData;
    /**
     * Putting both values in the arguments bundle lets them be read again when the framework
     * recreates the fragment through its empty constructor.
     */
    public static KnowledgeHomeTabListFragment newInstance(int status,int type) {
        KnowledgeHomeTabListFragment tabListFragment = new KnowledgeHomeTabListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PROJECT_BEAN, status);
        bundle.putInt(PROJECT_TYPE, type);
        tabListFragment.setArguments(bundle);
        return tabListFragment;
    }








    //分页控制器
    int limit = 10;
    /**
     * The page last requested. Load more raises it before the request, and a failed or empty
     * answer on a non-refresh request lowers it again, never below 1.
     */
    int page = 1;
    /**
     * Total record count from the last successful answer; when listData reaches it, load more is
     * turned off.
     */
    int projectDataTotal = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_list, container, false);
        ButterKnife.bind(this, rootView);
        // Without arguments, status and type stay 0, so the sort value sent is 1.
        if(getArguments()!=null){
            status = getArguments().getInt(PROJECT_BEAN);
            type = getArguments().getInt(PROJECT_TYPE);
        }

        empty_layout.setVisibility(View.GONE);
        setProcessDialog();
        listData = new ArrayList<>();

        // Tab positions start at 0, so the increment below maps positions 0, 1 and 2 to sort 1, 2
        // and 3. status is reread from the arguments just above, so recreating the view never adds
        // 1 twice.
        listAdapterV3 = new KnowledgeHomeListAdapter(R.layout.item_knowledge_list, listData);
        //sort参数从1开始
        this.status++;

        // Tapping a row opens knowledgeDetailActivity with the record's id and the record itself.
        listAdapterV3.setListener(new KnowledgeHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(KnowledgeBean bean) {
                //进入详情页
                Intent intent=new Intent(getActivity(),knowledgeDetailActivity.class);
                intent.putExtra("id",bean.getId());
                intent.putExtra("data",bean);
                startActivity(intent);


            }


        });


        // Inflated with no parent because the adapter attaches it. The null check lets a layout
        // without msg_tv still work.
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
            public void onRefresh(RefreshLayout refreshLayout) {
                getInfo(true, false);

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request so getInfo asks for the next page; the
                // callbacks lower it again if that page fails or comes back empty.
                page++;
                getInfo(false, false);
            }
        });
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);


        return rootView;
    }
    boolean isRefresh=false;
    @Override
    public void onPause() {
        super.onPause();
        isRefresh=true;
        //退出
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads with isResume. It fetches page 1 with limit = items shown + limit, so
        // everything already loaded comes back in one request. For example, 20 items with limit 10
        // gives limit=30.
        getInfo(true,true);

    }
    boolean isHidden=false;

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
        // 注销事件总线
        EventBus.getDefault().unregister(this);

        // The dialog is dismissed and dropped so it is not left showing over the activity after
        // the fragment is gone.
        if (getProcessDialog() != null) {
            if (getProcessDialog().isShowing()) {
                getProcessDialog().dismiss();
            }
            setProcessDialog(null);
        }
    }

    public MaterialDialog processDialog;

    /**
     * 创建进度条
     */
    protected void setProcessDialog() {
        // The dialog is built only once per fragment. Its background is transparent and it cannot
        // be cancelled.
        if (processDialog == null) {
            // Built against the current activity, so the fragment must be attached, as it is
            // during onCreateView.
            processDialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.dialog_loading, false).canceledOnTouchOutside(false).build();

            Window window = processDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


            processDialog.setCancelable(false);
            // Consuming back-key events whose repeat count is 0 keeps the dialog up while a
            // request runs; repeats from a held key are not consumed.
            processDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//监听返回键
                        return true;

                    } else {
                        return false; //默认返回 false
                    }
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
     * Paging modes: isResume reloads everything shown, isRefresh loads page 1, and otherwise the
     * current page is loaded. isResume takes precedence over isRefresh.
     */
    public void getInfo(boolean isRefresh,boolean isResume) {


        // Shown for every request, including pull-to-refresh, whose header also shows progress.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Example: sort 2 on load more at page 3 gives ?sort=2&page=3&limit=10, and a plain
        // refresh gives ?sort=2&page=1&limit=10.
        String url= ConstantVersion3.KNOWLEDGE_All_LIST+"?sort="+this.status;
        if(isResume){//在返回是，进行重复请求
            url +="&page="+1+"&limit="+(listData.size()+limit);
        }else if(isRefresh){
            url  +="&page=1"+"&limit="+limit;
        }else{
            url  +="&page="+page+"&limit="+limit;
        }


        // List updates happen only in onResponse; onSuccess is left empty.
        HttpMoths.getIntance().startServerRequests(
                        url
                )
                .subscribe(new BaseServer() {

                    @Override
                    public void onSuccess(String result) {


                    }

                    @Override
                    public void onError() {
                        // The user left the screen before the reply came: with no activity it is dropped.
                        if (getActivity() == null) return;
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        // The layout is finished according to its own state, so a fetch started by
                        // onResume, with no gesture, leaves it untouched.
                        if (smartRefreshLayout.getState() == RefreshState.Loading) {
                            smartRefreshLayout.finishLoadMore();
                        } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            smartRefreshLayout.finishRefresh();
                        }
                        // Only load-more requests moved page forward, so only non-refresh requests
                        // move it back. If page 3 fails, page returns to 2 and the next load more
                        // asks for 3 again.
                        if (!isRefresh ) {
                            if (page > 1) {
                                page--;
                            }
                        }


                        Toast.makeText(getActivity(), "获取失败，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String result) {
                        if (getActivity() == null) return;
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }

                        if (!isRefresh ) {
                            if (page > 1) {
                                page--;
                            }
                        }


                        if (smartRefreshLayout.getState() == RefreshState.Loading) {
                            smartRefreshLayout.finishLoadMore();
                        } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            smartRefreshLayout.finishRefresh();
                        }
                        // The server's failure text is shown when there is any.
                        Toast.makeText(getActivity(), TextUtils.isEmpty(result) ? "获取失败，请重试！" : result, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String json, int code, String msg) {
                        if (getActivity() == null) return;

                        if (smartRefreshLayout.getState() == RefreshState.Loading) {
                            smartRefreshLayout.finishLoadMore();
                        } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            smartRefreshLayout.finishRefresh();
                        }


                        if (code == 200) {

                            // The anonymous subclass keeps the generic type at runtime so fastjson
                            // can build the model with its data typed as KnowledgeInfoBean.
                            TypeReference<DataReturnModel<KnowledgeInfoBean>> typeReference = new TypeReference<DataReturnModel<KnowledgeInfoBean>>() {
                            };
                            DataReturnModel<KnowledgeInfoBean> returnModel = JSON.parseObject(
                                    json,
                                    typeReference
                            );
                            if (returnModel.getData() != null ) {
                                KnowledgeInfoBean infoBean = returnModel.getData();
                                // A resume also passes isRefresh, so limit is widened from the old
                                // list size before the clear below empties the list. With 15 rows
                                // and limit 10, limit becomes 25 and the next load more asks for
                                // page 2 of 25.
                                if (isResume) {
                                    page = 1;
                                    // Page 1 holds what the reload fetched; later pages count in that size.
                                    limit = listData.size() + limit;
                                }
                                // A refresh replaces the list; a load-more answer falls through to
                                // addAll and is appended.
                                if (isRefresh) {
                                    page = 1;
                                    listData.clear();
                                }
                                List<KnowledgeBean> dataList = infoBean.getRecords();

                                if(dataList!=null&&dataList.size()>0){
                                    listData.addAll(dataList);
                                }else{
                                    // An empty page means nothing lies past the last one, so page
                                    // goes back and the next load more asks for the same page.
                                    if ((!isRefresh) && page > 1) {
                                        page--;
                                    }
                                }


                                // Example: a total of 23 with limit 10 gives 23 rows after three
                                // pages, which turns load more off below.
                                projectDataTotal = infoBean.getTotal();
                            }else{
                                if ((!isRefresh) && page > 1) {
                                    page--;
                                }

                            }


                            // Runs for every 200 answer, so the adapter shows the shared list even
                            // when nothing was added.
                            listAdapterV3.setNewData(listData);
                        } else {

                            if ((!isRefresh) && page > 1) {
                                page--;
                            }


                            Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                        }


                        // With zero rows load more stays on, even when the total is 0.
                        if (listData.size() > 0 && listData.size() == projectDataTotal) {
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                        }


                        // Dismissed last, after the list and the load-more state are set.
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }

                    }
                });


    }

}
