/*
 * Holds one coupon as text fields from the server, plus a local boolean for the screen's choice.
 */
package com.normemex.cloud.beans;

/**
 * A coupon of the customer; checked is the choice on the screen.
 */
public class OrderCouponBean {
	private String couponId;
	private String title;
	/**
	 * The amount and both times are text; parse them before subtracting or comparing dates.
	 */
	private String amount;
	private String commont;
	private String startTime;
	private String endTime;
	/**
	 * Validity is text, kept apart from checked, so a coupon can be marked invalid and still be
	 * selected locally.
	 */
	private String isvalid;
	/**
	 * A primitive, so a new instance starts unchecked. It has no String counterpart because only
	 * the screen sets it.
	 */
	private boolean checked;

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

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

	public String getCommont() {
		return commont;
	}

	public void setCommont(String commont) {
		this.commont = commont;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getIsvalid() {
		return isvalid;
	}

	public void setIsvalid(String isvalid) {
		this.isvalid = isvalid;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
