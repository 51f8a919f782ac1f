/*
 * Binds SettingNoticeActivity's views and click handling from a root view. iv_notification is both
 * stored as the ivNotification field and made clickable. titleTv and tv1 are only stored, and
 * ivBack is only clickable, with both clicks going to onViewClicked. unbind clears the three
 * fields and the two listeners.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class SettingNoticeActivity_ViewBinding implements Unbinder {
  private SettingNoticeActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0801bf;

  private View view7f08019a;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public SettingNoticeActivity_ViewBinding(SettingNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingNoticeActivity_ViewBinding(final SettingNoticeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. castView then checks that the view is an
    // ImageView, naming the quoted field if it is not.
    view = Utils.findRequiredView(source, R.id.iv_notification, "field 'ivNotification' and method 'onViewClicked'");
    target.ivNotification = Utils.castView(view, R.id.iv_notification, "field 'ivNotification'", ImageView.class);
    view7f0801bf = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // ivBack is only bound for clicks and is not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f08019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is cleared on the first.
    this.target = null;

    target.ivNotification = null;
    target.titleTv = null;
    target.tv1 = null;

    // The listeners are removed so the views no longer call back into the activity.
    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
  }
}
