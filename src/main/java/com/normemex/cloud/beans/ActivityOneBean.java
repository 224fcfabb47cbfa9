/*
 * String-only data holder with giveNum, meetNum, a commodity id, an activity id and a start and
 * end time. The getters and setters store and return values with no checks.
 */
package com.normemex.cloud.beans;

public class ActivityOneBean {
    /**
     * The two count values are strings, so any arithmetic on them needs parsing by the caller.
     */
    private String giveNum;
    private String meetNum;
    private String commodityID;

    private String activityID;

    /**
     * The times stay as text; this class does not parse them or check that the start comes before
     * the end.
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
