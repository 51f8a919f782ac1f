/*
 * Subclasses supply a title, tab labels and one fragment per tab index; onCreate then sets the
 * layout and status bar, wires the back icon, creates the fragments, and hands labels and
 * fragments to a sliding tab strip over a ViewPager.
 */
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
import com.alrotec.lawyer_user.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * The screen of my orders, my collections and my questions: a title bar and one tab per fragment,
 * opened at the "defaultIndex" extra.
 */
public abstract class MyTabListActivity extends BaseActivity {

    protected abstract String title();

    protected abstract String[] tabTitles();

    /**
     * Called once per tab, with index 0 up to tabTitles().length - 1, in label order.
     */
    protected abstract Fragment newTab(int index);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_my_tab_list);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.layTitle));
        ((TextView) findViewById(R.id.titleTv)).setText(title());
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The labels are read once so labels and fragments stay aligned by position.
        String[] titles = tabTitles();
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(newTab(i));
        }
        ViewPager orderVp = findViewById(R.id.order_vp);
        SlidingTabLayout orderTab = findViewById(R.id.tablayout);
        orderTab.setViewPager(orderVp, titles, this, fragments);
        // Without the extra the first tab opens; ViewPager clamps an index outside the tab range
        // to the nearest valid tab.
        orderVp.setCurrentItem(getIntent().getIntExtra("defaultIndex", 0));
    }
}
