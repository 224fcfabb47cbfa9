/*
 * Holds one customer row: contact and car details, distance, first and last visit times, the last
 * project, display times, a repair link and id, a car picture, and string flags for message, phone
 * and delete options. Every field is a String that is set and returned unchanged, so callers
 * compare flags as text and parse times or distance themselves.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so adding or removing any of these fields changes the
 * derived ID and stops older serialized rows from being read.
 */
public class GetCustomerDatasBean implements Serializable{
	private String nameSex;
	private String phone;
	private String carInfo;
	private String carNo;
	private String distance;
	private String firstTime;
	private String lastTime;
	private String lastProject;
	private String showTime;
	private String repairUrl;
	/**
	 * The isHave and isShow flags are strings, not booleans; a flag that was never set reads back
	 * as null, so callers should decide how to treat that before comparing.
	 */
	private String isHaveMessageLink;
	private String isHavePhoneLink;
	private String isHaveDeleteCarMessage;
	private String isHaveDeleteCarPhone;
	/**
	 * Sits beside repairUrl, but nothing links the two; updating one leaves the other as it was.
	 */
	private String repairId;
	private String carPic;
	private String isShowDeleteCarPic;
	/**
	 * messageShowTime and phoneShowTime are separate from showTime; setting any one of them leaves
	 * the other two untouched.
	 */
	private String messageShowTime;
	private String phoneShowTime;

	public String getMessageShowTime() {
		return messageShowTime;
	}

	public void setMessageShowTime(String messageShowTime) {
		this.messageShowTime = messageShowTime;
	}

	public String getPhoneShowTime() {
		return phoneShowTime;
	}

	public void setPhoneShowTime(String phoneShowTime) {
		this.phoneShowTime = phoneShowTime;
	}

	public String getCarPic() {
		return carPic;
	}

	public void setCarPic(String carPic) {
		this.carPic = carPic;
	}

	public String getIsShowDeleteCarPic() {
		return isShowDeleteCarPic;
	}

	public void setIsShowDeleteCarPic(String isShowDeleteCarPic) {
		this.isShowDeleteCarPic = isShowDeleteCarPic;
	}

	public String getRepairId() {
		return repairId;
	}

	public void setRepairId(String repairId) {
		this.repairId = repairId;
	}

	public String getNameSex() {
		return nameSex;
	}

	public void setNameSex(String nameSex) {
		this.nameSex = nameSex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCarInfo() {
		return carInfo;
	}

	public void setCarInfo(String carInfo) {
		this.carInfo = carInfo;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(String firstTime) {
		this.firstTime = firstTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getLastProject() {
		return lastProject;
	}

	public void setLastProject(String lastProject) {
		this.lastProject = lastProject;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getRepairUrl() {
		return repairUrl;
	}

	public void setRepairUrl(String repairUrl) {
		this.repairUrl = repairUrl;
	}

	public String getIsHaveMessageLink() {
		return isHaveMessageLink;
	}

	public void setIsHaveMessageLink(String isHaveMessageLink) {
		this.isHaveMessageLink = isHaveMessageLink;
	}

	public String getIsHavePhoneLink() {
		return isHavePhoneLink;
	}

	public void setIsHavePhoneLink(String isHavePhoneLink) {
		this.isHavePhoneLink = isHavePhoneLink;
	}

	public String getIsHaveDeleteCarMessage() {
		return isHaveDeleteCarMessage;
	}

	public void setIsHaveDeleteCarMessage(String isHaveDeleteCarMessage) {
		this.isHaveDeleteCarMessage = isHaveDeleteCarMessage;
	}

	public String getIsHaveDeleteCarPhone() {
		return isHaveDeleteCarPhone;
	}

	public void setIsHaveDeleteCarPhone(String isHaveDeleteCarPhone) {
		this.isHaveDeleteCarPhone = isHaveDeleteCarPhone;
	}
}
