/*
 * Looks up the eight TextViews of a SystemSendListAdapter.ViewHolder in its item view and assigns
 * them to the holder's fields, then clears them on unbind. The constructor runs when
 * ButterKnife.bind is called from the holder's constructor, and unbind may succeed only once.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

// ButterKnife finds this class by name
public class SystemSendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SystemSendListAdapter.ViewHolder target;

  @UiThread
  public SystemSendListAdapter$ViewHolder_ViewBinding(SystemSendListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tTel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSendListAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping references to the views.
    target.tvLastTime = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvContent = null;
    target.tvAddress = null;
    target.tTel = null;
    target.tvConfirm = null;
    target.tvCountdown = null;
  }
}
