/*
 * Shows a searchable, paged list of lawyers that can be filtered by work area and by practice
 * category. Start-up fetches the category tree and the area tree; the area request's success path
 * picks a default area from the stored address and then loads the first page. Every list request
 * builds one query from the shared filter fields (workArea, categoryId, keyWordIng) and the paging
 * fields (page, limit), then appends into or replaces dataList, which the list adapter displays.
 * Two lazily built two-level popups edit the area and category filters and reload page 1. Tapping
 * a lawyer's online or phone action checks login, asks the server about consult state, and opens
 * the matching screen.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.login.LoginActivity;
import com.alrotec.lawyer_user.adapter.CategorySelectListAdapter;
import com.alrotec.lawyer_user.adapter.CityInfoSelectListAdapter;
import com.alrotec.lawyer_user.adapter.home.LawyerHomeListAdapter;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CategoryBean;
import com.alrotec.lawyer_user.bean.CityInfo;
import com.alrotec.lawyer_user.bean.LawyerBean;
import com.alrotec.lawyer_user.bean.LawyerInfoBean;
import com.alrotec.lawyer_user.bean.model.DataReturnModel;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.GlobalVariable;
import com.alrotec.lawyer_user.utils.StatusBarUtil;
import com.alrotec.lawyer_user.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the filter and paging state that every list request reads, the cached area and category
 * trees, and the two filter popups that are created on first use and reused afterwards.
 */
public class LawyerListActivity extends BaseActivity {

    /**
     * Built in initView over dataList, so changes to that list reach the screen once setNewData is
     * called.
     */
    LawyerHomeListAdapter adapter;
    /**
     * Created once in initView and never replaced: refreshes clear it in place and responses
     * append into it.
     */
    public List<LawyerBean> dataList;

