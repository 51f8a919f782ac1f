/*
 * Routes each click through ClickHelper.onlyFirstSameView with a callback that calls onClick2, so
 * subclasses implement onClick2.
 */
package com.alrotec.lawyer_user.utils;

import android.view.View;

// 防止重复点击
public abstract class CustomClickListener implements View.OnClickListener
{

    /**
     * Marked final so subclasses cannot bypass the helper.
     */
    @Override
    public final void onClick(View v)
    {

        ClickHelper.onlyFirstSameView(v, new ClickHelper.Callback() {
            @Override
            public void onClick(View view) {
                onClick2(view);
            }
        });

    }

    public abstract void onClick2(View v);
}
