package com.normemex.cloud.beans;

import java.util.List;

/**
 * A maintenance reminder filter (idStr, name, selected) with its sub-filters.
 */
public class GetMaintainSlctDatasBean extends GetSlctDatasBean.One {
	private List<Two> slctTwo;

	public List<Two> getSlctTwo() {
		return slctTwo;
	}

	public void setSlctTwo(List<Two> slctTwo) {
		this.slctTwo = slctTwo;
	}

	public static class Two extends GetSlctDatasBean.One {
	}
}
