package com.lidroid.mutils.fragpage;

import android.support.v4.app.Fragment;

/**
 * One tab of a BasePageUtils page set: its id, the title on its radio button and the fragment
 * shown on its page (set by the screen before BasePageUtils.info()).
 */
public abstract class BaseMenuBean {

	private Fragment fragment;

	public abstract String getBaseMenuBeanID();

	public abstract String getBaseMenuBeanTitle();

	public Fragment getFragment() {
		return fragment;
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

}
