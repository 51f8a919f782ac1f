/*
 * Wraps one page of contract templates as a record list and a total, with the template type nested
 * inside. Only the nested template implements Serializable; the page wrapper itself does not.
 */
package com.alrotec.lawyer_user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of contracts.
 */
public class ContractListBean {
    private List<ContractModel> records;
    /**
     * Set independently of records, so it need not match records.size(); a page of 10 may carry a
     * total of 45.
     */
    private int total;

    public List<ContractModel> getRecords() {
        return records;
    }

    public void setRecords(List<ContractModel> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A contract template.
     */
    public static class ContractModel implements Serializable {
        /**
         * Every field is a primitive or a String, so Java serialization of a template needs no
         * other type to be serializable.
         */
        private int id;
        private String name;
        private String previewUrl;
        /**
         * An int flag that starts at 0; this class never relates it to price.
         */
        private int isPrice;
        /**
         * price is text while linePrice is a float; the two are kept separately and neither is
         * derived from the other.
         */
        private String price;
        private float linePrice;
        private int downloads;
        /**
         * updateTime and size are text as received; no date or size parsing happens here.
         */
        private String updateTime;
        private String size;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public int getIsPrice() {
            return isPrice;
        }

        public void setIsPrice(int isPrice) {
            this.isPrice = isPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public float getLinePrice() {
            return linePrice;
        }

        public void setLinePrice(float linePrice) {
            this.linePrice = linePrice;
        }

        public int getDownloads() {
            return downloads;
        }

        public void setDownloads(int downloads) {
            this.downloads = downloads;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
