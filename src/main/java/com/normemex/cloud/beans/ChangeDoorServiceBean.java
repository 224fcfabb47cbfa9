/*
 * Pairs a door identifier with a price, both kept as unchecked strings that the setters store and
 * the getters return directly.
 */
package com.normemex.cloud.beans;

public class ChangeDoorServiceBean {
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
