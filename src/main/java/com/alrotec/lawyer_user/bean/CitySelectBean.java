package com.alrotec.lawyer_user.bean;

/**
 * A city to pick: its code and name.
 */
public class CitySelectBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
