/*
 * Holds one order line as a commodity ID and a number, both kept as unparsed strings.
 */
package com.normemex.cloud.beans;

public class SendOrderBean {
private String commodityID;
private String number;
public String getCommodityID() {
	return commodityID;
}
public void setCommodityID(String commodityID) {
	this.commodityID = commodityID;
}
public String getNumber() {
	return number;
}
public void setNumber(String number) {
	this.number = number;
}

}
