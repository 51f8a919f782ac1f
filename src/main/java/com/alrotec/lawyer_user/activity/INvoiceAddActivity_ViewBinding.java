/*
 * Binds INvoiceAddActivity's view fields by resource id from a source view and routes clicks on
 * tv_next, iv_notification, ivBack and tv_right to its onViewClicked. The constructor does all
 * lookups and listener registration, and unbind later nulls the fields and detaches the listeners.
 * The activity's field names and the layout ids must match the ones used here.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class INvoiceAddActivity_ViewBinding implements Unbinder {
  private INvoiceAddActivity target;

  /**
   * These references to the four clickable views are kept so unbind can remove their listeners.
   */
  private View tvNextView;
  private View notificationView;
  private View ivBackView;
  private View tvRightView;

  /**
   * Uses the window's decor view as the source, so every id must be present in the activity's
   * current content view.
   */
  public INvoiceAddActivity_ViewBinding(INvoiceAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public INvoiceAddActivity_ViewBinding(final INvoiceAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // instead of leaving the field null.
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
    target.radioBtn2 = Utils.findRequiredViewAsType(source, R.id.radioBtn2, "field 'radioBtn2'", RadioButton.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_comno = Utils.findRequiredViewAsType(source, R.id.ed_comno, "field 'ed_comno'", EditText.class);
    target.ed_address = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'ed_address'", EditText.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    target.ed_bank = Utils.findRequiredViewAsType(source, R.id.ed_bank, "field 'ed_bank'", EditText.class);
    target.ed_bankno = Utils.findRequiredViewAsType(source, R.id.ed_bankno, "field 'ed_bankno'", EditText.class);
    // tv_next needs both a field and a click handler, so it is looked up once, cast, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    // DebouncingOnClickListener collapses rapid repeated taps before forwarding the view to
    // onViewClicked, whose switch on view id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_notification, "field 'iv_notification' and method 'onViewClicked'");
    target.iv_notification = Utils.castView(view, R.id.iv_notification, "field 'iv_notification'", ImageView.class);
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_company = Utils.findRequiredViewAsType(source, R.id.layout_company, "field 'layout_company'", RelativeLayout.class);
    // ivBack and tv_right are looked up only for their click handlers and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    INvoiceAddActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioBtn = null;
    target.radioBtn2 = null;
    target.ed_name = null;
    target.ed_comno = null;
    target.ed_address = null;
    target.ed_phone = null;
    target.ed_bank = null;
    target.ed_bankno = null;
    target.tv_next = null;
    target.tv_name = null;
    target.iv_notification = null;
    target.layout_company = null;

    // Clearing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
