/*
 * Fills the recycler, refresh-layout and empty-layout fields of a SearchTabListFragment by id from
 * its inflated view, and checks each one's type. unbind clears those fields and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.alrotec.lawyer_user.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class SearchTabListFragment_ViewBinding implements Unbinder {
  private SearchTabListFragment target;

  public SearchTabListFragment_ViewBinding(SearchTabListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchTabListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.empty_layout = null;
  }
}
