package com.normemex.cloud.beans;

import java.util.List;

/**
 * A maintenance reminder filter with its sub-filters.
 */
public class GetMaintainSlctDatasBean {
	private String idStr;
	private String name;
	private String selected;
	private List<Two> slctTwo;

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public List<Two> getSlctTwo() {
		return slctTwo;
	}

	public void setSlctTwo(List<Two> slctTwo) {
		this.slctTwo = slctTwo;
	}

	public static class Two {
		private String idStr;
		private String name;
		private String selected;

		public String getIdStr() {
			return idStr;
		}

		public void setIdStr(String idStr) {
			this.idStr = idStr;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSelected() {
			return selected;
		}

		public void setSelected(String selected) {
			this.selected = selected;
		}
	}
}
