/*
 * Connects CaseEntruestedSendActivity to its form layout: text and edit views are looked up in a
 * root view and stored on the activity, and six views, three of which are also fields, get
 * debounced listeners that all call onViewClicked with the clicked view. unbind nulls the same
 * fields and removes every listener, after checking that it has not already run.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

/**
 * Binds CaseEntruestedSendActivity's views to its fields and routes its six clickable views to
 * onViewClicked.
 */
public class CaseEntruestedSendActivity_ViewBinding implements Unbinder {
  private CaseEntruestedSendActivity target;

  private View tvTypeView;
  private View tvStatusView;
  private View tvCaseAdressView;
  private View ivBackView;
  private View tvConfirmView;
  private View tvRelevantProvisionsView;

  /**
   * For an activity whose content view is already set; the decor view then contains the whole
   * layout.
   */
  public CaseEntruestedSendActivity_ViewBinding(CaseEntruestedSendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CaseEntruestedSendActivity_ViewBinding(final CaseEntruestedSendActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // tv_type is looked up once as a plain View and then cast; the cast throws, naming the field,
    // if the view is not a TextView, and the same View object receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ed_content, ed_content_remark, ed_money, ed_phone and ed_name must be EditText views; a
    // wrong type throws instead of leaving the field null.
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    target.ed_content_remark = Utils.findRequiredViewAsType(source, R.id.ed_content_remark, "field 'ed_content_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tv_status' and method 'onViewClicked'");
    target.tv_status = Utils.castView(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_case_adress, "field 'tv_case_adress' and method 'onViewClicked'");
    target.tv_case_adress = Utils.castView(view, R.id.tv_case_adress, "field 'tv_case_adress'", TextView.class);
    tvCaseAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ed_money = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'ed_money'", EditText.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.tv_payment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tv_payment'", TextView.class);
    // Field and id names differ here: tvEdNum2 is bound to R.id.tv22 and tvEdNum to R.id.tv2, so
    // renaming either id in the layout needs the same change on these lines.
    target.tvEdNum2 = Utils.findRequiredViewAsType(source, R.id.tv22, "field 'tvEdNum2'", TextView.class);
    target.tvEdNum = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tvEdNum'", TextView.class);
    // The last three click targets have no activity field; the private View fields are their only
    // references here.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_relevant_provisions, "method 'onViewClicked'");
    tvRelevantProvisionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CaseEntruestedSendActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tvType = null;
    target.ed_content = null;
    target.ed_content_remark = null;
    target.tv_status = null;
    target.tv_case_adress = null;
    target.ed_money = null;
    target.ed_phone = null;
    target.ed_name = null;
    target.tv_payment = null;
    target.tvEdNum2 = null;
    target.tvEdNum = null;

    // Each listener is removed from the view itself, because a click after unbind would otherwise
    // call into an activity whose view fields are now null.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    tvCaseAdressView.setOnClickListener(null);
    tvCaseAdressView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvRelevantProvisionsView.setOnClickListener(null);
    tvRelevantProvisionsView = null;
  }
}
