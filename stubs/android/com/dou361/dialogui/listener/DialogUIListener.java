// Stand-in for DialogUI's DialogUIListener (com.dou361.dialogui, not served by any registry): the
// buttons of an alert dialog.
package com.dou361.dialogui.listener;

public interface DialogUIListener {
    void onPositive();

    void onNegative();
}
