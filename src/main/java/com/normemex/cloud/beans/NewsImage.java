/*
 * A news picture as two plain strings, a thumbnail and a big image, Serializable so it can be
 * written out whole.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * A picture of a news item.
 */
public class NewsImage implements Serializable {
	private String thumbnail;
	private String imageBig;

	public String getThumbnail() {
		return thumbnail;
	}

	/**
	 * Stored exactly as given; null or empty values are kept.
	 */
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getImageBig() {
		return imageBig;
	}

	public void setImageBig(String imageBig) {
		this.imageBig = imageBig;
	}
}
