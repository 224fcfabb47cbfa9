/*
 * Holds a car id, a customerC value and an isPassengerCar string. The fields are public, so they
 * can be set directly as well as through the accessors.
 */
package com.normemex.cloud.beans;

public class SaveCarListBean {
 public String carId;
 public String customerC;
 public String isPassengerCar;

	public String getIsPassengerCar() {
		return isPassengerCar;
	}

	public void setIsPassengerCar(String isPassengerCar) {
		this.isPassengerCar = isPassengerCar;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getCustomerC() {
		return customerC;
	}

	public void setCustomerC(String customerC) {
		this.customerC = customerC;
	}
}
