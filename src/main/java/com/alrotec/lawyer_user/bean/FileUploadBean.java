/*
 * Holds the four text attributes of an uploaded file, read and written only through getters and
 * setters.
 */
package com.alrotec.lawyer_user.bean;

import java.io.Serializable;

/**
 * An uploaded file.
 */
public class FileUploadBean implements Serializable {
    /**
     * All four fields are Strings, so serializing this class needs no other type to be
     * serializable; each stays null until set.
     */
    private String url;
    private String name;
    private String icon;
    private String size;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
