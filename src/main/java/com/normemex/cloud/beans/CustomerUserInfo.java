package com.normemex.cloud.beans;

/**
 * A car owner's session after the customer login; c is the owner's token.
 */
public class CustomerUserInfo {
	private String c;
	private String name;
	private String phone;

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
