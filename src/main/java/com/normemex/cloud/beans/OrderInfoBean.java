/*
 * Holds an order being confirmed: customer, car, invoice choice and text, chosen coupon, balance
 * to use, and the commodity list.
 */
package com.normemex.cloud.beans;

import java.util.List;

/**
 * The order sent to ConfirmOrder.
 */
public class OrderInfoBean {
	private String customerC;
	private String carId;
	/**
	 * Text flag for whether an invoice is wanted; invoiceHead and invoiceComment only matter when
	 * it says yes, yet nothing here enforces that.
	 */
	private String isInvoice;
	private String invoiceHead;
	private String invoiceComment;
	/**
	 * Stays null until set, and nothing links it to OrderCouponBean.checked.
	 */
	private String couponId;
	/**
	 * Text, not a number; parse it before comparing it with the order total.
	 */
	private String balance;
	/**
	 * The setter stores the caller's list itself, so later changes to that list alter the order
	 * before it is sent.
	 */
	private List<CommoditiesBean> commodities;

	public String getCustomerC() {
		return customerC;
	}

	public void setCustomerC(String customerC) {
		this.customerC = customerC;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getIsInvoice() {
		return isInvoice;
	}

	public void setIsInvoice(String isInvoice) {
		this.isInvoice = isInvoice;
	}

	public String getInvoiceHead() {
		return invoiceHead;
	}

	public void setInvoiceHead(String invoiceHead) {
		this.invoiceHead = invoiceHead;
	}

	public String getInvoiceComment() {
		return invoiceComment;
	}

	public void setInvoiceComment(String invoiceComment) {
		this.invoiceComment = invoiceComment;
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public List<CommoditiesBean> getCommodities() {
		return commodities;
	}

	public void setCommodities(List<CommoditiesBean> commodities) {
		this.commodities = commodities;
	}
}
