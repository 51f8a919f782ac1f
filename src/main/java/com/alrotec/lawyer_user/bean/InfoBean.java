/*
 * Holds one message record: sender and receiver, display name and picture, content with an
 * optional attached file, timing fields and an unread count. Unlike the file type it embeds, this
 * class does not implement Serializable.
 */
package com.alrotec.lawyer_user.bean;

/**
 * A chat message, or a conversation in the message list.
 */
public class InfoBean {
    /**
     * An int code kept as given; this class attaches no meaning to its values.
     */
    private int action;
    private String sender;
    private String receiver;
    private String receiverName;
    private String headPic;
    /**
     * format and content are both text; nothing here checks that content matches format.
     */
    private String format;
    private String content;
    /**
     * A long, so values past the int limit of 2,147,483,647 fit; it stands beside messageTime,
     * which is text, and neither is derived from the other.
     */
    private long timestamp;
    /**
     * Null until set; the getter returns the same object, so changing it changes this message.
     */
    private FileUploadBean fileInfo;
    private int consultingId;
    /**
     * Starts at 0 and changes only through its setter; nothing here counts it.
     */
    private int toReadNumber;
    private String messageTime;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public FileUploadBean getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileUploadBean fileInfo) {
        this.fileInfo = fileInfo;
    }

    public int getConsultingId() {
        return consultingId;
    }

    public void setConsultingId(int consultingId) {
        this.consultingId = consultingId;
    }

    public int getToReadNumber() {
        return toReadNumber;
    }

    public void setToReadNumber(int toReadNumber) {
        this.toReadNumber = toReadNumber;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }
}
