/*
 * Binds a QuickDetailActivity's view fields to the views with matching ids under a source view,
 * and sends back-button clicks to the activity's onViewClicked through a debouncing listener. Each
 * lookup is required, so ButterKnife throws if an id is missing or the view has the wrong type.
 * The layout must therefore be set before the constructor runs. unbind reverses all of this: it
 * drops the target, nulls every bound field and detaches the click listener, and a second call
 * throws.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class QuickDetailActivity_ViewBinding implements Unbinder {
  private QuickDetailActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener later.
   */
  private View view2131231130;

  /**
   * Searches the window's decor view, which holds the activity's content only after setContentView
   * has run.
   */
  public QuickDetailActivity_ViewBinding(QuickDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickDetailActivity_ViewBinding(final QuickDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_audit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tv_audit'", TextView.class);
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    target.tv_adopt = Utils.findRequiredViewAsType(source, R.id.tv_adopt, "field 'tv_adopt'", TextView.class);
    target.tv_eval = Utils.findRequiredViewAsType(source, R.id.tv_eval, "field 'tv_eval'", TextView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    // The lookup uses id tv1, not an id matching the field name.
    target.tvLawyerNum = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tvLawyerNum'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // Bound as a plain View, so no type check is done.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", LinearLayout.class);
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view2131231130 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuickDetailActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_audit = null;
    target.tv_answer = null;
    target.tv_adopt = null;
    target.tv_eval = null;
    target.tv_btn = null;
    target.tvLawyerNum = null;
    target.tv_title = null;
    target.tv_status = null;
    target.tv_date = null;
    target.iv_logo = null;
    target.titleTv = null;
    target.line = null;
    target.layout_top = null;
    target.rlv_list = null;

    // The listener is detached so the view no longer calls back into the released activity.
    view2131231130.setOnClickListener(null);
    view2131231130 = null;
  }
}
