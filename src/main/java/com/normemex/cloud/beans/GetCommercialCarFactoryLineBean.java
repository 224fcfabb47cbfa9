package com.normemex.cloud.beans;

import com.lidroid.mutils.sort.BaseSortBean;

/**
 * A commercial vehicle line of a factory; sorted by the first letter of initials and grouped by
 * factory.
 */
public class GetCommercialCarFactoryLineBean extends BaseSortBean {
	private String factory;
	private String moduleTitle;
	private String initials;

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getModuleTitle() {
		return moduleTitle;
	}

	public void setModuleTitle(String moduleTitle) {
		this.moduleTitle = moduleTitle;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	/**
	 * First letter of initials in upper case; '#' when initials is empty or not a letter.
	 */
	public char getBaseSortBeanID() {
		if (initials == null || initials.length() == 0) {
			return '#';
		}
		char c = Character.toUpperCase(initials.charAt(0));
		return c >= 'A' && c <= 'Z' ? c : '#';
	}

	/**
	 * The group of the row: its factory ("" when missing).
	 */
	public String getBaseSortBeanTag() {
		return factory != null ? factory : "";
	}
}
