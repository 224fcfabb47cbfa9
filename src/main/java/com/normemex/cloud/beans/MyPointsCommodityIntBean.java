/*
 * Holds a commodity's title, thumbnail and price as Strings, so default serialization covers it.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * A commodity on the my-points page.
 */
public class MyPointsCommodityIntBean implements Serializable {
	private String title;
	private String thumbnail;
	/**
	 * The price is text; parse it before comparing it with a points balance.
	 */
	private String price;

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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
