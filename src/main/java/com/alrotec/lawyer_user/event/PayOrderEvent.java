package com.alrotec.lawyer_user.event;

/**
 * The WeChat pay result code (0 paid, -1 failed, -2 cancelled).
 */
public class PayOrderEvent {
    private int errorCode;

    public PayOrderEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
