/*
 * Describes one car entry for a list using seventeen private String fields that cover identity,
 * owner, images and technical details. Each field has a getter and setter that pass the reference
 * through unchanged, so null stays null and no format is checked. Instances can be written with
 * Java serialization.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object streams. Every field is a
 * String, which is itself serializable, so the whole object can be written without extra handling.
 */
public class MaintainListBean implements Serializable{
	/**
	 * This is the fixed serialization version stamp. If it changes, data written with the old
	 * value fails to read back and throws InvalidClassException.
	 */
	private static final long serialVersionUID = 16547568l;
	private String carState;
	private String carNum;
	private String carPhone;
	private String carContent;
	private String carType;
	private String carName;
	private String thumbnail;
	private String imageBig;
	private String carUserID;
	private String carID;
	/**
	 * The lower-case names carrefuel and carfactory give the accessor names getCarrefuel and
	 * setCarfactory. Bean introspection therefore reports the properties as carrefuel and
	 * carfactory, matching the field names exactly.
	 */
	private String carrefuel;
	private String carfactory;
	private String carBrand;
	private String year;
	private String carEmission;
	private String logoThumbnail;
	private String customerC;
	
	public String getCustomerC() {
		return customerC;
	}
	public void setCustomerC(String customerC) {
		this.customerC = customerC;
	}
	public String getLogoThumbnail() {
		return logoThumbnail;
	}
	public void setLogoThumbnail(String logoThumbnail) {
		this.logoThumbnail = logoThumbnail;
	}
	public String getCarEmission() {
		return carEmission;
	}
	public void setCarEmission(String carEmission) {
		this.carEmission = carEmission;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getCarBrand() {
		return carBrand;
	}
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}
	public String getCarfactory() {
		return carfactory;
	}
	public void setCarfactory(String carfactory) {
		this.carfactory = carfactory;
	}
	public String getCarrefuel() {
		return carrefuel;
	}
	public void setCarrefuel(String carrefuel) {
		this.carrefuel = carrefuel;
	}
	public String getCarID() {
		return carID;
	}
	public void setCarID(String carID) {
		this.carID = carID;
	}
	public String getCarUserID() {
		return carUserID;
	}
	public void setCarUserID(String carUserID) {
		this.carUserID = carUserID;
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
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public String getCarPhone() {
		return carPhone;
	}
	public void setCarPhone(String carPhone) {
		this.carPhone = carPhone;
	}
	public String getCarState() {
		return carState;
	}
	public void setCarState(String carState) {
		this.carState = carState;
	}
	public String getCarContent() {
		return carContent;
	}
	public void setCarContent(String carContent) {
		this.carContent = carContent;
	}
}
