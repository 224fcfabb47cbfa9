/*
 * A product-centre item's id, title, profile, price and thumbnail, kept as strings as received.
 * price is text, so sorting or summing by price needs parsing first. The getters and setters do no
 * checks.
 */
package com.normemex.cloud.beans;

/**
 * A product of the product centre.
 */
public class CommodityCenterBean {
	private String commodityID;
	private String title;
	private String profile;
	private String price;
	private String thumbnail;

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

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
