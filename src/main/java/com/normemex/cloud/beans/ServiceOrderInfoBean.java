/*
 * Holds one service order: contact and address details, state, time and evaluation, and its
 * commodities and cars. Each list is stored both as JSON text and as a typed list, each with its
 * own setter.
 */
package com.normemex.cloud.beans;

import java.util.List;

/**
 * A service order. commodity and carlist are JSON texts; soclist and list hold them parsed.
 */
public class ServiceOrderInfoBean {
	private String orderID;
	private String serviceName;
	private String type;
	private String name;
	private String phone;
	private String address;
	/**
	 * Distance is text; parse it before sorting, since as strings "9" sorts after "10".
	 */
	private String distance;
	private String content;
	/**
	 * state is the code and stateName its display text. They are set separately, so nothing keeps
	 * them in agreement.
	 */
	private String state;
	private String stateName;
	private String time;
	private String evaluation;
	/**
	 * Raw JSON text; setting it does not touch soclist.
	 */
	private String commodity;
	/**
	 * Raw JSON text; setting it does not touch list.
	 */
	private String carlist;
	/**
	 * A typed list stored as given without copying it, so it is null until a caller sets it, even
	 * when commodity holds text.
	 */
	private List<ServiceOrderCommodityBean> soclist;
	/**
	 * A typed list stored as given, so it is null until set, however carlist reads.
	 */
	private List<VipServiceOrderCarListBean> list;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getCommodity() {
		return commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public String getCarlist() {
		return carlist;
	}

	public void setCarlist(String carlist) {
		this.carlist = carlist;
	}

	public List<ServiceOrderCommodityBean> getSoclist() {
		return soclist;
	}

	public void setSoclist(List<ServiceOrderCommodityBean> soclist) {
		this.soclist = soclist;
	}

	public List<VipServiceOrderCarListBean> getList() {
		return list;
	}

	public void setList(List<VipServiceOrderCarListBean> list) {
		this.list = list;
	}
}
