/*
 * Binds UserPrivActivityV3 to its layout. It fills tvPrivate, and it fills tv_confirm and
 * tv_cancel, which also send clicks to onViewClicked through debounced listeners. unbind clears
 * the fields and listeners and may run once only.
 */
package com.alrotec.lawyer_user.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class UserPrivActivityV3_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private UserPrivActivityV3 target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view7f080404;

  private View view7f0803f7;

  public UserPrivActivityV3_ViewBinding(UserPrivActivityV3 target) {
    // The decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserPrivActivityV3_ViewBinding(final UserPrivActivityV3 target, View source) {
    this.target = target;

    View view;
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    // The same view serves as a field and a click target, so it is found once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view7f080404 = view;
    // Repeated fast taps are filtered before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClicked'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view7f0803f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserPrivActivityV3 target = this.target;
    // A second unbind fails fast instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrivate = null;
    target.tv_confirm = null;
    target.tv_cancel = null;

    // Detaching the listeners stops the views from keeping the activity reachable.
    view7f080404.setOnClickListener(null);
    view7f080404 = null;
    view7f0803f7.setOnClickListener(null);
    view7f0803f7 = null;
  }
}
