/*
 * Wraps one page of help entries, each a pair of texts, with a separate total count.
 */
package com.alrotec.lawyer_user.bean;

import java.util.List;

/**
 * A page of help entries.
 */
public class HelpInfoBean {
    private List<HelpInfoModel> records;
    /**
     * Never derived from records, so it can differ from the list size.
     */
    private int total;

    public List<HelpInfoModel> getRecords() {
        return records;
    }

    public void setRecords(List<HelpInfoModel> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A question and its answer.
     */
    public static class HelpInfoModel {
        /**
         * Both fields are plain text, null until set; the nested class is static, so it can be
         * built without an outer page object.
         */
        private String name;
        private String remark;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
