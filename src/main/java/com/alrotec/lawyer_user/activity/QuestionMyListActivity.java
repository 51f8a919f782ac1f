package com.alrotec.lawyer_user.activity;

import androidx.fragment.app.Fragment;

import com.alrotec.lawyer_user.fragment.QuestionTabListFragment;

/**
 * 我的提问: QuestionTabListFragment tabs; the fragment turns the tab index into the status filter
 * (0 all, 1 status 4 answered, 2 status 3 waiting for an answer, 3 status 2 rejected in review).
 */
public class QuestionMyListActivity extends MyTabListActivity {

    @Override
    protected String title() {
        return "我的提问";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"全部", "已解答", "待解答", "未通过"};
    }

    @Override
    protected Fragment newTab(int index) {
        return QuestionTabListFragment.newInstance(index);
    }
}
