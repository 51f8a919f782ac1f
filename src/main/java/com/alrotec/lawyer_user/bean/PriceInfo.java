/*
 * Pairs a price value with a remark, both kept as text, so no number parsing or rounding happens
 * in this class.
 */
package com.alrotec.lawyer_user.bean;

/**
 * A consultation price and its unit.
 */
public class PriceInfo {
    private String value;
    private String remark;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
