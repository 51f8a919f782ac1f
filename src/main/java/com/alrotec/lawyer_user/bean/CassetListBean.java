/*
 * Holds one page of entrusted cases as plain data: the records list and a total count, with each
 * record a CaseModel of numbers and strings read and written through getters and setters. Nothing
 * here validates or converts values, so amounts and times stay strings exactly as set. CaseModel
 * implements Serializable, so a record can be put into an Intent extra or Bundle; the page wrapper
 * does not.
 */
package com.alrotec.lawyer_user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of entrusted cases.
 */
public class CassetListBean {
    /**
     * Starts null, and nothing here turns that into an empty list.
     */
    private List<CaseModel> records;
    /**
     * Stored apart from records, so it can differ from the number of records on this page.
     */
    private int total;

    public List<CaseModel> getRecords() {
        return records;
    }

    public void setRecords(List<CaseModel> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * An entrusted case.
     */
    public static class CaseModel implements Serializable {
        /**
         * Primitive ints default to 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private int id;
        private int entrustRank;
        private String problem;
        private String createTime;
        private int status;
        private String lawyerName;
        private String lawyerTel;
        private String remark;
        private String cityName;
        private String categoryName;
        /**
         * caseAmount and entrustFee are strings, so any arithmetic on them needs the caller to
         * parse them first.
         */
        private String caseAmount;
        private String entrustFee;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getEntrustRank() {
            return entrustRank;
        }

        public void setEntrustRank(int entrustRank) {
            this.entrustRank = entrustRank;
        }

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        /**
         * createTime is returned exactly as set, with no date parsing here.
         */
        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public void setLawyerName(String lawyerName) {
            this.lawyerName = lawyerName;
        }

        public String getLawyerTel() {
            return lawyerTel;
        }

        public void setLawyerTel(String lawyerTel) {
            this.lawyerTel = lawyerTel;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCaseAmount() {
            return caseAmount;
        }

        public void setCaseAmount(String caseAmount) {
            this.caseAmount = caseAmount;
        }

        public String getEntrustFee() {
            return entrustFee;
        }

        public void setEntrustFee(String entrustFee) {
            this.entrustFee = entrustFee;
        }
    }
}
