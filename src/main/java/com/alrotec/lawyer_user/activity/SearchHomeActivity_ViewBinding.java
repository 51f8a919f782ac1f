/*
 * Connects SearchHomeActivity's layout to its fields and click handler. The constructor finds each
 * required view under the given root and assigns it to the matching field. It then routes clicks
 * on ivBack, tv_clear_his and tv_refresh to onViewClicked, which tells them apart by view id.
 * unbind undoes this once: it nulls the fields, detaches the three listeners and drops its
 * references. A second unbind throws IllegalStateException.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.flyco.tablayout.SlidingTabLayout;
import com.alrotec.lawyer_user.R;

public class SearchHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * undone.
   */
  private SearchHomeActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View view2131231130;

  private View view2131231744;

  private View view2131231862;

  public SearchHomeActivity_ViewBinding(SearchHomeActivity target) {
    // With no root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SearchHomeActivity_ViewBinding(final SearchHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a field description, so a missing or wrongly typed view is reported by
    // that name.
    target.layout_label = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'layout_label'", NestedScrollView.class);
    target.labels_his = Utils.findRequiredViewAsType(source, R.id.labels_his, "field 'labels_his'", LabelsView.class);
    target.labels_hot = Utils.findRequiredViewAsType(source, R.id.labels_hot, "field 'labels_hot'", LabelsView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_View, "field 'searchView'", SearchView.class);
    target.ivSearchDel = Utils.findRequiredViewAsType(source, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.orderTab = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'orderTab'", SlidingTabLayout.class);
    target.orderVp = Utils.findRequiredViewAsType(source, R.id.order_vp, "field 'orderVp'", ViewPager.class);
    // The local view is reused for the three clickable views, each also stored in its own field.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view2131231130 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first has been
    // handled, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_his, "method 'onViewClicked'");
    view2131231744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    view2131231862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchHomeActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_label = null;
    target.labels_his = null;
    target.labels_hot = null;
    target.layout_content = null;
    target.searchView = null;
    target.ivSearchDel = null;
    target.tvRight = null;
    target.orderTab = null;
    target.orderVp = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131231744.setOnClickListener(null);
    view2131231744 = null;
    view2131231862.setOnClickListener(null);
    view2131231862 = null;
  }
}
