/*
 * Holds two strings, an isCustomerPhone value and a url, each stored and returned unchanged
 * through its own getter and setter.
 */
package com.normemex.cloud.beans;

public class IsCustomerPhoneBean {
	private String isCustomerPhone;

	public String getIsCustomerPhone() {
		return isCustomerPhone;
	}

	public void setIsCustomerPhone(String isCustomerPhone) {
		this.isCustomerPhone = isCustomerPhone;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The field sits after the accessors that use it; Java resolves fields anywhere in the class,
	 * so its position has no effect.
	 */
	private String url;
}
