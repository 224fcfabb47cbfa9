/*
 * Holds one order awaiting payment: its id, car title, customer name, price, the commodities as
 * text, and a pay code address.
 */
package com.normemex.cloud.beans;

/**
 * An order to pay. commodities is the JSON text of its CommoditiesBean list.
 */
public class GetOrderPayDetailBean {
	private String orderId;
	private String carTitle;
	private String customerName;
	/**
	 * The amount is text; parse it before any sum or comparison.
	 */
	private String price;
	/**
	 * Only raw JSON text is stored, and nothing here parses it. Each reader deserializes the
	 * CommoditiesBean list, so a null or malformed value reaches that parser.
	 */
	private String commodities;
	private String payCodeUrl;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCarTitle() {
		return carTitle;
	}

	public void setCarTitle(String carTitle) {
		this.carTitle = carTitle;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCommodities() {
		return commodities;
	}

	public void setCommodities(String commodities) {
		this.commodities = commodities;
	}

	public String getPayCodeUrl() {
		return payCodeUrl;
	}

	public void setPayCodeUrl(String payCodeUrl) {
		this.payCodeUrl = payCodeUrl;
	}
}
