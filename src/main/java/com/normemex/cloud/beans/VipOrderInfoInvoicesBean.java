/*
 * Plain holder of an invoice title and its amount, with the amount kept as unparsed text.
 */
package com.normemex.cloud.beans;

/**
 * An invoice line of VipOrderInfoBean.
 */
public class VipOrderInfoInvoicesBean {
	private String title;
	private String amount;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
