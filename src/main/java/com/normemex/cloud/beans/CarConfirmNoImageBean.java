/*
 * Holds a repair id and three string flags: isShowFinishOrder, isShowEditRepair and
 * isJumpToScanView. Each field has a plain getter and setter.
 */
package com.normemex.cloud.beans;

public class CarConfirmNoImageBean {
	private String repairID;
	/**
	 * The flags are kept as text, so callers decide which values count as set; this class does no
	 * conversion.
	 */
	private String isShowFinishOrder;
	private String isShowEditRepair;
	private String isJumpToScanView;
	
	public String getRepairID() {
		return repairID;
	}
	public void setRepairID(String repairID) {
		this.repairID = repairID;
	}
	public String getIsShowFinishOrder() {
		return isShowFinishOrder;
	}
	public void setIsShowFinishOrder(String isShowFinishOrder) {
		this.isShowFinishOrder = isShowFinishOrder;
	}
	public String getIsShowEditRepair() {
		return isShowEditRepair;
	}
	public void setIsShowEditRepair(String isShowEditRepair) {
		this.isShowEditRepair = isShowEditRepair;
	}
	public String getIsJumpToScanView() {
		return isJumpToScanView;
	}
	public void setIsJumpToScanView(String isJumpToScanView) {
		this.isJumpToScanView = isJumpToScanView;
	}

}
