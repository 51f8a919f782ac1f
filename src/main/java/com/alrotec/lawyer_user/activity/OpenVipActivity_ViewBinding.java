/*
 * Binds OpenVipActivity's user header, count and price labels, plan list, radio choice and tips to
 * its fields, and routes clicks on the open button and the back icon to onViewClicked with the
 * clicked view. The one-argument constructor needs the layout set first; unbind clears the 14
 * fields and both listeners and runs only once.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

/**
 * Binds OpenVipActivity's views to its fields and routes ivBack and tv_btn_open to onViewClicked.
 */
public class OpenVipActivity_ViewBinding implements Unbinder {
  private OpenVipActivity target;

  private View tvBtnOpenView;
  private View ivBackView;

  /**
   * The decor view is the search root, so the content view must already be set.
   */
  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    this.target = target;

    View view;
    target.iv_user_icon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'iv_user_icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    // tv_user_phone is bound to R.id.tv_user_role and tvMoney, below, to R.id.tv1; the layout must
    // supply those ids.
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_role, "field 'tv_user_phone'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_download_num = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'tv_download_num'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvMoney'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // rlv_list must be a RecyclerView or the lookup throws naming the field.
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // tv_btn_open is both a field and a click target; tvBtnOpenView keeps the same View for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_btn_open, "field 'tv_btn_open' and method 'onViewClicked'");
    target.tv_btn_open = Utils.castView(view, R.id.tv_btn_open, "field 'tv_btn_open'", TextView.class);
    tvBtnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // radioBtn must be a RadioButton and radioGroup a RadioGroup.
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OpenVipActivity target = this.target;
    // Unbinding twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_icon = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_num = null;
    target.tv_download_num = null;
    target.tvMoney = null;
    target.tv_date = null;
    target.rlv_list = null;
    target.tv_detail = null;
    target.tv_rule = null;
    target.tvTips = null;
    target.tv_btn_open = null;
    target.radioBtn = null;
    target.radioGroup = null;

    // Both listeners are removed from their views so the views stop referring to the activity.
    tvBtnOpenView.setOnClickListener(null);
    tvBtnOpenView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
