/*
 * Builds a screen with two charts: a line chart of one value per day and a pie chart of how an
 * achievement total splits into parts, both filled from server responses. prepareData hides the
 * seek bar, sets fixed captions, configures both charts, then sends two requests; each success
 * callback parses the response data with fastjson and hands the bean to a setter that builds the
 * chart data. The pie response is also kept in getAchiBean. Each request shows a progress dialog
 * that both of its callbacks dismiss.
 */
package com.normemex.cloud.ui.home.performance;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendDirection;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieDataSet.ValuePosition;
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
import com.normemex.cloud.beans.GetPlantAchiMonthBean;
import com.normemex.cloud.beans.GetPlantProjectAchiBean;
import com.normemex.network.NetUtils;
import com.normemex.network.NetUtils.NetBack;
import com.normemex.ui.BaseUI;
import com.normemex.views.chart.MyMarkerView;
import com.normemex.views.widget.MySeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 日业绩
 */
@ContentView(R.layout.cloud_performance_season)
public class DayPerformanceUI extends BaseUI {

	@Override
	protected void back() {
		finish();
	}
	
	@Override
	protected void setControlBasis() {
	}
	
	@ViewInject(R.id.tv_pagetitle)
	private TextView tv_pagetitle;
	@ViewInject(R.id.linechart)
	private LineChart linechart;
	@ViewInject(R.id.piechart)
	private PieChart piechart;
	@ViewInject(R.id.seekbar)
	private MySeekBar seekbar;
	@ViewInject(R.id.tv_linechart_title)
	private TextView tv_linechart_title;
	@ViewInject(R.id.tv_piechart_title)
	private TextView tv_piechart_title;
	@ViewInject(R.id.tv_seekbar_title)
	private TextView tv_seekbar_title;
	@ViewInject(R.id.tv_linechart_x)
	private TextView tv_linechart_x;
	@ViewInject(R.id.tv_linechart_y)
	private TextView tv_linechart_y;
	
	private GetPlantProjectAchiBean getAchiBean;
	
	@Override
	protected void prepareData() {
		seekbar.setVisibility(View.GONE);
		tv_linechart_title.setText("本月每日销售额变化");
		tv_linechart_y.setText("金额/千元");
		
		// Charts are configured before the requests go out, so data arriving in the callbacks is
		// drawn with these settings.
		InitLineChart();
		InitPieChart();
		
		GetPlantAchiMonth();
		GetPlantProjectAchi("0");
	}
	
	private ArrayList<String> volume_sections = new ArrayList<String>();
	
	/**
	 * Sets up the pie chart's look, legend and selection listener; slices come later from
	 * setPieChartData.
	 */
	private void InitPieChart() {
		//饼状图
		piechart.setUsePercentValues(false);
		final Description description= piechart.getDescription();
		description.setEnabled(false);
	
		piechart.setExtraOffsets(5, 10, 5, 5);

		piechart.setRotationAngle(90);
		piechart.setDragDecelerationFrictionCoef(0.95f);

		piechart.setDrawCenterText(true);

		piechart.setTransparentCircleColor(Color.WHITE);
		piechart.setTransparentCircleAlpha(110);

		piechart.setEntryLabelColor(Color.BLACK);
		piechart.setEntryLabelTextSize(10f);
		piechart.setDrawEntryLabels(true);
	
		piechart.setCenterTextSize(14f);
		// The selected slice's message supplies the text under the pie chart, and setPieChartData
		// selects slice 0 to set the first one.
		piechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
				// Each slice carries its own message as entry data, so skipped zero slices do not
				// shift which message is shown.
				tv_piechart_title.setText(((GetPlantProjectAchiBean.Message) e.getData()).getMessageDetail());
			}

