/*
 * Shows a pie chart of customer proportions for the page type passed to the constructor, requested
 * with a subPageType of 2. GetCustomerAnalysisDataDetail posts the request. On success it stores
 * the items in messageList and fills the title, caption and first detail, then initPieData turns
 * each item into a slice and setPieChartData draws the chart and preselects the first slice.
 * Tapping a slice shows that item's detail and records its messageTitleId, which the list button
 * passes to CustomerListUI. Two other click handlers ask the parent CustomerAnalysisTenureFragment
 * to move its ViewPager to another page.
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

public class CustomerAnalysisTenureFromFragment extends BaseFragment {

	/**
	 * Sent as the pageType body parameter of the request; only the constructor sets it.
	 */
	String pageType = "";
	@ViewInject(R.id.from_pie_chart)
	private PieChart pieChart;
	@ViewInject(R.id.tenure_customer_from_brief)
	private TextView tenure_customer_from_brief;
	@ViewInject(R.id.tenure_customer_from_intrduce)
	private TextView tenure_customer_from_intrduce;
	@ViewInject(R.id.tenure_customer_list_look)
	private TextView tenure_customer_list_look;
	@ViewInject(R.id.tenure_customer_detail)
	private TextView tenure_customer_detail;
	/**
	 * Items from the last successful response, in the same order as the pie slices, so a slice
	 * index selects its item; null until a response arrives.
	 */
	List<CustomerAnalysisDataDetailMessageBean> messageList;
	List<LegendEntry> legendTitleList = new ArrayList<LegendEntry>();
	/**
	 * Title id of the currently selected item, set by the preselection in setPieChartData and by
	 * every slice tap; null before either happens.
	 */
	private String messageTitleId;

	public CustomerAnalysisTenureFromFragment(String pageType) {
		this.pageType = pageType;
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(
				R.layout.cloud_customer_tenure_analysis_child1, null);

	}

	@Override
	protected void setControlBasis() {
		// The request is sent before the chart is styled, and slices are added only from the
		// success callback through initPieData.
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
				// h.getX() is the tapped slice's index, which matches the item's index in
				// messageList because initPieData builds entries in list order. An empty detail
				// leaves the earlier text on screen, yet the title id below still changes.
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
	 * Builds one slice per item, valued by its proportion parsed as a float and labelled with its
	 * title; a proportion of "12.5" gives a slice of value 12.5. A proportion that is not a number
	 * makes Float.parseFloat throw.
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
		// Null is passed on if nothing has been selected yet, for example before the response
		// arrives or when the list came back empty.
		intent.putExtra("messageTitleId", messageTitleId);
		startActivity(intent);
	}

	/**
	 * Registers a callback that moves the parent's ViewPager to item 4, then calls forSkip, so the
	 * new callback is in place when forSkip runs. The click target is given as a numeric view id.
	 */
	@OnClick(2131231193)
	private void fromOnClick(View v) {
		CustomerAnalysisTenureFragment tenureFragment = (CustomerAnalysisTenureFragment) getParentFragment();
		tenureFragment
				.setFragment2Fragment(new CustomerAnalysisTenureFragment.Fragment2Fragment() {

					@Override
					public void gotoFragment(ViewPager mViewPager) {
						mViewPager.setCurrentItem(4);
					}
				});
		tenureFragment.forSkip();

	}

	/**
	 * Works like fromOnClick but moves to item 2; the cast requires this fragment to be nested in
	 * a CustomerAnalysisTenureFragment.
	 */
	@OnClick(2131231191)
	private void projectOnClick(View v) {
		CustomerAnalysisTenureFragment tenureFragment = (CustomerAnalysisTenureFragment) getParentFragment();
		tenureFragment
				.setFragment2Fragment(new CustomerAnalysisTenureFragment.Fragment2Fragment() {

					@Override
					public void gotoFragment(ViewPager mViewPager) {
						mViewPager.setCurrentItem(2);
					}
				});
		tenureFragment.forSkip();

	}

	/**
	 * Styles the chart only; data comes later from setPieChartData. When showLegend is false the
	 * legend is disabled and none of its layout settings are applied; setControlBasis always
	 * passes true.
	 */
	public void setPieChart(PieChart chart, boolean showLegend) {
		chart.setCenterText("来源");
		chart.setNoDataText("暂无数据");
		chart.setCenterTextSize(16);
		// Percent mode is off, so slice values are the raw proportions rather than shares the
		// chart recomputes.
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
	 * The palette is the five ColorTemplate arrays joined in order, and the chart starts over from
	 * the first color once slices outnumber colors.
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
		dataSet.setColors(colors);

		// These calls replace the spacing and shift set at the top, so 2 and 10 are the values in
		// effect.
		dataSet.setSliceSpace(2f);
		dataSet.setSelectionShift(10f);

		dataSet.setValueLinePart1OffsetPercentage(80.f);
		dataSet.setValueLinePart1Length(0.3f);
		dataSet.setValueLinePart2Length(0.4f);

		// Values are drawn outside the slices, on connector lines shaped by the three value-line
		// settings above.
		dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

		PieData data = new PieData(dataSet);
		// PercentFormatter only adds a percent sign to each raw value, so a proportion of 12.5 is
		// printed as 12.5 %.
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		pieChart.setData(data);
		pieChart.invalidate();
		// Preselects the first slice. messageTitleId is set by hand below, so the list button has
		// a value before any tap. This needs messageList filled first, which onSuccess does before
		// initPieData; an empty list selects no title.
		pieChart.highlightValue(0, 0);
		messageTitleId = messageList.isEmpty() ? null : messageList.get(0).getMessageTitleId();
	}

	// 获取信息详情
	private void GetCustomerAnalysisDataDetail() {
		// The progress dialog is closed in both the success and failure callbacks.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		// The body carries c from the application, this fragment's pageType and a fixed
		// subPageType of 2, posted to the host address joined with the endpoint path.
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("pageType", pageType);
		params.addBodyParameter("subPageType", "2");
		String url = getResources().getString(R.string.service_host_address);
		url += getString(R.string.GetCustomerAnalysisDataDetail);

		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean base) {
				GetCustomerAnalysisDataDetailBean data = JSONObject.parseObject(
						base.getData(),
						GetCustomerAnalysisDataDetailBean.class);
				messageList = data.getMessage();
				tenure_customer_from_brief.setText(data.getPageTitle());
				tenure_customer_from_intrduce.setText(data.getCaption());
				// Only the first item decides here. If its detail is empty, the detail text and
				// list button are hidden for the whole page, even when later items have details.
				// With no item they are hidden as well.
				if (!messageList.isEmpty() && !TextUtils.isEmpty(messageList.get(0).getMessageDetail())) {
					tenure_customer_detail.setText(messageList.get(0)
							.getMessageDetail());
				} else {
					tenure_customer_list_look.setVisibility(View.GONE);
					tenure_customer_detail.setVisibility(View.GONE);
				}
				// The dialog is closed only after the chart has received its data.
				initPieData(data);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String error_msg) {
				// On failure the chart keeps its no-data text and messageList keeps whatever value
				// it held before.
				makeText(error_msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

}
