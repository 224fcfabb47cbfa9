/*
 * Shows a pie chart of customer proportions for the constructor's page type, requested with a
 * subPageType of 1. GetCustomerAnalysisDataDetail posts the request, and its success callback
 * fills messageList, the title, caption and first detail before initPieData and setPieChartData
 * draw the slices and select the first one. A slice tap shows that item's detail and stores its
 * messageTitleId for the list button, which opens CustomerListUI with it. Two click handlers
 * register a page change with the parent CustomerAnalysisTenureFragment and then call its forSkip.
 */
package com.normemex.cloud.ui.home.performance;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CustomerAnalysisDataDetailMessageBean;
import com.normemex.cloud.beans.GetCustomerAnalysisDataDetailBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomerAnalysisTenureProjectFragment extends BaseFragment {

	@ViewInject(R.id.tenure_customer_brief)
	private TextView tenure_customer_brief;
	@ViewInject(R.id.pie_chart)
	private PieChart pieChart;
	@ViewInject(R.id.tenure_customer_intrduce)
	private TextView tenure_customer_intrduce;
	@ViewInject(R.id.tenure_customer_list_look)
	private TextView tenure_customer_list_look;
	@ViewInject(R.id.tenure_customer_detail)
	private TextView tenure_customer_detail;
	/**
	 * Response items kept in slice order; the selection listener and the preselection both index
	 * into it. Null until the first successful response.
	 */
	List<CustomerAnalysisDataDetailMessageBean> messageList;
	List<LegendEntry> legendTitleList = new ArrayList<>();
	List<String> _legendTitleList = new ArrayList<>();
	/**
	 * Title id handed to CustomerListUI; updated by the first-slice preselection and by every
	 * slice tap.
	 */
	private String messageTitleId;
	/**
	 * Posted as the pageType parameter; set once by the constructor.
	 */
	private String pageType = "";

	public CustomerAnalysisTenureProjectFragment(String pageType) {
		this.pageType = pageType;
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(
				R.layout.cloud_customer_tenure_analysis_child2, null);

	}

	@Override
	protected void setControlBasis() {
		// Sending the request comes before styling the chart; slice data arrives only through the
		// success callback.
		GetCustomerAnalysisDataDetail();
		setPieChart(pieChart, true);
	}

	@Override
	protected void prepareData() {
		pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {

				if (e == null)
					return;
				// The highlight's x is the slice index, equal to the item's position in
				// messageList since initPieData adds entries in list order. When the detail is
				// empty the text from an earlier slice stays, though messageTitleId below is still
				// replaced.
				if (!TextUtils.isEmpty(messageList.get((int) h.getX())
						.getMessageDetail())) {
					tenure_customer_detail
							.setText(messageList.get((int) h.getX())
									.getMessageDetail());
				}
				messageTitleId = messageList.get((int) h.getX())
						.getMessageTitleId();
			}

			@Override
			public void onNothingSelected() {
			}
		});
	}

	/**
	 * One slice per item: the value is Float.parseFloat of its proportion and the label is its
	 * title, so "40" yields a slice of 40. A null or non-numeric proportion throws here.
	 */
	private void initPieData(GetCustomerAnalysisDataDetailBean data) {
		List<CustomerAnalysisDataDetailMessageBean> message = data.getMessage();
		ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
		for (int i = 0; i < message.size(); i++) {
			yVals1.add(new PieEntry(Float.parseFloat(message.get(i)
					.getProportion()), message.get(i).getMessageTitle()));
		}
		setPieChartData(yVals1);
	}

	@OnClick(R.id.tenure_customer_list_look)
	private void lookOnClick(View v) {
		// 跳转到客户列表
		Intent intent = new Intent(getActivity(), CustomerListUI.class);
		// messageTitleId is null when tapped before any item has been selected.
		intent.putExtra("messageTitleId", messageTitleId);
		startActivity(intent);
	}

	/**
	 * Registers a callback that sets the parent's ViewPager to item 3 and then calls forSkip, so
	 * forSkip runs with this callback already set. The handler is bound by a numeric view id.
	 */
	@OnClick(2131231198)
	private void fromOnClick(View v) {
		CustomerAnalysisTenureFragment tenureFragment = (CustomerAnalysisTenureFragment) getParentFragment();
		tenureFragment
				.setFragment2Fragment(new CustomerAnalysisTenureFragment.Fragment2Fragment() {

					@Override
					public void gotoFragment(ViewPager mViewPager) {
						mViewPager.setCurrentItem(3);
					}
				});
		tenureFragment.forSkip();

	}

	/**
	 * Same pattern as fromOnClick with item 1 as the target; the cast needs the parent to be a
	 * CustomerAnalysisTenureFragment.
	 */
	@OnClick(2131231196)
	private void projectOnClick(View v) {
		CustomerAnalysisTenureFragment tenureFragment = (CustomerAnalysisTenureFragment) getParentFragment();
		tenureFragment
				.setFragment2Fragment(new CustomerAnalysisTenureFragment.Fragment2Fragment() {

					@Override
					public void gotoFragment(ViewPager mViewPager) {
						mViewPager.setCurrentItem(1);
					}
				});
		tenureFragment.forSkip();

	}

	/**
	 * Applies only appearance settings; setPieChartData supplies the data. A false showLegend
	 * disables the legend and skips its layout settings, but the only call here passes true.
	 */
	public void setPieChart(PieChart chart, boolean showLegend) {
		chart.setCenterText("项目");
		chart.setNoDataText("暂无数据");
		chart.setCenterTextSize(16);
		chart.setUsePercentValues(false);
		chart.getDescription().setEnabled(false);
		chart.setExtraOffsets(5, 10, 5, 5);
		chart.setRotationAngle(90);
		chart.setDragDecelerationFrictionCoef(0.95f);
		chart.setDrawCenterText(true);
		chart.setTransparentCircleColor(Color.WHITE);
		chart.setTransparentCircleAlpha(110);
		chart.setEntryLabelColor(Color.BLACK);
		chart.setEntryLabelTextSize(10f);
		chart.setDrawEntryLabels(true);

		Legend l = chart.getLegend();
		if (showLegend) {
			l.setEnabled(true);
			l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
			l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
			l.setTextSize(12f);
			l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
			l.setForm(Legend.LegendForm.LINE);
			l.setFormSize(25.0f);
			l.setWordWrapEnabled(true);
			l.setXEntrySpace(20f);
			l.setFormToTextSpace(5f);
			l.setDrawInside(false);
			l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
		} else {
			l.setEnabled(false);
		}
		chart.animateX(1500, Easing.EasingOption.EaseInOutQuad);

	}

	/**
	 * Colors come from the five ColorTemplate arrays in sequence and are reused from the first
	 * once there are more slices than colors.
	 */
	private void setPieChartData(ArrayList<PieEntry> entries) {
		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.JOYFUL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.COLORFUL_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.LIBERTY_COLORS)
			colors.add(c);

		for (int c : ColorTemplate.PASTEL_COLORS)
			colors.add(c);
		// Holo blue is added after the five palettes as one extra color at the end.
		colors.add(ColorTemplate.getHoloBlue());
		dataSet.setColors(colors);

		// Replaces the earlier values, so slice spacing stays 3 while the selection shift becomes
		// 10.
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(10f);

		dataSet.setValueLinePart1OffsetPercentage(80.f);
		dataSet.setValueLinePart1Length(0.3f);
		dataSet.setValueLinePart2Length(0.4f);

		dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

		PieData data = new PieData(dataSet);
		// PercentFormatter appends a percent sign to the raw proportion, so 40 is printed as 40.0
		// %.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		pieChart.setData(data);
		pieChart.invalidate();
		// Preselects the first slice and sets messageTitleId directly, so the list button has an
		// id before any tap. onSuccess returns before initPieData when messageList is empty, so
		// index 0 exists here.
		pieChart.highlightValue(0, 0);
		messageTitleId = messageList.get(0).getMessageTitleId();
	}

	// 获取信息详情
	private void GetCustomerAnalysisDataDetail() {
		// The progress dialog is closed in the failure callback, on the empty-list return and
		// after the chart is filled.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		// The body carries c from the application, this fragment's pageType and a fixed
		// subPageType of 1; the URL is the host address followed by the endpoint path.
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("pageType", pageType);
		params.addBodyParameter("subPageType", "1");
		String url = getResources().getString(R.string.service_host_address);
		url += getString(R.string.GetCustomerAnalysisDataDetail);

		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean base) {
				GetCustomerAnalysisDataDetailBean data = JSONObject.parseObject(
						base.getData(),
						GetCustomerAnalysisDataDetailBean.class);
				messageList = data.getMessage();
				tenure_customer_brief.setText(data.getPageTitle());
				tenure_customer_intrduce.setText(data.getCaption());
				// Only the first item is checked. An empty detail there hides both the detail text
				// and the list button for every slice. An empty messageList leaves the chart empty.
				if (messageList.isEmpty()) {
					// This early return skips the dismiss at the end of the callback, so the
					// dialog is closed here instead.
					Utils.getUtils().dismissDialog();
					return;
				}
				if (!TextUtils.isEmpty(messageList.get(0).getMessageDetail())) {
					tenure_customer_detail.setText(messageList.get(0)
							.getMessageDetail());
				} else {
					tenure_customer_list_look.setVisibility(View.GONE);
					tenure_customer_detail.setVisibility(View.GONE);
				}
				initPieData(data);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String error_msg) {
				// A failed request shows the error text and leaves the chart and messageList as
				// they were.
				makeText(error_msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

}
