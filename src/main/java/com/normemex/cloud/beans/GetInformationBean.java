/*
 * Holds one news list item: its id, title, time, read count, text flags for read state and
 * species, and a raw image list.
 */
package com.normemex.cloud.beans;

/**
 * A news item. imageArray is the JSON text of its NewsImage list.
 */
public class GetInformationBean {
	private String informationID;
	private String title;
	private String time;
	/**
	 * The read count and both flags are text; parse the count before any arithmetic, and compare
	 * the flags as strings.
	 */
	private String readNum;
	private String isRead;
	private String isSpecies;
	/**
	 * Nothing here parses the text, so each reader must deserialize it into NewsImage objects.
	 * Null or malformed text is left for that reader to handle.
	 */
	private String imageArray;

	public String getInformationID() {
		return informationID;
	}

	public void setInformationID(String informationID) {
		this.informationID = informationID;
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

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getIsSpecies() {
		return isSpecies;
	}

	public void setIsSpecies(String isSpecies) {
		this.isSpecies = isSpecies;
	}

	public String getImageArray() {
		return imageArray;
	}

	public void setImageArray(String imageArray) {
		this.imageArray = imageArray;
	}
}
