/*
 * Wraps one page of knowledge items and a total count that is stored separately, so it can exceed
 * the list's size.
 */
package com.alrotec.lawyer_user.bean;

import java.util.List;

/**
 * A page of knowledge items.
 */
public class KnowledgeInfoBean {
    private List<KnowledgeBean> records;
    private int total;

    public List<KnowledgeBean> getRecords() {
        return records;
    }

    public void setRecords(List<KnowledgeBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
