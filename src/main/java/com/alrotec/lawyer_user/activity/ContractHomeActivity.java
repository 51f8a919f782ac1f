/*
 * Shows the contract download screen: a five-cell category strip above a two-column, paged list of
 * contracts that a keyword can filter. onCreate binds the views, then calls initView to wire the
 * search box, pull-to-refresh, load-more and both adapters, then initData, which fetches
 * categories with getInfo and the list with getListInfo. getListInfo and its callbacks share
 * listData, page, limit, projectDataTotal and keyWordIng. The search box writes the keyword,
 * load-more advances page before requesting, and each failure path steps page back. Each list
 * response decides whether load-more stays enabled and whether the empty layout or the list is
 * shown.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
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
import com.alrotec.lawyer_user.adapter.ContractHomeListAdapter;
import com.alrotec.lawyer_user.adapter.ContractTypeHomeListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CategoryBean;
import com.alrotec.lawyer_user.bean.ContractListBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同下载
 */
public class ContractHomeActivity extends BaseActivity {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;
    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    @BindView(R.id.rlv_type)
    RecyclerView rlv_type;


    /**
     * listData is the one list handed to adapter; getListInfo clears and fills it in place, then
     * passes it to setNewData again.
     */
    ContractHomeListAdapter adapter;
    List<ContractListBean.ContractModel> listData;
    ContractTypeHomeListAdapter contractTypeHomeListAdapter;
    /**
     * The fixed "more categories" entry with id -1; getInfo re-adds it as the last item of
     * categoryBeanList after every successful category load.
     */
    CategoryBean categoryBean;
    List<CategoryBean> categoryBeanList;
    /**
     * Page size sent to the server; a resume request raises it, e.g. 20 items shown with limit 10
     * makes it 30.
     */
    int limit = 10;
    /**
     * 1-based page index; load-more increments it before requesting and failure paths decrement
     * it, but never below 1.
     */
    int page = 1;
    /**
     * Total count from the last successful list response, compared with listData.size() to switch
     * load-more off.
     */
    int projectDataTotal = 0;
    /**
     * Trimmed search text, sent URL-encoded as the name parameter of every list request, including
     * when it is empty.
     */
    String keyWordIng = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_home);
        // Must follow setContentView so the bound views exist, and must precede initView, which
        // uses them.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.topView));
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    public void initView() {
        titleTv.setText("合同下载");
        listData = new ArrayList<>();
        // Typing only records the keyword and shows or hides the clear icon. The list is fetched
        // on the keyboard search action or a tv_ss click, except that emptying the box reloads
        // data at once.
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyWordIng = ed_search.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWordIng)) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    // Reached when the text is cleared by hand or through iv_search_del, which
                    // sets it to ""; this refetches categories and the list with an empty keyword
                    // in resume mode.
                    initData();
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 根据动作值actionId判断是哪个动作
                    Log.e("搜索", keyWordIng);
                    // Reads the box again instead of using the watcher's copy, so the request uses
                    // the text exactly as it stands now.
                    keyWordIng = ed_search.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWordIng)) {
                        ToastUtils.showShort("请输入关键字");
                    } else {
                        // Refresh mode: asks for page 1 with the normal limit and replaces
                        // listData.
                        getListInfo(true, false);
                    }
                }
                return false; // 返回false，交由系统处理该事件
            }
        });
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 with the current keyword and discards loaded
                // pages.
                getListInfo(true, false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page moves first so the URL built in getListInfo asks for the next page; failed
                // requests roll it back.
                page++;
                getListInfo(false, false);
            }
        });
        smartRefreshLayout.setEnableLoadMore(true);//允许加载更多
        smartRefreshLayout.setEnableRefresh(true);//允许刷新
        adapter = new ContractHomeListAdapter(R.layout.item_contract_home, listData, false);
        adapter.setListener(new ContractHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(ContractListBean.ContractModel contractModel) {
                //  合同详情
                Intent intent = new Intent(ContractHomeActivity.this, ContractDetailActivity.class);
                // putExtra only accepts the model if it is Serializable or Parcelable;
                // ContractDetailActivity reads it under the "data" key.
                intent.putExtra("data", contractModel);
                startActivity(intent);
            }

            @Override
            public void onClickDown(ContractListBean.ContractModel contractModel) {
            }
        });
        rlv_list.setAdapter(adapter);
        rlv_list.setLayoutManager(new GridLayoutManager(this, 2));
        // The strip starts with only the "more categories" entry so it is usable before getInfo
        // returns; getInfo then places up to four real categories in front of it, filling the five
        // grid columns.
        categoryBeanList = new ArrayList<>();
        categoryBean = new CategoryBean();
        categoryBean.setName("更多分类");
        categoryBean.setId(-1);
        categoryBeanList.add(categoryBean);
        contractTypeHomeListAdapter = new ContractTypeHomeListAdapter(R.layout.item_contract_type_home, categoryBeanList);
        contractTypeHomeListAdapter.setListener(new ContractTypeHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(CategoryBean data) {
                Intent intent = new Intent(ContractHomeActivity.this, ContractTypeActivity.class);
                // Real categories pass their own id; the "more categories" entry passes -1.
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });
        rlv_type.setAdapter(contractTypeHomeListAdapter);
        rlv_type.setLayoutManager(new GridLayoutManager(this, 5));
    }

    /**
     * Runs at startup and whenever the search box is emptied. Both requests start without waiting
     * for each other, and each one shows and dismisses the shared process dialog.
     */
    public void initData() {
        getInfo(false);
        getListInfo(true, true);
    }


    @OnClick({R.id.ivBack, R.id.iv_search_del, R.id.tv_ss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
            case R.id.iv_search_del:
                // Setting empty text fires afterTextChanged, which hides this icon and reloads the
                // data.
                ed_search.setText("");
                break;
            case R.id.tv_ss:
                SystemUtils.hideSoftKey(this, ed_search);
                // Unlike the keyboard search action, this uses resume mode, so one request covers
                // as many items as are already shown plus one page.
                getListInfo(true, true);
                break;
        }
    }


    /**
     * Builds the request URL, then applies the response to listData and the refresh layout.
     * isResume takes precedence over isRefresh: it asks for page 1 with limit listData.size() +
     * limit, e.g. 20 loaded and limit 10 gives limit=30. isRefresh alone asks for page 1 with
     * limit, and neither flag asks for the current page.
     */
    public void getListInfo(boolean isRefresh, boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Uri.encode escapes the keyword so spaces, ampersands or non-ASCII text can't break the
        // query string.
        String url = ConstantVersion3.CONTRACT_LIST + "?name=" + Uri.encode(keyWordIng);
        if (isResume) {
            url = url + "&page=" + 1 + "&limit=" + (listData.size() + limit);
        } else if (isRefresh) {
            url = url + "&page=" + 1 + "&limit=" + limit;
        } else {
            url = url + "&page=" + page + "&limit=" + limit;
        }
        HttpMoths.getIntance()
                .startServerRequests(url)
                .subscribe(new BaseServer() {
                    @Override
                    public void onError() {
                        if (ContractHomeActivity.this.getProcessDialog() != null) {
                            ContractHomeActivity.this.getProcessDialog().dismiss();
                        }
                        // Ends whichever indicator is running, load-more or refresh, so the layout
                        // does not stay in that state.
                        if (smartRefreshLayout.getState() == RefreshState.Loading) {
                            smartRefreshLayout.finishLoadMore();
                        } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            smartRefreshLayout.finishRefresh();
                        }
                        // A failed load-more undoes the increment made in onLoadMore, so the next
                        // pull asks for the same page again.
                        if (!isRefresh) {
                            if (page > 1) {
                                page--;
                            }
                        }
                        Toast.makeText(ContractHomeActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (ContractHomeActivity.this.getProcessDialog() != null) {
                            ContractHomeActivity.this.getProcessDialog().dismiss();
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
                        Toast.makeText(ContractHomeActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String str) {

                    }

                    @Override
                    public void onResponse(String result, int code, String msg) {
                        // Indicators end here for every HTTP code, before the body is examined.
                        if (smartRefreshLayout.getState() == RefreshState.Loading) {
                            smartRefreshLayout.finishLoadMore();
                        } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                            smartRefreshLayout.finishRefresh();
                        }
                        if (code == 200) {
                            // Parsed with the bean.model DataReturnModel, whose data carries
                            // records and total.
                            DataReturnModel<ContractListBean> response = JSON.parseObject(result, new TypeReference<DataReturnModel<ContractListBean>>() {
                            });
                            ContractListBean data = response.getData();
                            if (data != null) {
                                // limit is updated before the clear below, so listData.size()
                                // still counts the items shown before this request.
                                if (isResume) {
                                    page = 1;
                                    // Page 1 holds what the resume fetched; later pages count in that size.
                                    limit = listData.size() + limit;
                                }
                                if (isRefresh) {
                                    page = 1;
                                    listData.clear();
                                }
                                List<ContractListBean.ContractModel> records = data.getRecords();
                                // A missing or empty records list on a load-more means there was
                                // no next page, so page steps back.
                                if (records != null && records.size() > 0) {
                                    listData.addAll(records);
                                } else {
                                    if (!isRefresh) {
                                        if (page > 1) {
                                            page--;
                                        }
                                    }
                                }
                                projectDataTotal = data.getTotal();
                            } else {
                                if (!isRefresh) {
                                    if (page > 1) {
                                        page--;
                                    }
                                }
                            }
                            // Called even when the response carried no data, so the adapter
                            // reflects listData after every 200 response.
                            adapter.setNewData(listData);

                        } else if (code == 401) {
                            if (!isRefresh) {
                                if (page > 1) {
                                    page--;
                                }
                            }
                            // On 401 the page rollback still happens, the server message or a
                            // default prompt is shown, and LoginActivity opens on top of this
                            // screen.
                            ToastUtils.showShort(TextUtils.isEmpty(msg) ? "获取失败，请先登录" : msg);
                            Intent intent = new Intent(ContractHomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            if (!isRefresh) {
                                if (page > 1) {
                                    page--;
                                }
                            }
                            Toast.makeText(ContractHomeActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                        }
                        // Load-more turns off once everything is loaded. With total 25 and limit
                        // 10, pages 1 to 3 give 10, 20 and 25 items, and the third response
                        // disables it. An empty list keeps it enabled.
                        if (listData.size() > 0 && listData.size() == projectDataTotal) {
                            smartRefreshLayout.setEnableLoadMore(false);//不允许加载更多
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);//允许加载更多
                        }
                        // The empty layout replaces the list whenever listData is empty after a
                        // response, whatever its code.
                        if (listData.size() > 0) {
                            empty_layout.setVisibility(View.GONE);
                            rlv_list.setVisibility(View.VISIBLE);
                        } else {
                            empty_layout.setVisibility(View.VISIBLE);
                            rlv_list.setVisibility(View.GONE);
                        }
                        // Dismissed last, after the list and layout have been updated.
                        if (ContractHomeActivity.this.getProcessDialog() != null) {
                            ContractHomeActivity.this.getProcessDialog().dismiss();
                        }
                    }
                });
    }


    /**
     * 获取合同分类
     */
    public void getInfo(boolean isShowMsg) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Requests top-level categories with parentId=0. isShowMsg only controls the toasts;
        // initData passes false, so category failures there stay silent.
        HttpMoths.getIntance()
                .startServerRequests(ConstantVersion3.CONTRACT_CATEGORY_LIST + "?parentId=0")
                .subscribe(new BaseServer() {
                    @Override
                    public void onError() {
                        if (ContractHomeActivity.this.getProcessDialog() != null) {
                            ContractHomeActivity.this.getProcessDialog().dismiss();
                        }
                        if (isShowMsg) {
                            ToastUtils.showShort("分类获取失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (ContractHomeActivity.this.getProcessDialog() != null) {
                            ContractHomeActivity.this.getProcessDialog().dismiss();
                        }
                        if (isShowMsg) {
                            ToastUtils.showShort(TextUtils.isEmpty(msg) ? "分类获取失败，请稍后再试" : msg);
                        }
                    }

                    @Override
                    public void onSuccess(String str) {
                        // Parsed with the utils DataReturnModel, whose code, msg and data are read
                        // as fields; the HTTP code is not consulted here.
                        com.alrotec.lawyer_user.utils.DataReturnModel<List<CategoryBean>> response = JSON.parseObject(str, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<List<CategoryBean>>>() {
                        });
                        if (response != null) {
                            if (response.code == 200) {
                                List<CategoryBean> data = response.data;
                                if (data != null && data.size() > 0) {
                                    // Only a non-empty result replaces the strip; otherwise the
                                    // previous entries stay.
                                    categoryBeanList.clear();
                                    // Keeps the first four categories. With seven returned,
                                    // indexes 0 to 3 are added and 4 to 6 skipped, and the "more"
                                    // entry then makes five, one per grid column.
                                    for (int i = 0; i < data.size(); i++) {
                                        if (i < 4) {
                                            categoryBeanList.add(data.get(i));
                                        }
                                    }
                                    categoryBeanList.add(categoryBean);
                                    contractTypeHomeListAdapter.setNewData(categoryBeanList);
                                } else {
                                    if (isShowMsg) {
                                        ToastUtils.showShort(TextUtils.isEmpty(response.msg) ? "分类获取失败，请稍后再试" : response.msg);
                                    }
                                }
                            } else {
                                if (isShowMsg) {
                                    ToastUtils.showShort(TextUtils.isEmpty(response.msg) ? "分类获取失败，请稍后再试" : response.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onResponse(String result, int code, String msg) {
                        // The dialog is dismissed here rather than in onSuccess.
                        if (ContractHomeActivity.this.getProcessDialog() != null) {
                            ContractHomeActivity.this.getProcessDialog().dismiss();
                        }
                    }
                });

    }


    /**
     * Writes the given title and drawable into the passed views; no field of the activity is
     * touched.
     */
    public void setMoreView(String title, Drawable drawable, TextView tvTitle, ImageView ivDrawable) {
        tvTitle.setText(title);
        ivDrawable.setImageDrawable(drawable);
    }
}
