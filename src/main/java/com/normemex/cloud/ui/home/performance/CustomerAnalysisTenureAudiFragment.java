/*
 * Shows a pie chart of how the customer messages split, with one slice per message sized by its
 * proportion, plus a title, a caption and the detail text of the selected slice. setControlBasis
 * sets the two labels, starts the request with subPageType 4 and sets up the chart's look. The
 * success callback stores the messages in messageList, fills the texts, builds the slices and
 * selects slice 0. Tapping a slice updates the detail text and messageTitleId, which the "查看"
 * click passes to CustomerListUI. Two other clicks ask the parent CustomerAnalysisTenureFragment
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

/**
 * 客户分析-店内-尾随数据-车系
 * 
 */
public class CustomerAnalysisTenureAudiFragment extends BaseFragment {
	/**
	 * Slice i of this chart is built from messageList.get(i), so a highlight's x value indexes
	 * straight into that list.
	 */
	@ViewInject(R.id.from_pie_chart)
	private PieChart pieChart;
	@ViewInject(R.id.tv_from_car)
	private TextView tv_from_project;
	@ViewInject(R.id.tv_from_project)
	private TextView tv_from_car;
	@ViewInject(R.id.tenure_customer_from_brief) // 标题
	private TextView tenure_customer_from_brief; 
	@ViewInject(R.id.tenure_customer_from_intrduce) // 介绍
	private TextView tenure_customer_from_intrduce; 
	@ViewInject(R.id.tenure_customer_detail) // 详情
	private TextView tenure_customer_detail; 
	@ViewInject(R.id.tenure_customer_list_look) // 查看
	private TextView tenure_customer_list_look; 
	
