/*
 * String-only data holder with giveNum, meetNum, a commodity id, a give id and title, two image
 * strings, an activity id and a start and end time. Every field has a plain getter and setter, and
 * nothing validates or derives one value from another.
 */
package com.normemex.cloud.beans;

public class ActivityTwoBean {

    private String giveNum;
    /**
     * thumbnail and imageBig are set separately; neither is produced from the other here.
     */
    private String thumbnail;
    private String giveTitle;
    private String meetNum;
    private String imageBig;
    private String commodityID;

    /**
     * giveID and activityID are independent strings; no link between them is enforced.
     */
    private String giveID;
    private String activityID;

    /**
     * Times are kept as plain text, unparsed and unchecked.
     */
    private String startTime;
    private String endTime;

    public String getActivityID() {
        return activityID;
    }

    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

    public String getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(String commodityID) {
        this.commodityID = commodityID;
    }

    public String getMeetNum() {
        return meetNum;
    }

    public void setMeetNum(String meetNum) {
        this.meetNum = meetNum;
    }

    public String getGiveNum() {
        return giveNum;
    }

    public void setGiveNum(String giveNum) {
        this.giveNum = giveNum;
    }

    public String getGiveID() {
        return giveID;
    }

    public void setGiveID(String giveID) {
        this.giveID = giveID;
    }

    public String getGiveTitle() {
        return giveTitle;
    }

    public void setGiveTitle(String giveTitle) {
        this.giveTitle = giveTitle;
    }

    public String getImageBig() {
        return imageBig;
    }

    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
