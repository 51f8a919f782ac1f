/*
 * Attaches a ContractTypeListAdapter.ViewHolder's three fields to the row's views by id under
 * ButterKnife's Unbinder contract, and detaches them on unbind.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class ContractTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContractTypeListAdapter.ViewHolder target;

  @UiThread
  public ContractTypeListAdapter$ViewHolder_ViewBinding(ContractTypeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvString = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvString'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // The field named layout binds to id linearLayout, so that id must stay on a LinearLayout or
    // construction throws.
    target.layout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractTypeListAdapter.ViewHolder target = this.target;
    // unbind is valid only once, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvString = null;
    target.ivSelect = null;
    target.layout = null;
  }
}
