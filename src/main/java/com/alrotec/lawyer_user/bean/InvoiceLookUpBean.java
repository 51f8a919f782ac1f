/*
 * Holds one invoice title record: an id, an int type, a name, several address, contact and bank
 * texts and an int status. It implements Serializable, and because every field is a primitive or a
 * String, the whole object serializes without needing other types.
 */
package com.alrotec.lawyer_user.bean;

import java.io.Serializable;

/**
 * An invoice title.
 */
public class InvoiceLookUpBean implements Serializable {
    private int id;
    /**
     * type and status are int codes that start at 0; no value of either is checked or enforced
     * here.
     */
    private int type;
    private String name;
    /**
     * Every text field stays null until set, so a record may leave its bank or email details
     * unset.
     */
    private String dutyParagraph;
    private String address;
    private String tel;
    private String bankName;
    private String bankNo;
    private String email;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDutyParagraph() {
        return dutyParagraph;
    }

    public void setDutyParagraph(String dutyParagraph) {
        this.dutyParagraph = dutyParagraph;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
