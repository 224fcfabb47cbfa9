/*
 * Holds the order amount, discount flag, car id and commodity list used to ask which coupons
 * apply.
 */
package com.normemex.cloud.beans;

import java.util.List;

/**
 * The order sent to look up coupons.
 */
public class OrderCouponInfoBean {
	private String orderAmount;
	private String isDiscount;
	private String carId;
	/**
	 * The setter stores the caller's list without copying it, so edits after setting change what
	 * is sent; it is null until set.
	 */
	private List<CommoditiesBean> commodities;

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getIsDiscount() {
		return isDiscount;
	}

	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public List<CommoditiesBean> getCommodities() {
		return commodities;
	}

	public void setCommodities(List<CommoditiesBean> commodities) {
		this.commodities = commodities;
	}
}
