/*
 * Binds SettingLogoutActivity's title view and routes clicks on both ivBack and tv_confirm to its
 * onViewClicked, which tells them apart by view id. unbind clears the field and both listeners.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class SettingLogoutActivity_ViewBinding implements Unbinder {
  private SettingLogoutActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view7f08019a;

  private View view7f080404;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public SettingLogoutActivity_ViewBinding(SettingLogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingLogoutActivity_ViewBinding(final SettingLogoutActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Each required lookup fails when the id is missing, naming the quoted method in the error.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f08019a = view;
    // DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_confirm goes to the same handler as ivBack, which opens the logout dialog for this id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f080404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingLogoutActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;

    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
    view7f080404.setOnClickListener(null);
    view7f080404 = null;
  }
}
