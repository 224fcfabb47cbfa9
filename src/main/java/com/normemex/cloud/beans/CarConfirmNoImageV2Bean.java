/*
 * Holds isJumpToScanView, repairID and url as strings, with plain getters and setters and no other
 * logic.
 */
package com.normemex.cloud.beans;

public class CarConfirmNoImageV2Bean {
	private String isJumpToScanView;
	private String repairID;
	private String url;
	public String getRepairID() {
		return repairID;
	}
	public void setRepairID(String repairID) {
		this.repairID = repairID;
	}
	public String getIsJumpToScanView() {
		return isJumpToScanView;
	}
	public void setIsJumpToScanView(String isJumpToScanView) {
		this.isJumpToScanView = isJumpToScanView;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
}
