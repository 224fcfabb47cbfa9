/*
 * Carries one string, repairID, through a plain getter and setter.
 */
package com.normemex.cloud.beans;

/**
 * 添加车辆保养返回的数据
 */
public class AddCarMaintainBean {
	private String repairID;

	public String getRepairID() {
		return repairID;
	}

	public void setRepairID(String repairID) {
		this.repairID = repairID;
	}
	
}
