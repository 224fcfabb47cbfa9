package com.lidroid.mutils.fragpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Tabs over pages: one radio button per bean (inflated from the radio layout, whose root is a
 * RadioButton, given the id radioButton00 + index and the bean's title) and one pager page per
 * bean showing its getFragment(). Checking a tab turns the pager, turning the pager checks the
 * tab; the cursor slides under the checked tab and the scroll view brings that tab to the middle.
 * At most four tabs share the screen width; more are reached by scrolling. Every part is set
 * first, info() last.
 */
public class BasePageUtils<T extends BaseMenuBean> implements RadioGroup.OnCheckedChangeListener,
		ViewPager.OnPageChangeListener {

	private static final int MAX_VISIBLE_TABS = 4;

	private FragmentActivity activity;
	private HorizontalScrollView horizontalScrollView;
	private RadioGroup radioGroup;
	private View cursor;
	private ViewPager viewPager;
	private List<T> list;
	private int radioButton00;
	private int radioLayoutID;

	private int tabWidth;
	private int cursorWidth;

	public void setActivity(FragmentActivity activity) {
		this.activity = activity;
	}

	public void setHorizontalScrollView(HorizontalScrollView horizontalScrollView) {
		this.horizontalScrollView = horizontalScrollView;
	}

	public void setRadioGroup(RadioGroup radioGroup) {
		this.radioGroup = radioGroup;
	}

	public void setCursor(View cursor) {
		this.cursor = cursor;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	/** Id of the first tab; tab i gets radioButton00 + i (R.id.radio_button00, 01, ... in a row). */
	public void setRadioButton00(int radioButton00) {
		this.radioButton00 = radioButton00;
	}

	public void setRadioLayoutID(int radioLayoutID) {
		this.radioLayoutID = radioLayoutID;
	}

	public void info() {
		int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		tabWidth = screenWidth / Math.max(1, Math.min(list.size(), MAX_VISIBLE_TABS));

		radioGroup.setOnCheckedChangeListener(null);
		radioGroup.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0; i < list.size(); i++) {
			RadioButton rb = (RadioButton) inflater.inflate(radioLayoutID, radioGroup, false);
			rb.setId(radioButton00 + i);
			rb.setText(list.get(i).getBaseMenuBeanTitle());
			rb.getLayoutParams().width = tabWidth;
			radioGroup.addView(rb);
		}

		// A cursor with its own width keeps it and is centred under the tab; otherwise it is as
		// wide as a tab.
		ViewGroup.LayoutParams lp = cursor.getLayoutParams();
		if (lp.width <= 0) {
			lp.width = tabWidth;
			cursor.setLayoutParams(lp);
		}
		cursorWidth = lp.width;

		viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return list.get(position).getFragment();
			}

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return list.get(position).getBaseMenuBeanTitle();
			}
		});
		viewPager.addOnPageChangeListener(this);
		radioGroup.setOnCheckedChangeListener(this);

		if (!list.isEmpty()) {
			radioGroup.check(radioButton00);
			moveCursor(0, 0);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = checkedId - radioButton00;
		if (viewPager.getCurrentItem() != index)
			viewPager.setCurrentItem(index);
		moveCursor(index, 0);
		scrollTo(index);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		moveCursor(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
		scrollTo(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private void moveCursor(int position, float offset) {
		cursor.setTranslationX((position + offset) * tabWidth + (tabWidth - cursorWidth) / 2f);
	}

	/** Scrolls so that tab index sits in the middle of the scroll view. */
	private void scrollTo(int index) {
		int middle = index * tabWidth + tabWidth / 2;
		int width = horizontalScrollView.getWidth() > 0 ? horizontalScrollView.getWidth()
				: activity.getResources().getDisplayMetrics().widthPixels;
		horizontalScrollView.smoothScrollTo(Math.max(0, middle - width / 2), 0);
	}
}
