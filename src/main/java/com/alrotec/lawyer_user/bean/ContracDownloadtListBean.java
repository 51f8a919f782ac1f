/*
 * Wraps one page of download records as a list of nested entries and a total count, each kept as
 * given. The nested class is static, so entries can be created without an outer page object.
 */
package com.alrotec.lawyer_user.bean;

import java.util.List;

/**
 * A page of the user's contract downloads.
 */
public class ContracDownloadtListBean {
    private List<ContractDownloadModel> records;
    /**
     * Stored apart from records and never computed from its size, so it may exceed it, e.g. 30
     * here with 10 entries in the list.
     */
    private int total;

    public List<ContractDownloadModel> getRecords() {
        return records;
    }

    public void setRecords(List<ContractDownloadModel> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One downloaded (or bought) contract.
     */
    public static class ContractDownloadModel {
        private int contractId;
        private String fileName;
        private String downloadTime;
        /**
         * isPay and isDownload are int flags, not booleans; both start at 0 and are never checked
         * or converted here.
         */
        private int isPay;
        private int isDownload;
        /**
         * Kept as text; nothing here parses or rounds the amount.
         */
        private String payPrice;

        public int getContractId() {
            return contractId;
        }

        public void setContractId(int contractId) {
            this.contractId = contractId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getDownloadTime() {
            return downloadTime;
        }

        public void setDownloadTime(String downloadTime) {
            this.downloadTime = downloadTime;
        }

        public int getIsPay() {
            return isPay;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        public int getIsDownload() {
            return isDownload;
        }

        public void setIsDownload(int isDownload) {
            this.isDownload = isDownload;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }
    }
}
