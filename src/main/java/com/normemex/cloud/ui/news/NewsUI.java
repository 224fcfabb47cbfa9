/*
 * Shows repair-knowledge articles grouped by category. One request fetches the categories, and a
 * tab row plus a ViewPager with one list page per category are then built from them. Tabs and
 * pages are linked through radio button ids equal to a fixed base plus the category index.
 * Checking a tab moves the pager and slides an indicator, and swiping a page clicks the matching
 * tab. Each page loads its category's articles seven at a time and supports a keyword search that
 * restarts at page 1. Tapping an article opens NewsInfoUI.
 */
package com.normemex.cloud.ui.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.NewsClassifyAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetInformationBean;
import com.normemex.cloud.beans.GetTechnicianTypeBean;
import com.normemex.cloud.beans.NewsImage;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseFragment;
import com.normemex.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽修知识
 */
@ContentView(R.layout.cloud_news_list)
public class NewsUI extends BaseUI {
	@ViewInject(R.id.tv_right)
	private TextView tv_right;// 我的收藏
	@ViewInject(R.id.rg_news_page_fragment)
	private RadioGroup rg_news_page_fragment;// 导航
	@ViewInject(R.id.hsv_navigation)
	private HorizontalScrollView hsv_navigation;// 导航
	@ViewInject(R.id.ll_navigation_title)
	private LinearLayout ll_navigation_title;

	@ViewInject(R.id.tv_navigation)
	private TextView tv_navigation;

	private FragmentPagerAdapter mAdapter;
	@ViewInject(R.id.vp_navigation_pager)
	private ViewPager vp_navigation_pager;
	/**
	 * Categories from GetTechnicianType. initGroup and iniVariable both build from it in the same
	 * order, so tab index and page index match.
	 */
	private List<GetTechnicianTypeBean> classifyList;

