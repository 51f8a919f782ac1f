/*
 * Connects an InvoiceHomeListAdapter.ViewHolder to the views of one inflated row. The constructor
 * looks up each view by id under the row's root and stores it in the matching holder field, and
 * unbind drops those references again. ButterKnife.bind in the holder's constructor finds this
 * class by its name, so binding runs once for each holder.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class InvoiceHomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which is how a second unbind call is detected.
   */
  private InvoiceHomeListAdapter.ViewHolder target;

  @UiThread
  public InvoiceHomeListAdapter$ViewHolder_ViewBinding(InvoiceHomeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so a
    // layout mismatch shows up as soon as the holder is created. tvTitle is wired to the tv_no
    // view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvTitle'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.ic_select = Utils.findRequiredViewAsType(source, R.id.ic_select, "field 'ic_select'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceHomeListAdapter.ViewHolder target = this.target;
    // Fails on a repeated unbind because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layout = null;
    target.ic_select = null;
    target.tv_content = null;
    target.tv_date = null;
    target.tv_type = null;
    target.tv_price = null;
  }
}
