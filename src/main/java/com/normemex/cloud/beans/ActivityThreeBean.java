/*
 * Holds an activity id, the commodity id it applies to, and start and end times, all as strings
 * exactly as received. Nothing here parses the times or checks that start comes before end.
 */
package com.normemex.cloud.beans;

/**
 * One entry of UserBean.ActivityThree. Nothing reads its members; the fields follow the other
 * activity beans.
 */
public class ActivityThreeBean {
	private String activityID;
	private String commodityID;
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
