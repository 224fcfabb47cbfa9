/*
 * Pairs a commodity string with a count held as text; neither value is checked, and the count must
 * be parsed before any arithmetic.
 */
package com.normemex.cloud.beans;

public class CommodityNumsBean {
	private String commodity;
	private String nums;
	public String getCommodity() {
		return commodity;
	}
	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}
	public String getNums() {
		return nums;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
}
