/*
 * Binds three views from the inflated layout into the fields of CollectionTabListFragment when
 * constructed, and throws if an id is missing or holds a view of another type. Calling unbind
 * clears the same fields again. The list field takes the view with id order_list, not an id
 * matching its own name.
 */
package com.alrotec.lawyer_user.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class CollectionTabListFragment_ViewBinding implements Unbinder {
  private CollectionTabListFragment target;

  public CollectionTabListFragment_ViewBinding(CollectionTabListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CollectionTabListFragment target = this.target;
    // A second unbind throws here instead of passing silently, because the first call has already
    // set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.empty_layout = null;
  }
}
