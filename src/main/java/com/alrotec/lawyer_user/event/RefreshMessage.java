/*
 * Event message tagged with an integer type plus a flag for showing the coupon red dialog;
 * REFRESH_PROFILE is 0.
 */
package com.alrotec.lawyer_user.event;

public class RefreshMessage {
    public static final int REFRESH_PROFILE = 0;//刷新用户资料

    /**
     * Any int is accepted as the type. Only 0 has a named constant here.
     */
    public RefreshMessage(int messageType) {
        this.messageType = messageType;
    }

    private boolean isShowCouponRedDialog;

    public boolean isShowCouponRedDialog() {
        return isShowCouponRedDialog;
    }

    public void setShowCouponRedDialog(boolean showCouponRedDialog) {
        isShowCouponRedDialog = showCouponRedDialog;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    private int messageType;
}
