package com.normemex.cloud.beans;

/**
 * A commodity of an order with its comment; productComments is a JSON text.
 */
public class VIPMyorderEveluateIntegralBean {
	private String title;
	private String thumbnail;
	private String productComments;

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

	public String getProductComments() {
		return productComments;
	}

	public void setProductComments(String productComments) {
		this.productComments = productComments;
	}
}
