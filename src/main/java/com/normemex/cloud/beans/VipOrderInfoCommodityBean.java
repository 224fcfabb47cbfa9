/*
 * Plain holder of one line's id, title, thumbnail, quantity and price. Number and price stay
 * strings that a caller must convert.
 */
package com.normemex.cloud.beans;

/**
 * A commodity, gift or promotion line of VipOrderInfoBean.
 */
public class VipOrderInfoCommodityBean {
	private String commodityID;
	private String title;
	private String thumbnail;
	/**
	 * Null until set; an empty or non-numeric value passes through unchanged.
	 */
	private String number;
	private String price;

	public String getCommodityID() {
		return commodityID;
	}

	public void setCommodityID(String commodityID) {
		this.commodityID = commodityID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
