/*
 * Binds the views of a payment screen to fields of a ContractPayActivity and sends clicks from
 * five views to its onViewClicked method. The constructor finds each view in a root view, assigns
 * the target's fields, and attaches click listeners, keeping its own reference to each clickable
 * view. After that, unbind may be called once: it nulls the target's fields and detaches the
 * listeners so the views no longer reach the activity.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class ContractPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value means the bindings were already released.
   */
  private ContractPayActivity target;

  /**
   * Kept only so unbind can remove the listener. ivBack, laywechatpay and layzhifubaopay have no
   * target field, so these references are the only handle on them.
   */
  private View tvConfirmView;
  private View layvippayView;
  private View ivBackView;
  private View laywechatpayView;
  private View layzhifubaopayView;

  public ContractPayActivity_ViewBinding(ContractPayActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing from source, and typed lookups also throw on
   * a view of another type, so a layout lacking any of these views fails here.
   */
  public ContractPayActivity_ViewBinding(final ContractPayActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ltv_pay = Utils.findRequiredViewAsType(source, R.id.ltv_pay, "field 'ltv_pay'", TextView.class);
    // This view is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread after an earlier click, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_pay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'layout_pay'", LinearLayout.class);
    target.radiowechat = Utils.findRequiredViewAsType(source, R.id.radiowechat, "field 'radiowechat'", RadioButton.class);
    target.radiozhifubao = Utils.findRequiredViewAsType(source, R.id.radiozhifubao, "field 'radiozhifubao'", RadioButton.class);
    target.radiovip = Utils.findRequiredViewAsType(source, R.id.radiovip, "field 'radiovip'", RadioButton.class);
    target.line_vip = Utils.findRequiredView(source, R.id.line_vip, "field 'line_vip'");
    target.tv_vip_num = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'tv_vip_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layvippay, "field 'layvippay' and method 'onViewClicked'");
    target.layvippay = Utils.castView(view, R.id.layvippay, "field 'layvippay'", LinearLayout.class);
    layvippayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All five listeners call the same onViewClicked, which must tell them apart by the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.laywechatpay, "method 'onViewClicked'");
    laywechatpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layzhifubaopay, "method 'onViewClicked'");
    layzhifubaopayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContractPayActivity target = this.target;
    // A second call throws here rather than failing on references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_title = null;
    target.titleTv = null;
    target.tv_money = null;
    target.ltv_pay = null;
    target.tv_confirm = null;
    target.layout_pay = null;
    target.radiowechat = null;
    target.radiozhifubao = null;
    target.radiovip = null;
    target.line_vip = null;
    target.tv_vip_num = null;
    target.layvippay = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    layvippayView.setOnClickListener(null);
    layvippayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    laywechatpayView.setOnClickListener(null);
    laywechatpayView = null;
    layzhifubaopayView.setOnClickListener(null);
    layzhifubaopayView = null;
  }
}
