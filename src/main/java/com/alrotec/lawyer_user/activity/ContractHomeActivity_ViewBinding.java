/*
 * Connects ContractHomeActivity's annotated fields to views in its layout and routes clicks on
 * iv_search_del, ivBack and tv_ss to onViewClicked. The constructor looks up each view by id and
 * casts it where a typed field needs it. It also keeps the three clickable views, so unbind can
 * detach their listeners and null every field. Calling unbind a second time throws.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class ContractHomeActivity_ViewBinding implements Unbinder {
  private ContractHomeActivity target;

  /**
   * These three fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view7f0801cb;

  private View view7f08019a;

  private View view7f080484;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  public ContractHomeActivity_ViewBinding(ContractHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContractHomeActivity_ViewBinding(final ContractHomeActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error. The same view is stored in ivSearchDel and also given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = Utils.castView(view, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    view7f0801cb = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.rlv_type = Utils.findRequiredViewAsType(source, R.id.rlv_type, "field 'rlv_type'", RecyclerView.class);
    // ivBack and tv_ss have no field in the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f08019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ss, "method 'onViewClicked'");
    view7f080484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContractHomeActivity target = this.target;
    // target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.ed_search = null;
    target.ivSearchDel = null;
    target.rlv_list = null;
    target.titleTv = null;
    target.empty_layout = null;
    target.rlv_type = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    view7f0801cb.setOnClickListener(null);
    view7f0801cb = null;
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
    view7f080484.setOnClickListener(null);
    view7f080484 = null;
  }
}
