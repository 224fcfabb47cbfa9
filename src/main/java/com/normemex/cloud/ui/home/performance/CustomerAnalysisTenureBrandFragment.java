/*
 * Shows each brand's share as a pie chart, limited to the top N brands chosen on a CustomSeekBar.
 * Each load sends subPageType 5 with the static currentOrder as brandOrder. On success,
 * currentOrder, the seek bar's range and value and an explanatory sentence are updated from the
 * response. messageList is replaced, slices are built and slice 0 is selected. A user move on the
 * seek bar stores the new rank and reloads. Slice taps update the detail and messageTitleId, and
 * "查看" passes both the id and currentOrder to CustomerListUI. Two clicks ask the parent fragment
 * to switch its ViewPager page.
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
import com.normemex.views.widget.CustomSeekBar;
import com.normemex.views.widget.RangeSeekbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户分析-店内-尾随数据-品牌
 * 
 */
public class CustomerAnalysisTenureBrandFragment extends BaseFragment {
	/**
	 * The last parsed response, replaced on each successful load.
	 */
	GetCustomerAnalysisDataDetailBean bean;
	@ViewInject(R.id.pie_chart)
	private PieChart pieChart;
	@ViewInject(R.id.tv_cloud_brand_pricesection)
	private TextView tv_cloud_brand_pricesection;
	// 进度范围
	@ViewInject(R.id.csk_cloud_car_brand)
	private CustomSeekBar csk_cloud_car_brand;
	RangeSeekbar rangeSeekbar;
	
	@ViewInject(R.id.tenure_customer_car_brief) // 标题
	private TextView tenure_customer_car_brief; 
	@ViewInject(R.id.tenure_customer_detail) // 详情
	private TextView tenure_customer_detail; 
	@ViewInject(R.id.tenure_customer_list_look) // 查看
	private TextView tenure_customer_list_look; 
	
