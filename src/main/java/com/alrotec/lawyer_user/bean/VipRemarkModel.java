/*
 * Carries the VIP service statement as one text field with its getter and setter.
 */
package com.alrotec.lawyer_user.bean;

/**
 * The VIP service statement.
 */
public class VipRemarkModel {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
