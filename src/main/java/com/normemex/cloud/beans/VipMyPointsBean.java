/*
 * Groups two point totals, a url and two lists into one serializable object. The setters store the
 * given lists themselves, not copies, so a change made through a getter's result shows in the
 * bean.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The plant's points.
 */
public class VipMyPointsBean implements Serializable {
	/**
	 * Kept as text, null until set.
	 */
	private String surplus;
	private String total;
	private String url;
	private List<VipMyPointEvaBean> pointsList;
	/**
	 * Serializing the bean also serializes both lists and their elements.
	 */
	private List<MyPointsCommodityIntBean> commodityList;

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<VipMyPointEvaBean> getPointsList() {
		return pointsList;
	}

	public void setPointsList(List<VipMyPointEvaBean> pointsList) {
		this.pointsList = pointsList;
	}

	public List<MyPointsCommodityIntBean> getCommodityList() {
		return commodityList;
	}

	public void setCommodityList(List<MyPointsCommodityIntBean> commodityList) {
		this.commodityList = commodityList;
	}
}
