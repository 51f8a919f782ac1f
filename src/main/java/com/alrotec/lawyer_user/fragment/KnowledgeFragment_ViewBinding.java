/*
 * Connects KnowledgeFragment to its layout. The constructor looks up the tab strip and pager into
 * the fragment's fields and puts one click listener on each of nine views, each forwarding to
 * onViewClicked. The view fields keep those nine views so unbind can detach their listeners.
 * unbind then clears the fragment's fields and may be called only once.
 */
package com.alrotec.lawyer_user.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alrotec.lawyer_user.R;

public class KnowledgeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private KnowledgeFragment target;

  /**
   * Each of these fields keeps one clickable view from the constructor so unbind can remove its
   * listener later.
   */
  private View view7f0b01ad;

  private View view7f0b01a4;

  private View view7f0b019d;

  private View view7f0b00d1;

  private View view7f0b018d;

  private View view7f0b01b5;

  private View view7f0b01b6;

  private View view7f0b01b7;

  private View view7f0b00d3;

  /**
   * Throws if the layout lacks any id listed here, or if the two field views are of another type,
   * so the fragment's layout must contain all of them.
   */
  public KnowledgeFragment_ViewBinding(final KnowledgeFragment target, View source) {
    this.target = target;

    target.orderTab = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'orderTab'", SlidingTabLayout.class);
    target.orderVp = Utils.findRequiredViewAsType(source, R.id.order_vp, "field 'orderVp'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f0b01ad = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly on any bound view, so a
    // fast double tap on a shortcut does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method; onViewClicked tells them apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onViewClicked'");
    view7f0b01a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_icon, "method 'onViewClicked'");
    view7f0b019d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ed_search, "method 'onViewClicked'");
    view7f0b00d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_knowledge_video, "method 'onViewClicked'");
    view7f0b018d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_knowledge_article, "method 'onViewClicked'");
    view7f0b01b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_knowledge_keyword, "method 'onViewClicked'");
    view7f0b01b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_knowledge_voice, "method 'onViewClicked'");
    view7f0b01b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contract, "method 'onViewClicked'");
    view7f0b00d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first while the fragment is still reachable for the
    // steps below.
    KnowledgeFragment target = this.target;
    // A second call finds the field already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the old view tree be freed once the fragment's view is gone.
    target.orderTab = null;
    target.orderVp = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listener holds.
    view7f0b01ad.setOnClickListener(null);
    view7f0b01ad = null;
    view7f0b01a4.setOnClickListener(null);
    view7f0b01a4 = null;
    view7f0b019d.setOnClickListener(null);
    view7f0b019d = null;
    view7f0b00d1.setOnClickListener(null);
    view7f0b00d1 = null;
    view7f0b018d.setOnClickListener(null);
    view7f0b018d = null;
    view7f0b01b5.setOnClickListener(null);
    view7f0b01b5 = null;
    view7f0b01b6.setOnClickListener(null);
    view7f0b01b6 = null;
    view7f0b01b7.setOnClickListener(null);
    view7f0b01b7 = null;
    view7f0b00d3.setOnClickListener(null);
    view7f0b00d3 = null;
  }
}
