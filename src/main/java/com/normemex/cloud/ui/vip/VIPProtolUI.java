/*
 * A static screen that shows the software license agreement layout under a fixed title; back
 * finishes it, and nothing is loaded.
 */
package com.normemex.cloud.ui.vip;

import com.lidroid.xutils.view.annotation.ContentView;
import com.normemex.cloud.R;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_vip_protol)
public class VIPProtolUI extends BaseUI {

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("软件使用许可协议");
    }

    @Override
    protected void prepareData() {
    }

}
