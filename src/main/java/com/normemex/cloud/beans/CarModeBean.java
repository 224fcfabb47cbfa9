package com.normemex.cloud.beans;

import java.util.List;

/**
 * A factory with its models. models is the JSON text of the model list; carmodelist holds it
 * parsed.
 */
public class CarModeBean {
	private String title;
	private String models;
	private List<CarModeListBean> carmodelist;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public List<CarModeListBean> getCarmodelist() {
		return carmodelist;
	}

	public void setCarmodelist(List<CarModeListBean> carmodelist) {
		this.carmodelist = carmodelist;
	}
}
