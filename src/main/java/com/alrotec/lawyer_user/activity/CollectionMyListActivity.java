/*
 * Gives MyTabListActivity the collection screen's title and two tab labels, building each tab as a
 * CollectionTabListFragment for its position.
 */
package com.alrotec.lawyer_user.activity;

import androidx.fragment.app.Fragment;

import com.alrotec.lawyer_user.fragment.CollectionTabListFragment;

/**
 * 我的收藏: CollectionTabListFragment tabs, 0 collected knowledge, 1 followed lawyers.
 */
public class CollectionMyListActivity extends MyTabListActivity {

    @Override
    protected String title() {
        return "我的收藏";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"知识", "律师"};
    }

    /**
     * index follows the order of tabTitles.
     */
    @Override
    protected Fragment newTab(int index) {
        return CollectionTabListFragment.newInstance(index);
    }
}
