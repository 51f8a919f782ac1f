package com.alrotec.lawyer_user.bean;

/**
 * The consultation behind a chat: its status and the seconds left.
 */
public class TalkConsultBean {
    private int status;
    private long countDown;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }
}
