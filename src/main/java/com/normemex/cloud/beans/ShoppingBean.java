/*
 * Holds one cart line as plain strings plus a selection flag. Nothing here parses, checks or
 * converts a value, so each field is null until its setter runs and keeps exactly what it was
 * given.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * A cart line; checked is the choice on the screen.
 */
public class ShoppingBean implements Serializable {
	private String commodityID;
	private String title;
	private String thumbnail;
	private String imageBig;
	/**
	 * Kept as text like the other values; a caller doing arithmetic must parse it and handle null.
	 */
	private String price;
	/**
	 * Also text; nothing here checks that it holds digits.
	 */
	private String number;
	private String surplus;
	private String common;
	/**
	 * Defaults to false, so a new line starts unchosen, and it is serialized with the other
	 * fields.
	 */
	private boolean checked;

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

	public String getImageBig() {
		return imageBig;
	}

	public void setImageBig(String imageBig) {
		this.imageBig = imageBig;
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

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getCommon() {
		return common;
	}

	public void setCommon(String common) {
		this.common = common;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
