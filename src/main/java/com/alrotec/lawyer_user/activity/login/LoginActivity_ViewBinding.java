/*
 * Connects LoginActivity's fields and click handler to its layout views for the ButterKnife
 * library. The constructor finds each view by ID, assigns the seven annotated fields, and gives
 * four views a DebouncingOnClickListener that forwards to onViewClicked. tv_code_time is both a
 * field and a click target, so it is looked up once and reused for both. The listener views are
 * kept so unbind can detach them. unbind nulls target first, so a second call throws.
 */
package com.alrotec.lawyer_user.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value also marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * Views that received click listeners, held only so unbind can remove them.
   */
  private View view7f080402;

  private View view7f0801ef;

  private View view7f08019a;

  private View view7f080477;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this view, for the error raised when it
    // is missing.
    view = Utils.findRequiredView(source, R.id.tv_code_time, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = Utils.castView(view, R.id.tv_code_time, "field 'tvCode'", TextView.class);
    view7f080402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edName'", EditText.class);
    target.edCode = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edCode'", EditText.class);
    target.ed_invitation = Utils.findRequiredViewAsType(source, R.id.ed_invitation, "field 'ed_invitation'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
    // The remaining three click targets are not stored on the activity, only in this class's
    // fields.
    view = Utils.findRequiredView(source, R.id.layout_btn_login, "method 'onViewClicked'");
    view7f0801ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f08019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    view7f080477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding its views.
    target.tvCode = null;
    target.tvTips = null;
    target.edName = null;
    target.edCode = null;
    target.ed_invitation = null;
    target.radioGroup = null;
    target.radioBtn = null;

    // Each listener captures target, so removing them stops the views from keeping the activity
    // reachable.
    view7f080402.setOnClickListener(null);
    view7f080402 = null;
    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
    view7f080477.setOnClickListener(null);
    view7f080477 = null;
  }
}
