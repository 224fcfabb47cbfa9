/*
 * Holds one collected news item: its id, type, title, time, read count and thumbnail, all as text.
 */
package com.normemex.cloud.beans;

/**
 * A collected news item.
 */
public class InformaionBean {
	private String informationID;
	/**
	 * Type is text, not an enum, so any value passes through unchecked.
	 */
	private String type;
	private String title;
	private String time;
	/**
	 * The count is text; parse it before adding or comparing.
	 */
	private String readNum;
	private String thumbnail;

	public String getInformationID() {
		return informationID;
	}

	public void setInformationID(String informationID) {
		this.informationID = informationID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getReadNum() {
		return readNum;
	}

	public void setReadNum(String readNum) {
		this.readNum = readNum;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