			@Override
			public void onNothingSelected() {
			}
		});

		Legend l = piechart.getLegend();
		l.setPosition(LegendPosition.ABOVE_CHART_CENTER);
		l.setWordWrapEnabled(true);
		l.setDirection(LegendDirection.LEFT_TO_RIGHT);
		l.setTextSize(12);
		l.setForm(LegendForm.LINE);
		l.setFormSize(25);
		l.setXEntrySpace(20f);
		l.setFormToTextSpace(5f);
	}
	
	/**
	 * Sets up the line chart's axes, gestures and marker; its data comes later from
	 * setLineChartData.
	 */
	private void InitLineChart() {
		Description description = new Description();
		description.setText("时间/日");
		description.setTextSize(10);
		linechart.setDescription(description);
		linechart.setNoDataText("暂无数据");
		linechart.setNoDataTextColor(Color.RED);
		linechart.setDrawGridBackground(false);
		linechart.setDrawBorders(false);
		
		// enable touch gestures
		linechart.setDragEnabled(true);
		linechart.setScaleEnabled(true);
		linechart.setPinchZoom(true);

		// Only the left Y axis is shown; the right one is turned off.
		linechart.getAxisRight().setEnabled(false);
		linechart.setScaleX(1);
		XAxis xAxis = linechart.getXAxis();
		xAxis.setPosition(XAxisPosition.BOTTOM);
		// Points sit at x = 1..n, so with the minimum at 0 and the maximum at 31.6 a 31st point
		// still has 0.6 units of room before the edge, and granularity 1 keeps labels on whole
		// numbers.
		xAxis.setAxisMaximum(31.6f);
		xAxis.setGranularity(1.0f);
		xAxis.setAxisMinimum(0f);
		linechart.getAxisLeft();
		
		Legend l = linechart.getLegend();
		l.setEnabled(false);//隐藏图例
		l.setPosition(LegendPosition.RIGHT_OF_CHART_INSIDE);
		l.setTextSize(10);
		l.setForm(LegendForm.LINE);
		l.setFormSize(10f);
		l.setWordWrapEnabled(true);
		l.setFormLineWidth(10f);

		// The marker view shows a point's value when it is touched, since the data set draws no
		// value labels; binding it to the chart keeps it inside the chart bounds.
		MyMarkerView mv = new MyMarkerView(this, R.layout.chart_markerview);
		mv.setChartView(linechart); // For bounds control
		linechart.setMarker(mv);
	}
	
	/**
	 * Posts the user token as "c"; on success it sets the page title and fills the line chart from
	 * the parsed bean, and on failure it shows the message. Both paths dismiss the progress
	 * dialog.
	 */
	private void GetPlantAchiMonth(){
		//获取月度业绩趋势
		Utils.getUtils().showProgressDialog(this, null);
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());//	用户token	
		
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.GetPlantAchiMonth));
		NetUtils.getNetUtils().send(url, params, new NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				// The response's data field holds a JSON string that is parsed into the bean.
				GetPlantAchiMonthBean getMonthBean = JSONObject.parseObject(baseBean.getData(), GetPlantAchiMonthBean.class);
				tv_pagetitle.setText(getMonthBean.getPageTitle());
				setLineChartData(getMonthBean);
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
	 * getAchievements is a bracketed comma-separated list, so the first and last characters are
	 * cut before splitting; "[1.5,2,3]" becomes entries (1,1.5), (2,2), (3,3). "[]" leaves one
	 * empty token, which Float.parseFloat rejects with a NumberFormatException.
	 */
	private void setLineChartData(GetPlantAchiMonthBean bean){
		String[] thisLine_y = bean.getAchievements().substring(1,bean.getAchievements().length()-1).split(",");
		
		ArrayList<Entry> thisVals1 = new ArrayList<Entry>();
		for (int i = 0; i < thisLine_y.length; i++) {
			thisVals1.add(new Entry((float)(i+1), Float.parseFloat(thisLine_y[i])));
			
		}
		// Value labels and the highlight line are turned off, so values appear only through the
		// marker view.
		LineDataSet thisSet = new LineDataSet(thisVals1, "");;
		thisSet.setDrawValues(false);
		thisSet.setHighlightLineWidth(0f);
		//线宽
		thisSet.setLineWidth(2f);
		//圆点大小
		thisSet.setCircleSize(4.5f);
		//圆点颜色
		thisSet.setCircleColors(Color.parseColor("#B60005"));
		//线条颜色
		thisSet.setColor(Color.parseColor("#B60005"));
		LineData data = new LineData(thisSet);
		data.setValueTextColor(Color.BLACK);
		data.setValueTextSize(9f);
		linechart.setData(data);
		
		linechart.invalidate();
	}
	
	
	/**
	 * Posts the token with type "2" and an empty subtype; on success it stores the bean, sets the
	 * titles and pie center text, then fills the pie chart.
	 */
	private void GetPlantProjectAchi(String subtype){
		//获取业绩构成
		Utils.getUtils().showProgressDialog(this, null);
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());//	用户token
		params.addBodyParameter("type", "2");
		params.addBodyParameter("subtype", "");
		String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.GetPlantProjectAchi));
		NetUtils.getNetUtils().send(url, params, new NetBack() {
			
			@Override
			public void onSuccess(BaseBean baseBean) {
				getAchiBean = JSONObject.parseObject(baseBean.getData(), GetPlantProjectAchiBean.class);
				
				// This needs at least one message, because get(0) throws on an empty list; the
				// highlight at the end of setPieChartData then replaces this text if message 0 was
				// skipped for a zero quota.
				tv_piechart_title.setText(getAchiBean.getMessage().get(0).getMessageDetail());
				tv_seekbar_title.setText(getAchiBean.getTitle());
				// The center text keeps the title up to and including the first "月": "X月Y" gives
				// "X月". If there is no "月", indexOf returns -1 and the center text is empty.
				piechart.setCenterText(getAchiBean.getTitle().substring(0, getAchiBean.getTitle().indexOf("月")+1));
				// The titles are set before the pie data, so the slice-0 highlight run inside
				// setPieChartData has the last word on the pie title.
				setPieChartData(getAchiBean);
				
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
    * Builds one slice per message whose quota parses to nonzero. The slice value is the proportion
    * with its last character (the percent sign) cut, so "25.5%" gives 25.5. The label is the
    * message title, and the message itself is attached as entry data for the listener.
    */
   private void setPieChartData(GetPlantProjectAchiBean getAchiBean) {
           List<PieEntry> yVals1 = new ArrayList<PieEntry>();

           for (int i = 0; i < getAchiBean.getMessage().size(); i++) {
               if (Float.parseFloat(getAchiBean.getMessage().get(i).getAuota()) ==0)continue;//剔除业绩为0的值
               
               final GetPlantProjectAchiBean.Message pieMsg = getAchiBean.getMessage().get(i);
               if (Float.parseFloat(pieMsg.getAuota()) ==0)continue;//剔除业绩为0的值
               // A proportion without a trailing character to drop, or one that is not numeric
               // after the cut, makes parseFloat throw.
               yVals1.add(new PieEntry(Float.parseFloat(pieMsg.getProportion().substring(0,pieMsg.getProportion().length()-1)), pieMsg.getMessageTitle(), pieMsg));
           }

           PieDataSet set = new PieDataSet(yVals1, "");

           set.setSliceSpace(3f);
           set.setSelectionShift(5f);
           
           ArrayList<Integer> colors = new ArrayList<Integer>();
             // The chart library reuses these template colors in turn when there are more slices
             // than colors.
             for (int c : ColorTemplate.VORDIPLOM_COLORS) 
                 colors.add(c);
             
             set.setColors(colors);
           /**
            * 此处设置值显示参数
            * 默认情况下Value显示在饼状图内部
            * 以下设置将其显示于外部，表现为"标签+线"模式，并将线长延长
            */
           set.setValueLinePart1OffsetPercentage(80f);
           // The two lengths set the first and second segments of the line from each slice to its
           // outside value label.
           set.setValueLinePart1Length(0.3f);
           set.setValueLinePart2Length(0.4f);
           set.setYValuePosition(ValuePosition.OUTSIDE_SLICE);
           
           PieData data = new PieData(set);
           // Percent values are off, so the stored proportions are shown as they are, with one
           // decimal and a percent sign added: 25.5 shows as "25.5 %".
           data.setValueFormatter(new PercentFormatter());//%值
           data.setValueTextSize(11f);
           data.setValueTextColor(Color.BLACK);
           piechart.setData(data);
           
           piechart.invalidate();
           // Selects slice 0 so the listener sets the title from the first shown slice's
           // message.
           piechart.highlightValue(0, 0);
       }
}
