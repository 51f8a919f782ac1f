/*
 * Binds ContractDetailActivity's preview image, price and size labels, search box and two lists to
 * its fields, and gives seven views debounced listeners that all call onViewClicked with the
 * clicked view. Four of those views are also fields; ivBack, tv_download and tv_ss are bound only
 * for clicks. The constructor must run after the layout is set, and unbind nulls every field and
 * removes every listener exactly once.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.alrotec.lawyer_user.R;

/**
 * Binds ContractDetailActivity's views to its fields and routes its seven clickable views to
 * onViewClicked.
 */
public class ContractDetailActivity_ViewBinding implements Unbinder {
  private ContractDetailActivity target;

  private View tvContinView;
  private View tvDownloadBtnView;
  private View tvMyContractView;
  private View tvOpenBtnView;
  private View ivBackView;
  private View tvDownloadView;
  private View tvSsView;

  /**
   * Uses the decor view as root, so setContentView must already have run.
   */
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContractDetailActivity_ViewBinding(final ContractDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing or the view has
    // another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.pic_detail = Utils.findRequiredViewAsType(source, R.id.pic_detail, "field 'pic_detail'", LinearLayout.class);
    // The field imageView is bound to R.id.iv_detail and must be a SubsamplingScaleImageView, not
    // a plain ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'imageView'", SubsamplingScaleImageView.class);
    target.iv_contract_pic = Utils.findRequiredViewAsType(source, R.id.iv_contract_pic, "field 'iv_contract_pic'", ImageView.class);
    target.iv_de = Utils.findRequiredViewAsType(source, R.id.iv_de, "field 'iv_de'", ImageView.class);
    target.lv_contin = Utils.findRequiredViewAsType(source, R.id.lv_contin, "field 'lv_contin'", LinearLayout.class);
    // tv_contin is both a field and a click target; tvContinView keeps the same View so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_contin, "field 'tv_contin' and method 'onViewClicked'");
    target.tv_contin = Utils.castView(view, R.id.tv_contin, "field 'tv_contin'", TextView.class);
    tvContinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_diocunt = Utils.findRequiredViewAsType(source, R.id.tv_diocunt, "field 'tv_diocunt'", TextView.class);
    target.tv_price2 = Utils.findRequiredViewAsType(source, R.id.tv_price2, "field 'tv_price2'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    // tvNum is bound to R.id.tv_num; a layout change to that id needs the same change here.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download_btn, "field 'tv_download_btn' and method 'onViewClicked'");
    target.tv_download_btn = Utils.castView(view, R.id.tv_download_btn, "field 'tv_download_btn'", TextView.class);
    tvDownloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_searchd = Utils.findRequiredViewAsType(source, R.id.layout_searchd, "field 'layout_searchd'", LinearLayout.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", EditText.class);
    target.ivSearchDel = Utils.findRequiredViewAsType(source, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    // lineee is looked up without a cast, so any View type satisfies it.
    target.lineee = Utils.findRequiredView(source, R.id.lineee, "field 'lineee'");
    // rlv_list and rlv_search must both be RecyclerViews.
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    target.rlv_search = Utils.findRequiredViewAsType(source, R.id.rlv_search, "field 'rlv_search'", RecyclerView.class);
    // tv_my_contract and tv_open_btn follow the same field-plus-listener pattern as tv_contin and
    // tv_download_btn.
    view = Utils.findRequiredView(source, R.id.tv_my_contract, "field 'tv_my_contract' and method 'onViewClicked'");
    target.tv_my_contract = Utils.castView(view, R.id.tv_my_contract, "field 'tv_my_contract'", TextView.class);
    tvMyContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_btn, "field 'tv_open_btn' and method 'onViewClicked'");
    target.tv_open_btn = Utils.castView(view, R.id.tv_open_btn, "field 'tv_open_btn'", TextView.class);
    tvOpenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivBack, tv_download and tv_ss are click-only; tv_download is a different id from
    // tv_download_btn, and onViewClicked receives each as its own view.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onViewClicked'");
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ss, "method 'onViewClicked'");
    tvSsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ContractDetailActivity target = this.target;
    // target also marks whether the binding is live; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 23 bound fields are nulled, so after unbind none of them refers to a view and any later
    // use sees null.
    target.titleTv = null;
    target.pic_detail = null;
    target.imageView = null;
    target.iv_contract_pic = null;
    target.iv_de = null;
    target.lv_contin = null;
    target.tv_contin = null;
    target.tv_name = null;
    target.tv_price = null;
    target.tv_diocunt = null;
    target.tv_price2 = null;
    target.tv_date = null;
    target.tv_size = null;
    target.tvNum = null;
    target.tv_download_btn = null;
    target.layout_searchd = null;
    target.ed_search = null;
    target.ivSearchDel = null;
    target.lineee = null;
    target.rlv_list = null;
    target.rlv_search = null;
    target.tv_my_contract = null;
    target.tv_open_btn = null;

    // The seven listeners are removed from the views themselves so the views no longer refer to
    // the activity.
    tvContinView.setOnClickListener(null);
    tvContinView = null;
    tvDownloadBtnView.setOnClickListener(null);
    tvDownloadBtnView = null;
    tvMyContractView.setOnClickListener(null);
    tvMyContractView = null;
    tvOpenBtnView.setOnClickListener(null);
    tvOpenBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
    tvSsView.setOnClickListener(null);
    tvSsView = null;
  }
}
