/*
 * Connects HomeActivity to its layout through ButterKnife. Nine tab icons and labels are looked up
 * under source and stored in the activity's fields, and the four tab containers get click
 * listeners that forward to onClicked. unbind reverses this by clearing the fields and detaching
 * the four listeners, and it fails on a second call.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view2131231336;

  private View view2131231340;

  private View view2131231338;

  private View view2131231334;

  /**
   * Searches from the window's decor view, so it is usable only after the activity's content view
   * is set.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another class, so a layout
    // missing a tab view fails at bind time.
    target.ivTabOne = Utils.findRequiredViewAsType(source, R.id.iv_tab_one, "field 'ivTabOne'", ImageView.class);
    target.tvTabOne = Utils.findRequiredViewAsType(source, R.id.tv_tab_one, "field 'tvTabOne'", TextView.class);
    target.ivTabTwo = Utils.findRequiredViewAsType(source, R.id.iv_tab_two, "field 'ivTabTwo'", ImageView.class);
    target.tvTabTwo = Utils.findRequiredViewAsType(source, R.id.tv_tab_two, "field 'tvTabTwo'", TextView.class);
    target.ivTabThree = Utils.findRequiredViewAsType(source, R.id.iv_tab_three, "field 'ivTabThree'", ImageView.class);
    target.tvTabThree = Utils.findRequiredViewAsType(source, R.id.tv_tab_three, "field 'tvTabThree'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_info_num, "field 'tvNum'", TextView.class);
    target.ivTabFour = Utils.findRequiredViewAsType(source, R.id.iv_tab_four, "field 'ivTabFour'", ImageView.class);
    target.tvTabFour = Utils.findRequiredViewAsType(source, R.id.tv_tab_four, "field 'tvTabFour'", TextView.class);
    // The containers themselves get no field. Their views are kept in view2131231336 and its
    // siblings only so unbind can remove the listeners, and each listener passes the tapped
    // container to onClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_tab_one, "method 'onClicked'");
    view2131231336 = view;
    // The debouncing listener ignores a tap that arrives while a previous one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_two, "method 'onClicked'");
    view2131231340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_three, "method 'onClicked'");
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_four, "method 'onClicked'");
    view2131231334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Nulling target first makes a repeated unbind throw here before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTabOne = null;
    target.tvTabOne = null;
    target.ivTabTwo = null;
    target.tvTabTwo = null;
    target.ivTabThree = null;
    target.tvTabThree = null;
    target.tvNum = null;
    target.ivTabFour = null;
    target.tvTabFour = null;

    view2131231336.setOnClickListener(null);
    view2131231336 = null;
    view2131231340.setOnClickListener(null);
    view2131231340 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131231334.setOnClickListener(null);
    view2131231334 = null;
  }
}
