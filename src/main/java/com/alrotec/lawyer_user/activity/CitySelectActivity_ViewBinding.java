/*
 * Binds CitySelectActivity's address label, three RecyclerViews, search box, clear icon and
 * right-hand label to its fields, and sends clicks on five views to one onViewClicked, which
 * receives the clicked view. The one-argument constructor needs the content view already set, and
 * unbind clears fields and listeners and may run only once.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

/**
 * Binds CitySelectActivity's views to its fields and routes ivBack, tv_address, tv_location,
 * tv_right and iv_search_del to onViewClicked.
 */
public class CitySelectActivity_ViewBinding implements Unbinder {
  private CitySelectActivity target;

  private View tvAddressView;
  private View ivSearchDelView;
  private View tvRightView;
  private View ivBackView;
  private View tvLocationView;

  public CitySelectActivity_ViewBinding(CitySelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CitySelectActivity_ViewBinding(final CitySelectActivity target, View source) {
    this.target = target;

    View view;
    // tv_address is both stored in a field and made clickable, so one lookup serves both, and
    // tvAddressView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onViewClicked'");
    target.tv_address = Utils.castView(view, R.id.tv_address, "field 'tv_address'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The city list, key list and search results must each be a RecyclerView, or the lookup throws
    // naming that field.
    target.rlv_city_list = Utils.findRequiredViewAsType(source, R.id.rlv_city_list, "field 'rlv_city_list'", RecyclerView.class);
    target.rlv_city_key = Utils.findRequiredViewAsType(source, R.id.rlv_city_key, "field 'rlv_city_key'", RecyclerView.class);
    target.rlv_search = Utils.findRequiredViewAsType(source, R.id.rlv_search, "field 'rlv_search'", RecyclerView.class);
    // The field edSearch is bound to R.id.ed_search; the id is what the layout must supply.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    // The clear icon must be an ImageView; it is stored as ivSearchDel and routed to onViewClicked
    // like the labels.
    view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = Utils.castView(view, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    ivSearchDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_location is click-only: no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.tv_location, "method 'onViewClicked'");
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CitySelectActivity target = this.target;
    // Unbinding twice throws IllegalStateException, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_address = null;
    target.rlv_city_list = null;
    target.rlv_city_key = null;
    target.rlv_search = null;
    target.edSearch = null;
    target.ivSearchDel = null;
    target.tvRight = null;

    // All five listeners are removed so the views no longer refer to the activity through the
    // anonymous listener classes.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    ivSearchDelView.setOnClickListener(null);
    ivSearchDelView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
  }
}
