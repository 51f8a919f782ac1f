/*
 * Hosts the knowledge home screen: a row of shortcut views that open list, search and contract
 * screens, and a tab strip over a ViewPager of three list pages. onCreateView inflates the layout
 * and lets ButterKnife fill the bound views and click handler. It then builds the pager in
 * initView. Each title in listData becomes one tab, and the inner adapter creates a
 * KnowledgeHomeTabListFragment for each position.
 */
package com.alrotec.lawyer_user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.activity.ContractHomeActivity;
import com.alrotec.lawyer_user.activity.KonwledgeAllListActivity;
import com.alrotec.lawyer_user.activity.SearchHomeActivity;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识库fragment
 */

public class KnowledgeFragment extends Fragment {

    //用于页面切换参数传递
    public static final String  TAB_INDEX = "tab_index";

    @BindView(R.id.tablayout)
    SlidingTabLayout orderTab;
    @BindView(R.id.order_vp)
    ViewPager orderVp;

    /**
     * Reads page count and titles from listData, so the list has to be filled before this adapter
     * is attached, as initView does.
     */
    SectionsPagerAdapter sectionsPagerAdapter;
    //列表类型
    int listType=0;
    List<String> listData;
    private int defaultIndex=0;
    boolean isHidden = false;
    int roleId=0;

    public KnowledgeFragment(){

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_knowledge, container, false);
        // Binding must come before initView, which uses orderTab and orderVp; until this call both
        // are null.
        ButterKnife.bind(this, rootView);
        StatusBarUtil.setPaddingSmart2(getContext(), rootView.findViewById(R.id.layTitle));

        initView();
        initData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;


    }

    /**
     * Every bound click lands here and is routed by view id; the three search views share one
     * branch. The four list shortcuts differ only in the type extra sent to
     * KonwledgeAllListActivity: 2 for video, 1 for article, 4 for keyword and 3 for voice.
     */
    @OnClick({R.id.ivBack, R.id.layout_search,R.id.iv_search_icon,R.id.ed_search, R.id.tv_knowledge_video, R.id.tv_knowledge_article, R.id.tv_knowledge_keyword, R.id.tv_knowledge_voice,R.id.iv_contract})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivBack:
                break;
            case R.id.layout_search://点击搜索框跳转到搜索页面
            case R.id.iv_search_icon:
            case R.id.ed_search:
                startActivity(new Intent(getActivity(),SearchHomeActivity.class));
                break;
            case R.id.tv_knowledge_video://司法课堂
                intent=new Intent(getActivity(),KonwledgeAllListActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.tv_knowledge_article://秦律法苑
                intent=new Intent(getActivity(),KonwledgeAllListActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.tv_knowledge_keyword://讲座百科
                intent=new Intent(getActivity(),KonwledgeAllListActivity.class);
                intent.putExtra("type",4);
                startActivity(intent);
                break;
            case R.id.tv_knowledge_voice:
                intent=new Intent(getActivity(),KonwledgeAllListActivity.class);
                intent.putExtra("type",3);
                startActivity(intent);
                break;
            case R.id.iv_contract://智能合同
                startActivity(new Intent(getActivity(),ContractHomeActivity.class));
                break;
        }
    }


    //知识库类型
    int type;


    public void initView() {

        // The three titles fix the page count at 3. A page's position 0 to 2 is what its list
        // fragment turns into the sort value 1 to 3.
        listData = new ArrayList<>();
        listData.add("最近发布");
        listData.add("精选解答");
        listData.add("为您精选");



        // The child fragment manager makes the pages nested in this fragment, so they follow its
        // lifecycle.
        sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        orderVp.setAdapter(sectionsPagerAdapter);
        // setViewPager reads the page count and titles from the adapter, so the adapter has to be
        // set first.
        orderTab.setViewPager(orderVp);
        //设置默认选中项，目前为第一项
        orderTab.setCurrentTab(0);

        //默认选中项目

        orderVp.setCurrentItem(defaultIndex);




    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initData() {

    }
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a new page whenever the pager asks for one; the position becomes the page's
         * status, and the type field is passed along with it.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return KnowledgeHomeTabListFragment.newInstance(position,type);
        }

        @Override
        public int getCount() {
            // Page count follows listData, which holds 3 titles here.
            return listData.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null or empty title shows as "--" on its tab.
            String title = listData.get(position);
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
            return "--";
        }

        /**
         * With no super call, FragmentStatePagerAdapter does not remove a page or save its state
         * when the pager lets it go, so pages stay in the child manager.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

    }
}
