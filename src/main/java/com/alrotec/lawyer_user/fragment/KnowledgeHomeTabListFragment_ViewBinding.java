/*
 * Connects KnowledgeHomeTabListFragment to its layout: the constructor fills the list, refresh
 * layout and empty layout fields, and unbind clears them again.
 */
package com.alrotec.lawyer_user.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class KnowledgeHomeTabListFragment_ViewBinding implements Unbinder {
  private KnowledgeHomeTabListFragment target;

  public KnowledgeHomeTabListFragment_ViewBinding(KnowledgeHomeTabListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds another view type there, so
    // onCreateView stops at ButterKnife.bind in that case.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KnowledgeHomeTabListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.empty_layout = null;
  }
}
