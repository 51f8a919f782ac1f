/*
 * Binds the five view fields of a CitySelectListAdapter.ViewHolder to child views of the row by
 * resource id, and clears them again on unbind under ButterKnife's Unbinder contract. The
 * constructor fills every field at once, and unbind may be called at most once afterwards.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class CitySelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CitySelectListAdapter.ViewHolder target;

  @UiThread
  public CitySelectListAdapter$ViewHolder_ViewBinding(CitySelectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the message. A layout that lacks any of these ids therefore fails when the
    // holder is built, not on first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    target.layouit_top = Utils.findRequiredViewAsType(source, R.id.layouit_top, "field 'layouit_top'", LinearLayout.class);
    target.rlv_hot = Utils.findRequiredViewAsType(source, R.id.rlv_hot, "field 'rlv_hot'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so unbinding works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layout = null;
    target.rlv_list = null;
    target.layouit_top = null;
    target.rlv_hot = null;
  }
}
