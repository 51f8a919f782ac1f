/*
 * Holds the answer to a WeChat sign-in: the account id and token, plus the WeChat openid, unionid,
 * name and picture. It implements Serializable, so it can be put into an Intent or Bundle.
 */
package com.alrotec.lawyer_user.bean.personal;

import java.io.Serializable;

/**
 * The WeChat sign-in answer: the account's id and token, and the WeChat identity to bind a phone to.
 */
public class LoginBeanV3 implements Serializable {
    private String id;
    /**
     * openid and unionid are separate strings; fastjson fills each one by matching its setter name
     * to the reply key.
     */
    private String openid;
    private String token;
    private String unionid;
    private String username;
    private String picUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
