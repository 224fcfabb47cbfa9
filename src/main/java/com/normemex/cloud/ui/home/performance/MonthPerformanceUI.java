/*
 * Shows a monthly business analysis screen with two charts. One line chart compares each month's
 * sales this year against last year. One pie chart breaks down the selected period by category.
 * prepareData fills a 13-step seek bar, styles both charts, then sends two server requests. The
 * first request feeds the line chart once. The second feeds the pie chart, and it is sent again
 * with the seek bar index each time the user drags the bar. Each request shows the shared progress
 * dialog and dismisses it on success or failure. The last pie response is kept in getAchiBean.
 */
package com.normemex.cloud.ui.home.performance;

import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetPlantAchievementBean;
import com.normemex.cloud.beans.GetPlantProjectAchiBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.views.chart.MyMarkerView;
import com.normemex.views.widget.MySeekBar;
import com.normemex.views.widget.ResponseOnTouch;

import java.util.ArrayList;
import java.util.List;

/**
 * 月度经营分析
 *
 */
@ContentView(R.layout.cloud_performance_season)
public class MonthPerformanceUI extends BaseUI implements ResponseOnTouch
{
	@ViewInject(R.id.linechart)
	private LineChart linechart;
	@ViewInject(R.id.piechart)
	private PieChart piechart;
	@ViewInject(R.id.seekbar)
	private MySeekBar seekbar;
	@ViewInject(R.id.tv_seekbar_title)
	private TextView tv_seekbar_title;
	@ViewInject(R.id.tv_pagetitle)
	private TextView tv_pagetitle;
	@ViewInject(R.id.tv_linechart_title)
	private TextView tv_linechart_title;
	@ViewInject(R.id.tv_linechart_x)
	private TextView tv_linechart_x;
	@ViewInject(R.id.tv_linechart_y)
	private TextView tv_linechart_y;
	@ViewInject(R.id.tv_piechart_title)
	private TextView tv_piechart_title;

	/**
	 * Labels for the seek bar steps. Index 0 is the whole year and indexes 1 to 12 are the months.
	 * The same index comes back through onTouchResponse and is sent as the request subtype.
	 */
	private ArrayList<String> volume_sections = new ArrayList<String>();// 拖动条分段
	
	/**
	 * Holds the most recent pie response. Each seek bar move replaces it.
	 */
	private GetPlantProjectAchiBean getAchiBean;

	@Override
	protected void setControlBasis() {
		
	}

	
	@Override
	protected void back()
	{
		finish();
	}

	@Override
	protected void prepareData()
	{
		// Adding the whole-year label first makes each month's list index equal its month number,
		// so "3月" sits at index 3.
		volume_sections.add("全年");
		volume_sections.add("1月");
		volume_sections.add("2月");
		volume_sections.add("3月");
		volume_sections.add("4月");
		volume_sections.add("5月");
		volume_sections.add("6月");
		volume_sections.add("7月");
		volume_sections.add("8月");
		volume_sections.add("9月");
		volume_sections.add("10月");
		volume_sections.add("11月");
		volume_sections.add("12月");
		
		seekbar.initData(volume_sections); // 拖动条
		// Dragging the bar calls onTouchResponse on this activity with the chosen index.
		seekbar.setResponseOnTouch(MonthPerformanceUI.this); // 自定义滚动条事件回调
		tv_linechart_title.setText("各月度销售额变化及与上年同期对比");
		
		// Both charts are styled before the requests go out, so the data arrives into charts that
		// are already configured.
		InitLineChart(); //初始化线表
		InitPieChart(); //初始化饼状图 
		
		// The two requests are independent, and either callback may run first.
		GetPlantAchievement(); //月度 各月度
		GetPlantProjectAchi("0"); //月度 各月度拓客情况
	}
	
	private void InitPieChart()
	{
        // Pie values already arrive as percentages parsed from the proportion text. The chart must
        // not convert them again; PercentFormatter in setPieChartData only adds the sign.
        piechart.setUsePercentValues(false);
        piechart.getDescription().setEnabled(false);
        piechart.setExtraOffsets(5, 10, 5, 5);

        piechart.setRotationAngle(90);
        piechart.setDragDecelerationFrictionCoef(0.95f);

        piechart.setDrawCenterText(true);

        piechart.setTransparentCircleColor(Color.WHITE);
        piechart.setTransparentCircleAlpha(110);

        piechart.setEntryLabelColor(Color.BLACK);
        piechart.setEntryLabelTextSize(10f);
        piechart.setDrawEntryLabels(true);
        piechart.setCenterTextSize(14);
        piechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
					// The entry's data is the Message object attached in setPieChartData, so the
					// cast matches. Tapping a slice replaces the pie title with that category's
					// detail text.
					tv_piechart_title.setText(((GetPlantProjectAchiBean.Message) e.getData()).getMessageDetail()); //通过Entry携带的数据获取选中分类项
				
			}

