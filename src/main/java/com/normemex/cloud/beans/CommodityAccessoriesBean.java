/*
 * A product's id, title, profile, official price, price and large image, all as strings. It is
 * Serializable and every field is a String, so a bean or a list of them can be put whole into an
 * Intent or Bundle. The prices stay text, so any arithmetic on them needs parsing first.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * A product that fits a vehicle.
 */
public class CommodityAccessoriesBean implements Serializable {
	private String commodityID;
	private String title;
	private String profile;
	private String officialPrice;
	private String price;
	private String imageBig;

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

	public String getOfficialPrice() {
		return officialPrice;
	}

	public void setOfficialPrice(String officialPrice) {
		this.officialPrice = officialPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImageBig() {
		return imageBig;
	}

	public void setImageBig(String imageBig) {
		this.imageBig = imageBig;
	}
}
