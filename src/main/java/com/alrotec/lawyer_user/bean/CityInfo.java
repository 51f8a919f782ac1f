/*
 * Stores one place in a region tree, with id, names, two lists of nested places and a selection
 * flag, through getters and setters only.
 */
package com.alrotec.lawyer_user.bean;

import java.util.List;

/**
 * A province, city or district, with the level below.
 */
public class CityInfo {
    private int id;
    private String name;
    private String extName;
    /**
     * Both lists hold this same type and are set independently; either stays null until its setter
     * runs, so readers must check each one.
     */
    private List<CityInfo> cityList;
    private List<CityInfo> areaList;
    /**
     * Starts false; nothing here derives it from the lists.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtName() {
        return extName;
    }

    public void setExtName(String extName) {
        this.extName = extName;
    }

    public List<CityInfo> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityInfo> cityList) {
        this.cityList = cityList;
    }

    public List<CityInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<CityInfo> areaList) {
        this.areaList = areaList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
