/*
 * Wraps one page of question records with a total count, and nests the question type itself. A
 * QuestionModel holds the question's text and category, the asker, status and counters, an
 * assigned lawyer, payment fields and two lists of further QuestionModel objects, so one question
 * can carry a tree of entries of the same shape. Only the nested model implements Serializable.
 */
package com.alrotec.lawyer_user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of questions or consultations.
 */
public class QuestionListBean {
    private List<QuestionModel> records;
    /**
     * Stored apart from records, so it can be larger than the list, e.g. 25 with 10 records on the
     * page.
     */
    private int total;

    public List<QuestionModel> getRecords() {
        return records;
    }

    public void setRecords(List<QuestionModel> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A question (or consultation order) with its answers and replies.
     */
    public static class QuestionModel implements Serializable {
        private int id;
        /**
         * An int code starting at 0; nothing here checks which values are allowed.
         */
        private int type;
        private String content;
        /**
         * categoryId and categoryName are kept side by side; setting one never updates the other.
         */
        private int categoryId;
        private String categoryName;
        private String createTime;
        /**
         * createUser and userName are independent texts, just as lawyerId and lawyerName are
         * below.
         */
        private String createUser;
        private String userName;
        /**
         * status, isEvaluate and isAdopt are int codes starting at 0; this class gives no meaning
         * to their values.
         */
        private int status;
        /**
         * Stored, not counted: it is never computed from contentList or childDTO, so it may differ
         * from their sizes, e.g. 3 while childDTO is null.
         */
        private int answerCount;
        private int isEvaluate;
        private int isAdopt;
        /**
         * lawyerId and the three lawyer texts are kept as flat fields rather than an embedded
         * LawyerBean, and nothing here keeps them in step with one.
         */
        private int lawyerId;
        private String lawyerName;
        private String lawyerPic;
        private String lawyerWorkArea;
        /**
         * Both lists hold this same type, so nesting can go to any depth; each is null until set,
         * and the getters return the lists themselves. Java serialization writes the whole nested
         * graph, so a deep tree makes the serialized form large.
         */
        private List<QuestionModel> contentList;
        private List<QuestionModel> childDTO;
        /**
         * An int here, while PayOrderModel holds consultingId as a String, so values need
         * converting when moved between the two.
         */
        private int consultingId;
        private String outTradeNo;
        /**
         * Kept as text; no amount parsing happens here.
         */
        private String consultingFee;
        /**
         * A long, so values beyond the int limit of 2,147,483,647 fit; this class never decrements
         * it or updates it over time.
         */
        private long countDown;
        private String tel;
        private String uid;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public void setIsEvaluate(int isEvaluate) {
            this.isEvaluate = isEvaluate;
        }

        public int getIsAdopt() {
            return isAdopt;
        }

        public void setIsAdopt(int isAdopt) {
            this.isAdopt = isAdopt;
        }

        public int getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(int lawyerId) {
            this.lawyerId = lawyerId;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public void setLawyerName(String lawyerName) {
            this.lawyerName = lawyerName;
        }

        public String getLawyerPic() {
            return lawyerPic;
        }

        public void setLawyerPic(String lawyerPic) {
            this.lawyerPic = lawyerPic;
        }

        public String getLawyerWorkArea() {
            return lawyerWorkArea;
        }

        public void setLawyerWorkArea(String lawyerWorkArea) {
            this.lawyerWorkArea = lawyerWorkArea;
        }

        public List<QuestionModel> getContentList() {
            return contentList;
        }

        public void setContentList(List<QuestionModel> contentList) {
            this.contentList = contentList;
        }

        public List<QuestionModel> getChildDTO() {
            return childDTO;
        }

        public void setChildDTO(List<QuestionModel> childDTO) {
            this.childDTO = childDTO;
        }

        public int getConsultingId() {
            return consultingId;
        }

        public void setConsultingId(int consultingId) {
            this.consultingId = consultingId;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getConsultingFee() {
            return consultingFee;
        }

        public void setConsultingFee(String consultingFee) {
            this.consultingFee = consultingFee;
        }

        public long getCountDown() {
            return countDown;
        }

        public void setCountDown(long countDown) {
            this.countDown = countDown;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
