/*
 * Shows knowledge articles in category tabs. On creation it seeds one fixed 精选 tab, requests the
 * category list from the server, then builds a pager of KnowledgeTabListFragment pages and binds
 * the tab strip to it. categoryBeanList is shared: the network callback fills it, and the inner
 * adapter reads its size, titles and ids. The adapter is therefore created only inside the
 * callback. The search icon opens SearchHomeActivity.
 */
package com.alrotec.lawyer_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.bean.CategoryBean;
import com.alrotec.lawyer_user.fragment.KnowledgeTabListFragment;
import com.alrotec.lawyer_user.network.BaseServer;
import com.alrotec.lawyer_user.network.HttpMoths;
import com.alrotec.lawyer_user.utils.ConstantVersion3;
import com.alrotec.lawyer_user.utils.DataReturnModel;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class KonwledgeAllListActivity extends BaseActivity {

    public static final String TAB_INDEX = "tab_index";
    @BindView(R.id.tablayout)
    SlidingTabLayout orderTab;
    @BindView(R.id.order_vp)
    ViewPager orderVp;
    SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * Tab source for the adapter. Index 0 is always normalCate; the rest are server categories in
     * response order.
     */
    List<CategoryBean> categoryBeanList;
    /**
     * The page selected after a successful response; this class never changes it from 0.
     */
    private int defaultIndex = 0;

    /**
     * Read from the launching intent's "type" extra, 0 if absent, and passed unchanged to every
     * page fragment.
     */
    int type;
    /**
     * A local category with id -1, kept outside the server data so it can be put back at the head
     * after clear().
     */
    CategoryBean normalCate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_list);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, this.findViewById(R.id.layout));
        // initView must run before initData, because the request callbacks use categoryBeanList
        // and normalCate, which initView creates.
        initView();
        initData();

    }

    public void initView() {
        type = getIntent().getIntExtra("type", 0);

        categoryBeanList = new ArrayList<>();
        normalCate = new CategoryBean();
        normalCate.setName("精选");
        normalCate.setId(-1);
        categoryBeanList.add(normalCate);

    }


    public void initData() {
        getInfo();
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(this, SearchHomeActivity.class));
                break;
        }
    }


    public void getInfo() {
        // onSuccess does not close this dialog itself; onResponse, onError and onFailed do.
        if (getProcessDialog() != null) {
            getProcessDialog().show();
        }
        HttpMoths.getIntance().startServerRequests(ConstantVersion3.KNOWLEDGE_CATEGORY_LIST).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                // The anonymous TypeReference keeps the generic type, so fastjson builds
                // CategoryBean elements rather than plain maps.
                DataReturnModel<List<CategoryBean>> dataReturnModel = JSON.parseObject(data, new TypeReference<DataReturnModel<List<CategoryBean>>>() {
                });
                if (dataReturnModel != null) {
                    if (dataReturnModel.code == 200) {
                        List<CategoryBean> dataList = dataReturnModel.data;
                        // A non-empty list replaces the tabs: server ids [3, 7] become [精选(-1), 3,
                        // 7], giving three tabs.
                        if (dataList != null && dataList.size() > 0) {
                            categoryBeanList.clear();
                            categoryBeanList.addAll(dataList);
                            categoryBeanList.add(0, normalCate);
                        } else {
                            // A null or empty list keeps only the 精选 tab and shows the server
                            // message, or the generic failure text if that is blank.
                            ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "分类获取失败，请稍后再试");
                        }
                    } else {
                        ToastUtils.showShort(!TextUtils.isEmpty(dataReturnModel.msg) ? dataReturnModel.msg : "分类获取失败，请稍后再试");
                    }
                }
                // Reached for any parsed response, including a non-200 code or a null model, so
                // the pager still gets the 精选 page. Each call replaces the earlier adapter.
                sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                orderVp.setAdapter(sectionsPagerAdapter);
                orderTab.setViewPager(orderVp);
                orderVp.setCurrentItem(defaultIndex);
            }

            @Override
            public void onError() {
                // Unlike onFailed, this path attaches no adapter.
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort("分类获取失败，请稍后再试");
            }

            @Override
            public void onFailed(String error) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
                ToastUtils.showShort(TextUtils.isEmpty(error) ? "分类获取失败，请稍后再试" : error);
                // the fixed 精选 tab still shows
                sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                orderVp.setAdapter(sectionsPagerAdapter);
                orderTab.setViewPager(orderVp);
            }

            @Override
            public void onResponse(String json, int code, String msg) {
                if (getProcessDialog() != null) {
                    getProcessDialog().dismiss();
                }
            }
        });
    }

    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Position 0 passes an empty id. Other positions pass the category id as text, so id 7
            // at position 2 becomes "7".
            if (pos == 0) {//精选
                return KnowledgeTabListFragment.newInstance(pos, type, "");
            } else {
                return KnowledgeTabListFragment.newInstance(pos, type, categoryBeanList.get(pos).getId() + "");
            }
        }

        @Override
        public int getCount() {
            // Never below 1, because normalCate stays in the list.
            return categoryBeanList.size();
        }

        /**
         * The body is empty and super is not called, so pages scrolled out of range are not
         * removed from the FragmentManager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String name = categoryBeanList.get(position).getName();
            return !TextUtils.isEmpty(name) ? name : "--";
        }
    }


}
