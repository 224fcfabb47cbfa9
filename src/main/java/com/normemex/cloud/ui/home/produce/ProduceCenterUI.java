/*
 * Builds the product-center tabs from the category list fetched with type "1" and puts an "全部"
 * entry in front. It adds one quarter-screen-wide radio button per category into a horizontal
 * scroll strip and hands the same list to a fragment pager adapter, so tab i matches page i. Tab
 * ids run consecutively from R.id.rb_mentor_list_0, so subtracting that id gives the index.
 * Checking a tab moves the cursor view and the pager. Dragging the pager slides the cursor and
 * checks the tab when a page settles, and selecting a page scrolls the strip to centre its tab.
 */
package com.normemex.cloud.ui.home.produce;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.ProduceCenterPagerAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.SortBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.utils.DensityUtils;

import java.util.List;

/** 产品中心 */
@ContentView(R.layout.cloud_produce_center)
public class ProduceCenterUI extends BaseUI implements
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	@ViewInject(R.id.rg_cloud_produce_center)
	private RadioGroup rg_cloud_produce_center;

	@ViewInject(R.id.tv_cloud_produce_center_curson)
	private TextView tv_cloud_produce_center_curson;

	@ViewInject(R.id.vp_cloud_produce_center)
	private ViewPager vp_cloud_produce_center;

	@ViewInject(R.id.hsv_mentor_list)
	private HorizontalScrollView hsv_mentor_list;

	private DisplayMetrics outMetrics;

	/**
	 * Layout params of the cursor view. They stay null until prepareData sets them, which is why
	 * onCheckedChanged checks them.
	 */
	private LinearLayout.LayoutParams params;

	private ProduceCenterPagerAdapter produceCenterPagerAdapter;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("产品中心");
		rg_cloud_produce_center.setOnCheckedChangeListener(this);
		vp_cloud_produce_center.setOnPageChangeListener(this);
	}

	@Override
	protected void prepareData() {
		outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		getSort();

		// Each tab is widthPixels / 4 wide, so tab 0's centre is at widthPixels / 8. Half of the
		// 50dp cursor width is subtracted to centre the cursor, e.g. on a 1080px screen where 50dp
		// is 150px: 135 - 75 = 60.
		params = (LinearLayout.LayoutParams) tv_cloud_produce_center_curson
				.getLayoutParams();
		// 设置游标位置
		params.setMargins(
				outMetrics.widthPixels / (2 * 4)
						- DensityUtils.dp2px(this, 50) / 2, 0, 0, 0);
		tv_cloud_produce_center_curson.setLayoutParams(params);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (params != null) {
			// The cursor is moved one tab width per index. For tab 2 on the same screen: 135 + 2 *
			// 270 - 75 = 600.
			params.setMargins(
					outMetrics.widthPixels / (2 * 4)
							+ (checkedId - R.id.rb_mentor_list_0)
							* (outMetrics.widthPixels / 4)
							- DensityUtils.dp2px(this, 50) / 2, 0, 0, 0);
			tv_cloud_produce_center_curson.setLayoutParams(params);

			// 跳到对应界面
			vp_cloud_produce_center.setCurrentItem(checkedId
					- R.id.rb_mentor_list_0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// An offset of 0 means the page has settled. Checking its radio button runs
		// onCheckedChanged, which snaps the cursor and sets the same current item.
		if (positionOffset == 0) {
			RadioButton rb = (RadioButton) rg_cloud_produce_center
					.getChildAt(position);
			if (rb != null)
				rb.setChecked(true);
		} else {
			// 设置游标位置
			params.setMargins((int) (outMetrics.widthPixels / (2 * 4)
					+ (position + positionOffset) * (outMetrics.widthPixels / 4)
					- DensityUtils.dp2px(this, 50) / 2), 0, 0, 0);
			tv_cloud_produce_center_curson.setLayoutParams(params);
		}
	}

	@Override
	public void onPageSelected(int position) {
		RadioButton rb = (RadioButton) rg_cloud_produce_center
				.getChildAt(position);

		// The scroll target puts the tab's centre at the window's centre. For left 1350, right
		// 1620 and width 1080: 1350 - 540 + 135 = 945. Targets for the leading tabs come out
		// negative and are clamped by the scroll view.
		int left = rb.getLeft();
		int right = rb.getRight();
		int w = getWindow().getDecorView().getWidth();

		// 将选中项滚动到屏幕中间
		hsv_mentor_list.smoothScrollTo(left - w / 2 + (right - left) / 2, 0);
	}

	/** 获取分类 */
	private void getSort() {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", "1");
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_sort));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				
				// The "全部" entry carries an empty sort id, which the fragment treats as no
				// category filter.
				SortBean sortBean = new SortBean();
				sortBean.setSortID("");
				sortBean.setTitle("全部");
				
				List<SortBean> list = JSONObject.parseArray(baseBean.getData(),
						SortBean.class);
				Log.i("  list size = " + list.size());
				// Both branches leave the "全部" entry at index 0; with an empty server list it is
				// the only tab.
				if(list.size() > 0)
					list.add(0, sortBean);
				else 
					list.add(sortBean);
				for (int i = 0; i < list.size(); i++) {
					RadioButton rb = (RadioButton) LayoutInflater.from(
							ProduceCenterUI.this).inflate(
							R.layout.mentor_list_rb, null);
					rb.setWidth(outMetrics.widthPixels / 4);
					// Consecutive ids from rb_mentor_list_0 let the other handlers turn a checked
					// id back into a list index. The tag keeps the category id.
					rb.setId(i + R.id.rb_mentor_list_0);
					rb.setText(list.get(i).getBaseMenuBeanTitle());
					rb.setTag(list.get(i).getBaseMenuBeanID());
					rg_cloud_produce_center.addView(rb);
				}
				((RadioButton) rg_cloud_produce_center.getChildAt(0))
						.setChecked(true);

				produceCenterPagerAdapter = new ProduceCenterPagerAdapter(
						getSupportFragmentManager());
				produceCenterPagerAdapter.setList(list);
				vp_cloud_produce_center.setAdapter(produceCenterPagerAdapter);

				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}

		});
	}

}
