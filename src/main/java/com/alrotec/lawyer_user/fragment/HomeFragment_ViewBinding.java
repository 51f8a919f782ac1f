/*
 * Connects a HomeFragment to the views of its inflated layout. The constructor looks up four views
 * into the fragment's fields and routes clicks on ten views, tv_location among them, to the
 * fragment's single onViewClicked method. It must run after the layout exists. unbind is the
 * matching teardown: it clears those fields and every click listener, and it may be called only
 * once.
 */
package com.alrotec.lawyer_user.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;
import com.xj.marqueeview.MarqueeView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled in; unbind sets this to null so that a second unbind call is
     * detected and refused.
     */
    private HomeFragment target;

    /**
     * Each of the ten View fields holds one view that got a click listener, kept only so unbind
     * can detach that listener later.
     */
    private View view7f080446;

    private View view7f0801c6;

    private View view7f0801c7;

    private View view7f0801b8;

    private View view7f0801b9;

    private View view7f0801a1;

    private View view7f0801a2;

    private View view7f0803d4;

    private View view7f080126;

    private View view7f080202;

    /**
     * Every lookup runs against source, the root of the fragment's layout. A missing id makes
     * ButterKnife throw, with the quoted description naming the field or method the view was
     * needed for.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts, so a view of another class throws instead
        // of leaving a wrongly typed field.
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
        // tv_location is both a field and a click source. It is found once untyped and cast for
        // the field, and that same view object then gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onViewClicked'");
        target.tv_location = Utils.castView(view, R.id.tv_location, "field 'tv_location'", TextView.class);
        view7f080446 = view;
        // The debouncing listener drops a click that arrives before the previous debounced click
        // has been released, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through so the fragment's one handler can tell the
                // ten sources apart by id.
                target.onViewClicked(clicked);
            }
        });
        // From here on the views are click sources only. The fragment gets no field for them, but
        // each view is still kept here for unbind.
        view = Utils.findRequiredView(source, R.id.iv_question, "method 'onViewClicked'");
        view7f0801c6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_question1, "method 'onViewClicked'");
        view7f0801c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lawyer, "method 'onViewClicked'");
        view7f0801b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lawyer1, "method 'onViewClicked'");
        view7f0801b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_1, "method 'onViewClicked'");
        view7f0801a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_2, "method 'onViewClicked'");
        view7f0801a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv3, "method 'onViewClicked'");
        view7f0803d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ed_search, "method 'onViewClicked'");
        view7f080126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_search, "method 'onViewClicked'");
        view7f080202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Reverses the constructor. It drops target first, so a repeated call throws
     * IllegalStateException before touching the already nulled view fields. It then clears the
     * four fragment fields and detaches every listener.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.marqueeView = null;
        target.smartRefreshLayout = null;
        target.rlvList = null;
        target.tv_location = null;

        // Each anonymous listener holds the fragment, so leaving one attached would keep the
        // fragment reachable through its view.
        view7f080446.setOnClickListener(null);
        view7f080446 = null;
        view7f0801c6.setOnClickListener(null);
        view7f0801c6 = null;
        view7f0801c7.setOnClickListener(null);
        view7f0801c7 = null;
        view7f0801b8.setOnClickListener(null);
        view7f0801b8 = null;
        view7f0801b9.setOnClickListener(null);
        view7f0801b9 = null;
        view7f0801a1.setOnClickListener(null);
        view7f0801a1 = null;
        view7f0801a2.setOnClickListener(null);
        view7f0801a2 = null;
        view7f0803d4.setOnClickListener(null);
        view7f0803d4 = null;
        view7f080126.setOnClickListener(null);
        view7f080126 = null;
        view7f080202.setOnClickListener(null);
        view7f080202 = null;
    }
}
