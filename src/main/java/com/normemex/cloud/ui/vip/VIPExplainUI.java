/*
 * A static explanation screen: it only sets the title and shows its layout, and back finishes it.
 */
package com.normemex.cloud.ui.vip;

import com.lidroid.xutils.view.annotation.ContentView;
import com.normemex.cloud.R;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_vip_explain)
public class VIPExplainUI extends BaseUI {

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("说明");
	}

	@Override
	protected void prepareData() {
	}

}
