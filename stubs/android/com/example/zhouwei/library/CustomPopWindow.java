// Stand-in for CustomPopWindow (com.example.zhouwei.library, not served by any registry): a
// builder around android.widget.PopupWindow that can dim the activity while the popup shows. Only
// what the app calls is here.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private final PopupWindow popupWindow;
    private final Window dimmedWindow;
    private final float bgDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder b) {
        // The activity window is dimmed while showing; dismiss() restores it, however the popup
        // is closed (button, outside touch, back key).
        dimmedWindow = b.enableBackgroundDark ? ((Activity) b.context).getWindow() : null;
        bgDarkAlpha = b.bgDarkAlpha;
        popupWindow = new PopupWindow(b.view, b.width, b.height) {
            @Override
            public void dismiss() {
                super.dismiss();
                setWindowAlpha(1f);
            }
        };
        popupWindow.setTouchable(b.touchable);
        popupWindow.setFocusable(b.focusable);
        popupWindow.setOutsideTouchable(b.outsideTouchable);
        if (b.outsideTouchDismiss) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            // Touches outside are swallowed, so they never close the popup.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });
        }
    }

    private void setWindowAlpha(float alpha) {
        if (dimmedWindow != null) {
            WindowManager.LayoutParams lp = dimmedWindow.getAttributes();
            lp.alpha = alpha;
            dimmedWindow.setAttributes(lp);
        }
    }

    /**
     * Returns nothing in this stub, while the library's showAtLocation and showAsDropDown return
     * the CustomPopWindow, so a chain like builder.create().showAsDropDown(anchor, 0, 10) gives
     * the popup.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(bgDarkAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        setWindowAlpha(bgDarkAlpha);
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean touchable = true;
        private boolean focusable = true;
        private boolean outsideTouchable = true;
        private boolean outsideTouchDismiss = true;
        private boolean enableBackgroundDark;
        private float bgDarkAlpha = 0.7f;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        /**
         * Takes only an inflated View in this stub; the library also accepts a layout resource id
         * and inflates it itself.
         */
        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            this.outsideTouchDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            this.enableBackgroundDark = dark;
            return this;
        }

        /** Alpha of the activity window while the popup shows (with enableBackgroundDark). */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            this.bgDarkAlpha = alpha;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
