/*
 * Holds one order row: id, trade number, amount as text, int type and invoice flags, creation time
 * and a selection flag.
 */
package com.alrotec.lawyer_user.bean;

/**
 * A paid order that can be invoiced.
 */
public class InvoiceBean {
    private int id;
    private String outTradeNo;
    /**
     * Kept as text, so any arithmetic on it needs parsing outside this class.
     */
    private String payAmount;
    private int transType;
    /**
     * An int flag that starts at 0; nothing here ties it to select.
     */
    private int isInvoice;
    private String createTime;
    /**
     * Mutable on the object itself, so if one instance sits in two lists, setting it through one
     * list shows in both.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public int getTransType() {
        return transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public int getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(int isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
