/*
 * Holds one mini-app image slot: its type, the image, a title and an intro text.
 */
package com.normemex.cloud.beans;

/**
 * An image slot of the mini-app.
 */
public class MinAppImageBean {
	/**
	 * The slot kind is text, not an enum, so an unknown value is stored as given and left for the
	 * reader to handle.
	 */
	private String imageType;
	private String image;
	private String title;
	private String introduce;

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
