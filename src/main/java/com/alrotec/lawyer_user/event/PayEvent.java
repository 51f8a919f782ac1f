/*
 * Event carrying a payment flag, set from the constructor argument.
 */
package com.alrotec.lawyer_user.event;

/**
 * @description 描述  支付成功
 */
public class PayEvent {
    public boolean flag=true;
    public PayEvent(Boolean flag){
        this.flag=flag;
    }
}
