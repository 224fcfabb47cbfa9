/*
 * Carries a banner's fields as received from the server. It exposes id, title and image to the
 * banner library through the three BaseBannerBean overrides.
 */
package com.normemex.cloud.beans;

import com.lidroid.mutils.banner.BaseBannerBean;

/**
 * A home page banner. type selects what a click opens; contentID is the target (commodity id,
 * HTML text, ...).
 */
public class BannerBean extends BaseBannerBean {
	private String bannerID;
	private String title;
	private String image;
	private String type;
	private String contentID;

	public String getBannerID() {
		return bannerID;
	}

	public void setBannerID(String bannerID) {
		this.bannerID = bannerID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContentID() {
		return contentID;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	/**
	 * The overrides return the same fields as the plain getters, so setting bannerID, title or
	 * image also changes what the banner library gets.
	 */
	@Override
	public String getBannerBeanID() {
		return bannerID;
	}

	@Override
	public String getBannerBeanTitle() {
		return title;
	}

	@Override
	public String getBannerBeanImage() {
		return image;
	}
}
