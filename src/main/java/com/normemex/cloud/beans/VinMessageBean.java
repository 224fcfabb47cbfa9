/*
 * Plain holder of three car identifiers as unchecked strings; nothing here validates their length
 * or format.
 */
package com.normemex.cloud.beans;

/**
 * VIN, plate and engine number of a car.
 */
public class VinMessageBean {
	private String vin;
	private String plateNo;
	private String engineNo;

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}
}
