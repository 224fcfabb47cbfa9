/*
 * Holds a vehicle's id, brand, model, emission, year, thumbnail and fuel field, all as Strings, so
 * default serialization covers it.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * A vehicle found by VIN.
 */
public class SendVINBean implements Serializable {
	/**
	 * The vehicle id as text; it stays null until set, with no check that it matches the other
	 * fields.
	 */
	private String vehicleId;
	private String brand;
	private String model;
	private String emission;
	/**
	 * Year and emission are text, so parse them before any numeric comparison.
	 */
	private String year;
	private String thumbnail;
	private String carrefuel;

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getEmission() {
		return emission;
	}

	public void setEmission(String emission) {
		this.emission = emission;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getCarrefuel() {
		return carrefuel;
	}

	public void setCarrefuel(String carrefuel) {
		this.carrefuel = carrefuel;
	}
}
