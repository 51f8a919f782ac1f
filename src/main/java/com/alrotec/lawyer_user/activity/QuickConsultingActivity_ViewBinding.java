/*
 * Connects QuickConsultingActivity's layout to its fields for ButterKnife. The constructor looks
 * up each view and attaches the click listeners, and unbind undoes both halves so the activity no
 * longer holds released views. Every lookup is required, so a layout missing any of these ids
 * fails at bind time rather than leaving a null field. All five click listeners forward to the
 * activity's single onViewClicked.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

/**
 * Binds QuickConsultingActivity's views to its fields and routes ivBack, tv_right, tv_type,
 * tv_confirm and tv_confirm2 to onViewClicked.
 */
public class QuickConsultingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a second unbind finds null and throws.
   */
  private QuickConsultingActivity target;

  /**
   * Each view that gets a listener is kept here so unbind can detach it. ivBack, tv_right and
   * tv_confirm2 have no field on the activity, so these are the binding's only references to them.
   */
  private View tvConfirmView;
  private View tvTypeView;
  private View ivBackView;
  private View tvRightView;
  private View tvConfirm2View;

  public QuickConsultingActivity_ViewBinding(QuickConsultingActivity target) {
    // Searches the whole window through the decor view, so it only works once the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  public QuickConsultingActivity_ViewBinding(final QuickConsultingActivity target, View source) {
    this.target = target;

    View view;
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // tv_confirm is both a field and a click target, so it is found once and then cast; the cast
    // throws IllegalStateException if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable has been posted
    // back to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.layout_pub = Utils.findRequiredViewAsType(source, R.id.layout_pub, "field 'layout_pub'", LinearLayout.class);
    target.layout_succ = Utils.findRequiredViewAsType(source, R.id.layout_succ, "field 'layout_succ'", LinearLayout.class);
    // Click-only view: it is found and given a listener but is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm2, "method 'onViewClicked'");
    tvConfirm2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    QuickConsultingActivity target = this.target;
    // target doubles as the bound flag, which guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edContent = null;
    target.titleTv = null;
    target.tv_confirm = null;
    target.tvType = null;
    target.tv2 = null;
    target.layout_pub = null;
    target.layout_succ = null;

    // Each anonymous listener captures target, so removing it drops the view's reference to the
    // activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvConfirm2View.setOnClickListener(null);
    tvConfirm2View = null;
  }
}
