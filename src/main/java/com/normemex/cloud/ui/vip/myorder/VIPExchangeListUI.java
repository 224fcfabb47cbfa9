/*
 * Shows the goods of one order for a return or exchange request. The order text and a JSON array
 * of goods arrive as intent extras. The goods are parsed into beans and handed to a list adapter,
 * and the button opens the request form. prepareData reads the string and the adapter that
 * setControlBasis stores, so setControlBasis has to run first.
 */
package com.normemex.cloud.ui.vip.myorder;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.VIPExchangeListAdapter;
import com.normemex.cloud.beans.VipMyOrderCommodityBean;
import com.normemex.ui.BaseUI;

import java.util.List;

@ContentView(R.layout.cloud_vip_exchange_list)
public class VIPExchangeListUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.cloud_vip_change_orders)
    private TextView              cloud_vip_change_orders;

    @ViewInject(R.id.cloud_vip_change_allbox)
    private CheckBox              cloud_vip_change_allbox;

    @ViewInject(R.id.btn_cloud_vip_exchange_list)
    private Button                btn_cloud_vip_exchange_list;

    @ViewInject(R.id.cloud_vip_exchange_list_lv)
    private ListView              cloud_vip_exchange_list_lv;

    private String          commoditys;

    private String          orders;

    private VIPExchangeListAdapter vipExchangeListAdapter;

    protected void back() {
        finish();
    }

    protected void setControlBasis() {
        setTitle("退换货申请");
        // getStringExtra returns null when an extra is absent, and a null label text shows as
        // empty.
        commoditys = getIntent().getStringExtra("commoditys");
        orders = getIntent().getStringExtra("orders");
        cloud_vip_change_orders.setText(orders);
        vipExchangeListAdapter = new VIPExchangeListAdapter(this);
        cloud_vip_exchange_list_lv.setAdapter(vipExchangeListAdapter);
        btn_cloud_vip_exchange_list.setOnClickListener(this);
    }

    protected void prepareData() {
        // fastjson turns the JSON array text into one bean per element, and the whole list
        // replaces the adapter's rows.
        List<VipMyOrderCommodityBean> list = JSONArray.parseArray(commoditys, VipMyOrderCommodityBean.class);
        vipExchangeListAdapter.setList(list);
    }
    @Override
    public void onClick(View v) {
        // The form opens with no extras, so it gets neither the listed goods nor the order text.
        Intent intent = new Intent(this, VIPExchangeUI.class);
        startActivity(intent);
    }
}
