/*
 * Wraps one page of message records and a total count, which is stored separately and never
 * computed from the list's size.
 */
package com.alrotec.lawyer_user.bean;

import java.util.List;

/**
 * A page of messages.
 */
public class InfoListBean {
    private List<InfoBean> records;
    private int total;

    public List<InfoBean> getRecords() {
        return records;
    }

    public void setRecords(List<InfoBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
