/*
 * Serializable car record that can be passed whole, made of string fields plus one boolean edit
 * flag. Most string fields start as an empty string, so their getters return "" until set.
 * carContent, carID, carState, carType, isPassengerCar and levelId start as null instead. isvin
 * starts as "0". The accessors store and return values with no checks.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * 我的车辆对象bean
 * 
 */

public class CarBean implements Serializable{
	/**
	 * Java serialization compares this value when reading objects back. A fixed number lets
	 * previously written instances still load after compatible field changes.
	 */
	private static final long serialVersionUID = 143456L;
	private String carBrand="";//品牌Id
	private String carModels="";//车型Id
	private String outputVolume="";//排量Id
	private String carTitle = "";//车辆型号
	private String carTime = "";//购车时间
	private String buyTime = "";//初次购车时间
	private String distance = "";//本次行车里程
	/**
	 * The only non-string field; it defaults to false.
	 */
	private boolean edit;
	private String carContent;
	private String carID;
	private String imageBig = "";
	private String thumbnail = "";
	/**
	 * Unlike the other defaults, this one starts as "0" rather than "".
	 */
	private String isvin = "0";
	/**
	 * These three fields are public and also have accessors, so both routes read and write the
	 * same values.
	 */
	public String carType, isPassengerCar;
	public String levelId;
	public String getLevelId() {
		return levelId;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	private String carState;
	private String carNum = "";
	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getIsPassengerCar() {
		return isPassengerCar;
	}

	public void setIsPassengerCar(String isPassengerCar) {
		this.isPassengerCar = isPassengerCar;
	}

	public String getIsvin() {
		return isvin;
	}

	public void setIsvin(String isvin) {
		this.isvin = isvin;
	}


	public String getCarContent() {
		return carContent;
	}

	public void setCarContent(String carContent) {
		this.carContent = carContent;
	}

	public String getCarState() {
		return carState;
	}

	public void setCarState(String carState) {
		this.carState = carState;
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

	public String getCarID() {
		return carID;
	}

	public void setCarID(String carID) {
		this.carID = carID;
	}

	public String getCarTitle(){
		return carTitle;
	}
	public void setCarTitle(String carTitle){
		this.carTitle = carTitle;
	}
	public String getCarBrand(){
		return carBrand;
	}
	public void setCarBrand(String carBrand){
		this.carBrand = carBrand;
	}
	public String getCarModels(){
		return carModels;
	}
	public void setCarModels(String carModels){
		this.carModels = carModels;
	}
	public String getOutputVolume(){
		return outputVolume;
	}
	public void setOutputVolume(String outputVolume){
		this.outputVolume = outputVolume;
	}
	public String getCarTime(){
		return carTime;
	}
	public void setCarTime(String carTime){
		this.carTime = carTime;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getBuyTime() {
		return buyTime;
	}
	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}
	public String getCarNum() {
		return carNum;
	}
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	/**
	 * A static accessor that returns the serialization constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
