/*
 * Hosts five child fragments in a ViewPager, each built with the same type string, and opens on
 * the third page. Children switch pages by storing a Fragment2Fragment callback through
 * setFragment2Fragment and then calling forSkip, which hands the callback this pager. The
 * offscreen page limit keeps every child alive. The selected page index is recorded in currIndex.
 */
package com.normemex.cloud.ui.home.performance;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.CustomerAnalysisTenureFragmentPagerAdapter;
import com.normemex.ui.BaseFragment;

import java.util.ArrayList;

public class CustomerAnalysisTenureFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


	BaseFragment customerAnalysisTenureAudiFragment;
	BaseFragment customerAnalysisTenureBrandFragment;
	BaseFragment customerAnalysisTenureCarFragment;
	BaseFragment customerAnalysisTenureProjectFragment;
	BaseFragment customerAnalysisTenureFromFragment;
	@ViewInject(R.id.vp_cloud_customer_tenure_analysis)
	private ViewPager vp_cloud_customer_tenure_analysis;
	private ArrayList<BaseFragment> fragmentsList;
	private Fragment2Fragment fragment2Fragment;
	private int currIndex = 0;
	String type = "";

	/**
	 * The same type is passed to every child fragment.
	 */
	public CustomerAnalysisTenureFragment(String type){
		this.type=type;
	}
	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		 view = inflater.inflate(R.layout.cloud_customer_tenure_analysis,null);
	}
	@Override
	protected void setControlBasis() {
		fragmentsList = new ArrayList<BaseFragment>();
		customerAnalysisTenureAudiFragment = new CustomerAnalysisTenureAudiFragment(type);
		customerAnalysisTenureBrandFragment = new CustomerAnalysisTenureBrandFragment(type);
		customerAnalysisTenureProjectFragment = new CustomerAnalysisTenureProjectFragment(type);
		customerAnalysisTenureFromFragment = new CustomerAnalysisTenureFromFragment(type);
		customerAnalysisTenureCarFragment = new CustomerAnalysisTenureCarFragment(type);
		
		// Insertion order fixes pager indices: 0 Audi, 1 Brand, 2 Project, 3 From, 4 Car.
		fragmentsList.add(customerAnalysisTenureAudiFragment);
		fragmentsList.add(customerAnalysisTenureBrandFragment);
		fragmentsList.add(customerAnalysisTenureProjectFragment);
		fragmentsList.add(customerAnalysisTenureFromFragment);
		fragmentsList.add(customerAnalysisTenureCarFragment);
		
		// The child fragment manager makes this fragment each child's getParentFragment, which the
		// Car child's casts depend on.
		vp_cloud_customer_tenure_analysis.setAdapter(new CustomerAnalysisTenureFragmentPagerAdapter(getChildFragmentManager(),fragmentsList));
		vp_cloud_customer_tenure_analysis.setOnPageChangeListener(this);
		// Index 2 is the Project fragment.
		vp_cloud_customer_tenure_analysis.setCurrentItem(2);
		// A limit of 5 keeps all pages attached, so no child is destroyed or reloaded while
		// swiping.
		vp_cloud_customer_tenure_analysis.setOffscreenPageLimit(fragmentsList.size());
	}
	@Override
	protected void prepareData() {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		currIndex = position;

	}
	/**
	 * Lets a child decide which page to show, given this fragment's pager.
	 */
	public interface Fragment2Fragment{
		public void gotoFragment(ViewPager viewPager);
	}
	/**
	 * Holds a single callback; each call replaces the previous one.
	 */
	public void setFragment2Fragment(Fragment2Fragment fragment2Fragment){
		this.fragment2Fragment = fragment2Fragment;
	}
	/**
	 * Does nothing until a callback is set; the callback stays stored, so a later forSkip repeats
	 * it.
	 */
	public void forSkip(){
		if(fragment2Fragment != null){
			fragment2Fragment.gotoFragment(vp_cloud_customer_tenure_analysis);
		}
	}
}
