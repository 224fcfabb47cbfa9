package com.normemex.cloud.beans;

/**
 * An engine size of a model, e.g. "1.6L".
 */
public class CarEmissionBean {
	private String emission;

	public String getEmission() {
		return emission;
	}

	public void setEmission(String emission) {
		this.emission = emission;
	}
}
