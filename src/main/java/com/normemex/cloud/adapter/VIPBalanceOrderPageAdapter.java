package com.normemex.cloud.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.normemex.cloud.beans.SortBean;

import java.util.List;

/**
 * Pager over fragments made by the screen, one per tab; the SortBean list given to setList
 * supplies the page titles in the same order.
 */
public class VIPBalanceOrderPageAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> fragments;
	private List<SortBean> list;

	public VIPBalanceOrderPageAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public void setList(List<SortBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return list.get(position).getBaseMenuBeanTitle();
	}
}
