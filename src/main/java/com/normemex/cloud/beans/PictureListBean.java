/*
 * Holds one photo: its id, a local uri, and the time, place and address where it was taken.
 */
package com.normemex.cloud.beans;

/**
 * A problem photo with where and when it was taken.
 */
public class PictureListBean {
	private String imageId;
	/**
	 * A local file location, kept apart from imageId, so a photo can have a path before any id
	 * exists.
	 */
	private String sdUri;
	private String time;
	/**
	 * Coordinates are text; parse both to double before map or distance work, and note that a null
	 * one leaves the location incomplete.
	 */
	private String latitude;
	private String longitude;
	private String address;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getSdUri() {
		return sdUri;
	}

	public void setSdUri(String sdUri) {
		this.sdUri = sdUri;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
