/*
 * Binds a CityKeyListAdapter row holder's text field to the view with id tv_name and its container
 * to the view with id layout, and clears both in unbind. A missing or mistyped view throws at bind
 * time, and so does a second unbind.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class CityKeyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityKeyListAdapter.ViewHolder target;

  public CityKeyListAdapter$ViewHolder_ViewBinding(CityKeyListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvString = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvString'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CityKeyListAdapter.ViewHolder target = this.target;
    // Nulling target first is what makes a repeated call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvString = null;
    target.layout = null;
  }
}
