/*
 * Describes one catLog entry with a name, an identifier, and large and thumbnail image strings. It
 * is Serializable with no serialVersionUID, so changing its fields changes the derived ID and
 * stops older serialized forms from being read.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

public class GetCatLogListBean implements Serializable {
	private String catLogName;

	private String catLogId;

	private String imageBig;

	private String thumbnail;

	public String getCatLogId() {
		return catLogId;
	}

	public void setCatLogId(String catLogId) {
		this.catLogId = catLogId;
	}

	public String getCatLogName() {
		return catLogName;
	}

	public void setCatLogName(String catLogName) {
		this.catLogName = catLogName;
	}

	public String getImageBig() {
		return imageBig;
	}

	public void setImageBig(String imageBig) {
		this.imageBig = imageBig;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
