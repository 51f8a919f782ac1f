/*
 * Holds the signed-in user's profile as plain fields, with a getter and setter for each. It
 * implements Serializable, so an instance can be put into an Intent or Bundle. SpUtil stores it
 * whole as JSON, and fastjson reads and writes the JSON through these accessors.
 */
package com.alrotec.lawyer_user.bean;

import java.io.Serializable;

/**
 * The signed-in user (user/info).
 */
public class UserInfoBean implements Serializable {
    /**
     * The id and uid are separate strings, and SpUtil clears them under separate keys.
     */
    private String id;
    private String uid;
    private String userName;
    private String nickName;
    private String headPic;
    private String tel;
    private String cityName;
    /**
     * These are plain counts from the server; they default to 0 when the reply leaves them out.
     */
    private int consultingNumber;
    private int downloadNumber;
    private float discount;
    /**
     * Kept as an int flag as the server sends it, not as a boolean, so the raw value must be
     * compared.
     */
    private int isMember;
    /**
     * Kept as the server's text and never parsed into a date here.
     */
    private String vipEndTime;

    /**
     * fastjson matches JSON keys to these getter and setter names, so renaming one changes the key
     * in the stored user JSON and in server replies.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getConsultingNumber() {
        return consultingNumber;
    }

    public void setConsultingNumber(int consultingNumber) {
        this.consultingNumber = consultingNumber;
    }

    public int getDownloadNumber() {
        return downloadNumber;
    }

    public void setDownloadNumber(int downloadNumber) {
        this.downloadNumber = downloadNumber;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(String vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
}
