/*
 * Holds one commodity line of a service order: title, price, quantity and thumbnail.
 */
package com.normemex.cloud.beans;

/**
 * A commodity of a service order.
 */
public class ServiceOrderCommodityBean {
	private String title;
	private String price;
	/**
	 * The quantity is text like price, so a line total needs both parsed, e.g. "2" and "15" give
	 * 30.
	 */
	private String number;
	private String thumbnail;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
