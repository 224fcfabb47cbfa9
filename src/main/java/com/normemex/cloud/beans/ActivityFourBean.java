/*
 * Plain data holder with eight string fields and a matching getter and setter for each. Values are
 * stored and returned unchanged, with no checks or conversion.
 */
package com.normemex.cloud.beans;

public class ActivityFourBean {
	private String quota;
	/**
	 * Its accessors keep this casing as getTarGet and setTarGet, and callers must use those exact
	 * names.
	 */
	private String tarGet;
	private String type;
	private String isunit;
	private String content;
	/**
	 * Start and end times are kept as text; nothing here parses them or checks their order.
	 */
	private String startTime;
	private String endTime;
	private String	activityID;
	
	public String getActivityID() {
		return activityID;
	}
	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}
	public String getQuota() {
		return quota;
	}
	public void setQuota(String quota) {
		this.quota = quota;
	}
	public String getTarGet() {
		return tarGet;
	}
	public void setTarGet(String tarGet) {
		this.tarGet = tarGet;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getIsunit() {
		return isunit;
	}
	public void setIsunit(String isunit) {
		this.isunit = isunit;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
