/*
 * Plain holder for one VIP membership option: id, level name, duration in months, several price
 * figures (original, first, line and preferential), a discount, consultation and download counts,
 * remarks and an isFirst flag. Every member is a bare getter and setter pair with no validation,
 * so any float, including zero or negative, is accepted. None of the prices is derived from
 * another inside this class.
 */
package com.alrotec.lawyer_user.bean;

public class VipOpenModel {
    private float price;//原价

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * firstPrice is stored independently of price and linePrice, and nothing here keeps them
     * consistent.
     */
    public float getFirstPrice() {
        return firstPrice;
    }

    public void setFirstPrice(float firstPrice) {
        this.firstPrice = firstPrice;
    }

    public float getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(float linePrice) {
        this.linePrice = linePrice;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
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

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    private String name;//用户等级
    private int month;//用户时间
    private float firstPrice;
    private float linePrice;
    private float discount;//折扣
    private int consultingNumber;
    private int downloadNumber;
    private String remarks;//备注

    /**
     * isFirst is an int, not a boolean, and this class gives no meaning to its values.
     */
    private int isFirst;

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isfirst) {
        this.isFirst = isfirst;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(float preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    private float preferentialPrice;
}
