/*
 * Shows a menu with two tappable rows and opens a different screen for each. setControlBasis makes
 * the activity the click listener for both rows, and onClick chooses the target screen by view id.
 * The filter row also forwards this screen's "entrance" intent extra to CarSelectUI, so that value
 * passes through unchanged.
 */
package com.normemex.cloud.ui.home.component;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.ui.home.oil.CarSelectUI;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_component_center)
public class ComponentCenterUI extends BaseUI implements View.OnClickListener {
	
	@ViewInject(R.id.ll_cloud_component_center_filter)
	private LinearLayout ll_cloud_component_center_filter;
	
	@ViewInject(R.id.ll_cloud_component_center_service)
	private LinearLayout ll_cloud_component_center_service;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("配件中心");
		
		ll_cloud_component_center_filter.setOnClickListener(this);
		ll_cloud_component_center_service.setOnClickListener(this);
		
	}

	@Override
	protected void prepareData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_cloud_component_center_filter:
			
			Intent intent=new Intent(this,CarSelectUI.class);
			
			// Copies the caller's "entrance" extra as it is; if this screen was opened without
			// that extra, null is forwarded.
			intent.putExtra("entrance", getIntent().getStringExtra("entrance"));
			
			startActivity(intent);
			break;
			
			
		case R.id.ll_cloud_component_center_service:
			
			Intent intent1=new Intent(this,ServicePriceSetUI.class);
			
			startActivity(intent1);
			break;

		default:
			break;
		}
		
	}
	



}
