/*
 * Binds OnlineConsultingActivity's lawyer summary views, question type and phone form to its
 * fields, and routes clicks on the type label, the confirm label, the code timer label and the
 * back icon to onViewClicked with the clicked view. The one-argument constructor needs the content
 * view already set. unbind nulls all 21 fields and removes all four listeners, and throws if
 * called a second time.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

/**
 * Binds OnlineConsultingActivity's views to its fields and routes ivBack, tv_confirm, tv_code_time
 * and tv_type to onViewClicked.
 */
public class OnlineConsultingActivity_ViewBinding implements Unbinder {
  private OnlineConsultingActivity target;

  private View tvTypeView;
  private View tvConfirmView;
  private View tvCodeTimeView;
  private View ivBackView;

  /**
   * Searches the decor view, which holds the activity's whole layout once setContentView has run.
   */
  public OnlineConsultingActivity_ViewBinding(OnlineConsultingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineConsultingActivity_ViewBinding(final OnlineConsultingActivity target, View source) {
    this.target = target;

    View view;
    // Several fields use other ids: ivLogo is R.id.iv_logo, tvName R.id.tv_user_name and tvNum
    // R.id.tv_service_num; the layout must contain each id or the lookup throws naming the field.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_service_num, "field 'tvNum'", TextView.class);
    target.tvEval = Utils.findRequiredViewAsType(source, R.id.tv_eval, "field 'tvEval'", TextView.class);
    target.tvPracticeYear = Utils.findRequiredViewAsType(source, R.id.tv_practice_year, "field 'tvPracticeYear'", TextView.class);
    // iv_gold and iv_online must be ImageViews, and the tv_ fields beside them TextViews.
    target.iv_gold = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'iv_gold'", ImageView.class);
    target.iv_online = Utils.findRequiredViewAsType(source, R.id.iv_online, "field 'iv_online'", ImageView.class);
    target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
    target.tv_filed = Utils.findRequiredViewAsType(source, R.id.tv_filed, "field 'tv_filed'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // tvType is bound to R.id.tv_type and is both a field and a click target; the same View is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_confirm is likewise stored and clickable, so the activity can change it while clicks
    // still reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_code and tv_phone are cast to EditText, despite their prefix, so the layout must use
    // editable views for these ids.
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
    target.tv_phone_question = Utils.findRequiredViewAsType(source, R.id.tv_phone_question, "field 'tv_phone_question'", TextView.class);
    target.tv_online_question = Utils.findRequiredViewAsType(source, R.id.tv_online_question, "field 'tv_online_question'", TextView.class);
    // layout_type and layout_phone must be LinearLayouts.
    target.layout_type = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layout_type'", LinearLayout.class);
    target.layout_phone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layout_phone'", LinearLayout.class);
    // tv_code_time is a field as well as a click target, so the same view that is clicked can also
    // be read or changed through the field.
    view = Utils.findRequiredView(source, R.id.tv_code_time, "field 'tv_code_time' and method 'onViewClicked'");
    target.tv_code_time = Utils.castView(view, R.id.tv_code_time, "field 'tv_code_time'", TextView.class);
    tvCodeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivBack has no field; its View is held only for unbind.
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
    OnlineConsultingActivity target = this.target;
    // target serves as the bound flag; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvAdress = null;
    target.tvNum = null;
    target.tvEval = null;
    target.tvPracticeYear = null;
    target.iv_gold = null;
    target.iv_online = null;
    target.tv_online = null;
    target.tv_filed = null;
    target.tv_gold = null;
    target.titleTv = null;
    target.tvType = null;
    target.tv_confirm = null;
    target.tv_code = null;
    target.tv_phone = null;
    target.tv_phone_question = null;
    target.tv_online_question = null;
    target.layout_type = null;
    target.layout_phone = null;
    target.tv_code_time = null;

    // Each listener is removed from its view so a later click cannot call onViewClicked on an
    // activity whose fields are null.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvCodeTimeView.setOnClickListener(null);
    tvCodeTimeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
