/*
 * Connects ChangePwdActivity's @BindView fields and its @OnClick handler to the views of its
 * layout. The constructor finds each view by id in the source view and assigns it to the target's
 * field. It also puts a DebouncingOnClickListener on tv_code_time, ivBack and tv_confirm, and each
 * one forwards to onViewClicked; unbind undoes both steps.
 */
package com.alrotec.lawyer_user.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrotec.lawyer_user.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
    private ChangePwdActivity target;

    /**
     * These three click-wired views are kept so unbind can detach their listeners; ivBack and
     * tv_confirm have no field on the activity, so these are the only references to them.
     */
    private View view7f080402;
    private View view7f08019a;
    private View view7f080404;

    public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
        // This form searches the activity's decor view, so it finds views only after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
        this.target = target;

        View view;
        // If an id is absent or its view is of another type, the lookup throws, naming the field
        // given in the description string.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.edPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'edPwd'", EditText.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.edPwdNew = Utils.findRequiredViewAsType(source, R.id.tv_pwd_new, "field 'edPwdNew'", EditText.class);
        target.edPwdNew2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd_new_2, "field 'edPwdNew2'", EditText.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_code_time, "field 'tv_code_time' and method 'onViewClicked'");
        target.tv_code_time = Utils.castView(view, R.id.tv_code_time, "field 'tv_code_time'", TextView.class);
        view7f080402 = view;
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
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view7f080404 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePwdActivity target = this.target;
        // target is cleared first, so a second unbind call throws instead of touching fields
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.edPwd = null;
        target.tv_phone = null;
        target.edPwdNew = null;
        target.edPwdNew2 = null;
        target.tv_code = null;
        target.tv_code_time = null;

        view7f080402.setOnClickListener(null);
        view7f080402 = null;
        view7f08019a.setOnClickListener(null);
        view7f08019a = null;
        view7f080404.setOnClickListener(null);
        view7f080404 = null;
    }
}
