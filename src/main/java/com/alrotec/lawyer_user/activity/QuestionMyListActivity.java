package com.alrotec.lawyer_user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.base.BaseActivity;
import com.alrotec.lawyer_user.fragment.QuestionTabListFragment;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * 我的提问: QuestionTabListFragment tabs; the fragment turns the tab index into the status filter
 * (0 all, 1 status 4 answered, 2 status 3 waiting for an answer, 3 status 2 rejected in review).
 */
public class QuestionMyListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tab_list);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        ((TextView) findViewById(R.id.titleTv)).setText("我的提问");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String[] titles = {"全部", "已解答", "待解答", "未通过"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(QuestionTabListFragment.newInstance(i));
        }
        ViewPager orderVp = findViewById(R.id.order_vp);
        SlidingTabLayout orderTab = findViewById(R.id.tablayout);
        orderTab.setViewPager(orderVp, titles, this, fragments);
    }
}
