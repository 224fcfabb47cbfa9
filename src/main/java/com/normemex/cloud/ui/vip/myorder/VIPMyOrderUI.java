/*
 * Builds a six-tab screen of points orders. A fixed list of SortBean categories, with sort IDs "1"
 * to "6" and a title each, is paired with one VIPMyOrderFragment per category. The list, the
 * injected radio group, cursor, scroll view and pager are then handed to a BasePageUtils helper.
 * prepareData creates fragmentList before calling getSort, which appends to it.
 */
package com.normemex.cloud.ui.vip.myorder;

import android.support.v4.view.ViewPager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.mutils.fragpage.BasePageUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.SortBean;
import com.normemex.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分订单
 *
 */
@ContentView(R.layout.cloud_vip_myorder_2)
public class VIPMyOrderUI extends BaseUI {
	@ViewInject(R.id.rg)
	private RadioGroup rg;
	@ViewInject(R.id.cursor)
	private TextView cursor;
	@ViewInject(R.id.hsv)
	private HorizontalScrollView hsv;
	@ViewInject(R.id.vp)
	private ViewPager vp;
	@ViewInject(R.id.iv_return_top_my)
	private ImageView iv_return_top_my;

	private List<RadioButton> rbList=new ArrayList<RadioButton>();
	/** fragment集合类 */
	private List<VIPMyOrderFragment> fragmentList;
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("积分订单");
	}

	@Override
	protected void prepareData() {
		// Created here rather than at its declaration, so getSort must run after this line or its
		// add calls would hit a null list.
		fragmentList=new ArrayList<VIPMyOrderFragment>();
		getSort();
	}

	/**
	 * 得到顶部导航栏
	 */
	private void getSort() {
		// The order of the add calls sets the tab order: index 0 is 全部订单 with ID "1", and index 5
		// is 已完成 with ID "6".
		final List<SortBean> listSortBean = new ArrayList<SortBean>();
		/**
		 * 全部订单
		 */
		SortBean  sortBean= new SortBean();
		sortBean.setSortID("1");
		sortBean.setTitle("全部订单");
		listSortBean.add(sortBean);
		/**
		 * 待处理
		 */
		SortBean  sortBean2= new SortBean();
		sortBean2.setSortID("2");
		sortBean2.setTitle("待处理");
		listSortBean.add(sortBean2);
		/**
		 * 已收单
		 */
		SortBean  sortBean3= new SortBean();
		sortBean3.setSortID("3");
		sortBean3.setTitle("已收单");
		listSortBean.add(sortBean3);
		/**
		 * 已发货
		 */
		SortBean  sortBean4= new SortBean();
		sortBean4.setSortID("4");
		sortBean4.setTitle("已发货");
		listSortBean.add(sortBean4);
		/**
		 * 已收货
		 */
		SortBean  sortBean5= new SortBean();
		sortBean5.setSortID("5");
		sortBean5.setTitle("已收货");
		listSortBean.add(sortBean5);
		/**
		 * 已完成
		 */
		SortBean  sortBean6= new SortBean();
		sortBean6.setSortID("6");
		sortBean6.setTitle("已完成");
		listSortBean.add(sortBean6);
		// Each bean and its fragment refer to each other: the fragment gets the bean in its
		// constructor, and the bean keeps the fragment through setFragment. fragmentList ends with
		// one fragment per category, in the same order as the list.
		for (int i = 0; i < listSortBean.size(); i++) {
			VIPMyOrderFragment agricultureContentFragment = new VIPMyOrderFragment(listSortBean.get(i));
			listSortBean.get(i).setFragment(agricultureContentFragment);
			fragmentList.add(agricultureContentFragment);
		}
		// The activity, views, category list and both resource IDs are all set on the helper
		// before info() is called as the last step.
		BasePageUtils<SortBean> basePageUtils = new BasePageUtils<SortBean>();
		basePageUtils.setActivity(getActivity());
		basePageUtils.setHorizontalScrollView(hsv);
		basePageUtils.setRadioGroup(rg);
		basePageUtils.setCursor(cursor);
		basePageUtils.setViewPager(vp);
		basePageUtils.setList(listSortBean);
		basePageUtils.setRadioButton00(R.id.radio_button00);
		basePageUtils.setRadioLayoutID(R.layout.mentor_list_rb);
		basePageUtils.info();
	}
}
