/*
 * Event that carries user details (id, phone, name, money, logo, shop balance) in public fields,
 * with an isOver flag, built by one of three constructors.
 */
package com.alrotec.lawyer_user.event;

public class UserInfoEvent {
    public String uuid;
    public String tel;
    public String name;
    public String money;
    public String logo;
    public boolean isOver=false;
    public String shopBalance;
    /**
     * The uid argument is stored in the uuid field, and shopBalance stays null.
     */
    public UserInfoEvent(String uid, String tel, String name, String money,String logo,boolean isOver) {
        this.uuid = uid;
        this.tel = tel;
        this.name = name;
        this.money = money;
        this.logo=logo;
        this.isOver=isOver;

    }
    /**
     * Sets the same fields as the six-argument constructor and also sets shopBalance.
     */
    public UserInfoEvent(String uid, String tel, String name, String money,String logo,boolean isOver,String shopBalance) {
        this.uuid = uid;
        this.tel = tel;
        this.name = name;
        this.money = money;
        this.logo=logo;
        this.isOver=isOver;
        this.shopBalance = shopBalance;

    }
    /**
     * Only uuid is set. Every other string stays null and isOver stays false.
     */
    public UserInfoEvent(String uid) {
        this.uuid = uid;
    }

}
