/*
 * Wires SettingUserActivity to its layout. Each view is looked up in the source view and written
 * into the activity's fields. tv_area, tv_name, iv_logo and ivBack get debounced click listeners
 * that all call onViewClicked. The clickable views are kept so unbind can remove their listeners.
 * unbind then nulls the fields and works once only.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class SettingUserActivity_ViewBinding implements Unbinder {
    private SettingUserActivity target;

    /**
     * Kept only so unbind can detach the click listener from each clickable view.
     */
    private View view7f0803ef;
    private View view7f080453;
    private View view7f0801bd;
    private View view7f08019a;

    public SettingUserActivity_ViewBinding(SettingUserActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run before
        // binding, as onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    public SettingUserActivity_ViewBinding(final SettingUserActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        // findRequiredView throws if the id is missing from the layout. Its message names both the
        // field and the click method.
        view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClicked'");
        target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
        view7f0803ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onViewClicked'");
        target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        view7f080453 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'onViewClicked'");
        target.iv_logo = Utils.castView(view, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        view7f0801bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivBack has no field in the activity, only the click listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
        view7f08019a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingUserActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.tv_area = null;
        target.tv_phone = null;
        target.tv_name = null;
        target.iv_logo = null;

        // Removing each listener stops the views from keeping a reference to the activity after
        // unbind.
        view7f0803ef.setOnClickListener(null);
        view7f0803ef = null;
        view7f080453.setOnClickListener(null);
        view7f080453 = null;
        view7f0801bd.setOnClickListener(null);
        view7f0801bd = null;
        view7f08019a.setOnClickListener(null);
        view7f08019a = null;
    }
}
