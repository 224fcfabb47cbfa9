/*
 * An on-site service's id, official price, price and canChange, all held as strings. doorlist has
 * this same type, so one bean can carry further DoorServiceBean entries, and nothing limits how
 * deep that nesting goes.
 */
package com.normemex.cloud.beans;

import java.util.List;

/**
 * An on-site service price. doorlist only holds a parsed list for the screen.
 */
public class DoorServiceBean {
	private String doorID;
	private String officialPrice;
	private String price;
	/**
	 * canChange is text, so any test on it has to compare strings rather than booleans.
	 */
	private String canChange;
	private List<DoorServiceBean> doorlist;

	public String getDoorID() {
		return doorID;
	}

	public void setDoorID(String doorID) {
		this.doorID = doorID;
	}

	public String getOfficialPrice() {
		return officialPrice;
	}

	public void setOfficialPrice(String officialPrice) {
		this.officialPrice = officialPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCanChange() {
		return canChange;
	}

	public void setCanChange(String canChange) {
		this.canChange = canChange;
	}

	public List<DoorServiceBean> getDoorlist() {
		return doorlist;
	}

	public void setDoorlist(List<DoorServiceBean> doorlist) {
		this.doorlist = doorlist;
	}
}