			@Override
			public void onNothingSelected() {
				
			}
		});
        
        // The legend sits above the pie, wraps onto more lines when the category titles do not fit
        // in one row, and draws each item as a short line.
        Legend l = piechart.getLegend();
	    //图例的位置
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
        //设置是否可以换行，默认是false
        l.setWordWrapEnabled(true);
        /**
         设置图例的排列方向
         */
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        /**
         设置图例文字大小
         */
        l.setTextSize(12);
        /**
         设置图例的形状
         */
        l.setForm(Legend.LegendForm.LINE);
        /**
         设置图例块大小
         */
        l.setFormSize(25);
        /**
         设置图例空格宽度
         */
        l.setXEntrySpace(20);
        /**
         设置图例距离
         */
        l.setFormToTextSpace(5);
	}
	
	private void InitLineChart(){
		
        // The chart description serves as the x-axis caption for months.
        Description description = new Description();
        description.setText("时间/月");
        description.setTextSize(10);
        
        linechart.setDescription(description);
        linechart.setNoDataText("暂无数据");
        linechart.setNoDataTextColor(Color.RED);

        linechart.setDrawGridBackground(false);
        linechart.setDrawBorders(false);

        // enable touch gestures
        linechart.setDragEnabled(true);
        linechart.setScaleEnabled(true);
        
        linechart.setPinchZoom(true);  //虽然设置x y 轴的比例，当为 true 的时候，不会根据xy单独缩放，而是按照比例统一缩放

        YAxis rightAxis = linechart.getAxisRight();
        rightAxis.setEnabled(false);
        
    	// 视图水平缩放比例
        linechart.setScaleX(1f);

        // x-axis
        XAxis xAxis = linechart.getXAxis();
        
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 20 * 0.63 = 12.6, so points at x 1 to 12 fit with a small right margin. The minimum of 0
        // leaves room before month 1.
        xAxis.setAxisMaximum(20 * 0.63f);
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        xAxis.setAxisMinimum(0);

        //左侧Y轴 是 y轴方向的标签
        YAxis leftAxis = linechart.getAxisLeft();

        Legend l = linechart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        l.setTextSize(10);
        //设置图例的形状为线条
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(10);
        l.setWordWrapEnabled(true);
        l.setFormLineWidth(10);
        
        // The marker shows a popup for the point the user touches, and setChartView keeps the
        // popup inside the chart bounds.
        MyMarkerView mv = new MyMarkerView(this, R.layout.chart_markerview);
        mv.setChartView(linechart); // For bounds control
        linechart.setMarker(mv); // Set the marker to the chart
	}
	
	/**
	 * Requests the monthly achievement figures with pageType "2". On success it sets the page
	 * title and builds the line chart from the parsed bean.
	 */
	private void GetPlantAchievement(){
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("pageType", "2");
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetPlantAchievement);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				GetPlantAchievementBean getPlantAchievementBean = JSONObject.parseObject(baseBean.getData(), GetPlantAchievementBean.class);
				tv_pagetitle.setText(getPlantAchievementBean.getPageTitle());  //设置本页页面标题
				setLineChartData(getPlantAchievementBean);  //设置线图数据
				Utils.getUtils().dismissDialog();
			}
			
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	private void setLineChartData(GetPlantAchievementBean bean){
		// Each yearly figure arrives as bracketed text. The first and last characters are cut off
		// and the rest is split on commas, so "[3,5.5]" becomes "3" and "5.5". Any item that is
		// not a number makes parseFloat throw.
		String[] lastLine_y = bean.getLastYearAchis().substring(1, bean.getLastYearAchis().length() - 1).split(","); //字段去掉括号[]，再拆分
		String[] thisLine_y = bean.getThisYearAchis().substring(1, bean.getThisYearAchis().length() - 1).split(",");  //字段去掉括号[]，再拆分 
		
		ArrayList<Entry> lastVals1 = new ArrayList<>();  //设置线图
		// x is i + 1, so the first value plots at month 1. "[3,5.5]" gives the points (1, 3) and
		// (2, 5.5).
		for (int i = 0; i < lastLine_y.length; i++) {
			lastVals1.add(new Entry(i + 1, Float.parseFloat(lastLine_y[i])));
		}
        
        // The data set label is the year text from the bean, and the legend shows it.
        LineDataSet lastSet = new LineDataSet(lastVals1, bean.getLastYear());
        lastSet.setDrawValues(false);
        lastSet.setHighlightLineWidth(0f);
        lastSet.setLineWidth(2f);
        lastSet.setCircleSize(4.5f);
        lastSet.setCircleColor(Color.parseColor("#75B3F0"));
        lastSet.setColor(Color.parseColor("#75B3F0"));
        
        ArrayList<Entry> thisVals1 = new ArrayList<>();
		for (int i = 0; i < thisLine_y.length; i++) {
			thisVals1.add(new Entry(i + 1, Float.parseFloat(thisLine_y[i])));
		}
        
        LineDataSet thisSet = new LineDataSet(thisVals1, bean.getThisYear());
        //关闭Values的绘制
        thisSet.setDrawValues(false);
        thisSet.setHighlightLineWidth(0f);
        thisSet.setLineWidth(2f);
        thisSet.setCircleSize(4.5f);
        thisSet.setCircleColors(new int[] { Color.parseColor("#B60005") });
        thisSet.setColor(Color.parseColor("#B60005"));
        
		

        // Last year is drawn first and this year second, and the legend follows that order. Values
        // are hidden on both sets, so the text size and color set here only apply if drawing is
        // turned back on.
        LineData data = new LineData(lastSet, thisSet);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);
        linechart.setData(data);
        linechart.invalidate();
	}
	
	
	/**
	 * subtype is the seek bar index as text: "0" for the whole year, "1" to "12" for a month.
	 */
	private void GetPlantProjectAchi(String subtype){
		Utils.getUtils().showProgressDialog(this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("type", "2");
		params.addBodyParameter("subtype", subtype);
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetPlantProjectAchi);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
 				getAchiBean = JSONObject.parseObject(baseBean.getData(), GetPlantProjectAchiBean.class);
 				// The first message gives the initial pie title, so the response needs at least
 				// one message.
 				tv_piechart_title.setText(getAchiBean.getMessage().get(0).getMessageDetail());  //设置饼图标题
 				tv_seekbar_title.setText(getAchiBean.getTitle());  //设置seekbr标题
 				setPieChartData(getAchiBean);  //设置饼图数据
				Utils.getUtils().dismissDialog();
			}
			
			@Override
			public void onFailure(String msg) {
				makeText(msg);
				Utils.getUtils().dismissDialog();
			}
		});
	}

	private void setPieChartData(GetPlantProjectAchiBean getAchiBean){
		// The center label follows the seek bar. Scale 0 shows "全年" and scale 3 shows "3月".
		switch (seekbar.getScale()) {  //设置中间提示文字
		case 0:
			piechart.setCenterText("全年");
			break;

			default:
				piechart.setCenterText(new StringBuilder(String.valueOf(seekbar.getScale())).append("月").toString());
				break;
		}
		
        List<PieEntry> yVals1 = new ArrayList<PieEntry>();

        for (int i = 0; i < getAchiBean.getMessage().size(); i++) {
        	GetPlantProjectAchiBean.Message pieMsg = getAchiBean.getMessage().get(i);
        	// Categories whose quota parses to zero get no slice. Such a category cannot be
        	// selected, and its share is left out of the chart.
        	if (Float.parseFloat(pieMsg.getAuota())!=0) { //设置指标为0的时候图里面没有该分类项
        		// The proportion text loses its last character before parsing, so "25%" becomes
        		// 25. The whole Message rides along as entry data for the selection listener.
        		yVals1.add(new PieEntry(Float.parseFloat(pieMsg.getProportion().substring(0, pieMsg.getProportion().length() - 1)),pieMsg.getMessageTitle(), pieMsg));
			}
		}
 
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The template colors repeat in order when there are more slices than colors.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        piechart.setData(data);

        piechart.invalidate();
        // After every reload, the slice at x 0 of data set 0 is highlighted.
        piechart.highlightValue(0, 0);  //初始加载就使0位置的选中
	}

	@Override
	public void onTouchResponse(int volume) {  //获取seekbar指针对应月份  0全年 1-12对应各月
		GetPlantProjectAchi(String.valueOf(volume));
	}
}
