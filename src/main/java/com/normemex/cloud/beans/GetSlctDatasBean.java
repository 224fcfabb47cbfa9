/*
 * Holds three lists of customer filters, one per kind. Each kind is a separate static class
 * sharing the same three text fields.
 */
package com.normemex.cloud.beans;

import java.util.List;

/**
 * Customer list filters: holding, reminder and sort order.
 */
public class GetSlctDatasBean {
	private List<One> slctOne;
	private List<Two> slctTwo;
	private List<Three> slctThree;

	public List<One> getSlctOne() {
		return slctOne;
	}

	public void setSlctOne(List<One> slctOne) {
		this.slctOne = slctOne;
	}

	public List<Two> getSlctTwo() {
		return slctTwo;
	}

	public void setSlctTwo(List<Two> slctTwo) {
		this.slctTwo = slctTwo;
	}

	public List<Three> getSlctThree() {
		return slctThree;
	}

	public void setSlctThree(List<Three> slctThree) {
		this.slctThree = slctThree;
	}

	/**
	 * Base of every filter here and of GetMaintainSlctDatasBean, so a field added here appears in
	 * all of them.
	 */
	public static class One {
		private String idStr;
		private String name;
		/**
		 * Text flag, not a boolean, so it can be null and is compared as a string.
		 */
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

	/**
	 * Has no members of its own and exists only as a separate type, so a List<Two> cannot take a
	 * One or a Three at compile time.
	 */
	public static class Two extends One {
	}

	/**
	 * Same as Two: it adds nothing, it only gives the third list its own element type.
	 */
	public static class Three extends One {
	}
}
