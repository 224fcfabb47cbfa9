package com.normemex.cloud.beans;

import java.util.List;

/**
 * A group of recommended oils; msg holds its products.
 */
public class CarRecommendOilBean {
	private String title;
	private List<CommodityAccessoriesBean> msg;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<CommodityAccessoriesBean> getMsg() {
		return msg;
	}

	public void setMsg(List<CommodityAccessoriesBean> msg) {
		this.msg = msg;
	}
}
