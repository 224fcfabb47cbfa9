/*
 * Hosts three performance screens as tabs in one window, with a custom header instead of the
 * system title bar. onCreate adds DayPerformanceUI as "tab1", MonthPerformanceUI as "tab2" and
 * SeasonPerformanceUI as "tab3". The radio buttons switch tabs by those tags, and the back area
 * closes the activity.
 */
package com.normemex.cloud.ui.home.performance;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.lidroid.mutils.utils.CrashHandler;
import com.normemex.MyApplication;
import com.normemex.cloud.R;

/**
 * 经营分析tab 引导页
 *
 */
public class PerformanceTabUI extends TabActivity implements
        View.OnClickListener
{
    private MyApplication application;
    /**
     * Static reference to the newest instance. Each onCreate overwrites it.
     */
    private static PerformanceTabUI performanceTabUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.cloud_performance_tab);
        /**
         * 初始化崩溃处理
         */
        CrashHandler.getInstance().init(this);

        application = (MyApplication) getApplication();  //初始化全局变量
        performanceTabUI = this;

        RadioButton rb_season = (RadioButton) this.findViewById(R.id.rb_season);
        RadioButton rb_month = (RadioButton) this.findViewById(R.id.rb_month);
        RadioButton rb_day = (RadioButton) this.findViewById(R.id.rb_day);
        ImageView iv_menu = (ImageView) this.findViewById(R.id.iv_menu);
        // The menu icon from the shared header layout is hidden on this screen.
        iv_menu.setVisibility(View.GONE);
        LinearLayout back = (LinearLayout) this.findViewById(R.id.back);
        TextView title = (TextView) this.findViewById(R.id.title);
        title.setText("经营分析");

        rb_season.setOnClickListener(this);
        rb_month.setOnClickListener(this);
        rb_day.setOnClickListener(this);
        back.setOnClickListener(this);

        // Every added tab gets a tag, and onClick switches tabs by that tag. Renaming a tag here
        // means changing the matching case in onClick as well.
        Intent intent = new Intent().setClass(this,
                DayPerformanceUI.class);
        TabHost.TabSpec spec = getTabHost().newTabSpec("tab1")
                .setIndicator("tab1")
                .setContent(intent);
        getTabHost().addTab(spec);

        intent = new Intent().setClass(this,
                MonthPerformanceUI.class);
        spec = getTabHost().newTabSpec("tab2").setIndicator("tab2")
                .setContent(intent);
        getTabHost().addTab(spec);

        intent = new Intent().setClass(this,
                SeasonPerformanceUI.class);
        spec = getTabHost().newTabSpec("tab3").setIndicator("tab3")
                .setContent(intent);
        getTabHost().addTab(spec);

    }

    @Override
    public void onClick(View v)
    {
        // Radio buttons map to tags: season to tab3, month to tab2 and day to tab1. Other view IDs
        // are ignored.
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.rb_season:
                getTabHost().setCurrentTabByTag("tab3");
                break;
            case R.id.rb_month:
                getTabHost().setCurrentTabByTag("tab2");
                break;
            case R.id.rb_day:
                getTabHost().setCurrentTabByTag("tab1");
                break;
            default:
                break;
        }
    }
}
