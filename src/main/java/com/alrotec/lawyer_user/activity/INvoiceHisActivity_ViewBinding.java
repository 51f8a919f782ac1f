/*
 * Connects INvoiceHisActivity's four view fields and its onViewClicked handler to the views under
 * a root view, and undoes that in unbind. The one-argument constructor uses the window's decor
 * view as that root. Each lookup throws if the id is absent or the view has a different type,
 * naming the field or method in its message. The two clicked views are kept so unbind can remove
 * their listeners, and unbind works only once.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class INvoiceHisActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private INvoiceHisActivity target;

  /**
   * Kept only so unbind can detach the listener from the ivBack view.
   */
  private View view7f08019a;

  private View view7f08047a;

  public INvoiceHisActivity_ViewBinding(INvoiceHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public INvoiceHisActivity_ViewBinding(final INvoiceHisActivity target, View source) {
    this.target = target;

    View view;
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f08019a = view;
    // Forwards the click to the activity, which tells the two views apart by id.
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
  }

  @Override
  public void unbind() {
    INvoiceHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a second unbind call throws.
    this.target = null;

    target.empty_layout = null;
    target.smartRefreshLayout = null;
    target.rlvList = null;
    target.titleTv = null;

    // Removing the listeners drops the anonymous listeners that still reference the activity.
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
    view7f08047a.setOnClickListener(null);
    view7f08047a = null;
  }
}
