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
import com.alrotec.lawyer_user.fragment.OrderTabListFragment;
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * 我的订单: one OrderTabListFragment per tab (0 consultations, 1 entrusted cases, 2 contract
 * downloads), opened at the "defaultIndex" extra.
 */
public class OrderListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tab_list);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        ((TextView) findViewById(R.id.titleTv)).setText("我的订单");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String[] titles = {"咨询订单", "案件委托", "合同下载"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(OrderTabListFragment.newInstance(i));
        }
        ViewPager orderVp = findViewById(R.id.order_vp);
        SlidingTabLayout orderTab = findViewById(R.id.tablayout);
        orderTab.setViewPager(orderVp, titles, this, fragments);
        orderVp.setCurrentItem(getIntent().getIntExtra("defaultIndex", 0));
    }
}
