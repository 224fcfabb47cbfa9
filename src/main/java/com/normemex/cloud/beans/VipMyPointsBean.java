package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * The plant's points.
 */
public class VipMyPointsBean implements Serializable {
	private String surplus;
	private String total;
	private String url;

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
