/*
 * Holds one analysis page: a title, a caption, the list of slices, and price and order bounds.
 * Every scalar value is kept as text, exactly as set.
 */
package com.normemex.cloud.beans;

import java.util.List;

/**
 * A customer analysis page: its slices in message.
 */
public class GetCustomerAnalysisDataDetailBean {
	private String pageTitle;
	private String caption;
	/**
	 * The setter stores the caller's list itself without copying it, so later edits to that list
	 * show up here; it is null until set.
	 */
	private List<CustomerAnalysisDataDetailMessageBean> message;
	/**
	 * Prices and the min, max and current order values are text. Compare them only after parsing,
	 * since as strings "9" sorts after "10".
	 */
	private String lowPrice;
	private String highPrice;
	private String minOrder;
	private String maxOrder;
	private String currentOrder;

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public List<CustomerAnalysisDataDetailMessageBean> getMessage() {
		return message;
	}

	public void setMessage(List<CustomerAnalysisDataDetailMessageBean> message) {
		this.message = message;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	public String getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(String highPrice) {
		this.highPrice = highPrice;
	}

	public String getMinOrder() {
		return minOrder;
	}

	public void setMinOrder(String minOrder) {
		this.minOrder = minOrder;
	}

	public String getMaxOrder() {
		return maxOrder;
	}

	public void setMaxOrder(String maxOrder) {
		this.maxOrder = maxOrder;
	}

	public String getCurrentOrder() {
		return currentOrder;
	}

	public void setCurrentOrder(String currentOrder) {
		this.currentOrder = currentOrder;
	}
}
