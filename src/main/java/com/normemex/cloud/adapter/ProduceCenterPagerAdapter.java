/*
 * Backs a view pager with one ProduceCenterFragment and one title per SortBean, both read by
 * position from the same list. setList replaces the list and refreshes the pager. getCount calls
 * list.size() with no null check, so setList must run before the pager first asks for its count.
 */
package com.normemex.cloud.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.normemex.cloud.beans.SortBean;
import com.normemex.cloud.ui.home.produce.ProduceCenterFragment;

import java.util.List;

/**
 * 产品中心分类页: page i is a ProduceCenterFragment for sort i, titled with its name.
 */
public class ProduceCenterPagerAdapter extends FragmentPagerAdapter {

	private List<SortBean> list;

	public ProduceCenterPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setList(List<SortBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment from the bean at that position. The fragment therefore
		// shows the data the bean held when its page was created.
		return new ProduceCenterFragment(list.get(position));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return list.get(position).getBaseMenuBeanTitle();
	}
}
