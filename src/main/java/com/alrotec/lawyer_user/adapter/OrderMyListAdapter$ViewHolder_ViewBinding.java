/*
 * Wires the nine views of an OrderMyListAdapter.ViewHolder to the views of an inflated row, and
 * clears them again on unbind. The constructor looks up each id under the given source view and
 * stores the typed result in the holder's field. unbind nulls those same fields and may succeed
 * only once for each binding object.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class OrderMyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderMyListAdapter.ViewHolder target;

  public OrderMyListAdapter$ViewHolder_ViewBinding(OrderMyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing under source or the view
    // has a different type. The quoted field name appears in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvTime'", TextView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderMyListAdapter.ViewHolder target = this.target;
    // A second unbind fails fast instead of silently nulling a holder that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tv_download = null;
    target.tv_content = null;
    target.tv_status = null;
    target.tv_money = null;
    target.tvBtn = null;
    target.tv_car = null;
    target.layout = null;
  }
}
