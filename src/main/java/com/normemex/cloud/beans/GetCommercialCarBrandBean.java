package com.normemex.cloud.beans;

import com.lidroid.mutils.sort.BaseSortBean;

/**
 * A commercial vehicle brand; sorted by the first letter of initials.
 */
public class GetCommercialCarBrandBean extends BaseSortBean {
	private String brandName;
	private String brandLogo;
	private String initials;

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public void setBrandLogo(String brandLogo) {
		this.brandLogo = brandLogo;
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

	public String getBaseSortBeanTag() {
		return String.valueOf(getBaseSortBeanID());
	}
}
