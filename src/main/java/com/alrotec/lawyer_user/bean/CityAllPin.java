/*
 * Holds a city-picker payload: a list of hot cities and a list of grouped city entries, each
 * shaped as in the sample JSON, plus a key string with its own getter and setter.
 */
package com.alrotec.lawyer_user.bean;

import java.util.List;

public class CityAllPin {

    /**
     * listHot : [{"city":"北京","area":"北京","leader":"北京市","parent":"","id":37,"pin":"BEIJING"}]
     * cityList : [{"city":"A","area":"安徽省","id":4426,"parent":"CN","pin":"A","leader":"A","list":[{"id":23,"name":"安庆","area":"安徽省"}]}]
     */

    private String key;

    public CityAllPin() {
        key = key;
    }

    /**
     * The argument is ignored, so key stays null.
     */
    public CityAllPin(String s) {}

    public List<CitySelectBean> getListHot() {
        return listHot;
    }

    public void setListHot(List<CitySelectBean> listHot) {
        this.listHot = listHot;
    }

    public List<CitySelectBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CitySelectBean> cityList) {
        this.cityList = cityList;
    }

    private List<CitySelectBean> listHot;
    private List<CitySelectBean> cityList;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