	/**
	 * Sent unchanged as the pageType body parameter of the request; it is set only through the
	 * constructor.
	 */
	String pageType = "";
	public CustomerAnalysisTenureAudiFragment(String pageType) {
		this.pageType = pageType;
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.cloud_customer_tenure_analysis_child1, null);
	}

	@Override
	protected void setControlBasis() {
		tv_from_project.setText("品牌");
		tv_from_car.setText("车辆");
		
		// The request comes first and the chart's look second; slices are added only by the
		// success callback.
		GetCustomerAnalysisDataDetail();
		// 饼状图
		setPieChart(pieChart, true);
	}
	
	/**
	 * Holds the messages of the last response. The selection listener and setPieChartData index
	 * into it, so it must be set before the chart has slices.
	 */
	List<CustomerAnalysisDataDetailMessageBean> messageList;
	List<LegendEntry> legendTitleList = new ArrayList<LegendEntry>();

	@Override
	protected void prepareData() {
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

	/**
	 * Null until data arrives. It is then set to message 0's id and replaced on each slice tap.
	 */
	private String messageTitleId;// 访客列表
	@OnClick(R.id.tenure_customer_list_look)
	private void lookOnClick(View view){
		Intent intent = new Intent(getActivity(), CustomerListUI.class);
		// The extra is null if the button is tapped before any data has loaded.
		intent.putExtra("messageTitleId", messageTitleId);
		startActivity(intent);
	}
	/**
	 * 饼图实体
	 * @param bean
	 */
	private void initPieData(GetCustomerAnalysisDataDetailBean bean) {
		// Local list from the bean; it is the same list onSuccess just stored in the field. Each
		// proportion string is parsed as a slice value, so a non-numeric one throws
		// NumberFormatException and no chart is built. For example, messages ("A","60") and
		// ("B","40") give two slices of 60 and 40.
		List<CustomerAnalysisDataDetailMessageBean> messageList = bean.getMessage();
	      ArrayList<PieEntry> entries = new ArrayList<PieEntry>(); 

	      for (int i = 0; i < messageList.size(); i++) {
	    	  entries.add(new PieEntry(Float.parseFloat(messageList.get(i).getProportion()), messageList.get(i).getMessageTitle()));
	    	  
	      }
			setPieChartData(entries);	//饼
	}
	
	
	@OnClick(R.id.tenure_customer_from_from)
	private void fromOnClick(View view){// 来店来源
		// 列表,左右切换效果
		CustomerAnalysisTenureFragment fragment = (CustomerAnalysisTenureFragment) getParentFragment();
		// The cast throws unless the parent is a CustomerAnalysisTenureFragment. The callback
		// registered here is handed a ViewPager and moves it to page 1; forSkip is called after
		// registering it.
		fragment.setFragment2Fragment(new CustomerAnalysisTenureFragment.Fragment2Fragment() {
			@Override
			public void gotoFragment(ViewPager viewPager) {	
				viewPager.setCurrentItem(1);	// 跳转
			}
		});
		fragment.forSkip();
	}
	@OnClick(R.id.tenure_customer_from_project)
	private void projectOnClick(View view){
		// 列表,左右切换效果
		CustomerAnalysisTenureFragment fragment = (CustomerAnalysisTenureFragment) getParentFragment();
		// Same hand-off as fromOnClick, but the target is page 4.
		fragment.setFragment2Fragment(new CustomerAnalysisTenureFragment.Fragment2Fragment() {
			@Override
			public void gotoFragment(ViewPager viewPager) {	
				viewPager.setCurrentItem(4);	// 跳转
			}
		});
		fragment.forSkip();
	}
	/**
	 * 饼图
	 *
	 * @param pieChart
	 * @param forLegend
	 *            是否使用图例提示
	 */
	public void setPieChart(PieChart pieChart, boolean forLegend) {

		pieChart.setCenterText("车系");

		// Shown while the chart has no data, which stays the case when the response has no
		// messages.
		pieChart.setNoDataText("暂无数据");
		pieChart.setCenterTextSize(16);// 字体
		// Slice values are drawn as received, not rescaled to percentages.
		pieChart.setUsePercentValues(false);
		pieChart.getDescription().setEnabled(false);
		pieChart.setExtraOffsets(5, 10, 5, 5);
		// The first slice starts at 90 degrees, the bottom of the circle.
		pieChart.setRotationAngle(90);
		pieChart.setDragDecelerationFrictionCoef(0.95f);
		pieChart.setDrawCenterText(true);// 绘制中间文字
		pieChart.setTransparentCircleColor(Color.WHITE);
		pieChart.setTransparentCircleAlpha(110);
		// 实体文字颜色
		pieChart.setEntryLabelColor(Color.BLACK);
		// 实体文字大小
		pieChart.setEntryLabelTextSize(10f);
		// 显示文字&名字
		pieChart.setDrawEntryLabels(true);

		Legend l = pieChart.getLegend();
		// setControlBasis passes true, so the legend is a wrapping horizontal row at the top left,
		// drawn outside the chart area.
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

		// Runs the entry animation over 1500 ms.
		pieChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
	}

	/**
	 * 饼图
	 */
	private void setPieChartData(ArrayList<PieEntry> entries) {
		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(3);
		dataSet.setSelectionShift(5f);// 移动区域大小

		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// The template palettes are joined end to end, and slice i takes colour i. Slices beyond
		// the list's length reuse colours from its start.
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

		 // These replace the spacing and shift set above, so a gap of 2 and a shift of 10 take
		 // effect.
		 dataSet.setSliceSpace(2f);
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
		// Appends a percent sign to each raw value, so a proportion of 25 is drawn as "25.0 %".
		data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.BLACK);
		pieChart.setData(data);

		pieChart.invalidate();//刷新
		// Selects the first slice of data set 0, so the highlighted slice matches the message 0
		// detail that onSuccess already displayed.
		pieChart.highlightValue(0, 0);	//设置选中
				
		// Reads the field. onSuccess returns early on an empty list, so index 0 exists here.
		messageTitleId = messageList.get(0).getMessageTitleId();;
		
	}
	
	private void GetCustomerAnalysisDataDetail() {
		// Each exit of the callback dismisses this dialog: the empty list, normal success and
		// failure.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("pageType", pageType);
		// This fragment sends "4", while the brand fragment sends "5" together with a brandOrder.
		params.addBodyParameter("subPageType", "4");
		
		// The full address is the host resource followed by the endpoint resource.
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.GetCustomerAnalysisDataDetail));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				GetCustomerAnalysisDataDetailBean bean = JSONObject.parseObject(baseBean.getData(),
						GetCustomerAnalysisDataDetailBean.class);
				messageList = bean.getMessage();
				tenure_customer_from_brief.setText(bean.getPageTitle());		// 标题
				tenure_customer_from_intrduce.setText(bean.getCaption());	// 介绍
				// With no messages the chart is never given data, so it keeps its no-data text and
				// messageTitleId stays unset.
				if (messageList.isEmpty()) {
					tenure_customer_list_look.setVisibility(View.GONE);
					tenure_customer_detail.setVisibility(View.GONE);
					Utils.getUtils().dismissDialog();
					return;
				}
				if (!TextUtils.isEmpty(messageList.get(0).getMessageDetail())) {
					tenure_customer_detail.setText(messageList.get(0).getMessageDetail());
				}else {
					tenure_customer_list_look.setVisibility(View.GONE);
					tenure_customer_detail.setVisibility(View.GONE);
				}
				initPieData(bean);
				
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				// Shows the error message and leaves any earlier chart and texts as they were.
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}

		});
	}
	
}
