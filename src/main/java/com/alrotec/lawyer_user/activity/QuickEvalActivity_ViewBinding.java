/*
 * Binds fourteen view fields of QuickEvalActivity by id, and routes clicks on both the back button
 * and the confirm button to the single onViewClicked, which tells them apart by view id. Every
 * lookup is required, so a missing id or wrong view type throws when the binding is created. Each
 * click listener is debounced, so a fast double tap on confirm calls onViewClicked only once.
 * unbind nulls all fields, detaches both listeners and clears the target, so calling it a second
 * time throws.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.alrotec.lawyer_user.R;

public class QuickEvalActivity_ViewBinding implements Unbinder {
  private QuickEvalActivity target;

  /**
   * Keeps the back button so unbind can detach its listener.
   */
  private View view2131231130;

  /**
   * Keeps the confirm button for the same reason.
   */
  private View view2131231748;

  /**
   * Uses the decor view, so the activity's content view must already be set.
   */
  public QuickEvalActivity_ViewBinding(QuickEvalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickEvalActivity_ViewBinding(final QuickEvalActivity target, View source) {
    this.target = target;

    View view;
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_lawyer = Utils.findRequiredViewAsType(source, R.id.tv_lawyer, "field 'tv_lawyer'", TextView.class);
    target.tv_lawyer_address = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_address, "field 'tv_lawyer_address'", TextView.class);
    target.iv_lawyer_logo = Utils.findRequiredViewAsType(source, R.id.iv_lawyer_logo, "field 'iv_lawyer_logo'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    // The id labels_user maps to the field labelsUser; the names differ, so the id decides the
    // lookup.
    target.labelsUser = Utils.findRequiredViewAsType(source, R.id.labels_user, "field 'labelsUser'", LabelsView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view2131231130 = view;
    // Back clicks go through the debouncing listener to onViewClicked, which finishes the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Confirm shares the same handler; onViewClicked checks this id and checks the text before
    // sending anything.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view2131231748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuickEvalActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_btn = null;
    target.tv_title = null;
    target.tv_status = null;
    target.tv_date = null;
    target.iv_logo = null;
    target.tv_type = null;
    target.tv_lawyer = null;
    target.tv_lawyer_address = null;
    target.iv_lawyer_logo = null;
    target.ratingBar = null;
    target.tv6 = null;
    target.labelsUser = null;
    target.titleTv = null;
    target.edContent = null;

    // Both listeners are removed, so neither button can call back into the finished activity.
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
    view2131231748.setOnClickListener(null);
    view2131231748 = null;
  }
}
