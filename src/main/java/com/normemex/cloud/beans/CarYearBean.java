package com.normemex.cloud.beans;

import java.util.List;

/**
 * A model year. caryearlist only holds a parsed list for the screen.
 */
public class CarYearBean {
	private String year;
	private List<CarYearBean> caryearlist;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public List<CarYearBean> getCaryearlist() {
		return caryearlist;
	}

	public void setCaryearlist(List<CarYearBean> caryearlist) {
		this.caryearlist = caryearlist;
	}
}
