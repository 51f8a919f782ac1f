/*
 * Wires QuickReleaseActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each view by id, fills the four fields and sends clicks on tv_confirm,
 * tv_type, ivBack and tv_right to onViewClicked through DebouncingOnClickListener wrappers. Views
 * that carry a listener are also kept in private fields so unbind can detach them. unbind may run
 * only once; it clears the target's fields and the listeners.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class QuickReleaseActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    private QuickReleaseActivity target;

    private View view7f080404;
    private View view7f080492;
    private View view7f08019a;
    private View view7f08047a;

    public QuickReleaseActivity_ViewBinding(QuickReleaseActivity target) {
        // Searches from the window's decor view, so each required id must exist below it;
        // findRequiredView fails when a view is missing.
        this(target, target.getWindow().getDecorView());
    }

    public QuickReleaseActivity_ViewBinding(final QuickReleaseActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onViewClicked'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        view7f080404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv1 and edContent have no click handler, so they are looked up directly by type and not
        // kept here.
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        view7f080492 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
    }

    @Override
    public void unbind() {
        QuickReleaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_confirm = null;
        target.iv1 = null;
        target.edContent = null;
        target.tvType = null;

        // Each listener is removed before its reference is dropped, so the views no longer point
        // back at the activity through the click wrappers.
        view7f080404.setOnClickListener(null);
        view7f080404 = null;
        view7f080492.setOnClickListener(null);
        view7f080492 = null;
        view7f08019a.setOnClickListener(null);
        view7f08019a = null;
        view7f08047a.setOnClickListener(null);
        view7f08047a = null;
    }
}
