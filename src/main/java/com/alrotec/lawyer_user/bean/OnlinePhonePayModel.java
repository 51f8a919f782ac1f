/*
 * Plain holder for an online phone payment result: an integer status and a privacy number string,
 * each read and written through its own getter and setter.
 */
package com.alrotec.lawyer_user.bean;

public class OnlinePhonePayModel {


    /**
     * status : 0
     * privacyNumber : privacy phone number
     */

    private int status;
    private String privacyNumber;

    public String getPrivacyNumber() {
        return privacyNumber;
    }

    public void setPrivacyNumber(String privacyNumber) {
        this.privacyNumber = privacyNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
