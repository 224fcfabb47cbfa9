/*
 * A points-mall item's id, title and thumbnail, plus points, number and surplus, all kept as
 * strings. Nothing here parses or compares the three counts, so any check between them must parse
 * the text first.
 */
package com.normemex.cloud.beans;

/**
 * A points-mall commodity.
 */
public class CommodityIntegralBean {
	private String commodityID;
	private String title;
	private String thumbnail;
	private String points;
	private String number;
	private String surplus;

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

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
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
}
