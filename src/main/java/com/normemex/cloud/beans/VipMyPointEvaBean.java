/*
 * Plain serializable holder of eight text values for one points record. Each value is null until
 * it is set, and none is parsed or checked here.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * A points record.
 */
public class VipMyPointEvaBean implements Serializable {
	private String title;
	private String type;
	/**
	 * Like total, valid and invalid, this is text; a caller needing a number must parse it.
	 */
	private String price;
	private String cont;
	private String freq;
	private String total;
	private String valid;
	private String invalid;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public String getFreq() {
		return freq;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getInvalid() {
		return invalid;
	}

	public void setInvalid(String invalid) {
		this.invalid = invalid;
	}
}
