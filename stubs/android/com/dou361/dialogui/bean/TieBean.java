// Stand-in for DialogUI's TieBean (com.dou361.dialogui, not served by any registry): one entry of
// a sheet dialog.
package com.dou361.dialogui.bean;

public class TieBean {

    private final String title;

    public TieBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
