/*
 * Connects LawyerListActivity's annotated fields to its layout: a refresh layout, a RecyclerView,
 * a search EditText, a plain line view and six clickable views that are also stored as fields.
 * Those six plus the back button, seven in total, get listeners that all forward to the activity's
 * onViewClicked, so that method tells them apart by view id. unbind clears the ten fields and the
 * seven listeners, and may be called only once per instance.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class LawyerListActivity_ViewBinding implements Unbinder {
  private LawyerListActivity target;

  /**
   * The seven view fields here keep each clickable view so unbind can remove its listener;
   * view7f08047a is tv_right, then tv_type, iv_type, iv_adress, tv_adress, iv_search_del and
   * ivBack in declaration order.
   */
  private View view7f08047a;

  private View view7f080492;

  private View view7f0801d4;

  private View view7f0801a5;

  private View view7f0803ea;

  private View view7f0801cb;

  private View view7f08019a;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must be set before
   * binding.
   */
  public LawyerListActivity_ViewBinding(LawyerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LawyerListActivity_ViewBinding(final LawyerListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups raise an error naming the quoted field when the view is absent or of the
    // wrong type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlvListl = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvListl'", RecyclerView.class);
    // Views that are both a field and a click target are looked up once as a plain View, then
    // castView checks the type for the field while the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f08047a = view;
    // Debounced listener, so rapid repeat taps are dropped before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view7f080492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type, "field 'iv_type' and method 'onViewClicked'");
    target.iv_type = Utils.castView(view, R.id.iv_type, "field 'iv_type'", ImageView.class);
    view7f0801d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_adress, "field 'iv_adress' and method 'onViewClicked'");
    target.iv_adress = Utils.castView(view, R.id.iv_adress, "field 'iv_adress'", ImageView.class);
    view7f0801a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a plain View with no type check and no listener.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_adress, "field 'tvAdress' and method 'onViewClicked'");
    target.tvAdress = Utils.castView(view, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    view7f0803ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_del, "field 'ivSearchDel' and method 'onViewClicked'");
    target.ivSearchDel = Utils.castView(view, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    view7f0801cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The search field is bound only as a field; no click listener is attached to it.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", EditText.class);
    // The back button gets a listener only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f08019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LawyerListActivity target = this.target;
    // Fails on a second call, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.smartRefreshLayout = null;
    target.rlvListl = null;
    target.tv_right = null;
    target.tvType = null;
    target.iv_type = null;
    target.iv_adress = null;
    target.line = null;
    target.tvAdress = null;
    target.ivSearchDel = null;
    target.edSearch = null;

    // Each stored view has its listener removed before the reference is dropped, so no listener
    // keeps the activity reachable through target.
    view7f08047a.setOnClickListener(null);
    view7f08047a = null;
    view7f080492.setOnClickListener(null);
    view7f080492 = null;
    view7f0801d4.setOnClickListener(null);
    view7f0801d4 = null;
    view7f0801a5.setOnClickListener(null);
    view7f0801a5 = null;
    view7f0803ea.setOnClickListener(null);
    view7f0803ea = null;
    view7f0801cb.setOnClickListener(null);
    view7f0801cb = null;
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
  }
}
