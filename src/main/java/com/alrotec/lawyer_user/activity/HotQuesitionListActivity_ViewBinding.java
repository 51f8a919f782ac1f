/*
 * Connects HotQuesitionListActivity to its layout by looking up each required view in the given
 * root. It stores three of those views in the activity's fields and sends clicks on tv_type,
 * ivBack and tv_confirm to onViewClicked through debounced listeners. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class HotQuesitionListActivity_ViewBinding implements Unbinder {
  private HotQuesitionListActivity target;

  /**
   * Each of these fields keeps a clicked view so unbind can remove its listener. This one holds
   * tv_type, the next holds ivBack, then tv_confirm.
   */
  private View view2131231890;

  private View view2131231130;

  private View view2131231748;

  public HotQuesitionListActivity_ViewBinding(HotQuesitionListActivity target) {
    // Uses the window's decor view as the root, so views are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public HotQuesitionListActivity_ViewBinding(final HotQuesitionListActivity target,
      View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvListl = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvListl'", RecyclerView.class);
    // tv_type is both stored in a field and given a click listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view2131231890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view2131231130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131231748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HotQuesitionListActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running against views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvListl = null;
    target.tvType = null;

    view2131231890.setOnClickListener(null);
    view2131231890 = null;
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131231748.setOnClickListener(null);
    view2131231748 = null;
  }
}
