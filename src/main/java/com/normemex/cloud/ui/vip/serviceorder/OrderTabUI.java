/*
 * Hosts two order lists in one TabHost, and each tab runs its own activity. The radio buttons pick
 * the tab, and the layout's back view closes the host. The class extends TabActivity rather than
 * BaseUI, so it sets its own title text and is not entered in the application's screen map.
 */
package com.normemex.cloud.ui.vip.serviceorder;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.normemex.cloud.R;

/**
 * 订单管理tab：结算订单、退款订单
 *
 */
public class OrderTabUI extends TabActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come before setContentView, because a window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.order_tab);

		RadioButton rb_balance_order = (RadioButton) this.findViewById(R.id.rb_balance_order);
		RadioButton rb_refund_order = (RadioButton) this.findViewById(R.id.rb_refund_order);
		LinearLayout back = (LinearLayout) this.findViewById(R.id.back);
		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("订单管理");

		rb_balance_order.setOnClickListener(this);
		rb_refund_order.setOnClickListener(this);
		back.setOnClickListener(this);

		// Each tab hosts its own activity; onClick switches by the tags registered here.
		Intent intent = new Intent().setClass(this, VIPBalanceOrderUI.class);
		TabHost.TabSpec spec = getTabHost().newTabSpec("tab1").setIndicator("tab1").setContent(intent);
		// The first tab added is the one shown when the screen opens.
		getTabHost().addTab(spec);

		intent = new Intent().setClass(this, VIPRefundOrderUI.class);
		spec = getTabHost().newTabSpec("tab2").setIndicator("tab2").setContent(intent);
		getTabHost().addTab(spec);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Finishing the host also finishes the activities shown in its tabs.
			finish();
			break;
		case R.id.rb_balance_order:
			// The tag must match one given to newTabSpec in onCreate; an unknown tag leaves the
			// current tab as it is.
			getTabHost().setCurrentTabByTag("tab1");
			break;
		case R.id.rb_refund_order:
			getTabHost().setCurrentTabByTag("tab2");
			break;
		default:
			break;
		}
	}
}
