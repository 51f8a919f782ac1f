/*
 * Connects an OpenVipListAdapter.ViewHolder to the views of an item_open_vip row. The constructor
 * looks up each id under the root view and stores it in the holder, and unbind drops the
 * references once. ButterKnife.bind in the holder's constructor finds this class by its name.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class OpenVipListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OpenVipListAdapter.ViewHolder target;

  @UiThread
  public OpenVipListAdapter$ViewHolder_ViewBinding(OpenVipListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.tv_vip_price = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tv_vip_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // line is fetched as a plain View, so no type check applies. Every other lookup must match its
    // declared widget type or it throws.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.layout_price1 = Utils.findRequiredViewAsType(source, R.id.layout_price1, "field 'layout_price1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVipListAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_days = null;
    target.tv_vip_price = null;
    target.tv_price = null;
    target.line = null;
    target.layout = null;
    target.layout_price1 = null;
  }
}
