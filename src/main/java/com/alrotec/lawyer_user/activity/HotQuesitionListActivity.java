/*
 * Shows the hot-question list with pull-to-refresh, paging and a category filter. onCreate binds
 * the views, wires up the list and quietly prefetches categories. Each onResume then reloads the
 * list from page 1, sized to cover the rows already shown. getQuestionInfo builds its URL from
 * categoryId, page and limit, and its onResponse handler merges the results into listData, adjusts
 * paging and turns load-more on or off against the server total. The tv_type picker maps the
 * chosen option back to categoryId and triggers a refresh, while tv_confirm opens
 * QuickReleaseActivity and a row tap opens QuickDetailActivity.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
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
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.alrotec.lawyer_user.adapter.QuestionHotListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CategoryBean;
import com.alrotec.lawyer_user.bean.QuestionListBean;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速提问列表
 */
public class HotQuesitionListActivity extends BaseActivity {
    public static final String PROJECT_BEAN = "project_status";
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rlv_list)
    RecyclerView rlvListl;

    //问题列表适配器
    QuestionHotListAdapter listAdapterV3;
    /**
     * Rows shown by the adapter. The same instance is handed to the adapter and refilled in place,
     * and it must stay an ArrayList for the cast in initView.
     */
    List<QuestionListBean.QuestionModel> listData;
    /**
     * An empty string means the no-filter choice; otherwise it holds the chosen category id, which
     * is appended to the list URL as it is.
     */
    String categoryId = "";
    @BindView(R.id.tv_type)
    TextView tvType;
    //分类选择器
    OptionsPickerView pvOptions;
    /**
     * Category records from the server; index i here is option i + 1 in categoryList.
     */
    List<CategoryBean> categoryBeanList;
    /**
     * Picker labels. Index 0 is always the no-filter entry, and the rest follow the order of
     * categoryBeanList.
     */
    List<String> categoryList;

    /**
     * Page size. Each onResume load raises it to the number of rows that load fetched.
     */
    int limit = 10;
    /**
     * 1-based page reached by load-more. It is rolled back whenever a load-more request fails or
     * returns no rows.
     */
    int page = 1;
    /**
     * Total row count reported by the server for the current query, compared with the size of
     * listData to decide whether load-more stays on.
     */
    int projectDataTotal = 0;
    /**
     * Only the first 401 of the list opens login, so backing out of login does not reopen it.
     */
    boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_hot);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);                          // 沉浸式状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);                // 设置状态栏字体黑色
        //根据状态栏高度设置内容位置
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ivBack));
        // Must run before getInfo, because getInfo's success handler writes into the categoryList
        // that initView creates.
        initView();
        // Prefetches categories without opening the picker or toasting errors, so a later tv_type
        // tap can open the picker at once. The list itself is first loaded by onResume, which runs
        // after onCreate.
        getInfo(false);
    }

    public void initView() {
        //分类数据
        categoryBeanList = new ArrayList<>();
        categoryList = new ArrayList<>();
        // Seeds the no-filter label at index 0; getInfo rebuilds the list around it.
        categoryList.add("不限专长");

        //问题列表
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 with the current limit and replaces listData on
                // success.
                getQuestionInfo(true, false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before the request. Every failure path in getQuestionInfo
                // undoes this, so a retry asks for the same page.
                page++;
                getQuestionInfo(false, false);
            }
        });

        // Load-more stays off until the first response decides whether more rows exist.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        listData = new ArrayList<>();
        listAdapterV3 = new QuestionHotListAdapter(R.layout.item_hot_question_list, (ArrayList<QuestionListBean.QuestionModel>) listData);
        listAdapterV3.setListener(new QuestionHotListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(QuestionListBean.QuestionModel dataModel) {
                Intent intent = new Intent(HotQuesitionListActivity.this, QuickDetailActivity.class);
                // QuickDetailActivity receives the id, a type of 2 and the whole row model.
                intent.putExtra("id", dataModel.getId());
                intent.putExtra("type", 2);
                intent.putExtra("data", dataModel);
                startActivity(intent);
            }
        });
        // Inflated without a parent and handed to the adapter as the view to show when there are
        // no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view_layout2, null);
        TextView msg_tv = view.findViewById(R.id.msg_tv);
        if (msg_tv != null)
            msg_tv.setText("暂无数据~");
        listAdapterV3.setEmptyView(view);
        rlvListl.setAdapter(listAdapterV3);
        rlvListl.setLayoutManager(new LinearLayoutManager(HotQuesitionListActivity.this));
    }

    public void initData() {
        // Refresh mode plus resume sizing, so the rows already shown are fetched again in a single
        // request.
        getQuestionInfo(true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again whenever the user returns, for example from
        // QuickReleaseActivity or from login, so the list reflects new questions.
        initData();
    }

    @OnClick({R.id.ivBack, R.id.tv_confirm, R.id.tv_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent(this, QuickReleaseActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_type:
                // If categories are already loaded, the picker opens at once. Otherwise they are
                // fetched with isDialog set to true, so the picker opens, or an error toast shows,
                // when the request ends.
                if (categoryBeanList != null && categoryBeanList.size() > 0) {
                    showAdressDialog();
                } else {
                    getInfo(true);
                }
                break;
        }
    }

    /**
     * Dialog 分类选择器
     */
    public void showAdressDialog() {
        // The picker is built once and reused. It keeps the categoryList instance, which getInfo
        // refills in place rather than replacing.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (options1 == 0) {
                        categoryId = "";
                    } else {
                        // 第 0 项为“不限专长”，分类数据从第 1 项开始
                        categoryId = categoryBeanList.get(options1 - 1).getId() + "";
                    }
                    // Uses the same index as the id lookup, so the label always matches the chosen
                    // category.
                    String tx = categoryList.get(options1);
                    tvType.setText(tx);
                    // Reloads from page 1 under the new filter; on success, page is reset and the
                    // old rows are cleared.
                    getQuestionInfo(true, false);
                }
            }).setLayoutRes(R.layout.dialog_adress, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView tv_cancel = v.findViewById(R.id.iv_cancel);
                    TextView tv_finish = v.findViewById(R.id.tv_finish);
                    tv_finish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData passes the current wheel position to onOptionsSelect
                            // above. Cancel only dismisses, so the old filter stays.
                            pvOptions.returnData();
                            pvOptions.dismiss();
                        }
                    });

                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pvOptions.dismiss();
                        }
                    });
                }
            })
                    .setCyclic(true, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    //设置对应 item 的字体大小
                    .setContentTextSize(18)
                    //设置对应 item 的行间距
                    .setLineSpacingMultiplier(1.8f)
                    //设置标题字号
                    .setTitleSize(20)
                    .isRestoreItem(true)
                    .build();
            // Binds the labels as a single column, so only options1 carries a choice.
            pvOptions.setPicker(categoryList);
        }
        pvOptions.show();
    }

    /**
     * 分类
     */
    public void getInfo(final boolean isDialog) {
        // The progress dialog is closed in onResponse, onError or onFailed, not in onSuccess.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.HOME_CATEGORY_TWO_LIST + "?parentId=0")
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String json) {
                        DataReturnModel<List<CategoryBean>> dataReturnModel = JSON.parseObject(json, new TypeReference<DataReturnModel<List<CategoryBean>>>() {
                        });
                        // If the body cannot be parsed, the current categories are kept and no
                        // picker opens.
                        if (dataReturnModel == null)
                            return;
                        if (dataReturnModel.code == 200) {
                            // Replaced even with an empty or null result, so a later tv_type tap
                            // fetches again.
                            categoryBeanList = dataReturnModel.data;
                            if (categoryBeanList != null && categoryBeanList.size() > 0) {
                                // Rebuilt only for a non-empty result. With categories A and B,
                                // the labels become no-filter, A, B, keeping the offset of one
                                // used in onOptionsSelect.
                                categoryList.clear();
                                for (int i = 0; i < categoryBeanList.size(); i++) {
                                    categoryList.add(categoryBeanList.get(i).getName());
                                }
                                categoryList.add(0, "不限专长");
                            }
                            // Opens the picker even after an empty result, in which case it offers
                            // only the no-filter entry.
                            if (isDialog) {
                                showAdressDialog();
                            }
                        } else {
                            // Errors stay silent during the onCreate prefetch and are toasted only
                            // after a user tap.
                            if (isDialog) {
                                ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "分类获取失败，请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        if (isDialog) {
                            ToastUtils.showShort("分类获取失败，请稍后再试");
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                        if (isDialog) {
                            ToastUtils.showShort(TextUtils.isEmpty(msg) ? "分类获取失败，请稍后再试" : msg);
                        }
                    }

                    @Override
                    public void onResponse(String json, int code, String msg) {
                        if (getProcessDialog() != null) {
                            getProcessDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * 快速提问列表
     */
    public void getQuestionInfo(final boolean isRefresh, final boolean isResume) {
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        // status is sent empty, and categoryId is appended as it is, so the no-filter choice sends
        // an empty value.
        String url = ConstantVersion3.HOME_consulting_LIST + "?type=1&status=&sortType=1&categoryId=" + categoryId;
        String url_last = null;
        if (isResume) {
            // Refetches all shown rows plus one page. For example, 30 rows with limit 10 request
            // page=1&limit=40, which keeps the scroll depth.
            url_last = url + "&page=1&limit=" + (listData.size() + limit);
        } else {
            if (isRefresh) {
                // Refresh: the first page at the current limit.
                url_last = url + "&page=1&limit=" + limit;
            } else {
                // Load-more: page has already been advanced by onLoadMore.
                url_last = url + "&page=" + page + "&limit=" + limit;
            }
        }
        HttpMoths.getIntance().startServerRequests(url_last).subscribe(new BaseServer() {
            // Left empty; the list is updated in onResponse, which also receives the status code
            // and message.
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onError() {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                // Stops whichever animation is running, so the layout accepts the next pull or
                // scroll.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }
                // Only load-more advanced page, so only load-more is rolled back, and page never
                // drops below 1.
                if (!isRefresh) {
                    if (page > 1) {
                        page -= 1;
                    }
                }
                Toast.makeText(HotQuesitionListActivity.this, "获取失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                if (!isRefresh) {
                    if (page > 1) {
                        page -= 1;
                    }
                }

                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }

                Toast.makeText(HotQuesitionListActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String json, int code, String msg) {

                // Ends the spinner before the code is checked, so it stops on success, 401 and
                // other codes alike.
                if (smartRefreshLayout.getState() == RefreshState.Loading) {
                    smartRefreshLayout.finishLoadMore();
                } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    smartRefreshLayout.finishRefresh();
                }

                if (code == 200) {
                    com.alrotec.lawyer_user.bean.model.DataReturnModel<QuestionListBean> returnModel = JSON.parseObject(json, new TypeReference<com.alrotec.lawyer_user.bean.model.DataReturnModel<QuestionListBean>>() {
                    });
                    QuestionListBean dataModels = returnModel.getData();
                    if (dataModels != null) {
                        // At this point listData.size() is still the count from before the resume.
                        // With 30 rows and limit 10, limit becomes 40, matching the request sent.
                        if (isResume) {
                            page = 1;
                            // Page 1 holds what the resume fetched; later pages count in that size.
                            limit = listData.size() + limit;
                        }
                        // Refresh and resume replace the list; load-more appends to it.
                        if (isRefresh) {
                            page = 1;
                            listData.clear();
                        }
                        List<QuestionListBean.QuestionModel> questionModelList = dataModels.getRecords();
                        if (questionModelList != null && questionModelList.size() > 0) {
                            listData.addAll(questionModelList);
                        } else {
                            // A load-more page with no rows undoes the increment made in
                            // onLoadMore.
                            if (!isRefresh) {
                                if (page > 1) {
                                    page -= 1;
                                }
                            }
                        }
                        // Updated only when data is present; otherwise the previous total is kept
                        // for the load-more check below.
                        projectDataTotal = dataModels.getTotal();
                    } else {
                        if (!isRefresh) {
                            if (page > 1) {
                                page -= 1;
                            }
                        }
                    }
                    // Pushes the updated list to the adapter on every 200 response, including one
                    // that emptied the list.
                    listAdapterV3.setNewData(listData);
                } else if (code == 401) {
                    ToastUtils.showShort(TextUtils.isEmpty(msg) ? "获取失败，请先登录" : msg);
                    // The toast shows on every 401, but the login screen opens only once per
                    // activity instance.
                    if (isFirst) {
                        isFirst = false;
                        startActivity(new Intent(HotQuesitionListActivity.this, LoginActivity.class));
                    }
                } else {
                    // Any other code rolls back a load-more page, just like a network failure.
                    if (!isRefresh) {
                        if (page > 1) {
                            page -= 1;
                        }
                    }
                    Toast.makeText(HotQuesitionListActivity.this, TextUtils.isEmpty(msg) ? "获取失败，请重试！" : msg, Toast.LENGTH_SHORT).show();
                }
                // Load-more turns off only when a non-empty list has reached the total. With a
                // total of 25 and limit 10, loads give 10, 20, then 25 rows, and load-more stops
                // there; an empty list keeps it on.
                if (listData.size() > 0 && listData.size() == projectDataTotal) {
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                // Dismissed last, after the list and the load-more state are settled.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }
}
