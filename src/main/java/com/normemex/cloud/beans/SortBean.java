/*
 * Describes one category tab for BaseMenuBean menu paging. It reports sortID as the menu id and
 * title as the menu title, and carries the Fragment shown for that tab.
 */
package com.normemex.cloud.beans;

import android.support.v4.app.Fragment;

import com.lidroid.mutils.fragpage.BaseMenuBean;

/**
 * A category tab; its page fragment is set by the screen.
 */
public class SortBean extends BaseMenuBean {
	private String sortID;
	private String title;
	/**
	 * Null until set; this holds a live Fragment reference.
	 */
	private Fragment fragment;

	public String getSortID() {
		return sortID;
	}

	public void setSortID(String sortID) {
		this.sortID = sortID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returns the same field as getSortID, so changing the sort id also changes the menu id.
	 */
	public String getBaseMenuBeanID() {
		return sortID;
	}

	public String getBaseMenuBeanTitle() {
		return title;
	}
}
