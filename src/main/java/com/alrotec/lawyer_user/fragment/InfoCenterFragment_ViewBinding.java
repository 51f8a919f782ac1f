/*
 * Connects an InfoCenterFragment to its layout. The constructor fills smartRefreshLayout and
 * rlvList and routes clicks on tv_all and allLayout to onViewClicked. unbind, allowed only once,
 * clears both fields and both listeners.
 */
package com.alrotec.lawyer_user.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class InfoCenterFragment_ViewBinding implements Unbinder {
    private InfoCenterFragment target;

    /**
     * The two View fields keep the clickable views only so that unbind can detach their listeners.
     */
    private View view7f0803ec;

    private View view7f080078;

    public InfoCenterFragment_ViewBinding(final InfoCenterFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class makes ButterKnife throw, with the quoted
        // description naming the field.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "method 'onViewClicked'");
        view7f0803ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.allLayout, "method 'onViewClicked'");
        view7f080078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        InfoCenterFragment target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of dereferencing
        // view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.rlvList = null;

        view7f0803ec.setOnClickListener(null);
        view7f0803ec = null;
        view7f080078.setOnClickListener(null);
        view7f080078 = null;
    }
}
