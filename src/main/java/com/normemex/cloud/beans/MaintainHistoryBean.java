/*
 * Carries one repair-history entry as five private strings: an ID, a title, a time, a report URL
 * and an isShowButton value. Each field starts null and changes only through its setter. No method
 * here parses or checks anything, so the time and flag formats are whatever the caller stores.
 */
package com.normemex.cloud.beans;

public class MaintainHistoryBean {

  
	private String carRepairID;
	private String carRepairTitle;
	private String carRepairTime;
	private String carRepairReportURL;
	private String isShowButton;
	public String getIsShowButton() {
		return isShowButton;
	}
	public void setIsShowButton(String isShowButton) {
		this.isShowButton = isShowButton;
	}
	public String getCarRepairID() {
		return carRepairID;
	}
	public void setCarRepairID(String carRepairID) {
		this.carRepairID = carRepairID;
	}
	public String getCarRepairTitle() {
		return carRepairTitle;
	}
	public void setCarRepairTitle(String carRepairTitle) {
		this.carRepairTitle = carRepairTitle;
	}
	public String getCarRepairTime() {
		return carRepairTime;
	}
	public void setCarRepairTime(String carRepairTime) {
		this.carRepairTime = carRepairTime;
	}
	public String getCarRepairReportURL() {
		return carRepairReportURL;
	}
	public void setCarRepairReportURL(String carRepairReportURL) {
		this.carRepairReportURL = carRepairReportURL;
	}
}
