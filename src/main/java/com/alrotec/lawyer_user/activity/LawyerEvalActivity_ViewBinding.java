/*
 * Connects LawyerEvalActivity's annotated fields to its layout: the constructor looks up nine
 * views by id and assigns them, and attaches listeners on the back button and the confirm button
 * that both call onViewClicked. unbind reverses this by nulling the fields and detaching both
 * listeners, and may be called only once per instance.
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

public class LawyerEvalActivity_ViewBinding implements Unbinder {
  private LawyerEvalActivity target;

  /**
   * Holds the ivBack view so unbind can detach its listener; view7f080404 below does the same for
   * tv_confirm.
   */
  private View view7f08019a;

  private View view7f080404;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set.
   */
  public LawyerEvalActivity_ViewBinding(LawyerEvalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LawyerEvalActivity_ViewBinding(final LawyerEvalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or wrong type raises an error, and the quoted
    // description names the field in that message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_lawyer = Utils.findRequiredViewAsType(source, R.id.tv_lawyer, "field 'tv_lawyer'", TextView.class);
    target.tv_lawyer_address = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_address, "field 'tv_lawyer_address'", TextView.class);
    target.iv_lawyer_logo = Utils.findRequiredViewAsType(source, R.id.iv_lawyer_logo, "field 'iv_lawyer_logo'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.labelsUser = Utils.findRequiredViewAsType(source, R.id.labels_user, "field 'labelsUser'", LabelsView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f08019a = view;
    // Debouncing drops rapid repeated taps, so a double tap on confirm does not start two
    // submissions through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f080404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LawyerEvalActivity target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_lawyer = null;
    target.tv_lawyer_address = null;
    target.iv_lawyer_logo = null;
    target.ratingBar = null;
    target.tv6 = null;
    target.labelsUser = null;
    target.titleTv = null;
    target.edContent = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity held through
    // target.
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
    view7f080404.setOnClickListener(null);
    view7f080404 = null;
  }
}
