package com.normemex.cloud.beans;

/**
 * One entry of UserBean.dealers. Nothing reads its members.
 */
public class DealersBean {
	private String dealerID;
	private String title;

	public String getDealerID() {
		return dealerID;
	}

	public void setDealerID(String dealerID) {
		this.dealerID = dealerID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
