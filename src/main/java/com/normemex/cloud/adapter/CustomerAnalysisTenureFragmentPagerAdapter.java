/*
 * FragmentPagerAdapter over a caller-given list of BaseFragment objects, served by index.
 */
package com.normemex.cloud.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.normemex.ui.BaseFragment;

import java.util.ArrayList;

/**
 * Pager over the tenure analysis pages, in list order.
 */
public class CustomerAnalysisTenureFragmentPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Kept as passed in, not copied. getCount reads its size on each call.
	 */
	private ArrayList<BaseFragment> fragments;

	public CustomerAnalysisTenureFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
