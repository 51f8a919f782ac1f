/*
 * Connects CasEntrustedListActivity's annotated fields and its onViewClicked method to the views
 * of a layout, and undoes that connection on request. The constructor looks up each view under a
 * root and writes it into the matching activity field. For the six clickable ids it installs a
 * listener that forwards to onViewClicked, and it keeps those six views here so unbind can detach
 * them. unbind nulls the activity fields and the listeners, and it works only once per instance.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class CasEntrustedListActivity_ViewBinding implements Unbinder {
  private CasEntrustedListActivity target;

  /**
   * Clickable views kept only so that unbind can remove their listeners; ivBackView and
   * tvReplyView have no matching activity field.
   */
  private View ivReplyView;

  private View tvAdressView;

  private View tvTypeView;

  private View tvRightView;

  private View ivBackView;

  private View tvReplyView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set, as onCreate does before ButterKnife.bind.
   */
  @UiThread
  public CasEntrustedListActivity_ViewBinding(CasEntrustedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CasEntrustedListActivity_ViewBinding(final CasEntrustedListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found under source; the AsType form also checks
    // the view's class, so a layout mismatch fails here rather than at first use.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvList = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvList'", RecyclerView.class);
    target.layoutReply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layoutReply'", LinearLayout.class);
    // For an id that has both a field and a click method, the view is found once, cast for the
    // field, and then given the listener; the description names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.iv_reply, "field 'ivReply' and method 'onViewClicked'");
    target.ivReply = Utils.castView(view, R.id.iv_reply, "field 'ivReply'", ImageView.class);
    ivReplyView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been fully
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_adress, "field 'tvAdress' and method 'onViewClicked'");
    target.tvAdress = Utils.castView(view, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    tvAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivBack and tv_reply are looked up only to attach a listener, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply, "method 'onViewClicked'");
    tvReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CasEntrustedListActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching views that
    // are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.rlvList = null;
    target.layoutReply = null;
    target.ivReply = null;
    target.tvAdress = null;
    target.tvType = null;
    target.iv2 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tvRight = null;

    // The anonymous listeners captured target, so removing them breaks each view's reference back
    // to the activity.
    ivReplyView.setOnClickListener(null);
    ivReplyView = null;
    tvAdressView.setOnClickListener(null);
    tvAdressView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvReplyView.setOnClickListener(null);
    tvReplyView = null;
  }
}
