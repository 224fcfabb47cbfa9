/*
 * Holds one image item: a path, big and thumbnail image strings, an image id, and title big and
 * thumbnail strings. The accessors store and return each value unchanged.
 */
package com.normemex.cloud.beans;

public class CarConfirmImageItemBean {
	/**
	 * path is set separately from the image strings; none of them is derived from it.
	 */
	private String path;

	private String imageBig;
	private String thumbnail;
	private String imageId;
	/**
	 * The title image strings are separate fields from imageBig and thumbnail and may differ from
	 * them.
	 */
	private String titleImageBig;
	private String titleThumbnail;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getImageBig() {
		return imageBig;
	}

	public void setImageBig(String imageBig) {
		this.imageBig = imageBig;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getTitleImageBig() {
		return titleImageBig;
	}

	public void setTitleImageBig(String titleImageBig) {
		this.titleImageBig = titleImageBig;
	}

	public String getTitleThumbnail() {
		return titleThumbnail;
	}

	public void setTitleThumbnail(String titleThumbnail) {
		this.titleThumbnail = titleThumbnail;
	}

}
