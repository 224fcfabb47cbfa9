/*
 * isSuccess arrives as a string, not a boolean, and url is kept exactly as sent.
 */
package com.normemex.cloud.beans;

/**
 * Result of uploading a problem photo.
 */
public class ConfirmOrderErrorPicsBean {
	private String isSuccess;
	private String url;

	public String getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
