/*
 * Holds three texts for a payment order, each null until set.
 */
package com.alrotec.lawyer_user.bean;

/**
 * An order created for payment.
 */
public class PayOrderModel {
    private String outTradeNo;
    /**
     * A String here, while InfoBean holds consultingId as an int, so values must be converted when
     * passed between them.
     */
    private String consultingId;
    private String aliPayParam;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getConsultingId() {
        return consultingId;
    }

    public void setConsultingId(String consultingId) {
        this.consultingId = consultingId;
    }

    public String getAliPayParam() {
        return aliPayParam;
    }

    public void setAliPayParam(String aliPayParam) {
        this.aliPayParam = aliPayParam;
    }
}
