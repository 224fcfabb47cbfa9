/*
 * Holds the three strings the confirm reply returns. Nothing here checks which of orderId and
 * serviceOrderId is filled in for a given pageType.
 */
package com.normemex.cloud.beans;

/**
 * Result of ConfirmOrder.
 */
public class ConfirmOrderBean {
	private String pageType;
	private String orderId;
	private String serviceOrderId;

	public String getPageType() {
		return pageType;
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getServiceOrderId() {
		return serviceOrderId;
	}

	public void setServiceOrderId(String serviceOrderId) {
		this.serviceOrderId = serviceOrderId;
	}
}
