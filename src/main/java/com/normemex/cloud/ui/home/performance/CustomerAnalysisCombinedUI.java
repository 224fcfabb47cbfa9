/*
 * Activity showing a customer analysis summary. One request fills the count labels and a combined
 * chart, with monthly retained customers as a red line and monthly new and lost customers as
 * paired bars. The chart is configured in IniteChart before the request is sent, and setData fills
 * it when the response arrives. The response also sets the low and high price on RangeSeekbar.
 * Tapping a summary row opens CustomerAnalysisPieUI with a type from "1" to "4", or CustomerListUI
 * with messageTitleId "5" or "6".
 */
package com.normemex.cloud.ui.home.performance;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetCustomerAnalysisDataBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.views.widget.RangeSeekbar;

import java.util.ArrayList;

@ContentView(R.layout.cloud_customer_analysis_combined)
public class CustomerAnalysisCombinedUI extends BaseUI {
	@ViewInject(R.id.combinedchart)
	private CombinedChart combinedchart;
	//曾消费
	@ViewInject(R.id.tv_pagetitle)
	private TextView tv_pagetitle;
	//现保有客户
	@ViewInject(R.id.tv_cus_hold)
	private TextView tv_cus_hold;
	//流失客户
	@ViewInject(R.id.tv_cus_lost_year)
	private TextView tv_cus_lost_year;
	//年到店客户
	@ViewInject(R.id.tv_cus_onstore)
	private TextView tv_cus_onstore;
	//首次到店客户
	@ViewInject(R.id.tv_cus_first_onstore)
	private TextView tv_cus_first_onstore;
	//流失客户-三个月
	@ViewInject(R.id.tv_three_month)
	private TextView tv_three_month;
	//流失客户-六个月
	@ViewInject(R.id.tv_six_month)
	private TextView tv_six_month;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		this.setTitle("客户分析");
		setMenuVisibility();
	}

	@Override
	protected void prepareData() {
		// Axes, legend and marker are configured before the request, so the chart is ready when
		// setData runs in the callback.
		IniteChart();
		GetCustomerAnalysisData();
	}

	// 初始化图表
	private void IniteChart() {
		// 设置描述
		Description description = new Description();
		description.setText("时间/月");
		description.setTextSize(10);
		combinedchart.setDescription(description);

		// 画表的顺序
		combinedchart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR,
				CombinedChart.DrawOrder.LINE });
		// 设置背景
		combinedchart.setBackgroundColor(Color.WHITE);
		combinedchart.setDrawGridBackground(false);
		combinedchart.setDrawBarShadow(false);
		combinedchart.setHighlightFullBarEnabled(false);
		// 隐藏右侧Y轴
		YAxis rightAxis = combinedchart.getAxisRight();
		rightAxis.setEnabled(false);
		Legend l = combinedchart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
		l.setTextSize(10f);
		l.setForm(Legend.LegendForm.LINE);
		l.setFormSize(10f);
		l.setWordWrapEnabled(true);
		l.setFormLineWidth(10f);
		XAxis xAxis = combinedchart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// X runs from 0 to 12.9 in steps of 1, which leaves room for twelve monthly groups centred
		// at x=1 to 12; the twelfth group spans 11.5 to 12.5.
		xAxis.setAxisMaximum(12.9f);
		xAxis.setGranularity(1f);
		xAxis.setAxisMinimum(0f);
		YAxis yAxis = combinedchart.getAxisLeft();
		// Counts start at zero, and the left axis labels only whole steps.
		yAxis.setAxisMinimum(0f);
		yAxis.setGranularity(1f);
		// value中的数据点击显示
		CombinedMW mv = new CombinedMW(this, R.layout.chart_markerview);
		mv.setChartView(combinedchart); // For bounds control
		combinedchart.setMarker(mv); // Set the marker to the chart
	}

	// 请求数据
	private void GetCustomerAnalysisData() {
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetCustomerAnalysisData);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				GetCustomerAnalysisDataBean getDataBean = JSONObject.parseObject(baseBean.getData(), GetCustomerAnalysisDataBean.class);
				//记录金额
				RangeSeekbar.leftNum = getDataBean.getLowPrice();
				RangeSeekbar.rightNum = getDataBean.getHighPrice();
				tv_pagetitle.setText("曾消费过的客户共计" + getDataBean.getTotalCustomer() + "人");
				tv_cus_hold.setText(getDataBean.getRetainCustomerNum() + "人");
				tv_cus_lost_year.setText(getDataBean.getLostCustomerNum() + "人");
				tv_cus_onstore.setText(getDataBean.getThisMonthCustomerNum() + "人");
				tv_cus_first_onstore.setText(getDataBean.getThisMonthNewCustomerNum() + "人");
				tv_three_month.setText(getDataBean.getLostCustomerThreeMonths() + "人");
				tv_six_month.setText(getDataBean.getLostCustomerSixMonths() + "人");

				setData(getDataBean);// 设置图标数据
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	// 设置图表数据
	protected void setData(GetCustomerAnalysisDataBean getDataBean) {
		// Each monthly field is one string. The substring drops its first and last characters, and
		// the rest is split on commas; for example "[3,5,0]" gives "3", "5" and "0", one value per
		// month.
		CombinedData data = new CombinedData();
		//保有量
		String retainCustomer[] = getDataBean.getEachMonthRetainCustomer().substring(1, getDataBean.getEachMonthRetainCustomer().length() - 1).split(",");
		//流失量
		String lostCustomer[] = getDataBean.getEachMonthLostCustomer().substring(1, getDataBean.getEachMonthLostCustomer().length() - 1).split(",");
		//新增量
		String addCustomer[] = getDataBean.getEachMonthNewCustomer().substring(1, getDataBean.getEachMonthNewCustomer().length() - 1).split(",");
		// The line set and the two bar sets go into one CombinedData, and in each of them x=1
		// holds the first value.
		data.setData(generateLineData(retainCustomer));
		// 柱状图数据：新增量、流失量
		data.setData(generateBarData(addCustomer, lostCustomer));
		combinedchart.setData(data);
		combinedchart.invalidate();
	}

	/**
	 * 生成一个 BarData 对象 初始化Y与X轴的值
	 */
	private BarData generateBarData(String[] addCustomer_y, String[] lostCustomer_y) {
		// value中的x值，设置1的话，1就是一月，2就是2月
		ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
		for (int index = 0; index < addCustomer_y.length; index++) {
			// x is index+1, so the first value is month 1; groupBars later replaces these x values
			// with the grouped positions.
			entries.add(new BarEntry(index + 1, Float.parseFloat(addCustomer_y[index])));
		}
		BarDataSet set1;
		// Bar上值
		set1 = new BarDataSet(entries, "新增");
		set1.setColor(Color.parseColor("#20C500"));
		set1.setValueTextColor(Color.parseColor("#20C500"));
		set1.setValueTextSize(10f);
		set1.setValueFormatter(new IntFormatter());
		// 流失  value中的x值
		ArrayList<BarEntry> lostentries = new ArrayList<BarEntry>();
		for (int index = 0; index < lostCustomer_y.length; index++) {
			lostentries.add(new BarEntry(index + 1, Float.parseFloat(lostCustomer_y[index])));
		}
		BarDataSet set2;
		set2 = new BarDataSet(lostentries, "流失");
		set2.setColor(Color.parseColor("#FFD837"));
		set2.setValueTextColor(Color.parseColor("#FFD837"));
		set2.setValueTextSize(10f);
		set2.setValueFormatter(new IntFormatter());
		// The first set (新增) is drawn on the left of each group and the second (流失) on the right.
		BarData barData = new BarData(set1, set2);
		// groupBars starts at x=0.5 and gives each group a width of 1, so month 1's group spans
		// 0.5 to 1.5. Its 新增 bar is centred at 0.5+0.06+0.022+0.198=0.78 and its 流失 bar at 1.22,
		// on either side of the line point at x=1.
		float groupSpace = 0.12f;
		float barSpace = 0.044f; // x2 dataset
		float barWidth = 0.396f; // x2 dataset
		// (0.396 + 0.044) * 2 + 0.12 = 1.00 -> interval per "group"
		barData.setBarWidth(barWidth);
		// 图中柱形间隔线
		barData.groupBars(0.5f, groupSpace, barSpace);
		return barData;
	}

	/**
	 * 生成一个 LineData 对象 初始化Y与X轴的值
	 */
	private LineData generateLineData(String[] retainCustomer_y) {
		LineData line1D = new LineData();
		ArrayList<Entry> yValue = new ArrayList<Entry>();
		for (int i = 0; i < retainCustomer_y.length; i++) {
			// Points at x=i+1 sit at the centres of the bar groups built by generateBarData.
			yValue.add(new Entry(i + 1, Float.parseFloat(retainCustomer_y[i])));
		}
		// Only one circle colour is given, so every point on the line uses it.
		LineDataSet set = new LineDataSet(yValue, "保有");
		// 不绘制上面的具体值
		set.setDrawValues(false);
		// 点击后的高亮线宽
		set.setHighlightLineWidth(0f);
		// 线宽
		set.setLineWidth(2f);
		// 上面点的大小
		set.setCircleSize(4.5f);
		// 上面点的颜色（可以不使用颜色数组，使用用色的时候不要忘了数据个数对应的颜色数）
		set.setCircleColors(new int[] { Color.parseColor("#B60005") });
		// 线和点颜色一致
		set.setColor(Color.parseColor("#B60005"));
		line1D.addDataSet(set);
		return line1D;
	}

	// 客户分析到店客户（现）
	@OnClick(R.id.ll_onstore)
	private void onStoreClick(View v) {
		// CustomerAnalysisPieUI maps type "3" to its rb_customer_analysis_mouth button; the types
		// "1", "2" and "4" below select the tenure, miss and add buttons.
		Intent intent = new Intent(this, CustomerAnalysisPieUI.class);
		intent.putExtra("type", "3");
		startActivity(intent);
	}

	// 首次到店客户
	@OnClick(R.id.ll_onstore_first)
	private void onStoreFirstClick(View v) {
		Intent intent = new Intent(this, CustomerAnalysisPieUI.class);
		intent.putExtra("type", "4");
		startActivity(intent);
	}

	// 流失客户（三个月）
	@OnClick(R.id.rl_lost_three)
	private void threeMonthClick(View v) {
		// The lost-customer lists open CustomerListUI instead, keyed by messageTitleId "5" for
		// three months or "6" for six months.
		Intent intent = new Intent(this, CustomerListUI.class);
		intent.putExtra("messageTitleId", "5");
		startActivity(intent);
	}

	// 流失客户（6个月)
	@OnClick(R.id.rl_lost_six)
	private void sixMonthClick(View v) {
		Intent intent = new Intent(this, CustomerListUI.class);
		intent.putExtra("messageTitleId", "6");
		startActivity(intent);
	}

	// 流失客户（年）
	@OnClick(R.id.ll_lost_year)
	private void lostYearClick(View v) {
		Intent intent = new Intent(this, CustomerAnalysisPieUI.class);
		intent.putExtra("type", "2");
		startActivity(intent);
	}

	// 保有客户
	@OnClick(R.id.ll_hold)
	private void cusHoldClick(View v) {
		Intent intent = new Intent(this, CustomerAnalysisPieUI.class);
		intent.putExtra("type", "1");
		startActivity(intent);
	}
}
