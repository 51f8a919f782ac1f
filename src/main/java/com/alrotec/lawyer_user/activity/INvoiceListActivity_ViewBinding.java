/*
 * Wires INvoiceListActivity's fields and click handlers to views found by id, and undoes the
 * wiring in unbind. Each of the three clickable views gets a DebouncingOnClickListener, which
 * drops rapid repeat clicks, and forwards to onViewClicked, where the view id decides the action.
 * The views are kept in fields only so that unbind can detach their listeners.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class INvoiceListActivity_ViewBinding implements Unbinder {
  private INvoiceListActivity target;

  private View view7f08019a;

  private View view7f08047a;

  private View view7f080455;

  /**
   * Uses the window's decor view as the root, so the ids are looked up across the whole activity
   * layout.
   */
  public INvoiceListActivity_ViewBinding(INvoiceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public INvoiceListActivity_ViewBinding(final INvoiceListActivity target, View source) {
    this.target = target;

    // Fails with the quoted description if the id is missing from the layout or the view is not of
    // the given type.
    target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    View view;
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
    // Clearing target first makes a second unbind call throw instead of running twice.
    INvoiceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvList = null;
    target.titleTv = null;

    // Removing each listener drops the reference that the anonymous listener holds back to the
    // activity.
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
    view7f08047a.setOnClickListener(null);
    view7f08047a = null;
    view7f080455.setOnClickListener(null);
    view7f080455 = null;
  }
}
