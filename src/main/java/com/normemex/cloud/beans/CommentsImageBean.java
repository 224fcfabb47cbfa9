/*
 * Links a commodity identifier to an image path string; both are stored and returned unchanged,
 * with no validation.
 */
package com.normemex.cloud.beans;

public class CommentsImageBean {
	private String commodityID;
	private String imgpath;
	public String getCommodityID() {
		return commodityID;
	}
	public void setCommodityID(String commodityID) {
		this.commodityID = commodityID;
	}
	public String getImgpath() {
		return imgpath;
	}
	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}
}
