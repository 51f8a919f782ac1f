/*
 * Wraps one page of order rows and a total count; the total is stored on its own and need not
 * equal the list's size.
 */
package com.alrotec.lawyer_user.bean;

import java.util.List;

/**
 * A page of invoiceable orders.
 */
public class InvoiceInfoBean {
    private List<InvoiceBean> records;
    private int total;

    public List<InvoiceBean> getRecords() {
        return records;
    }

    public void setRecords(List<InvoiceBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
