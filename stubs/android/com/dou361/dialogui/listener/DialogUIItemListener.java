// Stand-in for DialogUI's DialogUIItemListener (com.dou361.dialogui, not served by any registry):
// the entries and the bottom button of a sheet dialog.
package com.dou361.dialogui.listener;

public interface DialogUIItemListener {
    void onItemClick(CharSequence text, int position);

    void onBottomBtnClick();
}
