/*
 * Holds the rescue phone number as a single text field.
 */
package com.normemex.cloud.beans;

/**
 * The plant's rescue phone.
 */
public class RescuePhoneBean {
	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
