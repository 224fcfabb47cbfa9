/*
 * Confirmation screen that VIPExchangeUI opens after a request succeeds. The title-bar back action
 * and the single button both just finish the activity, which returns to the screen below it on the
 * back stack.
 */
package com.normemex.cloud.ui.vip.myorder;

import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_vip_exchange_sucess)
public class VIPExchangeSuccessUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.cloud_vip_exchange_success_back)
    private Button cloud_vip_exchange_success_back;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("退换货申请");
        cloud_vip_exchange_success_back.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
