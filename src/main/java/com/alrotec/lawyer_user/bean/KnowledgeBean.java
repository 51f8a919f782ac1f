/*
 * Holds one knowledge item: id, int type, several text fields, two int flags and an embedded
 * lawyer record. It implements Serializable, which requires the embedded LawyerBean to be
 * Serializable as well, as it is.
 */
package com.alrotec.lawyer_user.bean;

import java.io.Serializable;

/**
 * A knowledge item: type 1 article, 2 video, 3 audio, 4 keyword.
 */
public class KnowledgeBean implements Serializable {
    private int id;
    /**
     * Only an int; the values named in the class comment are not checked, so any other number is
     * stored as is.
     */
    private int type;
    private String title;
    private String releaseTime;
    private String category3;
    private String readingStr;
    private String pic;
    /**
     * time and releaseTime are separate texts; neither is parsed or derived from the other.
     */
    private String time;
    private String detail;
    private String url;
    /**
     * isCollect and isThumbs are ints starting at 0, not booleans; toggling either means setting a
     * new value.
     */
    private int isCollect;
    private int isThumbs;
    /**
     * Null until set; the getter returns the same instance, so edits through it change this item's
     * lawyer.
     */
    private LawyerBean lawyer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getCategory3() {
        return category3;
    }

    public void setCategory3(String category3) {
        this.category3 = category3;
    }

    public String getReadingStr() {
        return readingStr;
    }

    public void setReadingStr(String readingStr) {
        this.readingStr = readingStr;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsThumbs() {
        return isThumbs;
    }

    public void setIsThumbs(int isThumbs) {
        this.isThumbs = isThumbs;
    }

    public LawyerBean getLawyer() {
        return lawyer;
    }

    public void setLawyer(LawyerBean lawyer) {
        this.lawyer = lawyer;
    }
}
