/*
 * Plain holder of twelve strings for one service order row, each null until set. Nothing here
 * parses the price, fee, distance or time values or checks the state and type.
 */
package com.normemex.cloud.beans;

/**
 * A service order row.
 */
public class VipServiceOrderBean {
	private String orderID;
	private String serviceName;
	private String state;
	private String type;
	private String time;
	private String price;
	private String gift;
	/**
	 * valid and validMsg are separate fields; nothing here keeps the message in step with the
	 * flag.
	 */
	private String valid;
	private String validMsg;
	private String distance;
	/**
	 * Text, like price, so adding the two needs both parsed first.
	 */
	private String onSiteFee;
	/**
	 * Stored on every row like the other fields, so each row carries its own copy.
	 */
	private String totalPages;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getGift() {
		return gift;
	}

	public void setGift(String gift) {
		this.gift = gift;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getValidMsg() {
		return validMsg;
	}

	public void setValidMsg(String validMsg) {
		this.validMsg = validMsg;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getOnSiteFee() {
		return onSiteFee;
	}

	public void setOnSiteFee(String onSiteFee) {
		this.onSiteFee = onSiteFee;
	}

	public String getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
}
