/*
 * Shows a plant's sales performance as a quarterly line chart and a pie chart of per-item shares,
 * with a five-step seek bar that picks the whole year or one quarter for the pie. prepareData
 * configures both charts and then starts two independent requests: one fills the line chart and
 * page title, and one fills the pie and its titles. Moving the seek bar calls back into
 * onTouchResponse, which repeats only the pie request with the chosen period index. Selecting a
 * slice replaces the pie title with that slice's message detail.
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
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

@ContentView(R.layout.cloud_performance_season)
public class SeasonPerformanceUI extends BaseUI implements ResponseOnTouch{
	/**
	 * Labels in seek-bar order, so position 0 is the whole year and 1 to 4 are the quarters; the
	 * same index is sent as the pie request's subtype and matched again in setPieChartData.
	 */
	private ArrayList<String> volume_sections = new ArrayList<>();
	@ViewInject(R.id.piechart)
	private PieChart piechart;
    @ViewInject(R.id.seekbar)
    private MySeekBar seekbar;
	@ViewInject(R.id.linechart)
	private LineChart linechart;
    @ViewInject(R.id.tv_pagetitle)
    private TextView tv_pagetitle;
	@ViewInject(R.id.tv_piechart_title)
	private TextView tv_piechart_title;
	@ViewInject(R.id.tv_linechart_title)
	private TextView tv_linechart_title;
	@ViewInject(R.id.tv_seekbar_title)
	private TextView tv_seekbar_title;
    @ViewInject(R.id.tv_linechart_x)
    private TextView tv_linechart_x;
    @ViewInject(R.id.tv_linechart_y)
    private TextView tv_linechart_y;
	private GetPlantProjectAchiBean getAchiBean;
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {

	}

	@Override
	protected void prepareData() {
		// These labels must be added before initData, which receives the filled list.
		volume_sections.add("全年");
		volume_sections.add("一季度");
		volume_sections.add("二季度");
		volume_sections.add("三季度");
		volume_sections.add("四季度");
		seekbar.initData(volume_sections);
		seekbar.setResponseOnTouch(this);
		tv_linechart_title.setText("各季度销售额变化及与上年同期对比");
		InitLineChart();
		InitPieChart();
		// The two requests run at the same time, and each one dismisses the progress dialog in its
		// own callbacks.
		GetPlantAchievement();
		// Index 0 matches the seek bar's first position, so the first pie shows the whole year.
		GetPlantProjectAchi("0");
	}

	private void InitPieChart() {
		piechart.setUsePercentValues(false);
		piechart.getDescription().setEnabled(false);
		piechart.setExtraOffsets(5, 10, 5, 5);
		piechart.setRotationAngle(90);
		piechart.setDragDecelerationFrictionCoef(0.95f);//旋转时减速效果
		piechart.setDrawCenterText(true);
		piechart.setTransparentCircleColor(Color.WHITE);
		piechart.setTransparentCircleAlpha(110);
		piechart.setEntryLabelColor(Color.BLACK);
		piechart.setEntryLabelTextSize(10);
        piechart.setDrawEntryLabels(true);
        piechart.setCenterTextSize(14);
		
		// The cast holds because every slice is built in setPieChartData with its Message as the
		// entry data.
		piechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, Highlight h) {
				// Reads the message attached to the selected entry when the pie was built.
				tv_piechart_title.setText(((GetPlantProjectAchiBean.Message) e.getData()).getMessageDetail());
			}

			@Override
			public void onNothingSelected() {
			}
		});

		Legend l = piechart.getLegend();
		l.setPosition(Legend.LegendPosition.ABOVE_CHART_CENTER);
		l.setWordWrapEnabled(true);
		l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
		l.setTextSize(12);
		l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(25);
		l.setXEntrySpace(20);
		l.setFormToTextSpace(5);
	}

	private void InitLineChart() {


        Description description = new Description();
        description.setText("时间/季度");
        description.setTextSize(10);
		linechart.setDescription(description);
		linechart.setNoDataText("暂无数据");

		linechart.setNoDataTextColor(Color.RED);


		linechart.setDrawGridBackground(false);
		linechart.setDragEnabled(true);
		linechart.setScaleEnabled(true);

		linechart.setDrawBorders(false);
		
		linechart.getAxisRight().setEnabled(false);
		//if disabled, scaling can be done on x- and y-axis separately
		linechart.setPinchZoom(true);

		// This is the Android View scale property, not chart zoom; 1.0 leaves the view unscaled.
		linechart.setScaleX(1.0f);
        
        XAxis xAxis = linechart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// With a range of 0 to 4.6 and granularity 1, labels fall on whole quarters, and the
		// points at x = 1 to 4 have room on the right so the last circle is not clipped.
		xAxis.setAxisMaximum(4.6f);
		xAxis.setGranularity(1f);
		xAxis.setAxisMinimum(0);
        linechart.getAxisLeft();
        
        Legend l = linechart.getLegend();
		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
		l.setTextSize(10f);
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(10);
        l.setWordWrapEnabled(true);
        l.setFormLineWidth(10);
		
	    MyMarkerView mv = new MyMarkerView(this, R.layout.chart_markerview);
	    mv.setChartView(linechart); // For bounds control
	    linechart.setMarker(mv);
	}
    
	private void GetPlantAchievement() {
		// The dialog is shown before the request, and both the success and failure callbacks
		// dismiss it.
		Utils.getUtils().showProgressDialog(SeasonPerformanceUI.this, null);
		RequestParams params = new RequestParams();
		params.addBodyParameter("c", application.getC());
		params.addBodyParameter("pageType", "1");
		// The endpoint URL is the host string resource followed by the endpoint path resource.
		String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetPlantAchievement);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
				@Override
				public void onSuccess(BaseBean baseBean) {
					GetPlantAchievementBean getPlantAchievementBean = JSONObject.parseObject(baseBean.getData(), GetPlantAchievementBean.class);
                    tv_pagetitle.setText(getPlantAchievementBean.getPageTitle());
					setLineChartData(getPlantAchievementBean);
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onFailure(String msg) {
					makeText(msg);
					Utils.getUtils().dismissDialog();
				}
			});
	}
	
	private void setLineChartData(GetPlantAchievementBean getAchiBean){
		// Each series string has its first and last characters dropped and is then split on
		// commas, so "[1.5,2,3,4]" becomes {"1.5","2","3","4"}; any piece that is not a number
		// makes parseFloat throw.
		String[] lastLine_y = (getAchiBean.getLastYearAchis().substring(1, getAchiBean.getLastYearAchis().length()-1).split(","));
		String[] thisLine_y = (getAchiBean.getThisYearAchis().substring(1, getAchiBean.getThisYearAchis().length()-1).split(","));

		ArrayList<Entry> vals1 = new ArrayList<Entry>();

		for (int i = 0; i < lastLine_y.length; i++) {
			// X starts at 1 so the first value sits on quarter 1, and x = 0 is left as the axis
			// origin.
			vals1.add(new Entry(i + 1, Float.parseFloat(lastLine_y[i])));
		}

		// The year label from the response is used as the legend text for this series.
		LineDataSet set1 = new LineDataSet(vals1, getAchiBean.getLastYear());
		set1.setDrawValues(false);
		set1.setHighlightLineWidth(0f);
		set1.setLineWidth(2f);
		set1.setCircleSize(4.5f);
		set1.setCircleColor(Color.parseColor("#75B3F0"));//蓝色
		set1.setColor(Color.parseColor("#75B3F0"));


		ArrayList<Entry> vals2 = new ArrayList<Entry>();
		for (int i = 0; i < thisLine_y.length; i++) {
			vals2.add(new Entry(i + 1, Float.parseFloat(thisLine_y[i])));
		}

		LineDataSet set2 = new LineDataSet(vals2, getAchiBean.getThisYear());
		set2.setDrawValues(false);
		set1.setHighlightLineWidth(0f);
		set2.setLineWidth(2f);
		set2.setCircleSize(4.5f);//设置结点大小
		set2.setCircleColors(new int[]{Color.parseColor("#B60005")});//端点
		set2.setColor(Color.parseColor("#B60005"));//折线

		// Last year is added first and this year second, which sets the drawing and legend order.
		LineData data = new LineData(set1, set2);

		data.setValueTextColor(Color.BLACK);
		data.setValueTextSize(9f);
		linechart.setData(data);
		linechart.invalidate();
	}
	
	private void GetPlantProjectAchi(String subtype) {
        Utils.getUtils().showProgressDialog(SeasonPerformanceUI.this, null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("type", "1");
        params.addBodyParameter("subtype", subtype);
        String url = getResources().getString(R.string.service_host_address) + getString(R.string.GetPlantProjectAchi);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // Kept in a field holding the latest response the pie was built from.
                getAchiBean = JSONObject.parseObject(baseBean.getData(), GetPlantProjectAchiBean.class);
				// This shows the first message in the response even if that message is later
				// dropped from the pie for a zero quota, and an empty message list makes get(0)
				// throw.
				tv_piechart_title.setText(getAchiBean.getMessage().get(0).getMessageDetail());
				tv_seekbar_title.setText(getAchiBean.getTitle());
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

	private void setPieChartData(GetPlantProjectAchiBean getAchiBean) {
		// Scale values outside 0 to 4 match no case, so the previous center text stays.
		switch (seekbar.getScale()) {
			case 0:
				piechart.setCenterText("全年");
				break;
			case 1:
				piechart.setCenterText("一季度");
				break;
			case 2:
				piechart.setCenterText("二季度");
				break;
			case 3:
				piechart.setCenterText("三季度");
				break;
			case 4:
				piechart.setCenterText("四季度");
				break;
		}
		// 数据
		List<PieEntry> Eys = new ArrayList<PieEntry>();
        // This holds the same messages as Eys in the same order, so index i of the formatter's
        // list matches slice i.
        List<GetPlantProjectAchiBean.Message> filterpie = new ArrayList<GetPlantProjectAchiBean.Message>();
		// 循环添加数据
		for (int i = 0; i < getAchiBean.getMessage().size(); i++) {
			GetPlantProjectAchiBean.Message pieMsg = getAchiBean.getMessage().get(i);
            // Messages whose quota parses to zero get no slice.
            if(Float.parseFloat(pieMsg.getAuota())!=0f) {
                // The slice value is the proportion with its last character removed, so "25%"
                // becomes 25; the message is attached as entry data for the selection listener.
                Eys.add(new PieEntry(Float.parseFloat(pieMsg.getProportion().substring(0,pieMsg.getProportion().length()-1)),pieMsg.getMessageTitle(),pieMsg));
                filterpie.add(pieMsg);
            }
		}
        // The data set label is empty, so the legend shows only the per-slice titles.
        PieDataSet set = new PieDataSet(Eys, "");
        set.setSliceSpace(3f);
        set.setSelectionShift(5f);

		ArrayList<Integer> colors = new ArrayList<Integer>();
		// If there are more slices than colors in this palette, the colors repeat in a cycle.
		for (int c : ColorTemplate.VORDIPLOM_COLORS)
			colors.add(c);
		set.setColors(colors);

		set.setValueLinePart1OffsetPercentage(80.f);
		set.setValueLinePart1Length(0.3f);
		set.setValueLinePart2Length(0.4f);
		// Values are drawn outside the slices, and the three lines above set the shape of the
		// connector line.
		set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        

		PieData data = new PieData(set);
		data.setValueFormatter(new MyPercentFormatter(filterpie));
		data.setValueTextSize(11f);//设置value 字体大小
		data.setValueTextColor(Color.BLACK);//设置value 字体颜色
		piechart.setData(data);
		piechart.invalidate();//刷新视图
		// After each rebuild the first slice (x 0 in data set 0) is highlighted.
		piechart.highlightValue(0f,0);
	}
	
	@Override
	public void onTouchResponse(int volume) {//全年 传入0  一季度 传入1 二季度 传入2 三季度 传入3 四季度 传入4
		// Each seek-bar change starts a fresh request, and the pie is rebuilt only when that
		// request succeeds.
		GetPlantProjectAchi(String.valueOf(volume));
	}


}
