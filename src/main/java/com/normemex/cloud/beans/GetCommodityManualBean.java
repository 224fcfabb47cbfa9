/*
 * Carries one commodity manual entry's naming, grading, image and pricing strings as a
 * serializable value object. Nothing is validated, so price and point go in and come out as text.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the ID Java derives and
 * breaks reading instances serialized earlier.
 */
public class GetCommodityManualBean implements Serializable{

	private String catLogName;
	private String title;
	private String seryId;
	private String level;
	private String sae;
	private String thumbnail;
	/**
	 * Stored as text, so parse it before comparing; as strings, "10" sorts before "9".
	 */
	private String price;
	private String point;

	public String getCatLogName() {
		return catLogName;
	}

	public void setCatLogName(String catLogName) {
		this.catLogName = catLogName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSeryId() {
		return seryId;
	}

	public void setSeryId(String seryId) {
		this.seryId = seryId;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getSae() {
		return sae;
	}

	public void setSae(String sae) {
		this.sae = sae;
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

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}
}
