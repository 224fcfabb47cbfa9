package com.normemex.cloud.beans;

/**
 * A commodity line of an order: sent as {commodityId, count}, read back with title and price.
 */
public class CommoditiesBean {
	private String commodityId;
	private String title;
	private String count;
	private String price;

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
