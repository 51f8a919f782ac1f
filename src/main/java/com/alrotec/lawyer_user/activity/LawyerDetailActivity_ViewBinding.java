/*
 * Binds LawyerDetailActivity's annotated fields to views and routes clicks. The constructor finds
 * each view under the source root, casts it to the field's type and stores it on the activity. The
 * six clickable views get debouncing listeners that forward to onViewClicked. Those views are also
 * kept here, so unbind can null every activity field, detach each listener and mark the binding as
 * cleared.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.alrotec.lawyer_user.R;

public class LawyerDetailActivity_ViewBinding implements Unbinder {
  /**
   * This reference becomes null in unbind and marks the binding as cleared, so a second unbind
   * throws.
   */
  private LawyerDetailActivity target;

  /**
   * These six references exist only so unbind can detach the click listeners afterwards.
   */
  private View tv1MoreView;

  private View tv2MoreView;

  private View tv3MoreView;

  private View ivShareView;

  private View ivCollectionView;

  private View ivBackView;

  @UiThread
  public LawyerDetailActivity_ViewBinding(LawyerDetailActivity target) {
    // The window's decor view is the search root, so this works only after setContentView;
    // onCreate calls ButterKnife.bind after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawyerDetailActivity_ViewBinding(final LawyerDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type, and the quoted
    // field name appears in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvName'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_adress, "field 'tvAdress'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.tvPracticeYear = Utils.findRequiredViewAsType(source, R.id.tv_practice_year, "field 'tvPracticeYear'", TextView.class);
    target.tvEval = Utils.findRequiredViewAsType(source, R.id.tv_eval, "field 'tvEval'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // Views that are both fields and click targets are found once, then cast, so the field and the
    // listener share one View.
    view = Utils.findRequiredView(source, R.id.tv1_more, "field 'tv1More' and method 'onViewClicked'");
    target.tv1More = Utils.castView(view, R.id.tv1_more, "field 'tv1More'", TextView.class);
    tv1MoreView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so, for example, a double tap on the
    // favourite icon sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv2_more, "field 'tv2More' and method 'onViewClicked'");
    target.tv2More = Utils.castView(view, R.id.tv2_more, "field 'tv2More'", TextView.class);
    tv2MoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.labels = Utils.findRequiredViewAsType(source, R.id.labels_user, "field 'labels'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.tv3_more, "field 'tv3More' and method 'onViewClicked'");
    target.tv3More = Utils.castView(view, R.id.tv3_more, "field 'tv3More'", TextView.class);
    tv3MoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.tv_professional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tv_professional'", TextView.class);
    target.tv_licensed = Utils.findRequiredViewAsType(source, R.id.tv_licensed, "field 'tv_licensed'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.tv_adress2 = Utils.findRequiredViewAsType(source, R.id.tv_adress2, "field 'tv_adress2'", TextView.class);
    target.layout_more = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layout_more'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.iv1_more = Utils.findRequiredViewAsType(source, R.id.iv1_more, "field 'iv1_more'", ImageView.class);
    target.iv2_more = Utils.findRequiredViewAsType(source, R.id.iv2_more, "field 'iv2_more'", ImageView.class);
    target.iv3_more = Utils.findRequiredViewAsType(source, R.id.iv3_more, "field 'iv3_more'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id tv_right is bound to the ImageView field iv_collection; castView fails unless that
    // layout view is an ImageView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'iv_collection' and method 'onViewClicked'");
    target.iv_collection = Utils.castView(view, R.id.tv_right, "field 'iv_collection'", ImageView.class);
    ivCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no field; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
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
    LawyerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity holding view references after unbind; any later field
    // access in the activity then meets null.
    target.tvName = null;
    target.tvAdress = null;
    target.titleTv = null;
    target.tvPracticeYear = null;
    target.tvEval = null;
    target.tvNum = null;
    target.tv1More = null;
    target.edContent = null;
    target.tv2More = null;
    target.labels = null;
    target.tv3More = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_school = null;
    target.tv_professional = null;
    target.tv_licensed = null;
    target.tv_unit = null;
    target.tv_date = null;
    target.tv_area = null;
    target.tv_adress2 = null;
    target.layout_more = null;
    target.ivLogo = null;
    target.iv1_more = null;
    target.iv2_more = null;
    target.iv3_more = null;
    target.iv_share = null;
    target.iv_collection = null;

    // Each listener is cleared before its reference is dropped, so these views no longer call into
    // the activity.
    tv1MoreView.setOnClickListener(null);
    tv1MoreView = null;
    tv2MoreView.setOnClickListener(null);
    tv2MoreView = null;
    tv3MoreView.setOnClickListener(null);
    tv3MoreView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivCollectionView.setOnClickListener(null);
    ivCollectionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
