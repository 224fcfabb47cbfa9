/*
 * Lists settlement orders in three tabs (sort ids "0" to "2") that setState builds, one
 * PageFragment per tab, each holding a list that loads more rows as the user pages. The tabs are
 * RadioButtons inside a horizontal scroll view and stay in step with a ViewPager: checking a
 * button moves the pager, a page that stops scrolling checks its button, and dragging slides the
 * indicator view between tabs. The search box sets the activity's searchkey, which a fragment
 * copies whenever it requests page 1 from the GetAccountOrder endpoint. Each request asks for ten
 * rows, and a per-fragment counter shows "current/total" pages.
 */
package com.normemex.cloud.ui.vip.serviceorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.fragpage.BasePageFragment;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.MyApplication;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.VIPBalanceOrderPageAdapter;
import com.normemex.cloud.adapter.VIPServiceOrderAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.SortBean;
import com.normemex.cloud.beans.VipServiceOrderBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算订单
 * 
 */
@ContentView(R.layout.cloud_vip_serviceorder)
public class VIPBalanceOrderUI extends BaseUI implements
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Scrolled in onPageSelected so that the selected tab button is centred on screen.
	 */
	@ViewInject(R.id.hsv_cloud_vip_fragment)
	private HorizontalScrollView hsv_cloud_vip_fragment;
	@ViewInject(R.id.rg_service_page_fragment)
	private RadioGroup rg_service_page_fragment;

	/**
	 * Indicator under the tabs; it is moved only by changing its left margin through the shared
	 * params field.
	 */
	@ViewInject(R.id.cloud_vip_fragment)
	private TextView cloud_vip_fragment;

	@ViewInject(R.id.iv_detele_search)
	private ImageView iv_detele_search;
	@ViewInject(R.id.iv_return_top)
	private ImageView iv_return_top;

	@ViewInject(R.id.et_order_search)
	private EditText et_order_search;

	/**
	 * Every PageFragment reads this when it requests page 1, so a new key also applies to the
	 * other tabs the next time they load from the start.
	 */
	private String searchkey = "";

	/**
	 * Searches only the tab that is showing; other tabs pick up the new key the next time they
	 * request page 1.
	 */
	@OnClick(R.id.ib_update_info)
	private void serviceSearchOnClick(View v) {
		searchkey = et_order_search.getText().toString().trim();
		// Page 1 makes the fragment take the new key and replace its rows rather than append to
		// them.
		fragList.get(cloud_vip_serviceordervp.getCurrentItem())
				.GetAccountOrder(1);
	}

	@OnClick(R.id.iv_detele_search)
	private void deteleAllOnClick(View v) {
		et_order_search.setText("");
	}

	/**
	 * Index of the tab last reported by onCheckedChanged or onPageScrolled, used to choose which
	 * list scrolls back to the top.
	 */
	private int nowPosition = 1;

	@OnClick(R.id.iv_return_top)
	private void returntopOnClick(View v) {
		PageFragment pageFragment = fragList.get(nowPosition);
		XListView xlv_customer_list = (XListView) pageFragment.getView()
				.findViewById(R.id.cloud_vip_serviceorder_f_mlv);
		// Selecting row 0 jumps the list to its first row without reloading anything.
		xlv_customer_list.setSelection(0);
	}

	@Override
	protected void back() {
		finish();
	}

	@ViewInject(R.id.cloud_vip_serviceordervp)
	private ViewPager cloud_vip_serviceordervp;
	private List<SortBean> list;
	private DisplayMetrics outMetrics;
	private List<PageFragment> fragList;
	private LinearLayout.LayoutParams params;

	@Override
	protected void setControlBasis() {
	}

	@Override
	protected void prepareData() {
		outMetrics = new DisplayMetrics();
		fragList = new ArrayList<VIPBalanceOrderUI.PageFragment>();
		// Both listeners are registered before setState, so the initial check of the first button
		// already reaches onCheckedChanged.
		cloud_vip_serviceordervp.setOnPageChangeListener(this);
		rg_service_page_fragment.setOnCheckedChangeListener(this);

		setState();
	}

	/**
	 * Measures the screen, places the indicator, then creates one button and one fragment per
	 * SortBean in the same order, so button index, fragment index and pager position all match.
	 */
	public void setState() {
		// 获取屏幕宽度
		outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		params = (LinearLayout.LayoutParams) cloud_vip_fragment.getLayoutParams();
		// Starts the indicator one third of the screen in, less half of 5dp: on a 1080px screen
		// that is 360 minus half of dp2px(5).
		params.setMargins(
				outMetrics.widthPixels / 3 - DensityUtils.dp2px(this, 5) / 2,
				0, 0, 0);
		// Indicator is as wide as one tab, because each tab button also gets widthPixels / 3
		// below.
		cloud_vip_fragment.setWidth(outMetrics.widthPixels / 3);
		cloud_vip_fragment.setLayoutParams(params);

		list = new ArrayList<SortBean>();

		SortBean bean = new SortBean();
		bean.setSortID("0");
		bean.setTitle("全部");
		list.add(bean);

		SortBean bean1 = new SortBean();
		bean1.setSortID("1");
		bean1.setTitle("未结算");
		list.add(bean1);
		SortBean bean2 = new SortBean();
		bean2.setSortID("2");
		bean2.setTitle("已结算");
		list.add(bean2);

		for (int i = 0; i < list.size(); i++) {
			RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(
					R.layout.mentor_list_rb, null);
			// Tabs share the screen width equally, so with three tabs on 1080px each button is
			// 360px wide.
			rb.setWidth(outMetrics.widthPixels / list.size());
			// Ids are a fixed base plus the index; onCheckedChanged subtracts the same base to get
			// back the tab index (id base+2 gives tab 2).
			rb.setId(2146631698 + i);
			rb.setText(list.get(i).getBaseMenuBeanTitle());
			// The button's tag holds the sort id of its tab.
			rb.setTag(list.get(i).getBaseMenuBeanID());
			rg_service_page_fragment.addView(rb);
		}

		for (int i = 0; i < list.size(); i++) {
			fragList.add(new PageFragment(list.get(i)));
		}

		((RadioButton) (rg_service_page_fragment.getChildAt(0))).setChecked(true);
		// The adapter gets both the fragments and the SortBean list, in the same order as the
		// buttons.
		VIPBalanceOrderPageAdapter banner_page_adapter = new VIPBalanceOrderPageAdapter(getSupportFragmentManager(), fragList);
		banner_page_adapter.setList(list);
		cloud_vip_serviceordervp.setAdapter(banner_page_adapter);
	}

	/**
	 * Inner, non-static class, so each fragment reads the activity's searchkey directly.
	 */
	@SuppressLint("ValidFragment")
	public class PageFragment extends BasePageFragment<SortBean> implements
			AdapterView.OnItemClickListener {

		@ViewInject(R.id.cloud_vip_serviceorder_f_mlv)
		private XListView cloud_vip_serviceorder_f_mlv;
		private VIPServiceOrderAdapter vipServiceOrderAdapter;// 服务订单列表

		private MyApplication application = null;// 程序入口

		// Key used for the rows currently listed; later pages reuse it.
		private String pageKey = "";

		// 提示当前页数和总页数
		private int nowPage = 1;
		/**
		 * Stays 0 until a non-empty response arrives, and the scroll listener does not update the
		 * counter while it is 0.
		 */
		private int totalPages;
		@ViewInject(R.id.tv_totalpage)
		private TextView tv_totalpage;

		public PageFragment(SortBean baseMenuBean) {
			super(baseMenuBean);
		}

		@Override
		protected void loadViewLayout(LayoutInflater inflater,
				ViewGroup container) {
			// Inflated with no parent; the base fragment takes it from the view field.
			view = inflater.inflate(R.layout.cloud_vip_serviceorder_f, null);
		}

		@Override
		protected void setControlBasis() {
			application = (MyApplication) getActivity().getApplication();
		}

		@Override
		protected void prepareData() {
			vipServiceOrderAdapter = new VIPServiceOrderAdapter(getActivity());
			cloud_vip_serviceorder_f_mlv.setAdapter(vipServiceOrderAdapter);
			cloud_vip_serviceorder_f_mlv.setOnItemClickListener(this);
			// The list calls onLoad with the page number it wants, and GetAccountOrder appends
			// that page.
			cloud_vip_serviceorder_f_mlv
					.setXListViewListener(new XListView.IXListViewListener() {
						@Override
						public void onLoad(int page) {
							GetAccountOrder(page);
						}
					});
			cloud_vip_serviceorder_f_mlv
					.setOnScrollListener(new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(
								AbsListView absListView, int i) {
						}

						@Override
						public void onScroll(AbsListView absListView,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {
							// With ten rows per page, the last visible row's position gives the
							// page being read: position 23 gives 23 / 10 + 1 = page 3, shown as
							// "3/totalPages".
							int page = cloud_vip_serviceorder_f_mlv
									.getLastVisiblePosition();
							int judge = page % 10;
							// Positions that are multiples of ten (0, 10, 20...) do not change the
							// counter, and neither does any position before totalPages is known.
							if (judge != 0 && totalPages != 0) {
								// Returns early when the page has not changed, so the text is only
								// set when the user crosses into another page.
								if (nowPage == (page / 10 + 1)) {
									return;
								}
								nowPage = page / 10 + 1;
								tv_totalpage.setText(nowPage + "/" + totalPages);
							}
						}
					});
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), VIPServiceOrderDetialUI.class);
			// Passes on the "state" extra this activity was started with, together with the
			// clicked order's id.
			intent.putExtra("state", getActivity().getIntent().getStringExtra("state"));
			intent.putExtra("serviceOrderId", vipServiceOrderAdapter.getItem((int) id).getOrderID());
			startActivity(intent);
		}

		/**
		 * Posts c, the tab's type id, the page, a limit of 10 and the search key; page 1 replaces
		 * the list and later pages are appended to it.
		 */
		private void GetAccountOrder(final int page) {
			// Only opens a progress dialog if none is showing; both callbacks dismiss it.
			if (!Utils.getUtils().isShowDialog()) {
				Utils.getUtils().showProgressDialog(getActivity(), null);
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("c", application.getC());
			params.addBodyParameter("type",
					((SortBean) baseMenuBean).getBaseMenuBeanID());
			params.addBodyParameter("page", String.valueOf(page));
			params.addBodyParameter("limit", "10");
			// The key is taken only on page 1, so pages 2 onwards use the same key as the rows
			// already listed even if the search box has since changed.
			if (page == 1) {
				pageKey = searchkey;
			}
			params.addBodyParameter("fuzzy", pageKey);

			String URL = getResources().getString(R.string.service_host_address)
					.concat(getString(R.string.GetAccountOrder));

			NetUtils.getNetUtils().send(URL, params, new NetUtils.NetBack() {
				@Override
				public void onSuccess(BaseBean baseBean) {
					List<VipServiceOrderBean> list = JSONObject.parseArray(baseBean.getData(), VipServiceOrderBean.class);
					if(page==1){
						vipServiceOrderAdapter.setList(list);
					}else{
						vipServiceOrderAdapter.addList(list);
					}
					
					if(list.size()!=0){
						// The total page count is read from the first returned row.
						totalPages = Integer.parseInt(list.get(0).getTotalPages());
						// The counter is reset to "1/total" only while the reader is still on page
						// 1; after that the scroll listener updates it.
						if(nowPage == 1){
							tv_totalpage.setText("1/"+totalPages);
						}
						tv_totalpage.setVisibility(View.VISIBLE);
					}else{
						// An empty later page leaves the counter visible; it is hidden only when
						// the list holds no rows at all.
						if(vipServiceOrderAdapter.getList().size()==0){
							tv_totalpage.setVisibility(View.GONE);
						}
					}
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onFailure(String serviceSearch) {
					PageFragment.this.makeText(serviceSearch);
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Converts the button id back to its tab index by subtracting the base used in setState.
		nowPosition = checkedId - 2146631698;
		// params is null until setState reads the indicator's layout params.
		if (params != null) {
			// Left margin is index times a third of the screen plus a tenth, less half of 5dp: tab
			// 1 on 1080px gives 360 + 108 minus half of dp2px(5).
			params.setMargins((checkedId - 2146631698)
					* (outMetrics.widthPixels / 3)
					+ outMetrics.widthPixels / 10
					- DensityUtils.dp2px(this, 5) / 2, 0, 0, 0);
			cloud_vip_fragment.setLayoutParams(params);
			// 使fragment与该button一一对应
			cloud_vip_serviceordervp.setCurrentItem(checkedId - 2146631698);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Also records the tab during a drag, which onCheckedChanged would not see.
		nowPosition = position;
		// An offset of 0 means the page is fully shown, so its button is checked; checking it
		// calls onCheckedChanged, which moves the indicator to its final spot.
		if (positionOffset == 0.0) {
			RadioButton rb = (RadioButton) rg_service_page_fragment.getChildAt(position);
			if (rb != null) {
				rb.setChecked(true);
			}
		} else {
			// While dragging, the indicator follows the fractional position: position 0 with
			// offset 0.5 on 1080px gives 0.5 × 360 + 108 = 288, less half of dp2px(5).
			params.setMargins((int) ((position + positionOffset)
					* (outMetrics.widthPixels / 3) + outMetrics.widthPixels / 10
					- DensityUtils.dp2px(this, 5) / 2), 0, 0, 0);
			cloud_vip_fragment.setLayoutParams(params);
		}
	}

	@Override
	public void onPageSelected(int position) {
		RadioButton rb = (RadioButton) rg_service_page_fragment.getChildAt(position);
		int left = rb.getLeft();
		int right = rb.getRight();
		int width = getWindow().getDecorView().getWidth();

		// Scrolls so the button's centre lines up with the window's centre: left 360, right 720
		// and width 1080 give 360 − 540 + 180 = 0.
		hsv_cloud_vip_fragment.smoothScrollTo(left - width / 2
				+ (right - left) / 2, 0);
	}

}
