/*
 * Wires INvoiceHomeActivity's bound fields and click handler to views in its layout. The
 * constructor looks up each required view by id and stores it on the activity. Each clickable view
 * gets a DebouncingOnClickListener that forwards to onViewClicked. The six view fields keep the
 * clicked views so unbind can detach their listeners; unbind then nulls the activity's view fields
 * and works only once.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class INvoiceHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private INvoiceHomeActivity target;

    private View view7f080174;
    private View view7f080492;
    private View view7f08019a;
    private View view7f08047a;
    private View view7f0803ed;
    private View view7f080455;

    /**
     * Uses the window's decor view as the root, so the content view must already be set; onCreate
     * calls setContentView before ButterKnife.bind.
     */
    public INvoiceHomeActivity_ViewBinding(INvoiceHomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public INvoiceHomeActivity_ViewBinding(final INvoiceHomeActivity target, View source) {
        this.target = target;

        // The string names the field in the error raised when the view is missing or has the wrong
        // type.
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
        // tv_type is both a field and a click source, so it is looked up once, cast for the field,
        // and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
        target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        view7f080492 = view;
        // The debouncing listener filters out rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layput_bottom = Utils.findRequiredViewAsType(source, R.id.layput_bottom, "field 'layput_bottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ic_select, "field 'ic_select' and method 'onViewClicked'");
        target.ic_select = Utils.castView(view, R.id.ic_select, "field 'ic_select'", ImageView.class);
        view7f080174 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_select, "field 'tv_all_select' and method 'onViewClicked'");
        target.tv_all_select = Utils.castView(view, R.id.tv_all_select, "field 'tv_all_select'", TextView.class);
        view7f0803ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivBack, tv_right and tv_next only take clicks and have no field on the activity.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        view7f08019a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
        view7f08047a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
        view7f080455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        INvoiceHomeActivity target = this.target;
        // A second unbind throws IllegalStateException instead of touching views that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.empty_layout = null;
        target.smartRefreshLayout = null;
        target.rlvList = null;
        target.tv_type = null;
        target.layput_bottom = null;
        target.ic_select = null;
        target.tv_all_select = null;

        // Removing the listeners stops the views from keeping references to the activity after
        // unbind.
        view7f080174.setOnClickListener(null);
        view7f080174 = null;
        view7f080492.setOnClickListener(null);
        view7f080492 = null;
        view7f08019a.setOnClickListener(null);
        view7f08019a = null;
        view7f0803ed.setOnClickListener(null);
        view7f0803ed = null;
        view7f08047a.setOnClickListener(null);
        view7f08047a = null;
        view7f080455.setOnClickListener(null);
        view7f080455 = null;
    }
}
