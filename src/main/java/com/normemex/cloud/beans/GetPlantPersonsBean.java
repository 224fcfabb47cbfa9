package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * A technician of the plant; the list goes through an Intent, hence Serializable.
 */
public class GetPlantPersonsBean implements Serializable {
	private String plantPersonId;
	private String plantPersonName;

	public String getPlantPersonId() {
		return plantPersonId;
	}

	public void setPlantPersonId(String plantPersonId) {
		this.plantPersonId = plantPersonId;
	}

	public String getPlantPersonName() {
		return plantPersonName;
	}

	public void setPlantPersonName(String plantPersonName) {
		this.plantPersonName = plantPersonName;
	}
}
