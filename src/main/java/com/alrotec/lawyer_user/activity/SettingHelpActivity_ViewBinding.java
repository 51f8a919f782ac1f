/*
 * Looks up SettingHelpActivity's refresh layout, list and title views from a root view and stores
 * them in its fields. It also routes clicks on ivBack to onViewClicked, and unbind clears all of
 * this.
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

public class SettingHelpActivity_ViewBinding implements Unbinder {
  private SettingHelpActivity target;

  /**
   * The ivBack view is kept so unbind can remove its listener.
   */
  private View view7f08019a;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public SettingHelpActivity_ViewBinding(SettingHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingHelpActivity_ViewBinding(final SettingHelpActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing or has the wrong type, naming the quoted field
    // in the error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvData = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvData'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f08019a = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingHelpActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvData = null;
    target.titleTv = null;

    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
  }
}
