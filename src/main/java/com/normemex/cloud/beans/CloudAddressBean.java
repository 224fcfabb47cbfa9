/*
 * The plant's address, isLock and lngLatMsg, held as three strings as the server sends them.
 * Nothing here parses or checks isLock or lngLatMsg.
 */
package com.normemex.cloud.beans;

/**
 * The plant's location.
 */
public class CloudAddressBean {
	private String address;
	private String isLock;
	private String lngLatMsg;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIsLock() {
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getLngLatMsg() {
		return lngLatMsg;
	}

	public void setLngLatMsg(String lngLatMsg) {
		this.lngLatMsg = lngLatMsg;
	}
}
