/*
 * Connects INvoiceNextActivity's fields and click handlers to the views in its layout and removes
 * them again in unbind. Each field is looked up by id and checked against its declared type. Five
 * views (ed_name, ivBack, tv_right, tv_next and iv_select) get a DebouncingOnClickListener that
 * suppresses rapid repeat clicks and forwards to onViewClicked, which picks the action by view id.
 * Those views are kept in fields so that unbind can take their listeners off.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class INvoiceNextActivity_ViewBinding implements Unbinder {
  private INvoiceNextActivity target;

  private View view7f080121;

  private View view7f08019a;

  private View view7f08047a;

  private View view7f080455;

  private View view7f0801cd;

  /**
   * Looks the views up under the window's decor view, which covers the whole activity layout.
   */
  public INvoiceNextActivity_ViewBinding(INvoiceNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public INvoiceNextActivity_ViewBinding(final INvoiceNextActivity target, View source) {
    this.target = target;

    // Each lookup fails with its quoted description when the id is absent or the view has a
    // different type.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.radioBtn = Utils.findRequiredViewAsType(source, R.id.radioBtn, "field 'radioBtn'", RadioButton.class);
    target.radioBtn2 = Utils.findRequiredViewAsType(source, R.id.radioBtn2, "field 'radioBtn2'", RadioButton.class);
    View view;
    // ed_name is both a bound field and a click target, so it is found once, cast to TextView, and
    // also kept for its listener.
    view = Utils.findRequiredView(source, R.id.ed_name, "field 'ed_name' and method 'onViewClicked'");
    target.ed_name = Utils.castView(view, R.id.ed_name, "field 'ed_name'", TextView.class);
    view7f080121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    // line1 is only shown or hidden, so it is bound as a plain View with no type cast.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.ed_comno = Utils.findRequiredViewAsType(source, R.id.ed_comno, "field 'ed_comno'", TextView.class);
    target.ed_email = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'ed_email'", EditText.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ed_address = Utils.findRequiredViewAsType(source, R.id.ed_address, "field 'ed_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    view7f08019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    view7f08047a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view7f080455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "method 'onViewClicked'");
    view7f0801cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind throws IllegalStateException instead of clearing
    // everything twice.
    INvoiceNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbind, and any later access
    // to them will fail.
    target.tv_price = null;
    target.radioBtn = null;
    target.radioBtn2 = null;
    target.ed_name = null;
    target.tv4 = null;
    target.line1 = null;
    target.ed_comno = null;
    target.ed_email = null;
    target.tv_name = null;
    target.ed_address = null;

    // Detaching each listener removes the path from the view back to the activity through the
    // anonymous listener.
    view7f080121.setOnClickListener(null);
    view7f080121 = null;
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
    view7f08047a.setOnClickListener(null);
    view7f08047a = null;
    view7f080455.setOnClickListener(null);
    view7f080455 = null;
    view7f0801cd.setOnClickListener(null);
    view7f0801cd = null;
  }
}
