/*
 * Holds one repair record's car details and four image strings as a serializable value object.
 * Each setter stores its argument unchanged and each getter returns it, with no checks, so null or
 * empty values pass straight through.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

public class CarRepairBean implements Serializable{
	/**
	 * Fixed at 1L, so instances serialized earlier still load after compatible field changes;
	 * change it only when old serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String repairID;

	private String carType;

	private String carNum;

	/**
	 * Held as a String like every field here, so any arithmetic on it needs the caller to parse it
	 * first.
	 */
	private String kmNum;

	private String thumbnail;

	private String imageBig;

	private String titleThumbnail;

	private String titleImageBig;

	public String getRepairID() {
		return repairID;
	}

	public void setRepairID(String repairID) {
		this.repairID = repairID;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getKmNum() {
		return kmNum;
	}

	public void setKmNum(String kmNum) {
		this.kmNum = kmNum;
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

	public String getTitleImageBig() {
		return titleImageBig;
	}

	public void setTitleImageBig(String titleImageBig) {
		this.titleImageBig = titleImageBig;
	}

	public String getTitleThumbnail() {
		return titleThumbnail;
	}

	public void setTitleThumbnail(String titleThumbnail) {
		this.titleThumbnail = titleThumbnail;
	}
}
