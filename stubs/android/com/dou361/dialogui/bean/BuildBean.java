// Stand-in for DialogUI's BuildBean (com.dou361.dialogui, not served by any registry): a built
// dialog that DialogUIUtils hands back to be shown.
package com.dou361.dialogui.bean;

import android.app.Dialog;

public class BuildBean {

    private final Dialog dialog;

    public BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the dialog and returns it. */
    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
