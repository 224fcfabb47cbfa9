/*
 * Plain holder of a title and a thumbnail string, each null until set.
 */
package com.normemex.cloud.beans;

/**
 * A commodity of an exchange order.
 */
public class VipMyOrderCommodityBean {
	private String title;
	private String thumbnail;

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
}
