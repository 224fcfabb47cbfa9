/*
 * Shows a pie chart of the shares that a server request returns for one page type with sub page
 * type "3" and a low/high price pair, plus brief, detail and price-band texts. setControlBasis
 * starts the request and sets up the chart. prepareData wires the range seekbar, which re-requests
 * on release, and slice taps, which show a message's detail and store its messageTitleId. Each
 * successful response replaces messageList, writes the server's bounds back into leftNum/rightNum
 * and the static RangeSeekbar fields, then rebuilds the slices. The list button opens
 * CustomerListUI with the stored messageTitleId, and two other buttons ask the parent
 * CustomerAnalysisTenureFragment to switch its pager page.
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
import com.normemex.views.widget.RangeSeekbar;

import java.util.ArrayList;
import java.util.List;

public class CustomerAnalysisTenureCarFragment extends BaseFragment {
	@ViewInject(value=R.id.pie_chart)
	private PieChart pieChart;
	@ViewInject(value=R.id.tv_cloud_car_pricesection)
	private TextView tv_cloud_car_pricesection;
	@ViewInject(value=R.id.tenure_customer_car_brief)
	private TextView tenure_customer_car_brief;
	@ViewInject(value=R.id.tenure_customer_detail)
	private TextView tenure_customer_detail;
	@ViewInject(value=R.id.sk_cloud_car_grade)
	private RangeSeekbar sk_cloud_car_grade;
	@ViewInject(value=R.id.tenure_customer_list_look)
	private TextView tenure_customer_list_look;
	
	/**
	 * Cursor indices from the seekbar select strings here, e.g. left 2 and right 5 give lowPrice
	 * "10" and highPrice "25"; an index outside 0..10 throws ArrayIndexOutOfBoundsException.
	 */
	String[]arrays={"2","5","10","15","20","25","30","35","50","70","100"};
	RangeSeekbar rangeSeekbar;
	/**
	 * Null until the first successful response; slice selection and setPieChartData index into it,
	 * and slice order matches its order.
	 */
	List<CustomerAnalysisDataDetailMessageBean> messageList;
	
	private String pageType = "";
	
	private String messageTitleId;//客户列表的带入参数
	/**
	 * Both start empty, so the first request sends blank bounds; after each success they hold the
	 * server's returned bounds.
	 */
	private String leftNum="";
	private String rightNum="";
	/**
	 * pageType is sent unchanged as the request's pageType parameter.
	 */
	public CustomerAnalysisTenureCarFragment(String pageType){
		this.pageType=pageType;
	}
	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.cloud_customer_tenure_analysis_child3, null);
	}

	@Override
	protected void setControlBasis() {
		// The request is asynchronous, so the chart is configured first and is filled later by
		// initPieData from the callback.
		GetCustomerAnalysisDataDetail();
		setPieChart(pieChart,true);
		
	}

	@Override
	protected void prepareData() {
		sk_cloud_car_grade.setOnUpActionListener(new RangeSeekbar.OnUpActionListener() {
			@Override
			public void onCursorChanged(int left, int right) {
				leftNum=arrays[left];
				rightNum=arrays[right];
				// Every cursor release sends a new request with the mapped bounds.
				GetCustomerAnalysisDataDetail();
			}
		});
		
		pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			
			@Override
			public void onValueSelected(Entry e, Highlight h) {
				if(e==null){
					return;
				}else{
					
					// h.getX() is used as the list index, e.g. tapping the third slice gives 2 and
					// reads messageList.get(2); an empty detail keeps the previous text but
					// messageTitleId below still changes.
					if(!TextUtils.isEmpty(messageList.get((int)h.getX()).getMessageDetail())){
						tenure_customer_detail.setText(messageList.get((int)h.getX()).getMessageDetail());
					}
					messageTitleId=messageList.get((int)h.getX()).getMessageTitleId();
				}
			}
			@Override
			public void onNothingSelected() {
				
			}
		});
	}

	
	@OnClick(value={R.id.tenure_customer_list_tel})
	private void fromOnClick(View view){
		// The cast requires this fragment to be hosted by CustomerAnalysisTenureFragment; the
		// callback is stored and then run at once by forSkip.
		final CustomerAnalysisTenureFragment fragment = (CustomerAnalysisTenureFragment)this.getParentFragment();
		fragment.setFragment2Fragment(new CustomerAnalysisTenureFragment.Fragment2Fragment() {
			
			@Override
			public void gotoFragment(ViewPager viewPager) {
				// Index 3 of the parent's list is the From fragment.
				viewPager.setCurrentItem(3);
				
			}
		});
		fragment.forSkip();
		
	}
	@OnClick(value={R.id.tenure_customer_list_project})
	private void projectOnClick(View view){
		final CustomerAnalysisTenureFragment fragment = (CustomerAnalysisTenureFragment)this.getParentFragment();
		fragment.setFragment2Fragment(new CustomerAnalysisTenureFragment.Fragment2Fragment() {
			
			@Override
			public void gotoFragment(ViewPager viewPager) {
				// Moves the parent's pager to its first page.
				viewPager.setCurrentItem(0);
			}
		});
		fragment.forSkip();
	}
	@OnClick(value={R.id.tenure_customer_list_look})
	private void lookOnClick(View view){
		Intent intent = new Intent(getActivity(), CustomerListUI.class);
		// messageTitleId is null when the last response had no messages, and unset before any
		// response.
		intent.putExtra("messageTitleId", messageTitleId);
		startActivity(intent);
	}
	
	private void initPieData(GetCustomerAnalysisDataDetailBean bean) {
		// Shadows the field; onSuccess assigns the field from the same bean before calling here.
		List<CustomerAnalysisDataDetailMessageBean> messageList=bean.getMessage();
		ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
		for (int i = 0; i < messageList.size(); i++) {
			// Each proportion string is parsed with Float.parseFloat, so a non-numeric value
			// throws NumberFormatException; the message title becomes the slice label.
			entries.add(new PieEntry(Float.parseFloat(messageList.get(i).getProportion()), messageList.get(i).getMessageTitle()));
		}
		setPieChartData(entries);
				
	}
	/***
	 * 展示饼状图的相关设置
	 * @param pieChart
	 * @param showLegend
	 */
	public void setPieChart(PieChart pieChart, boolean showLegend) {
		// The no-data text shows until setPieChartData supplies data.
		pieChart.setCenterText("车辆");//设置中心文字
		pieChart.setNoDataText("暂无数据");
		pieChart.setCenterTextSize(16f);//设置中心文字大小
		// Slices keep the raw proportions; the PercentFormatter set later only appends a percent
		// sign, so the server values must already be percentages.
		pieChart.setUsePercentValues(false);
		pieChart.getDescription().setEnabled(false);
		float space =2f;
		// Gives 5 on the left, right and bottom and 10 on top, leaving room for the legend drawn
		// inside at the top.
		pieChart.setExtraOffsets(space+3, space + 8f, space+3, space+3);
		pieChart.setRotationAngle(90);
		pieChart.setDragDecelerationFrictionCoef(0.95f);
		pieChart.setDrawCenterText(true);
		//设置半透明的圆形，显示在饼状图中心位置
		pieChart.setTransparentCircleColor(Color.WHITE);
		pieChart.setTransparentCircleAlpha(110);
		pieChart.setEntryLabelColor(Color.BLACK);
		pieChart.setEntryLabelTextSize(10f);
		pieChart.setDrawEntryLabels(true);
		Legend legend = pieChart.getLegend();//设置图例
		// The only call, from setControlBasis, passes true.
		if (showLegend) {
			legend.setEnabled(true);
			legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//设置图例位于界面的左侧;
			legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);//设置图例显示在图表的上侧
			legend.setTextSize(12f);
			legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);//设置图例的显示模式为水平显示
			legend.setForm(Legend.LegendForm.LINE);
			legend.setFormSize(25f);
			legend.setWordWrapEnabled(true);//设置当图例内容放不下是否自动到下一行
			legend.setXEntrySpace(20f);// 比例块之间的间距
			legend.setFormToTextSpace(5f);// 形状和文本之间的间距
		    legend.setDrawInside(true);//设置图例将绘制在图表内。
		    legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);//设置图例的显示方向
		} else {
			legend.setEnabled(false);
		}
		pieChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);
	}
	/***
	 * 为饼状图填充值
	 * @param entries
	 */
	private void setPieChartData(ArrayList<PieEntry>entries) {
		// An empty label keeps the data set name out of the legend.
		PieDataSet dataSet = new PieDataSet(entries,"");
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);
		ArrayList<Integer> colors = new ArrayList<Integer>();
		
		// Five template palettes plus holo blue are chained; the chart reuses colours when slices
		// outnumber them.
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
		colors.add(ColorTemplate.getHoloBlue());
		dataSet.setColors(colors);
		dataSet.setSliceSpace(3f);
		// Replaces the shift of 5 set above, so a highlighted slice moves out by 10.
		dataSet.setSelectionShift(10.f);
		// Value lines start at 80% of the slice radius, then run 0.3 and 0.4 of it in two
		// segments.
		dataSet.setValueLinePart1OffsetPercentage(80);
		//设置线连接饼状图的长度
		dataSet.setValueLinePart1Length(0.3f);
		dataSet.setValueLinePart2Length(0.4f);
		//设置文本连接数据源位置,在饼状图的外部
		dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
		PieData pieData = new PieData(dataSet);
		pieData.setValueFormatter(new PercentFormatter());
		pieData.setValueTextSize(11f);
	    pieData.setValueTextColor(Color.BLACK);
		pieChart.setData(pieData);
		// Forces a redraw with the new data.
		pieChart.invalidate();
		// Pre-selects the first slice, and the next line sets messageTitleId to match it. An empty
		// message list selects no title.
		pieChart.highlightValue(0, 0);
		
		messageTitleId=messageList.isEmpty() ? null : messageList.get(0).getMessageTitleId();
		
	}
	
	/***
	 * 客户分析详情数据
	 */
	private void GetCustomerAnalysisDataDetail() {
		// Both callbacks dismiss this dialog.
		Utils.getUtils().showProgressDialog(getActivity(), null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("pageType", pageType);//页面类型
		params.addBodyParameter("subPageType", "3");//子页面类型：车价格
		params.addBodyParameter("lowPrice", leftNum);//最低价格
		params.addBodyParameter("highPrice", rightNum);//最高价格
		
		String url= "";
		// getResources needs an attached fragment, so the URL is built only when isAdded,
		// otherwise it stays empty.
		if (isAdded()) {
			 url = getResources().getString(R.string.service_host_address).concat(getString(R.string.GetCustomerAnalysisDataDetail));
		}
		
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean result) {
				GetCustomerAnalysisDataDetailBean bean=JSONObject.parseObject(result.getData(), GetCustomerAnalysisDataDetailBean.class);
				// Must be set before initPieData, because setPieChartData reads this field.
				messageList=bean.getMessage();
				tenure_customer_car_brief.setText(bean.getPageTitle());//望图简报
				// If there is no message, or the first has no detail, the detail text and list
				// button are hidden until a reload brings one.
				if(!messageList.isEmpty() && !TextUtils.isEmpty(messageList.get(0).getMessageDetail())){
					tenure_customer_detail.setText(messageList.get(0).getMessageDetail());
					tenure_customer_list_look.setVisibility(View.VISIBLE);
					tenure_customer_detail.setVisibility(View.VISIBLE);
				}else{
					tenure_customer_list_look.setVisibility(View.GONE);
					tenure_customer_detail.setVisibility(View.GONE);
				}
				leftNum=bean.getLowPrice();//接口返回的最低价格
				rightNum=bean.getHighPrice();//接口返回的最高价格
				// These are static, so the bounds are shared with every RangeSeekbar instance.
				RangeSeekbar.leftNum=leftNum;
				RangeSeekbar.rightNum=rightNum;
				// With low "10" and high "25" this reads economy under 10, mid 10~25, premium over
				// 25 (in units of 万).
				tv_cloud_car_pricesection.setText("经济车："+bean.getLowPrice()+"万以下      中级车："+bean.getLowPrice()+"~"+bean.getHighPrice()+"万      高级车："+bean.getHighPrice()+"万以上");
				initPieData(bean);
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(String msg) {
				// On failure the previous chart, texts and messageList stay as they were.
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	
}
