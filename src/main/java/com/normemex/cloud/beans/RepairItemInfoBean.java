/*
 * Describes one check option of a repair item as three strings: an ID, content and an isCheck
 * value. RepairInfoBean holds a list of these plus one chosen instance, and its toString emits
 * only that instance's ID and content.
 */
package com.normemex.cloud.beans;

public class RepairItemInfoBean {
   private String repairItemCheckID;
   private String repairItemCheckContent;
   private String repairItemCheckIsCheck;
public String getRepairItemCheckID() {
	return repairItemCheckID;
}
public void setRepairItemCheckID(String repairItemCheckID) {
	this.repairItemCheckID = repairItemCheckID;
}
public String getRepairItemCheckContent() {
	return repairItemCheckContent;
}
public void setRepairItemCheckContent(String repairItemCheckContent) {
	this.repairItemCheckContent = repairItemCheckContent;
}
public String getRepairItemCheckIsCheck() {
	return repairItemCheckIsCheck;
}
public void setRepairItemCheckIsCheck(String repairItemCheckIsCheck) {
	this.repairItemCheckIsCheck = repairItemCheckIsCheck;
}
}
