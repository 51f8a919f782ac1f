/*
 * Connects the recyclerView, smartRefreshLayout and empty_layout fields of OrderTabListFragment to
 * the views with matching ids in its layout, and clears them again. Each lookup throws if the view
 * is missing or of another type; unbind nulls the fields and the stored target, so a second unbind
 * throws.
 */
package com.alrotec.lawyer_user.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class OrderTabListFragment_ViewBinding implements Unbinder {
    private OrderTabListFragment target;

    public OrderTabListFragment_ViewBinding(OrderTabListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OrderTabListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to the views so they can be released while the fragment
        // object itself lives on.
        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.empty_layout = null;
    }
}
