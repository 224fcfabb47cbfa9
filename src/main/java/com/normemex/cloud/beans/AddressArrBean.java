/*
 * Pairs an address level's id with its display title, as two plain strings.
 * CustomerInfoBean.addressArr carries a list of these.
 */
package com.normemex.cloud.beans;

/**
 * One address level (province, city, district, village).
 */
public class AddressArrBean {
	private String addressID;
	private String addressTitle;

	public String getAddressID() {
		return addressID;
	}

	public void setAddressID(String addressID) {
		this.addressID = addressID;
	}

	public String getAddressTitle() {
		return addressTitle;
	}

	public void setAddressTitle(String addressTitle) {
		this.addressTitle = addressTitle;
	}
}
