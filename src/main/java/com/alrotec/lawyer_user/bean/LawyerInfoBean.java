/*
 * Wraps one page of lawyer records with a total count that is stored on its own and never computed
 * from the list's size.
 */
package com.alrotec.lawyer_user.bean;

import java.util.List;

/**
 * A page of lawyers.
 */
public class LawyerInfoBean {
    private List<LawyerBean> records;
    private int total;

    public List<LawyerBean> getRecords() {
        return records;
    }

    public void setRecords(List<LawyerBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
