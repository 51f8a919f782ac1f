/*
 * Finds each view CaseDetailActivity needs inside a root view, stores it in the matching activity
 * field, and gives the phone label and the back icon debounced click listeners that both call the
 * activity's one onViewClicked with the clicked view. unbind undoes this: it nulls the same fields
 * and detaches both listeners, and it may run only once per binding.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

/**
 * Binds CaseDetailActivity's views to its fields and routes ivBack and tv_phone to onViewClicked.
 */
public class CaseDetailActivity_ViewBinding implements Unbinder {
  private CaseDetailActivity target;

  private View tvPhoneView;
  private View ivBackView;

  /**
   * Searches the window's decor view, so the activity must already have set its content view or
   * every required lookup throws.
   */
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaseDetailActivity_ViewBinding(final CaseDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent from the layout or the view is not the expected type.
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onViewClicked'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    // The same View serves as field and click target; it is kept here only so unbind can remove
    // its listener.
    tvPhoneView = view;
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_case_address = Utils.findRequiredViewAsType(source, R.id.tv_case_address, "field 'tv_case_address'", TextView.class);
    target.tv_case_type = Utils.findRequiredViewAsType(source, R.id.tv_case_type, "field 'tv_case_type'", TextView.class);
    target.tv_case_money = Utils.findRequiredViewAsType(source, R.id.tv_case_money, "field 'tv_case_money'", TextView.class);
    target.tv_case_fee = Utils.findRequiredViewAsType(source, R.id.tv_case_fee, "field 'tv_case_fee'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // ivBack has no activity field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CaseDetailActivity target = this.target;
    // A second unbind fails here instead of touching already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_download = null;
    target.tv_title = null;
    target.tv_date = null;
    target.tv_status = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.layout_name = null;
    target.tv_content = null;
    target.tv_case_address = null;
    target.tv_case_type = null;
    target.tv_case_money = null;
    target.tv_case_fee = null;
    target.titleTv = null;

    // Removing the listeners drops the anonymous classes that refer to the activity, so the views
    // stop keeping it reachable.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
