/*
 * Holds one lawyer record: ids, names, picture, work and education texts, several int counters and
 * flags, and a list of practice fields. Both this class and its nested SpecialtyBean implement
 * Serializable, so a lawyer and its specialties can be serialized as one graph, for instance when
 * embedded in a KnowledgeBean. The class has only getters and setters and computes nothing from
 * its fields.
 */
package com.alrotec.lawyer_user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A lawyer, as listed and in detail.
 */
public class LawyerBean implements Serializable {
    /**
     * id is an int while uid is a String; they are separate fields and neither is derived from the
     * other.
     */
    private int id;
    private String uid;
    /**
     * nickName and realName are both kept; nothing here picks one for display.
     */
    private String nickName;
    private String realName;
    private String headPic;
    private String workArea;
    /**
     * Text, not a number, so it is never compared or sorted numerically here.
     */
    private String grade;
    /**
     * workYear is a plain int, not computed from workStartTime or workEndTime; both counters start
     * at 0 until set.
     */
    private int workYear;
    private int serveCount;
    /**
     * An int code starting at 0; this class attaches no meaning to its values.
     */
    private int gender;
    private String practice;
    private String graduatedSchool;
    /**
     * Held as text, so leading zeros or letters survive unchanged.
     */
    private String cardNo;
    private String mechanism;
    /**
     * Both are texts; no parsing, ordering, or check that the start precedes the end is done here.
     */
    private String workStartTime;
    private String workEndTime;
    private String lawFirmAddress;
    private String personalText;
    /**
     * isGold through onlineConsult are int flags, not booleans; each starts at 0 and takes any int
     * passed to its setter.
     */
    private int isGold;
    private int isOnline;
    private int isOrder;
    private int telConsult;
    private int onlineConsult;
    /**
     * collectId and isCollect are stored separately; setting one does not update the other.
     */
    private int collectId;
    private int isCollect;
    /**
     * Null until set; the getter returns the list itself, so adding to it changes this lawyer.
     */
    private List<SpecialtyBean> specialtyList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getWorkArea() {
        return workArea;
    }

    public void setWorkArea(String workArea) {
        this.workArea = workArea;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getWorkYear() {
        return workYear;
    }

    public void setWorkYear(int workYear) {
        this.workYear = workYear;
    }

    public int getServeCount() {
        return serveCount;
    }

    public void setServeCount(int serveCount) {
        this.serveCount = serveCount;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPractice() {
        return practice;
    }

    public void setPractice(String practice) {
        this.practice = practice;
    }

    public String getGraduatedSchool() {
        return graduatedSchool;
    }

    public void setGraduatedSchool(String graduatedSchool) {
        this.graduatedSchool = graduatedSchool;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMechanism() {
        return mechanism;
    }

    public void setMechanism(String mechanism) {
        this.mechanism = mechanism;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(String workStartTime) {
        this.workStartTime = workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public void setWorkEndTime(String workEndTime) {
        this.workEndTime = workEndTime;
    }

    public String getLawFirmAddress() {
        return lawFirmAddress;
    }

    public void setLawFirmAddress(String lawFirmAddress) {
        this.lawFirmAddress = lawFirmAddress;
    }

    public String getPersonalText() {
        return personalText;
    }

    public void setPersonalText(String personalText) {
        this.personalText = personalText;
    }

    public int getIsGold() {
        return isGold;
    }

    public void setIsGold(int isGold) {
        this.isGold = isGold;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsOrder() {
        return isOrder;
    }

    public void setIsOrder(int isOrder) {
        this.isOrder = isOrder;
    }

    public int getTelConsult() {
        return telConsult;
    }

    public void setTelConsult(int telConsult) {
        this.telConsult = telConsult;
    }

    public int getOnlineConsult() {
        return onlineConsult;
    }

    public void setOnlineConsult(int onlineConsult) {
        this.onlineConsult = onlineConsult;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public List<SpecialtyBean> getSpecialtyList() {
        return specialtyList;
    }

    public void setSpecialtyList(List<SpecialtyBean> specialtyList) {
        this.specialtyList = specialtyList;
    }

    /**
     * One field the lawyer practises in.
     */
    public static class SpecialtyBean implements Serializable {
        /**
         * SpecialtyBean is static, so entries can be created without a LawyerBean, and its single
         * String field keeps it serializable.
         */
        private String categoryName;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
