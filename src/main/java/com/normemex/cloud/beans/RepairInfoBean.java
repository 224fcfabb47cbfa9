/*
 * Groups one repair item: its ID, its title, the list of check options it offers, and the single
 * chosen option in repairItemCheck. toString turns the chosen option into a small JSON object.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class RepairInfoBean {
  private String repairItemID;
	private String repairItemTitle;
	private List<RepairItemInfoBean> repairItemInfo;
	private RepairItemInfoBean repairItemCheck;
	public String getRepairItemID() {
		return repairItemID;
	}
	public void setRepairItemID(String repairItemID) {
		this.repairItemID = repairItemID;
	}
	public String getRepairItemTitle() {
		return repairItemTitle;
	}
	public void setRepairItemTitle(String repairItemTitle) {
		this.repairItemTitle = repairItemTitle;
	}
	public List<RepairItemInfoBean> getRepairItemInfo() {
		return repairItemInfo;
	}
	public void setRepairItemInfo(List<RepairItemInfoBean> repairItemInfo) {
		this.repairItemInfo = repairItemInfo;
	}
	public RepairItemInfoBean getRepairItemCheck() {
		return repairItemCheck;
	}
	public void setRepairItemCheck(RepairItemInfoBean repairItemCheck) {
		this.repairItemCheck = repairItemCheck;
	}
	
	/**
	 * Builds JSON text by concatenation and returns null when no option is chosen. Values are
	 * inserted as is. For example, ID 7 with check ID 2 and content ok gives
	 * {"repairItemID":"7","repairItemCheckID":"2","repairItemCheckContent":"ok"}. A null value
	 * appears as the text null inside quotes.
	 */
	@Override
	public String toString() {
		return repairItemCheck==null?null:"{\"repairItemID\":\""+repairItemID+"\",\"repairItemCheckID\":\""+repairItemCheck.getRepairItemCheckID()
			   +"\",\"repairItemCheckContent\":\""+repairItemCheck.getRepairItemCheckContent()+"\"}";
	}	
}
