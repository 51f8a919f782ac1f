/*
 * Connects the activity's annotated fields and its click handler to views. The constructors look
 * up the tab strip, pager and search icon in the given root, which defaults to the window's decor
 * view. Search clicks pass through a debouncing listener to onViewClicked. unbind reverses this
 * and works only once.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alrotec.lawyer_user.R;

public class KonwledgeAllListActivity_ViewBinding implements Unbinder {
    private KonwledgeAllListActivity target;

    private View ivSearchView;

    public KonwledgeAllListActivity_ViewBinding(KonwledgeAllListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public KonwledgeAllListActivity_ViewBinding(final KonwledgeAllListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        target.orderTab = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'orderTab'", SlidingTabLayout.class);
        target.orderVp = Utils.findRequiredViewAsType(source, R.id.order_vp, "field 'orderVp'", ViewPager.class);
        ivSearchView = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        // Rapid repeat clicks are filtered out before onViewClicked runs.
        ivSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        KonwledgeAllListActivity target = this.target;
        // Because target is cleared here, a second unbind throws instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderTab = null;
        target.orderVp = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;

    }
}
