/*
 * Connects a CategorySelectListAdapter row holder to its three views by resource id and later
 * releases them. ButterKnife.bind in the holder constructor creates this object, and each lookup
 * throws if the id is missing or the view has another type.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class CategorySelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategorySelectListAdapter.ViewHolder target;

  public CategorySelectListAdapter$ViewHolder_ViewBinding(CategorySelectListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvString = Utils.findRequiredViewAsType(source, R.id.tv_string, "field 'tvString'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CategorySelectListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears the target reference and later calls
    // hit this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvString = null;
    target.ivSelect = null;
    target.layout = null;
  }
}