	/**
	 * Left x of the last checked tab, used as the start point of the next indicator animation; it
	 * starts at 0.
	 */
	private float mCurrentCheckedRadioLeft;
	/**
	 * One fragment per category, created once in iniVariable and served by the pager adapter.
	 */
	private List<PageFragment> mTabs;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("汽修知识");
		setMenuVisibility();
		tv_right.setText("我的收藏");
		tv_right.setVisibility(View.VISIBLE);
	}

	@Override
	protected void prepareData() {
		GetTechnicianType();
	}

	/**
	 * 点击收藏调用方法
	 */
	@OnClick(R.id.tv_right)
	private void collectOnClick(View v) {
		Intent intent = new Intent(getActivity(), NewsCollectUI.class);
		startActivity(intent);
	}

	/** 设置下方展示信息Group */
	private void initGroup() {
		if (classifyList == null || classifyList.isEmpty()) {
			return;
		}
		DisplayMetrics outMetrics = new DisplayMetrics();

		// Fills outMetrics with the screen width in pixels.
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// Each tab gets an equal share of the screen width, e.g. 1080 px over 4 categories gives
		// 270 px. An empty category list returns above, before any tab is built.
		tv_navigation.setWidth(outMetrics.widthPixels / classifyList.size());// 设置一个按钮的间距

		for (int i = 0; i < classifyList.size(); i++) {

			RadioButton radio = (RadioButton) LayoutInflater.from(this).inflate(R.layout.mentor_list_rb, null);
			radio.setWidth(outMetrics.widthPixels / classifyList.size());
			// Each id is the index plus a fixed base, so subtracting the base gives the pager
			// position back. For example, the third category (index 2) gets base + 2 and selects
			// page 2.
			radio.setId(i + 0x7ff30012);
			radio.setText(classifyList.get(i).getTitle());
			// The tag holds the category's type value.
			radio.setTag(classifyList.get(i).getType());
			rg_news_page_fragment.addView(radio);
		}

		rg_news_page_fragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb;
				rb = (RadioButton) findViewById(radioButtonId);

				AnimationSet animationSet = new AnimationSet(true);
				TranslateAnimation translateAnimation;
				// Slides the indicator from the previously checked tab's left edge to the new
				// tab's left edge. It stays there after the 300 ms animation.
				translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, rb.getLeft(), 0f, 0f);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(300);

				tv_navigation.startAnimation(animationSet);
				// Passing false skips the pager's own scroll animation.
				vp_navigation_pager.setCurrentItem(radioButtonId - 0x7ff30012, false);

				mCurrentCheckedRadioLeft = rb.getLeft();
				// Scrolls the tab row so the checked tab sits one rdo2 dimension in from the left
				// edge, keeping the previous tab partly visible.
				hsv_navigation.smoothScrollTo((int) mCurrentCheckedRadioLeft - (int) getResources().getDimension(R.dimen.rdo2), 0);
			}

		});
		((RadioButton)rg_news_page_fragment.getChildAt(0)).setChecked(true);
		vp_navigation_pager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		// Pages are created after the tabs, one per category in the same order, so position i
		// matches tab id base + i.
		iniVariable();
	}

	private void iniVariable() {
		mTabs = new ArrayList<PageFragment>();

		for (int i = 0; i < classifyList.size(); i++) {
			// Each page keeps its category bean for requests and for the intent sent on click; the
			// bundle stores the index as a string under "id".
			PageFragment tab = new PageFragment(classifyList.get(i));
			Bundle bundle = new Bundle();
			bundle.putString("id", i + "");
			tab.setArguments(bundle);
			mTabs.add(tab);
		}

		// The adapter serves the prebuilt fragments from mTabs instead of creating new ones per
		// position.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return mTabs.get(position);
			}

			@Override
			public int getCount() {
				return mTabs.size();
			}

		};
		vp_navigation_pager.setAdapter(mAdapter);
		vp_navigation_pager.setCurrentItem(0);
	}

	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Maps the page back to its tab id and clicks it. The click checks the tab, and the
			// RadioGroup listener then moves the indicator.
			RadioButton radioButton = (RadioButton) findViewById(position + 0x7ff30012);
			radioButton.performClick();
		}
	}

	/**
	 * 分类
	 */
	public void GetTechnicianType() {
		Utils.getUtils().showProgressDialog(getActivity(), null);
		// c:客户代码
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());

		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetTechnicianType);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				classifyList = JSONObject.parseArray(baseBean.getData(), GetTechnicianTypeBean.class);
				// The tabs and pages can only be built once the category list has arrived, so
				// initGroup is called from here.
				initGroup();
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	@SuppressLint("ValidFragment")
	public class PageFragment extends BaseFragment implements AdapterView.OnItemClickListener {

		/**
		 * The category this page lists; its type is sent with every request.
		 */
		private GetTechnicianTypeBean bean;
		@ViewInject(R.id.xlv_news)
		private XListView xlv_news;// 资讯list

		private NewsClassifyAdapter adapter;

		@ViewInject(R.id.et_news_search)
		private EditText et_news_search;// 查询主要条件
		/**
		 * Sent as the fuzzy filter on every page request; it stays empty until a search is made.
		 */
		private String searchKey = "";// 查询字段

		public PageFragment(GetTechnicianTypeBean bean) {
			this.bean = bean;
		}

		@Override
		protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
			view = inflater.inflate(R.layout.cloud_news_fragment, null);
		}

		@Override
		protected void prepareData() {

			adapter = new NewsClassifyAdapter(getActivity());
			xlv_news.setAdapter(adapter);
			xlv_news.setOnItemClickListener(this);
			// XListView calls onLoad with the page number to fetch, and GetInformation turns that
			// into one request.
			xlv_news.setXListViewListener(new XListView.IXListViewListener() {

				@Override
				public void onLoad(int page) {
					GetInformation(page);
				}
			});
		}

		@Override
		protected void setControlBasis() {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The first image of the item's image array is passed on for sharing. The item is
			// marked read locally, and the list is redrawn before NewsInfoUI opens with the
			// article id and this page's category type.
			List<NewsImage> newsImages = JSONObject.parseArray(((GetInformationBean) adapter.getList().get(position - 1)).getImageArray(), NewsImage.class);
			((GetInformationBean) adapter.getList().get(position - 1)).setIsRead("1");// 更改为已读
			adapter.notifyDataSetChanged();
			Intent intent = new Intent(getActivity(), NewsInfoUI.class);
			intent.putExtra("informationID", ((GetInformationBean) adapter.getList().get(position - 1)).getInformationID());
			intent.putExtra("type", bean.getType());
			intent.putExtra("newsImage", newsImages.get(0));
			startActivity(intent);
		}

		public void GetInformation(final int page) {
			Utils.getUtils().showProgressDialog(getActivity(), null);
			// c:客户代码，type:分类
			RequestParams params = new RequestParams();
			params.addBodyParameter("c", application.getC());
			params.addBodyParameter("type", bean.getType());
			params.addBodyParameter("fuzzy", searchKey);
			params.addBodyParameter("page", String.valueOf(page));
			// Each request asks for seven items for the given page number.
			params.addBodyParameter("limit", "7");

			String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetInformation);
			NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

				@Override
				public void onSuccess(BaseBean baseBean) {
					List<GetInformationBean> list = JSONObject.parseArray(baseBean.getData(), GetInformationBean.class);
					// Page 1 replaces the list, so a search or refresh drops the old rows; any
					// later page is appended.
					if (page == 1) {
						adapter.setList(list);
					} else {
						adapter.addList(list);
					}
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onFailure(String msg) {
					makeText(msg);
					Utils.getUtils().dismissDialog();
				}
			});
		}

		/**
		 * 搜索
		 */
		@OnClick(R.id.iv_news_search)
		private void SearchOnClick(View v) {
			// A search swaps in a fresh empty adapter and fetches page 1 with the new key. Later
			// onLoad pages keep using that key until the next search.
			searchKey = et_news_search.getText().toString();
			adapter = new NewsClassifyAdapter(getActivity());
			xlv_news.setAdapter(adapter);
			GetInformation(1);
		}
	}
}
