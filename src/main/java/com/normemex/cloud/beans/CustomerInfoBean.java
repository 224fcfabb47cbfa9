/*
 * A customer's details as strings, plus two nested lists: addressArr, the address levels as
 * AddressArrBean, and carList. The year and month are separate strings. The setters store the
 * given list references rather than copies, so a caller that changes a list after setting it also
 * changes this bean.
 */
package com.normemex.cloud.beans;

import java.util.List;

/**
 * A customer with the levels of the address and the cars.
 */
public class CustomerInfoBean {
	private String customerID;
	private String name;
	private String phone;
	private String sex;
	private String identityID;
	private String address;
	private String timeYear;
	private String timeMonth;
	private List<AddressArrBean> addressArr;
	private List<CarBean> carList;

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdentityID() {
		return identityID;
	}

	public void setIdentityID(String identityID) {
		this.identityID = identityID;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTimeYear() {
		return timeYear;
	}

	public void setTimeYear(String timeYear) {
		this.timeYear = timeYear;
	}

	public String getTimeMonth() {
		return timeMonth;
	}

	public void setTimeMonth(String timeMonth) {
		this.timeMonth = timeMonth;
	}

	/**
	 * Returns the stored list itself, or null if the list was never set or was absent from the
	 * parsed reply.
	 */
	public List<AddressArrBean> getAddressArr() {
		return addressArr;
	}

	public void setAddressArr(List<AddressArrBean> addressArr) {
		this.addressArr = addressArr;
	}

	public List<CarBean> getCarList() {
		return carList;
	}

	public void setCarList(List<CarBean> carList) {
		this.carList = carList;
	}
}
