/*
 * Connects SetPwdActivity to its layout. It fills edName and edPwd from the root view and routes
 * clicks on the submit layout and the back arrow to onViewClicked. unbind reverses all of this and
 * may run once only.
 */
package com.alrotec.lawyer_user.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class SetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings were already released.
   */
  private SetPwdActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view7f0801ef;

  private View view7f08019a;

  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws at this point, naming the field in the
    // message.
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'edName'", EditText.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'edPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_btn_login, "method 'onViewClicked'");
    view7f0801ef = view;
    // The debouncing listener ignores rapid repeat clicks before passing the view to
    // onViewClicked.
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
  }

  @Override
  public void unbind() {
    SetPwdActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
    target.edPwd = null;

    // Removing the listeners drops the views' references to the activity.
    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
  }
}
