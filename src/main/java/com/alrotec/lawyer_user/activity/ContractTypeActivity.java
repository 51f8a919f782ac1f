/*
 * Shows contract templates by category: a list of top-level categories, a two-column grid of
 * templates for the selected one, and a keyword search list that replaces the grid while the
 * search box holds text. On start, getInfo loads the categories and picks the one matching the
 * "id" extra, or the first. It then calls getListInfo for that category. Category taps,
 * pull-to-refresh and load-more all go through getListInfo, which shares id, postion, page, limit
 * and listData; the selected category changes only when a list response returns 200. Search fills
 * its own list and leaves the category state alone.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.alrotec.lawyer_user.adapter.ContractHomeListAdapter;
import com.alrotec.lawyer_user.adapter.ContractTypeListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CategoryBean;
import com.alrotec.lawyer_user.bean.ContractListBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ContractTypeActivity extends BaseActivity {

    @BindView(R.id.rlv_list_type)
    RecyclerView rlv_list_type;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_list)
    RecyclerView rlv_list;
    ContractHomeListAdapter adapter;
    /**
     * Templates shown in the grid. Load-more appends pages to it and a refresh clears it. Its size
     * also sets the limit of resume requests.
     */
    List<ContractListBean.ContractModel> listData;
    /**
     * Search results, cleared and refilled on each search response.
     */
    List<ContractListBean.ContractModel> listSearchData;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;
    @BindView(R.id.rlv_search)
    RecyclerView rlv_search;
    @BindView(R.id.empty_layout)
    LinearLayout empty_layout;
    ContractHomeListAdapter adapterSearch;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.line)
    View line;
    //分类
    ContractTypeListAdapter typeListAdapterl;
    /**
     * Loaded categories. While it is empty, pull-to-refresh reloads categories instead of the
     * template list.
     */
    List<CategoryBean> categoryBeanList;

    /**
     * Category whose templates are shown. It starts from the intent extra, changes to the first
     * category when the extra matches none, and otherwise changes only on a 200 list response.
     */
    int id = -1;
    int idT = -1;
    /**
     * Index of the highlighted category row; -1 until categories arrive.
     */
    int postion = -1;
    /**
     * Index of the row tapped or chosen last. It is copied into postion when a 200 response
     * arrives for a different category.
     */
    int postionT = -1;
    /**
     * Page size. A resume request can enlarge it for good, so later pages use the larger size.
     */
    int limit = 10;
    /**
     * One-based number of the last page loaded. Load-more raises it before the request, and failed
     * or empty loads lower it again, never below 1.
     */
    int page = 1;
    /**
     * Total count reported by the server. Load-more is turned off once listData reaches it.
     */
    int projectDataTotal = 0;
    /**
     * Trimmed search text. Each edit updates it, and it is read again just before a search runs.
     */
    String keyWordIng = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_type);
        // Binding must come before initView, which uses every bound view.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        initView();
        initData();
    }

    public void initView() {
        titleTv.setText("合同范本");

        line.setVisibility(View.GONE);
        listData = new ArrayList<>();
        listSearchData = new ArrayList<>();
        categoryBeanList = new ArrayList<>();
        // getIntExtra gives 0 when the extra is absent. If 0 matches no category, getInfo falls
        // back to the first one.
        id = getIntent().getIntExtra("id", 0);
        idT = id;
        typeListAdapterl = new ContractTypeListAdapter(this, categoryBeanList);
        typeListAdapterl.setOnItemClick(new ContractTypeListAdapter.OnItemClick() {
            @Override
            public void onClick(CategoryBean bean, int postionT) {
                // Only the pending index is stored here. The highlight moves only if the request
                // below returns 200 for this category.
                ContractTypeActivity.this.postionT = postionT;
                getListInfo(true, true, bean.getId());
            }
        });
        rlv_list_type.setAdapter(typeListAdapterl);
        rlv_list_type.setLayoutManager(new LinearLayoutManager(this));

        //下拉刷新
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        //上下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // If categories never loaded, a pull retries them. Otherwise it reloads page 1 of
                // the current category, replacing the list.
                if(categoryBeanList.size() == 0){
                    getInfo(false);
                }else{
                    getListInfo(true, false, id);
                }
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and every failure path in getListInfo
                // lowers it again.
                page += 1;
                getListInfo(false, false, id);
            }
        });

        // Load-more stays off until the first list response compares the list size with the server
        // total.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);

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
                // Empty text shows the grid again. listSearchData is not cleared, so old results
                // stay in the hidden search list.
                if (TextUtils.isEmpty(keyWordIng)) {
                    rlv_search.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    ivSearchDel.setVisibility(View.GONE);
                } else {
                    ivSearchDel.setVisibility(View.VISIBLE);
                    rlv_search.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                }
            }
        });

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches only on the keyboard's search action. Returning false lets the editor
                // go on with its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.e("搜索", keyWordIng);
                    keyWordIng = ed_search.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWordIng)) {
                        ToastUtils.showShort("请输入关键字");
                    } else {
                        getSearchListInfo();
                    }
                }
                return false;
            }
        });

        adapter = new ContractHomeListAdapter(R.layout.item_contract_home, listData, false);
        adapter.setListener(new ContractHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(ContractListBean.ContractModel contractModel) {
                Intent intent = new Intent(ContractTypeActivity.this, ContractDetailActivity.class);
                intent.putExtra("data", contractModel);
                startActivity(intent);
            }

            @Override
            public void onClickDown(ContractListBean.ContractModel contractModel) {

            }
        });
        adapterSearch = new ContractHomeListAdapter(R.layout.item_contract_search, listSearchData, true);
        adapterSearch.setListener(new ContractHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(ContractListBean.ContractModel contractModel) {
                Intent intent = new Intent(ContractTypeActivity.this, ContractDetailActivity.class);
                intent.putExtra("data", contractModel);
                startActivity(intent);
            }

            @Override
            public void onClickDown(ContractListBean.ContractModel contractModel) {
            }
        });
        // Only the search list gets an adapter empty view. The grid's empty state is empty_layout,
        // toggled in getListInfo.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
        TextView empty_msg_tv = emptyView.findViewById(R.id.msg_tv);
        if (null != empty_msg_tv)
            empty_msg_tv.setText("暂无数据~");
        adapterSearch.setEmptyView(emptyView);
        rlv_search.setAdapter(adapterSearch);
        rlv_search.setLayoutManager(new LinearLayoutManager(this));

        rlv_list.setAdapter(adapter);
        rlv_list.setLayoutManager(new GridLayoutManager(this, 2));
    }

    public void initData() {
        // Passes false, so category load failures show no toast.
        getInfo(false);
    }

    @OnClick({R.id.ivBack, R.id.iv_search_del, R.id.tv_ss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                SystemUtils.hideSoftKey(this, ed_search);
                this.finish();
                break;
            case R.id.iv_search_del:
                SystemUtils.hideSoftKey(this, ed_search);
                // Clearing the text fires afterTextChanged, which hides the search list and shows
                // the grid.
                ed_search.setText("");
                break;
            case R.id.tv_ss:
                // Same check as the keyboard search action: blank input only shows a toast.
                keyWordIng = ed_search.getText().toString().trim();
                if (TextUtils.isEmpty(keyWordIng)) {
                    ToastUtils.showShort("请输入关键字");
                } else {
                    SystemUtils.hideSoftKey(this, ed_search);
                    getSearchListInfo();
                }
                break;
        }
    }


    /**
     * 获取分类
     */
    public void getInfo(boolean isDialog) {
        // Requests top-level categories (parentId=0). The response is parsed in onSuccess, while
        // the progress dialog is dismissed in onResponse.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.CONTRACT_CATEGORY_LIST + "?parentId=0").subscribe(new BaseServer() {
            @Override
            public void onSuccess(String body) {
                DataReturnModel<List<CategoryBean>> dataReturnModel = JSON.parseObject(body, new TypeReference<DataReturnModel<List<CategoryBean>>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        List<CategoryBean> data = dataReturnModel.data;
                        if (data != null && data.size() > 0) {
                            categoryBeanList.clear();
                            categoryBeanList.addAll(data);
                            // Finds the row of the requested id so the matching category starts
                            // highlighted.
                            for (int i = 0; i < categoryBeanList.size(); i++) {
                                if (id == categoryBeanList.get(i).getId()) {
                                    postion = postionT = i;
                                    break;
                                }
                            }
                            // No match, for example id 0 from a missing extra, selects the first
                            // category and uses its id.
                            if (postion < 0) {
                                postion = 0;
                                postionT = 0;
                                id = categoryBeanList.get(0).getId();
                            }
                            typeListAdapterl.setNewData(categoryBeanList, postion);
                            // With isResume true, the first load asks for listData.size() + limit
                            // rows. The list is empty at start, so that is 0 + 10 = 10.
                            getListInfo(true, true, id);
                        } else {
                            // With no categories, no list request is made, so a pull ends here.
                            // The message appears only when isDialog is true, and both shown
                            // callers pass false.
                            smartRefreshLayout.finishRefresh();
                            if (isDialog)
                                ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? "分类获取失败，请稍后再试" : dataReturnModel.msg);
                        }
                    } else {
                        // A non-200 code also ends any pull in progress, so the refresh header
                        // does not stay open.
                        smartRefreshLayout.finishRefresh();
                        if (isDialog)
                            ToastUtils.showShort(TextUtils.isEmpty(dataReturnModel.msg) ? "分类获取失败，请稍后再试" : dataReturnModel.msg);
                    }
                }
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (isDialog)
                    ToastUtils.showShort("分类获取失败，请稍后再试");
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                smartRefreshLayout.finishRefresh();
                if (isDialog)
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "分类获取失败，请稍后再试" : msg);
            }

            // Dismisses the dialog shown at the start of getInfo.
            @Override
            public void onResponse(String body, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }


    /**
     * 获取列表数据
     */
    public void getListInfo(boolean isRefresh, boolean isResume, int categoryId) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // Builds the request for the given category. It may differ from id while a tap is pending.
        String url = ConstantVersion3.CONTRACT_LIST + "?category=" + categoryId;
        // A resume reloads everything shown plus one page from page 1. With 20 rows shown and
        // limit 10, it asks for page 1 with limit 30.
        if (isResume) {
            url += "&page=1&limit=" + (listData.size() + limit);
        } else {
            if (isRefresh) {
                url += "&page=1&limit=" + limit;
            } else {
                // Load-more asks for the page already raised by onLoadMore, at the current limit.
                url += "&page=" + page + "&limit=" + limit;
            }
        }
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Only the gesture that is running is finished, so a tap-started request does not
                // end a pull or a load-more it did not start.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                // Undoes the page raise from onLoadMore, so the next load-more asks for the same
                // page again.
                if (!isRefresh) {
                    if (page > 1)
                        page -= 1;
                }
                Toast.makeText(ContractTypeActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (!isRefresh) {
                    if (page > 1)
                        page -= 1;
                }
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                Toast.makeText(ContractTypeActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String body, int code, String msg) {
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                if (code == 200) {
                    // The category id and highlighted row are committed only after a 200 response,
                    // the tapped row only with its own category's list. A failed switch leaves the
                    // previous category and its list selected, also through a later refresh.
                    if (categoryId != id)
                        postion = postionT;
                    id = categoryId;
                    typeListAdapterl.setPostionOne(postion);
                    // Uses the model's DataReturnModel, not the utils one imported at the top, so
                    // data is read with getData().
                    com.alrotec.lawyer_user.bean.model.DataReturnModel<ContractListBean> dataReturnModel = JSON.parseObject(body, new TypeReference<com.alrotec.lawyer_user.bean.model.DataReturnModel<ContractListBean>>() {
                    });
                    ContractListBean contractListBean = dataReturnModel.getData();
                    if (contractListBean != null) {
                        if (isResume) {
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = listData.size() + limit;
                        }
                        // Every shown caller with isResume true also passes isRefresh true. So
                        // switches and refreshes replace the list, and load-more appends.
                        if (isRefresh) {
                            page = 1;
                            listData.clear();
                        }
                        List<ContractListBean.ContractModel> records = contractListBean.getRecords();
                        if (null != records && records.size() > 0) {
                            listData.addAll(records);
                        } else {
                            // An empty page during load-more lowers the page, so the same number
                            // is asked for next time.
                            if (!isRefresh) {
                                if (page > 1)
                                    page -= 1;
                            }
                        }
                        projectDataTotal = contractListBean.getTotal();
                    } else {
                        if (!isRefresh) {
                            if (page > 1)
                                page -= 1;
                        }
                    }
                    adapter.setNewData(listData);
                } else {
                    if (!isRefresh) {
                        if (page > 1)
                            page -= 1;
                    }
                    Toast.makeText(ContractTypeActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
                // Load-more turns off only when a non-empty list equals the server total. With
                // total 25 and limit 10, pages 1 to 3 give 25 rows and turn it off. An empty list
                // keeps load-more on.
                if (listData.size() > 0 && (listData.size() == projectDataTotal)) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Shows the empty layout instead of the grid when nothing is loaded, after both
                // success and failure.
                if (listData.size() > 0) {
                    empty_layout.setVisibility(View.GONE);
                    rlv_list.setVisibility(View.VISIBLE);
                } else {
                    empty_layout.setVisibility(View.VISIBLE);
                    rlv_list.setVisibility(View.GONE);
                }
                // The dialog is dismissed only after the list and the controls are updated.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * 获取搜索列表数据
     */
    public void getSearchListInfo() {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        String keyWord;
        try {
            // Encodes the keyword for the query string. UTF-8 is a charset Java must support, so
            // the fallback to raw text does not run in practice.
            keyWord = URLEncoder.encode(keyWordIng, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            keyWord = keyWordIng;
        }
        // Fetches one page of up to 99 matches by name, with no category filter and no paging.
        String url = ConstantVersion3.CONTRACT_LIST + "?name=" + keyWord + "&page=1&limit=99";
        HttpMoths.getIntance().startServerRequests(url).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String body) {
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                Toast.makeText(ContractTypeActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                Toast.makeText(ContractTypeActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String body, int code, String msg) {
                // Clears before the code check, so a non-200 response leaves the search list empty
                // and shows its empty view. onError and onFailed leave earlier results in place.
                listSearchData.clear();
                if (code == 200) {
                    com.alrotec.lawyer_user.bean.model.DataReturnModel<ContractListBean> dataReturnModel = JSON.parseObject(body, new TypeReference<com.alrotec.lawyer_user.bean.model.DataReturnModel<ContractListBean>>() {
                    });
                    ContractListBean contractListBean = dataReturnModel.getData();
                    if (contractListBean != null) {
                        List<ContractListBean.ContractModel> records = contractListBean.getRecords();
                        if (null != records && records.size() > 0) {
                            listSearchData.addAll(records);
                        }
                    }
                } else {
                    Toast.makeText(ContractTypeActivity.this, TextUtils.isEmpty(msg) ? "搜索失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
                // Shows the new results, or the empty view when none matched.
                adapterSearch.setNewData(listSearchData);
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    /**
     * Puts the given text and drawable into the given views.
     */
    public void setMoreView(String text, Drawable drawable, TextView textView, ImageView imageView) {
        textView.setText(text);
        imageView.setImageDrawable(drawable);
    }

}
