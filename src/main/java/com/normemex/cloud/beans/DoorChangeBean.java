/*
 * Pairs a door identifier with a price string, in the same field shape as ChangeDoorServiceBean,
 * with no checks on either value.
 */
package com.normemex.cloud.beans;

public class DoorChangeBean {
	private String doorID;
	private String price;
	
	public String getDoorID() {
		return doorID;
	}
	public void setDoorID(String doorID) {
		this.doorID = doorID;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