    /**
     * Main lawyer list; the popup lists use the similarly named rlvList fields.
     */
    @BindView(R.id.rlv_list)
    RecyclerView rlvListl;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    //搜索框
    @BindView(R.id.ed_search)
    EditText edSearch;//搜索
    @BindView(R.id.iv_search_del)
    ImageView ivSearchDel;
    /**
     * Re-read from the search box on every edit and sent URL-encoded as the name parameter of each
     * list request.
     */
    String keyWordIng = "";


    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.line)
    View line;

    @BindView(R.id.iv_adress)
    ImageView iv_adress;
    @BindView(R.id.tv_adress)
    TextView tvAdress;

    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Popup views found in the inflated popup layout the first time each popup is shown.
     */
    LinearLayout layoutDialog, layoutDialog2;
    RecyclerView rlvList, rlvTwoList, rlvTwoList2, rlvList2;
    /**
     * Area popup and category popup; each is null until first shown, then kept and reused.
     */
    private CustomPopWindow customPopWindowWorkerType, customPopWindowWorkerType2;
    CityInfoSelectListAdapter oneAdapter;
    CityInfoSelectListAdapter twoAdapter;
    CategorySelectListAdapter oneAdapter2;
    CategorySelectListAdapter twoAdapter2;

    /**
     * Two-level area tree from the server, null until getCityInfo succeeds; the select flags on
     * its children carry the highlighted area.
     */
    List<CityInfo> cityInfoArrayList;
    /**
     * Server categories with the synthetic "不限" entry inserted at index 0; null until getInfo
     * succeeds.
     */
    List<CategoryBean> categoryBeanList;


    /**
     * An empty string means no area filter and is sent as an empty workArea parameter.
     */
    String workArea = "";//工作区域：区域id
    /**
     * An empty string means no category filter.
     */
    String categoryId = "";//业务分类Id
    /**
     * One-based page for load-more; it is incremented before the request and decremented again if
     * that request fails or returns no rows.
     */
    int page = 1;
    /**
     * Page size: 20 until a resume reload sets it to the number of rows that reload fetched.
     */
    int limit = 20;
    /**
     * Total row count from the last successful list response, compared with dataList's size to
     * decide whether load-more stays enabled.
     */
    int projectDataTotal = 0;
    /**
     * Index of the first-level area matched from the stored address, or 0; it picks the
     * second-level list the area popup shows first.
     */
    int selectPOstion = 0;
    CategoryBean categoryBean;//不限的实体

    /**
     * Last area pair chosen in the area popup.
     */
    CityInfo oneCity, twoCity;
    /**
     * Last first- and second-level category chosen in the category popup.
     */
    CategoryBean oneCity2, twoCity2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife binds the @BindView fields against it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_list);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);//设置状态栏透明
        QMUIStatusBarHelper.setStatusBarLightMode(this);//状态栏字体颜色
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));//自动填充状态栏高度
        // initView must run first because the request callbacks below use dataList, adapter and
        // categoryBean.
        initView();
        // Caches categories without opening a popup, so a later category tap can show the popup at
        // once.
        getInfo(false);
        // Its success path calls initData, so the first list load happens only after the default
        // area may have set workArea.
        getCityInfo(false);


    }

    public void initView() {
        dataList = new ArrayList<>();

        // Synthetic "no limit" category whose only child is itself, so choosing it in the popup
        // yields second-level position 0 and clears the filter.
        categoryBean = new CategoryBean();
        categoryBean.setSelect(true);
        categoryBean.setName("不限");
        List<CategoryBean> list = new ArrayList<>();
        list.add(categoryBean);
        categoryBean.setChildren(list);

        edSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box reloads the unfiltered list; typing only shows the clear icon
                // and waits for the search key.
                keyWordIng = edSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWordIng)) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    // Reloads in resume mode, so the list keeps as many rows as were already
                    // loaded, now without the keyword.
                    initData();
                    ivSearchDel.setVisibility(View.GONE);
                }
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts only to the keyboard's search action; returning false leaves the event to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SystemUtils.hideSoftKey(LawyerListActivity.this, edSearch);
                    Log.e("搜索", keyWordIng);

                    keyWordIng = edSearch.getText().toString().trim();
                    // An empty keyword shows a toast and sends no request; otherwise page 1 is
                    // reloaded with the keyword.
                    if (TextUtils.isEmpty(keyWordIng)) {
                        ToastUtils.showShort("请输入关键字");
                    } else {
                        //过滤数据
                        getHomeLawyerInfo(true, false);
                     }
                }
                return false;
            }
        });


        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 with the current filters and replaces the list.
                getHomeLawyerInfo(true, false);

            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter moves before the request; the callbacks undo this if the
                // request fails or the page is empty.
                page++;
                getHomeLawyerInfo(false, false);

            }
        });
        // Both gestures start enabled; each list response switches load-more off once all rows are
        // loaded.
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);

        // Wraps the shared dataList so later setNewData calls show the same list object.
        adapter = new LawyerHomeListAdapter(R.layout.item_home_lawyer_list, dataList, false);
        adapter.setListener(new LawyerHomeListAdapter.OnItemClickListener() {
            @Override
            public void onClickDetail(LawyerBean item) {
                // Hands the whole lawyer row to the detail screen under the "data" extra.
                Intent intent = new Intent(LawyerListActivity.this, LawyerDetailActivity.class);
                intent.putExtra("data", item);
                startActivity(intent);
            }

            @Override
            public void onClickOnline(LawyerBean item) {//在线
                // Without a valid token the user is sent to login and no consult check is made;
                // type 3 marks an online consult.
                if (!GlobalVariable.TOKEN_VALID) {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(LawyerListActivity.this, LoginActivity.class));
                    return;
                }
                //先获取信息
                getConsultInfo(item, 3);

            }

            @Override
            public void onClickPhone(LawyerBean item) {//致电
                // Same login gate as online; type 4 marks a phone consult.
                if (!GlobalVariable.TOKEN_VALID) {
                    ToastUtils.showShort("请先登录");
                    startActivity(new Intent(LawyerListActivity.this, LoginActivity.class));
                    return;
                }
                //先获取信息
                getConsultInfo(item, 4);

            }

            @Override
            public void onClickCancel(LawyerBean item) {

            }
        });
        // Inflated without a parent; the adapter shows it while the list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
        TextView msgTv = emptyView.findViewById(R.id.msg_tv);
        if (msgTv != null) {
            msgTv.setText("暂无数据~");
        }
        adapter.setEmptyView(emptyView);
        rlvListl.setAdapter(adapter);
        rlvListl.setLayoutManager(new LinearLayoutManager(this));

    }

    /**
     * Reloads page 1 while keeping the current number of loaded rows.
     */
    public void initData() {
        getHomeLawyerInfo(true, true);

    }

    @OnClick({R.id.ivBack, R.id.tv_right, R.id.iv_adress, R.id.tv_adress, R.id.iv_type, R.id.tv_type, R.id.iv_search_del})
    public void onViewClicked(View view) {
        // Every branch except back and clear first hides the keyboard so it does not cover the
        // popups.
        switch (view.getId()) {
            case R.id.ivBack://返回
                SystemUtils.hideSoftKey(this, edSearch);
                finish();
                break;
            case R.id.tv_right:
                SystemUtils.hideSoftKey(this, edSearch);
                // Reloads in resume mode with the current keyword and filters.
                getHomeLawyerInfo(true, true);

                break;
            case R.id.iv_adress:
            case R.id.tv_adress:
                SystemUtils.hideSoftKey(this, edSearch);

                // With the area tree cached the popup opens at once; otherwise getCityInfo(true)
                // fetches it and opens the popup from its success path.
                if (null != cityInfoArrayList && cityInfoArrayList.size() > 0) {
                    popwShow2WorkerTypeList(line);
                } else {
                    //获取城市信息
                    getCityInfo(true);
                }

                break;
            case R.id.iv_type://不限专长
            case R.id.tv_type:
                SystemUtils.hideSoftKey(this, edSearch);

                // Same pattern for categories: show the cached tree or fetch it with isDialog
                // true.
                if (null != categoryBeanList && categoryBeanList.size() > 0) {
                    popwShow2WorkerTypeList2(line);
                } else {
                    getInfo(true);
                }

                break;

            case R.id.iv_search_del://清空搜索

                // Clearing the text fires afterTextChanged, which hides the clear icon and reloads
                // the unfiltered list.
                edSearch.setText("");
                break;

        }

    }

    /**
     * Shows the area popup under the given anchor, building it only on the first call, and wires
     * the taps that change workArea and reload the list.
     */
    public void popwShow2WorkerTypeList(View view) {
        //设置contentView
        if (null == customPopWindowWorkerType) {
            // The first-level list and second-level list share one content view and are kept in
            // the rlvList and rlvTwoList fields.
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_city_list_select, null);
            rlvList = contentView.findViewById(R.id.rlv_list);
            layoutDialog = contentView.findViewById(R.id.layout);
            ViewGroup.LayoutParams params = layoutDialog.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The popup body takes half the screen height.
            params.height = (QMUIDisplayHelper.getScreenHeight(this) / 2);
            layoutDialog.setLayoutParams(params);

            rlvTwoList = contentView.findViewById(R.id.rlv_list_two);
            View viewFilter = contentView.findViewById(R.id.view_filter);

            //创建并赋值
            if (null != cityInfoArrayList && cityInfoArrayList.size() > 0 && null != cityInfoArrayList.get(0).getCityList() && cityInfoArrayList.get(0).getCityList().size() > 0) {
                // The second level starts on the group matched from the stored address
                // (selectPOstion); the check looks only at the first group having children.
                twoAdapter = new CityInfoSelectListAdapter(this, false,
                        cityInfoArrayList.get(selectPOstion), cityInfoArrayList.get(selectPOstion).getCityList(),
                        selectPOstion, true);
            } else {
                // With no usable tree the second level starts empty.
                twoAdapter = new CityInfoSelectListAdapter(this, false,
                        null, null,
                        selectPOstion, true);
            }
            oneAdapter = new CityInfoSelectListAdapter(this, true,
                    cityInfoArrayList, selectPOstion, false);
            rlvList.setLayoutManager(new LinearLayoutManager(this));
            rlvTwoList.setLayoutManager(new LinearLayoutManager(this));

            rlvList.setAdapter(oneAdapter);
            rlvTwoList.setAdapter(twoAdapter);
            // Tapping outside or the dim filter view dismisses the popup; the background darkens
            // while it is open.
            customPopWindowWorkerType = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                    .setTouchable(true)

                    .enableOutsideTouchableDissmiss(true)//点击外部消失（PopupWindow前面加上这个属性，点击外部才会消失，否则无效）
                    .setOutsideTouchable(true)
                    .setBgDarkAlpha(0.7f)
                    .setFocusable(true)
                    .create()
            ;//创建PopWindow

            viewFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindowWorkerType.dissmiss();
                }
            });
            // On any dismissal both filter labels return to the normal color, so neither stays
            // highlighted.
            customPopWindowWorkerType.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvType.setTextColor(ContextCompat.getColor(LawyerListActivity.this, R.color.color_333333));
                    tvAdress.setTextColor(ContextCompat.getColor(LawyerListActivity.this, R.color.color_333333));

                }
            });

        }
        // Click listeners are set again on each show; opening highlights the area label and resets
        // the category label.
        if (null != customPopWindowWorkerType && !customPopWindowWorkerType.getPopupWindow().isShowing()) {
            tvType.setTextColor(ContextCompat.getColor(LawyerListActivity.this, R.color.color_333333));
            tvAdress.setTextColor(ContextCompat.getColor(LawyerListActivity.this, R.color.color_0086ff));
            oneAdapter.setOnItemClick(new CityInfoSelectListAdapter.OnItemClick() {
                @Override
                public void onClickOne(CityInfo item, int position) {
                    // A first-level tap only swaps the second-level list to that group's children
                    // and highlights its first row; no request is made until a second-level pick.
                    oneAdapter.setPostionOne(position);
                    twoAdapter.setNewData(item.getCityList(), item, position);
                    twoAdapter.setPostionTwo(0);

                }

                @Override
                public void onClick(CityInfo oneItem, CityInfo item, int onePostion, int postion) {

                }
            });
            twoAdapter.setOnItemClick(new CityInfoSelectListAdapter.OnItemClick() {
                @Override
                public void onClick(CityInfo oneCity, CityInfo twoCity, int onePostion, int postion) {
                    // A second-level pick closes the popup, moves the select flags and records the
                    // chosen pair before working out the filter.
                    customPopWindowWorkerType.dissmiss();
                    updateCitySelect(oneCity, twoCity, onePostion, postion);

                    LawyerListActivity.this.oneCity = oneCity;
                    LawyerListActivity.this.twoCity = twoCity;
                    // Position 0 of the second list stands for the whole first-level group, so the
                    // area filter is cleared and the label shows the group name.
                    if (postion != 0) {
                        // A child with id 15, for example, gives workArea "15".
                        LawyerListActivity.this.workArea = twoCity.getId() + "";//区域id

                        // In the first group the label uses the group name; in other groups it
                        // uses the child's extName.
                        if (onePostion != 0) {
                            LawyerListActivity.this.tvAdress.setText(twoCity.getExtName());//更新区域名称控件
                        } else {
                            LawyerListActivity.this.tvAdress.setText(oneCity.getName());//更新区域名称控件
                        }
                    } else {
                        LawyerListActivity.this.workArea = "";//区域id
                        LawyerListActivity.this.tvAdress.setText(oneCity.getName());//更新区域名称控件

                    }
                    // Any new area choice reloads page 1 and replaces the list.
                    getHomeLawyerInfo(true, false);

                }

                @Override
                public void onClickOne(CityInfo item, int position) {

                }

            });

            // Drops down under the divider view with no offset.
            customPopWindowWorkerType.showAsDropDown(view, 0, 0);
        }

    }

    /**
     * Sets the select flag only on children whose id equals cityInfo's id, clearing every other
     * child in every group, then moves the first-level highlight to postion and reloads the second
     * level from the group at that index.
     */
    public void updateCitySelect(CityInfo oneCityInfo, CityInfo cityInfo, int onePostion, int postion) {
        for (int i = 0; i < cityInfoArrayList.size(); i++) {
            for (int j = 0; j < cityInfoArrayList.get(i).getCityList().size(); j++) {
                if (cityInfo.getId() == cityInfoArrayList.get(i).getCityList().get(j).getId()) {
                    cityInfoArrayList.get(i).getCityList().get(j).setSelect(true);
                } else {
                    cityInfoArrayList.get(i).getCityList().get(j).setSelect(false);
                }
            }
        }
        oneAdapter.setPostionOne(postion);
        twoAdapter.setNewData(cityInfoArrayList.get(postion).getCityList(), oneCityInfo, postion);
    }


    /**
     * Category twin of the area popup: built on first call, then shown under the anchor with
     * listeners that set categoryId and reload the list.
     */
    public void popwShow2WorkerTypeList2(View view) {
        //设置contentView

        if (null == customPopWindowWorkerType2) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_city_list_select, null);
            rlvList2 = contentView.findViewById(R.id.rlv_list);
            layoutDialog2 = contentView.findViewById(R.id.layout);
            ViewGroup.LayoutParams params = layoutDialog2.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (QMUIDisplayHelper.getScreenHeight(this) / 2);
            layoutDialog2.setLayoutParams(params);

            rlvTwoList2 = contentView.findViewById(R.id.rlv_list_two);
            View viewFilter = contentView.findViewById(R.id.view_filter);

            // Unlike the area popup, the second level always starts on group 0, which is the
            // synthetic entry once getInfo has run.
            if (null != categoryBeanList && categoryBeanList.size() > 0 && null != categoryBeanList.get(0).getChildren() && categoryBeanList.get(0).getChildren().size() > 0) {
                twoAdapter2 = new CategorySelectListAdapter(this, false,
                        categoryBeanList.get(0), categoryBeanList.get(0).getChildren(),
                        0, true);
            } else {
                twoAdapter2 = new CategorySelectListAdapter(this, false,
                        null, null,
                        0, true);

            }
            // The first level lists every category group, starting highlighted at index 0.
            oneAdapter2 = new CategorySelectListAdapter(this, true,
                    categoryBeanList, 0, false);
            rlvList2.setLayoutManager(new LinearLayoutManager(this));
            rlvTwoList2.setLayoutManager(new LinearLayoutManager(this));

            rlvList2.setAdapter(oneAdapter2);
            rlvTwoList2.setAdapter(twoAdapter2);
            customPopWindowWorkerType2 = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(contentView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                    .setTouchable(true)

                    .enableOutsideTouchableDissmiss(true)//点击外部消失（PopupWindow前面加上这个属性，点击外部才会消失，否则无效）
                    .setOutsideTouchable(true)
                    .setBgDarkAlpha(0.7f)
                    .setFocusable(true)
                    .create()
            ;//创建PopWindow

            viewFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customPopWindowWorkerType2.dissmiss();

                }
            });
            customPopWindowWorkerType2.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tvType.setTextColor(ContextCompat.getColor(LawyerListActivity.this, R.color.color_333333));
                    tvAdress.setTextColor(ContextCompat.getColor(LawyerListActivity.this, R.color.color_333333));

                }
            });
        }

        if (null != customPopWindowWorkerType2 && !customPopWindowWorkerType2.getPopupWindow().isShowing()) {
            // Opening highlights the category label and resets the area label.
            tvType.setTextColor(ContextCompat.getColor(LawyerListActivity.this, R.color.color_0086ff));
            tvAdress.setTextColor(ContextCompat.getColor(LawyerListActivity.this, R.color.color_333333));
            oneAdapter2.setOnItemClick(new CategorySelectListAdapter.OnItemClick() {
                @Override
                public void onClickOne(CategoryBean item, int position) {
                    oneAdapter2.setPostionOne(position);
                    // Switching group shows its children with -1 as the highlighted row, so
                    // nothing is highlighted until a child is picked.
                    twoAdapter2.setNewData(item.getChildren(), item, position);
                    twoAdapter2.setPostionTwo(-1);

                }

                @Override
                public void onClick(CategoryBean oneItem, CategoryBean item, int onPosition, int postion) {

                }
            });
            twoAdapter2.setOnItemClick(new CategorySelectListAdapter.OnItemClick() {
                @Override
                public void onClickOne(CategoryBean item, int position) {

                }

                @Override
                public void onClick(CategoryBean oneItem, CategoryBean item, int onPosition, int postion) {
                    // Closes the popup and records the pair before updating the select flags.
                    customPopWindowWorkerType2.dissmiss();

                    oneCity2 = oneItem;
                    twoCity2 = item;
                    updateCateSelect(oneItem, item, onPosition, postion);
                    // Position 0 in any second-level list clears the category filter; for the
                    // synthetic group that row is the group itself.
                    if (postion != 0) {//二级专长选择
                        LawyerListActivity.this.categoryId = item.getId() + "";
                        LawyerListActivity.this.tvType.setText(item.getName());
                    } else {
                        LawyerListActivity.this.categoryId = "";
                        LawyerListActivity.this.tvType.setText("不限专长");

                    }
                    // Each new category choice reloads page 1.
                    getHomeLawyerInfo(true, false);

                }
            });

            customPopWindowWorkerType2.showAsDropDown(view, 0, 0);
        }

    }

    /**
     * Marks only children whose id matches cityInfo's id across all groups, including the
     * synthetic group whose child list holds itself, then moves the first-level highlight and
     * reloads the second level using postion.
     */
    public void updateCateSelect(CategoryBean oneCityInfo, CategoryBean cityInfo, int onePostion, int postion) {
        for (int i = 0; i < categoryBeanList.size(); i++) {
            for (int j = 0; j < categoryBeanList.get(i).getChildren().size(); j++) {
                if (cityInfo.getId() == categoryBeanList.get(i).getChildren().get(j).getId()) {
                    categoryBeanList.get(i).getChildren().get(j).setSelect(true);
                } else {
                    categoryBeanList.get(i).getChildren().get(j).setSelect(false);
                }
            }
        }
        oneAdapter2.setPostionOne(postion);
        twoAdapter2.setNewData(categoryBeanList.get(postion).getChildren(), oneCityInfo, postion);
    }


    /**
     * Loads lawyers in one of three modes: resume reloads page 1 sized to cover the rows already
     * shown, refresh reloads page 1 at the normal size, and otherwise the page in the page field
     * is appended.
     */
    public void getHomeLawyerInfo(boolean isRefresh, boolean isResume) {


        if (null != getProcessDialog()) {
            getProcessDialog().show();
        }
        // Empty filters are still sent as empty parameters, e.g. workArea=&categoryId=&name=. The
        // keyword is appended URL-encoded, so spaces, "&" or "=" in it stay part of the name.
        String url = ConstantVersion3.HOME_LAWYER_LIST + "?workArea=" + workArea + "&categoryId=" + categoryId + "&name=" + Uri.encode(keyWordIng);
        // With 40 rows shown and limit 20 the request is page=1&limit=60, so the list keeps its
        // length after the reload.
        if (isResume) {//保留刷新
            url = url + "&page=" + 1 + "&limit=" + (dataList.size() + limit);
        } else if (isRefresh) {
            // A refresh asks for page 1 at the plain size, e.g. page=1&limit=20.
            url = url + "&page=" + 1 + "&limit=" + limit;
        } else {
            // Load-more asks for the already incremented page, e.g. page=3&limit=20.
            url = url + "&page=" + page + "&limit=" + limit;

        }
        // The list is handled only in onResponse; the other paths close the progress dialog and
        // indicators and undo a load-more page step.
        HttpMoths.getIntance().startServerRequests(url)
                .subscribe(new BaseServer() {
                               @Override
                               public void onSuccess(String response) {

                               }

                               @Override
                               public void onError() {
                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }

                                   // Only the indicator that is running is closed; a request
                                   // started from a tap or popup leaves the layout idle.
                                   if (smartRefreshLayout.getState() == RefreshState.Loading) {
                                       smartRefreshLayout.finishLoadMore();
                                   } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                                       smartRefreshLayout.finishRefresh();
                                   }
                                   // Undoes the increment from onLoadMore so the same page is
                                   // asked for again next time; refreshes keep page as it is.
                                   if (!isRefresh && page > 1) {
                                       page -= 1;
                                   }

                               }

                               @Override
                               public void onFailed(String errorResponse) {
                                   if (!isRefresh && page > 1) {
                                       page -= 1;
                                   }
                                   if (smartRefreshLayout.getState() == RefreshState.Loading) {
                                       smartRefreshLayout.finishLoadMore();
                                   } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                                       smartRefreshLayout.finishRefresh();
                                   }
                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }

                               }

                               @Override
                               public void onResponse(String response, int errCode, String errMsg) {
                                   if (smartRefreshLayout.getState() == RefreshState.Loading) {
                                       smartRefreshLayout.finishLoadMore();
                                   } else if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                                       smartRefreshLayout.finishRefresh();
                                   }
                                   // Only code 200 is parsed; any other code shows the server
                                   // message or a default toast and keeps the list unchanged.
                                   if (errCode == 200) {
                                       DataReturnModel<LawyerInfoBean> model = JSON.parseObject(response, new TypeReference<DataReturnModel<LawyerInfoBean>>() {
                                       });
                                       LawyerInfoBean array = model.getData();
                                       if (array != null) {
                                           // Runs before the list is cleared, so the new limit
                                           // counts the rows shown before the reload: 40 rows and
                                           // limit 20 give limit 60.
                                           if (isResume) {
                                               page = 1;
                                               // Page 1 holds what the resume fetched; later
                                               // pages count in that size.
                                               limit = dataList.size() + limit;
                                           }
                                           // Resume calls also pass isRefresh true, so they clear
                                           // the list here as well.
                                           if (isRefresh) {
                                               page = 1;
                                               dataList.clear();//清空旧数据
                                           }
                                           List<LawyerBean> recordList = array.getRecords();
                                           // An empty page on load-more undoes the page increment,
                                           // so the next load-more asks for the same page.
                                           if (recordList != null && recordList.size() > 0) {
                                               dataList.addAll(recordList);//添加新数据

                                           } else {
                                               if (!isRefresh && page > 1) {
                                                   page -= 1;
                                               }
                                           }
                                           // Taken from each successful non-null response, even
                                           // when it carried no rows.
                                           projectDataTotal = array.getTotal();
                                       } else {//没数据了
                                           if (!isRefresh && page > 1) {
                                               page -= 1;
                                           }

                                       }
                                       // Pushes the shared list to the adapter after every
                                       // code-200 response.
                                       adapter.setNewData(dataList);//新数据更新到列表

                                   } else {
                                       if (!isRefresh && page > 1) {
                                           page -= 1;
                                       }
                                       Toast.makeText(LawyerListActivity.this, TextUtils.isEmpty(errMsg) ? "获取失败，请重试！" : errMsg, Toast.LENGTH_SHORT).show();

                                   }
                                   // With 45 rows loaded and a total of 45, load-more is disabled;
                                   // an empty list leaves it enabled even when the total is 0.
                                   if (dataList.size() > 0 && (dataList.size() == projectDataTotal)) {
                                       smartRefreshLayout.setEnableLoadMore(false);
                                   } else {
                                       smartRefreshLayout.setEnableLoadMore(true);
                                   }

                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }

                               }
                           }
                );

    }

    /**
     * Fetches the first-level categories (parentId=0), inserts the synthetic entry at index 0 and,
     * when isDialog is true, opens the category popup.
     */
    public void getInfo(boolean isDialog) {//获取一级专长分类
        if (null != getProcessDialog()) {
            getProcessDialog().show();
        }

        String url = ConstantVersion3.HOME_CATEGORY_TWO_LIST + "?parentId=0";
        HttpMoths.getIntance().startServerRequests(url)
                .subscribe(new BaseServer() {
                               @Override
                               public void onSuccess(String response) {
                                   com.alrotec.lawyer_user.utils.DataReturnModel<List<CategoryBean>> model =
                                           JSON.parseObject(response, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<List<CategoryBean>>>() {
                                           });
                                   if (model != null) {
                                       if (model.code == 200) {
                                           categoryBeanList = model.data;
                                           // Keeps the synthetic "no limit" group first, so index
                                           // 0 always means no category filter.
                                           categoryBeanList.add(0, categoryBean);
                                           if (isDialog) {
                                               popwShow2WorkerTypeList2(line);
                                           }
                                       } else {
                                           // Errors are shown only for a user-started fetch; the
                                           // silent start-up fetch stays quiet.
                                           if (isDialog) {
                                               ToastUtils.showShort(!TextUtils.isEmpty(model.msg) ? model.msg : "分类获取失败，请稍后再试");

                                           }
                                       }
                                   }
                               }

                               @Override
                               public void onError() {
                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }
                                   if (isDialog) {
                                       ToastUtils.showShort("分类获取失败，请稍后再试");

                                   }

                               }

                               @Override
                               public void onFailed(String errorResponse) {

                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }
                                   if (isDialog) {
                                       ToastUtils.showShort(TextUtils.isEmpty(errorResponse) ? "分类获取失败，请稍后再试" : errorResponse);

                                   }

                               }

                               @Override
                               public void onResponse(String response, int errCode, String errMsg) {
                                   // The progress dialog is closed on every callback path, while
                                   // the parsing happens in onSuccess.
                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }
                               }
                           }
                );

    }


    /**
     * Fetches the two-level area tree; the first time, it may set workArea from
     * ConstantVersion3.ADDRESS, and it ends either by opening the area popup or by loading the
     * first list page.
     */
    public void getCityInfo(boolean isDialog) {
        if (null != getProcessDialog()) {
            getProcessDialog().show();
        }

        String url = ConstantVersion3.COMMON_CITY_LIST_TWO;
        HttpMoths.getIntance().startServerRequests(url)
                .subscribe(new BaseServer() {
                               @Override
                               public void onSuccess(String response) {
                                   com.alrotec.lawyer_user.utils.DataReturnModel<List<CityInfo>> model =
                                           JSON.parseObject(response, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<List<CityInfo>>>() {
                                           });
                                   if (model != null) {
                                       if (model.code == 200) {
                                           cityInfoArrayList = model.data;
                                           // The address default runs only while no area is chosen
                                           // yet and an address is stored.
                                           if (TextUtils.isEmpty(workArea) && !TextUtils.isEmpty(ConstantVersion3.ADDRESS)) {//第一次进入选择筛选默认按照定位的地址筛选

                                               for (int i = 0; i < cityInfoArrayList.size(); i++) {
                                                   //先找第一级列表中是否有本地的位置
                                                   if (ConstantVersion3.ADDRESS.contains(cityInfoArrayList.get(i).getName())) {
                                                       selectPOstion = i;
                                                       cityInfoArrayList.get(i).getCityList().get(0).setSelect(true);
                                                       break;
                                                   }
                                                   // Otherwise each child's extName is checked against
                                                   // the address; a match sets workArea to that child's
                                                   // id and shows its extName.
                                                   for (int j = 0; j < cityInfoArrayList.get(i).getCityList().size(); j++) {
                                                       if (ConstantVersion3.ADDRESS.contains(cityInfoArrayList.get(i).getCityList().get(j).getExtName())) {
                                                           selectPOstion = i;
                                                           cityInfoArrayList.get(i).getCityList().get(j).setSelect(true);
                                                           workArea = cityInfoArrayList.get(i).getCityList().get(j).getId() + "";
                                                           tvAdress.setText(cityInfoArrayList.get(i).getCityList().get(j).getExtName());
                                                           break;
                                                       }

                                                   }

                                               }


                                           }
                                           if (isDialog) {
                                               popwShow2WorkerTypeList(line);
                                           }
                                       } else {
                                           if (isDialog) {
                                               ToastUtils.showShort(!TextUtils.isEmpty(model.msg) ? model.msg : "城市获取失败，请稍后再试");

                                           }
                                       }
                                   }

                                   // The start-up call loads the first list page here after any
                                   // default area is set, whatever code the area response had.
                                   if (!isDialog) {
                                       initData();
                                   }
                               }

                               @Override
                               public void onError() {
                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }
                                   if (isDialog) {
                                       ToastUtils.showShort("城市获取失败，请稍后再试");
                                   }
                               }

                               @Override
                               public void onFailed(String errorResponse) {
                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }
                                   if (isDialog) {
                                       ToastUtils.showShort(TextUtils.isEmpty(errorResponse) ? "城市获取失败，请稍后再试" : errorResponse);

                                   }

                               }

                               @Override
                               public void onResponse(String response, int errCode, String errMsg) {
                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }
                               }
                           }
                );

    }


    /**
     * Asks the server whether a consult with this lawyer already exists, where type 3 is online
     * and 4 is phone, and opens the screen that fits the answer.
     */
    public void getConsultInfo(LawyerBean item, int type) {
        if (null != getProcessDialog()) {
            getProcessDialog().show();
        }

        String url = ConstantVersion3.CONSULT_CHECK;
        HttpMoths.getIntance().startServerRequests(url + "?type=" + type + "&lawyerId=" + item.getId())
                .subscribe(new BaseServer() {
                               @Override
                               public void onSuccess(String response) {

                               }

                               @Override
                               public void onError() {
                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }
                                   ToastUtils.showShort("数据异常");
                               }

                               @Override
                               public void onFailed(String errorResponse) {
                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }
                                   ToastUtils.showShort(TextUtils.isEmpty(errorResponse) ? "数据异常" : errorResponse);
                               }

                               @Override
                               public void onResponse(String response, int errCode, String errMsg) {
                                   if (null != getProcessDialog()) {
                                       getProcessDialog().dismiss();
                                   }
                                   if (errCode == 200) {

                                       com.alrotec.lawyer_user.utils.DataReturnModel<Boolean> result =
                                               JSON.parseObject(response, new TypeReference<com.alrotec.lawyer_user.utils.DataReturnModel<Boolean>>() {
                                               });

                                       // A null result or data false opens the consult form,
                                       // telling it whether the request came from the phone
                                       // button.
                                       if (result == null || !result.data) {
                                           Intent intent = new Intent(LawyerListActivity.this, OnlineConsultingActivity.class);
                                           intent.putExtra("isPhone", type == 4);
                                           intent.putExtra("data", item);
                                           startActivity(intent);
                                       } else {
                                           // An existing consult opens the chat with this lawyer
                                           // for type 3, or the order list on tab 0 for type 4.
                                           if (type == 3) {//在线咨询
                                               Intent intent = new Intent(LawyerListActivity.this, TalkUserActivity.class);
                                               intent.putExtra("receiver", item.getUid());
                                               intent.putExtra("receiverName", item.getNickName());
                                               startActivity(intent);
                                           } else {
                                               Intent intent = new Intent(LawyerListActivity.this, OrderListActivity.class);
                                               intent.putExtra("defaultIndex", 0);
                                               startActivity(intent);
                                           }
                                       }

                                   } else {

                                       ToastUtils.showShort(TextUtils.isEmpty(errMsg) ? "数据异常" : errMsg);

                                       // Code 401 marks the token invalid, so later taps go
                                       // straight to login, and opens the login screen now.
                                       if (errCode == 401) {//Token无效
                                           GlobalVariable.TOKEN_VALID = false;
                                           startActivity(new Intent(LawyerListActivity.this, LoginActivity.class));
                                       }
                                   }

                               }
                           }
                );

    }

}
