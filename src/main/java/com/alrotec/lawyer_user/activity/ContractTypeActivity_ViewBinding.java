/*
 * Connects ContractTypeActivity to its layout through ButterKnife. The constructor looks up each
 * view under source, stores it in a field of target, and attaches click listeners that forward to
 * target.onViewClicked. unbind undoes this by clearing those fields and detaching the listeners,
 * and it may be called only once per binding.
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

public class ContractTypeActivity_ViewBinding implements Unbinder {
  private ContractTypeActivity target;

  private View view2131231205;

  private View view2131231289;

  private View view2131231227;

  /**
   * Uses the activity window's decor view as the search root, so the activity's content view must
   * already be set before this runs.
   */
  public ContractTypeActivity_ViewBinding(ContractTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContractTypeActivity_ViewBinding(final ContractTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source, or, for the typed form, if
    // the view has another class, so a layout change shows up here rather than as a later null
    // field.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    // The delete icon is both stored in ivSearchDel and made clickable, and the same view object
    // is kept in view2131231205 so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = Utils.castView(view, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlv_search = Utils.findRequiredViewAsType(source, R.id.rlv_search, "field 'rlv_search'", RecyclerView.class);
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    target.rlv_list_type = Utils.findRequiredViewAsType(source, R.id.rlv_list_type, "field 'rlv_list_type'", RecyclerView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The back button and tv_ss get click handlers but no field, and all three listeners pass the
    // clicked view to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view2131231289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ss, "method 'onViewClicked'");
    view2131231227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ContractTypeActivity target = this.target;
    // target is cleared before the views, so a second unbind call fails here instead of detaching
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.ed_search = null;
    target.ivSearchDel = null;
    target.rlv_search = null;
    target.rlv_list = null;
    target.rlv_list_type = null;
    target.empty_layout = null;
    target.titleTv = null;
    target.line = null;

    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231289.setOnClickListener(null);
    view2131231289 = null;
    view2131231227.setOnClickListener(null);
    view2131231227 = null;
  }
}
