/*
 * Gives MyTabListActivity its screen title and three tab labels, and for each tab position builds
 * a new OrderTabListFragment from that index.
 */
package com.alrotec.lawyer_user.activity;

import androidx.fragment.app.Fragment;

import com.alrotec.lawyer_user.fragment.OrderTabListFragment;

/**
 * 我的订单: one OrderTabListFragment per tab (0 consultations, 1 entrusted cases, 2 contract
 * downloads).
 */
public class OrderListActivity extends MyTabListActivity {

    @Override
    protected String title() {
        return "我的订单";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"咨询订单", "案件委托", "合同下载"};
    }

    @Override
    protected Fragment newTab(int index) {
        return OrderTabListFragment.newInstance(index);
    }
}
