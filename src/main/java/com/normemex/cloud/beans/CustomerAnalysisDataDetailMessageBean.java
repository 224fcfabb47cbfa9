/*
 * Describes one entry of a customer analysis chart. It holds a title, a proportion, a customer
 * count, detail text and a title identifier, all as strings that are set and read unchanged.
 */
package com.normemex.cloud.beans;

public class CustomerAnalysisDataDetailMessageBean {
    private String messageTitle; //图表标题
    /**
     * Kept as text, so any percentage formatting or arithmetic happens outside this class.
     */
    private String proportion; //图标proportion
    private String messageNumber; //客户数
    private String messageDetail; //客户姓名,电话号码
    /**
     * Stored independently of messageTitle, so setting one never changes the other.
     */
    private String messageTitleId;

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getMessageNumber() {
        return messageNumber;
    }

    public void setMessageNumber(String messageNumber) {
        this.messageNumber = messageNumber;
    }

    public String getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(String messageDetail) {
        this.messageDetail = messageDetail;
    }

    public String getMessageTitleId() {
        return messageTitleId;
    }

    public void setMessageTitleId(String messageTitleId) {
        this.messageTitleId = messageTitleId;
    }
}
