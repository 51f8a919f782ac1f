/*
 * Links the fragment's fields and click handling to the inflated layout. The constructor looks up
 * each required view by id, stores the typed ones into the fragment's fields, and gives each
 * clickable view a debouncing listener that forwards to onViewClicked. Every clickable view is
 * also kept here so unbind can detach its listener. unbind clears the fragment's fields and these
 * kept views, and it works only once per binding.
 */
package com.alrotec.lawyer_user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind clears it, and a second unbind then throws because of that.
   */
  private PersonalCenterFragment target;

  /**
   * These clickable views are kept only so unbind can remove their listeners; some of them have no
   * matching field on the fragment.
   */
  private View iv_user_icon_view;
  private View tv_user_name_view;
  private View layout_vip_view;
  private View tv_personal_feedback_view;
  private View Layout_response_view;
  private View tv_my_order_view;
  private View tv_my_question_view;
  private View tv_my_collection_view;
  private View tv_my_download_view;
  private View tv_personal_service_view;
  private View tv_personal_set_view;
  private View logout_view;

  /**
   * findRequiredView throws if an id is missing from source, naming the field or method in its
   * message, and castView checks the view's type before it is assigned.
   */
  public PersonalCenterFragment_ViewBinding(final PersonalCenterFragment target, View source) {
    this.target = target;

    View view;
    // iv_edit is bound as a field only and gets no click handler.
    target.iv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'iv_edit'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'iv_user_icon' and method 'onViewClicked'");
    target.iv_user_icon = Utils.castView(view, R.id.iv_user_icon, "field 'iv_user_icon'", ImageView.class);
    iv_user_icon_view = view;
    // DebouncingOnClickListener calls doClick only when no other debounced click is pending, so
    // two quick taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name' and method 'onViewClicked'");
    target.tv_user_name = Utils.castView(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    tv_user_name_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_user_title = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tv_user_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_goon = Utils.findRequiredViewAsType(source, R.id.tv_goon, "field 'tv_goon'", TextView.class);
    target.tv_user_role = Utils.findRequiredViewAsType(source, R.id.tv_user_role, "field 'tv_user_role'", TextView.class);
    target.perfect_tv = Utils.findRequiredViewAsType(source, R.id.perfect_tv, "field 'perfect_tv'", TextView.class);
    target.response_tv = Utils.findRequiredViewAsType(source, R.id.response_tv, "field 'response_tv'", TextView.class);
    target.score_tv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'score_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_vip, "field 'layout_vip' and method 'onViewClicked'");
    target.layout_vip = Utils.castView(view, R.id.layout_vip, "field 'layout_vip'", LinearLayout.class);
    layout_vip_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_order = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layout_order'", LinearLayout.class);
    // Views that are bound only for the method are not stored on the fragment. Their ids reach
    // onViewClicked through v.getId().
    view = Utils.findRequiredView(source, R.id.tv_personal_feedback, "method 'onViewClicked'");
    tv_personal_feedback_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.Layout_response, "method 'onViewClicked'");
    Layout_response_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'onViewClicked'");
    tv_my_order_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_question, "method 'onViewClicked'");
    tv_my_question_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collection, "method 'onViewClicked'");
    tv_my_collection_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_download, "method 'onViewClicked'");
    tv_my_download_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_service, "method 'onViewClicked'");
    tv_personal_service_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_set, "method 'onViewClicked'");
    tv_personal_set_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    logout_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalCenterFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of
    // dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields keeps it from holding views of a layout that has been torn
    // down.
    target.iv_edit = null;
    target.iv_user_icon = null;
    target.tv_user_name = null;
    target.tv_user_title = null;
    target.tv_date = null;
    target.tv_goon = null;
    target.tv_user_role = null;
    target.perfect_tv = null;
    target.response_tv = null;
    target.score_tv = null;
    target.layout_vip = null;
    target.layout_order = null;

    // Removing each listener drops the anonymous instances that hold the fragment, so the views no
    // longer keep it reachable.
    iv_user_icon_view.setOnClickListener(null);
    iv_user_icon_view = null;
    tv_user_name_view.setOnClickListener(null);
    tv_user_name_view = null;
    layout_vip_view.setOnClickListener(null);
    layout_vip_view = null;
    tv_personal_feedback_view.setOnClickListener(null);
    tv_personal_feedback_view = null;
    Layout_response_view.setOnClickListener(null);
    Layout_response_view = null;
    tv_my_order_view.setOnClickListener(null);
    tv_my_order_view = null;
    tv_my_question_view.setOnClickListener(null);
    tv_my_question_view = null;
    tv_my_collection_view.setOnClickListener(null);
    tv_my_collection_view = null;
    tv_my_download_view.setOnClickListener(null);
    tv_my_download_view = null;
    tv_personal_service_view.setOnClickListener(null);
    tv_personal_service_view = null;
    tv_personal_set_view.setOnClickListener(null);
    tv_personal_set_view = null;
    logout_view.setOnClickListener(null);
    logout_view = null;
  }
}