	/**
	 * Sent as the pageType body parameter of every request.
	 */
	private String pageType = "";
	public CustomerAnalysisTenureBrandFragment(String pageType) {
		this.pageType = pageType;
	}
	/**
	 * Static, so every instance shares one value. The seek bar and each successful response
	 * replace it, each request sends it as brandOrder, and it goes to the visitor list as an
	 * extra.
	 */
	public static String  currentOrder ="5";

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.cloud_customer_tenure_analysis_child4, null);
	}
	
	public boolean flag = false;
	@Override
	protected void setControlBasis() {
		GetCustomerAnalysisDataDetail();
		// 饼状图
		setPieChart(pieChart, true);
		
	}
	
	private String messageTitleId;// 访客列表
	/**
	 * Messages of the last response. Slice i was built from element i, which the listener and
	 * setPieChartData rely on.
	 */
	List<CustomerAnalysisDataDetailMessageBean> messageList;

	@Override
	protected void prepareData() {
		csk_cloud_car_brand.setOnRangeChangedListener(new CustomSeekBar.OnRangeChangedListener() {
			@Override
			public void onRangeChanged(CustomSeekBar view, float min, boolean isFromUser) {
				if (isFromUser) {
					// Only user moves reload, and the float is truncated. For example, 7.8 becomes
					// "7", which the next request sends as brandOrder.
					currentOrder = String.valueOf((int) min);
					GetCustomerAnalysisDataDetail();
				}
				
			}
		});

		pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, Highlight h) {
				if (e == null) {

				} else {
					// 标题名字
					if (!TextUtils.isEmpty(messageList.get((int) h.getX()).getMessageDetail())) {
						tenure_customer_detail.setText(messageList.get((int) h.getX()).getMessageDetail());
					}
					messageTitleId = messageList.get((int) h.getX()).getMessageTitleId();
				}
			}

			@Override
			public void onNothingSelected() {

			}
		});
		
	}
	
	
	@OnClick(R.id.tenure_customer_car_from)
	private void fromOnClick(View view){		// 来店来源
		// 列表,左右切换效果
		CustomerAnalysisTenureFragment fragment = (CustomerAnalysisTenureFragment) getParentFragment();
		// The cast needs a CustomerAnalysisTenureFragment parent. The registered callback moves
		// the given ViewPager to page 0, and forSkip runs after it is set.
		fragment.setFragment2Fragment(new CustomerAnalysisTenureFragment.Fragment2Fragment() {
			@Override
			public void gotoFragment(ViewPager viewPager) {	
				viewPager.setCurrentItem(0);	// 跳转
			}
		});
		fragment.forSkip();
	}
	@OnClick(2131231206)
	private void projectOnClick(View view){
		// 列表,左右切换效果 
		CustomerAnalysisTenureFragment fragment = (CustomerAnalysisTenureFragment) getParentFragment();
		// Same hand-off, but the target is page 2.
		fragment.setFragment2Fragment(new CustomerAnalysisTenureFragment.Fragment2Fragment() {
			@Override
			public void gotoFragment(ViewPager viewPager) {
				viewPager.setCurrentItem(2);// 跳转
			}
		});
		fragment.forSkip();
	}
	@OnClick(R.id.tenure_customer_list_look)
	private void lookOnClick(View view){
		Intent intent = new Intent(getActivity(), CustomerListUI.class);
		intent.putExtra("messageTitleId", messageTitleId);
		// Passes the rank limit shown in the chart, so the list can use the same cut-off.
		intent.putExtra("currentOrder", currentOrder);
		startActivity(intent);
	}
	/**
	 * 饼图实体
	 * @param bean
	 */
	private void initPieData(GetCustomerAnalysisDataDetailBean bean) {
		// Same list as the field. A non-numeric proportion throws NumberFormatException before any
		// data is set, and an empty list gives a data set without slices.
		List<CustomerAnalysisDataDetailMessageBean> messageList = bean.getMessage();
	      ArrayList<PieEntry> entries = new ArrayList<PieEntry>(); 

	      for (int i = 0; i < messageList.size(); i++) {
	    	  entries.add(new PieEntry(Float.parseFloat(messageList.get(i).getProportion()), messageList.get(i).getMessageTitle()));
	    	  
	      }
			setPieChartData(entries);	//饼
	}
	/**
	 * 饼图
	 *
	 * @param pieChart
	 * @param forLegend
	 *            是否使用图例提示
	 */
	public void setPieChart(PieChart pieChart, boolean forLegend) {

		// Centre label for this chart; the rest of the set-up matches the other tenure fragment.
		pieChart.setCenterText("品牌");// 中间显示文字

		pieChart.setNoDataText("暂无数据");
		pieChart.setCenterTextSize(16);// 字体
		pieChart.setUsePercentValues(false);
		pieChart.getDescription().setEnabled(false);
		pieChart.setExtraOffsets(5, 10, 5, 5);
		pieChart.setRotationAngle(90);
		pieChart.setDragDecelerationFrictionCoef(0.95f);
		pieChart.setDrawCenterText(true);// 绘制中间文字
		pieChart.setTransparentCircleColor(Color.WHITE);
		// Alpha 110 out of 255 makes the white ring around the hole partly see-through.
		pieChart.setTransparentCircleAlpha(110);
		// 实体文字颜色
		pieChart.setEntryLabelColor(Color.BLACK);
		// 实体文字大小
		pieChart.setEntryLabelTextSize(10f);
		// 显示文字&名字
		pieChart.setDrawEntryLabels(true);

		Legend l = pieChart.getLegend();
		// setControlBasis passes true, so the legend is shown in a wrapping horizontal row outside
		// the chart.
		if (forLegend) {
			l.setEnabled(true);
			l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
			l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
			l.setTextSize(12);
			l.setOrientation(Legend.LegendOrientation.HORIZONTAL);// 横行显示
			l.setForm(Legend.LegendForm.LINE);
			l.setFormSize(25);
			l.setWordWrapEnabled(true);
			l.setXEntrySpace(20f);
			l.setFormToTextSpace(5);
			l.setDrawInside(false);
			l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
		} else {
			l.setEnabled(false);
		}

		pieChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
	}
	
	
	/**
	 * 饼图
	 */
	private void setPieChartData(ArrayList<PieEntry> yVals1) {
		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(3);
		dataSet.setSelectionShift(5f);// 移动区域大小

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

		// Holo blue is added after the five palettes, and colours repeat from the start when there
		// are more slices than colours.
		colors.add(ColorTemplate.getHoloBlue());

		dataSet.setColors(colors);

		 // These replace the 3 and 5f set above, so the selection shift of 10 is the one in
		 // effect.
		 dataSet.setSliceSpace(3f);
		 dataSet.setSelectionShift(10f);
		 // 位置（百分比%）
		 dataSet.setValueLinePart1OffsetPercentage(80.f);
		// 水平线长度
		 dataSet.setValueLinePart1Length(0.3f);
		// 垂直线长度
		 dataSet.setValueLinePart2Length(0.4f);
		 //实体位置
		 dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

		PieData data = new PieData(dataSet);
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		pieChart.setData(data);

		pieChart.invalidate();
		// Selects the first slice so the highlight agrees with the message 0 detail set in
		// onSuccess.
		pieChart.highlightValue(0, 0);
				
		// Reads the field messageList, set in onSuccess before initPieData. An empty list selects
		// no title.
		messageTitleId = messageList.isEmpty() ? null : messageList.get(0).getMessageTitleId();
	}
	private void GetCustomerAnalysisDataDetail() {
		// The dialog is dismissed at the end of onSuccess and in onFailure.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("pageType", pageType);
		params.addBodyParameter("subPageType", "5");
		// Carries the current rank limit; before any response it is "5".
		params.addBodyParameter("brandOrder", currentOrder);
		String url = "";
		// getResources throws when the fragment is not attached, so the URL stays empty then and
		// the request is still sent.
		if (isAdded()) {
				url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetCustomerAnalysisDataDetail));
		}
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				 bean = JSONObject.parseObject(baseBean.getData(),
						GetCustomerAnalysisDataDetailBean.class);
				
				
				// 滚动进度条
				currentOrder = bean.getCurrentOrder();
				// The server's values replace the seek bar's end labels, range and position. For
				// example, min "1", max "10" and current "5" give a 1–10 bar set at 5. A
				// non-numeric value throws NumberFormatException and stops the update.
				CharSequence[] mTextArray={bean.getMinOrder(),bean.getMaxOrder()};
				csk_cloud_car_brand.mTextArray = mTextArray;
				csk_cloud_car_brand.setRange(Float.parseFloat(bean.getMinOrder()), Float.parseFloat(bean.getMaxOrder()));// 两个的范围区间
				csk_cloud_car_brand.setValue(Float.parseFloat(bean.getCurrentOrder()));	// 当前值
				csk_cloud_car_brand.postInvalidate();
				
				// The sentence quotes the server's currentOrder, so it matches the position just
				// set on the bar.
				tv_cloud_brand_pricesection.setText("说明：您目前查看占服务车辆前"+ bean.getCurrentOrder()+"的品牌占比");
				
				messageList = bean.getMessage();
				tenure_customer_car_brief.setText(bean.getPageTitle());		// 标题
				// Only message 0 decides this; with no message, or none with a detail, the detail
				// and "查看" are hidden until a reload brings one.
				if (!messageList.isEmpty() && !TextUtils.isEmpty(messageList.get(0).getMessageDetail())) {
					tenure_customer_detail.setText(messageList.get(0).getMessageDetail());
					tenure_customer_list_look.setVisibility(View.VISIBLE);
					tenure_customer_detail.setVisibility(View.VISIBLE);
				}else {
					tenure_customer_list_look.setVisibility(View.GONE);
					tenure_customer_detail.setVisibility(View.GONE);
				}
				// There is no early return here, so an empty list still reaches setPieChartData
				// and produces a chart without slices.
				initPieData(bean);
				Utils.getUtils().dismissDialog();
			}
			
			@Override
			public void onFailure(String msg) {
				// Shows the error message; currentOrder keeps the value the user chose, and the
				// seek bar is not reset.
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
}
