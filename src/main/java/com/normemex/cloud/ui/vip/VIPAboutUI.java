package com.normemex.cloud.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_vip_about)
public class VIPAboutUI extends BaseUI implements View.OnClickListener {

	@ViewInject(R.id.ll_cloud_vip_about_copyright)
	private LinearLayout ll_cloud_vip_about_copyright;
	@ViewInject(R.id.ll_cloud_vip_about_protol)
	private LinearLayout ll_cloud_vip_about_protol;
	@ViewInject(R.id.ll_cloud_vip_about_explain)
	private LinearLayout ll_cloud_vip_about_explain;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("关于我们");
		ll_cloud_vip_about_copyright.setOnClickListener(this);
		ll_cloud_vip_about_protol.setOnClickListener(this);
		ll_cloud_vip_about_explain.setOnClickListener(this);
	}

	@Override
	protected void prepareData() {
	}

	@Override
	public void onClick(View v) {
		// Only the three registered row ids arrive here. Each case starts its screen without
		// extras, and this screen stays on the back stack underneath.
		switch (v.getId()) {
		case R.id.ll_cloud_vip_about_copyright:
			Intent intent = new Intent(VIPAboutUI.this, VIPCopyRightInfoUI.class);
			startActivity(intent);
			break;
		case R.id.ll_cloud_vip_about_protol:
			Intent protolIntent = new Intent(this, VIPProtolUI.class);
			startActivity(protolIntent);
			break;
		case R.id.ll_cloud_vip_about_explain:
			Intent explainIntent = new Intent(this, VIPExplainUI.class);
			startActivity(explainIntent);
			break;
		}
	}
	
}
