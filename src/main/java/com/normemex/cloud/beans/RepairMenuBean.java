/*
 * Describes one repair menu entry with an ID, a title, large and thumbnail image strings, and an
 * isRed string. Every field is private, starts null and is read or written only through its
 * accessor pair. isRed stays text and is never converted to a boolean.
 */
package com.normemex.cloud.beans;

public class RepairMenuBean {
   private String repairMenuID;
   private String repairMenuTitle;
   private String imageBig;
   private String thumbnail;
   private String isRed;
   
   
   
public String getIsRed() {
	return isRed;
}
public void setIsRed(String isRed) {
	this.isRed = isRed;
}
public String getRepairMenuID() {
	return repairMenuID;
}
public void setRepairMenuID(String repairMenuID) {
	this.repairMenuID = repairMenuID;
}
public String getRepairMenuTitle() {
	return repairMenuTitle;
}
public void setRepairMenuTitle(String repairMenuTitle) {
	this.repairMenuTitle = repairMenuTitle;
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
   
   
}
