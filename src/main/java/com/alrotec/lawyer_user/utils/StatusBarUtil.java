package com.alrotec.lawyer_user.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Under a translucent status bar, pushes a title bar's content below it.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Adds the status bar height to the view's top padding, and to its height when that is fixed.
     */
    public static void setPaddingSmart(Context context, View view) {
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * The same for a fragment's title bar.
     */
    public static void setPaddingSmart2(Context context, View view) {
        setPaddingSmart(context, view);
    }
}
