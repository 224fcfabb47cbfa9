/*
 * Lists the orders created by OrderCheckUI, read from the "OrderList" extra, and opens
 * VIPMyOrderListUI with an order's ID when its row is tapped. The back-home button switches the
 * main tabs to the first tab and closes this screen.
 */
package com.normemex.cloud.ui.shopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.GetIntegralOrderListAdapter;
import com.normemex.cloud.beans.GetSendOrderBean;
import com.normemex.cloud.enums.EnumTAB;
import com.normemex.cloud.ui.TabCloudUI;
import com.normemex.cloud.ui.vip.myorder.VIPMyOrderListUI;
import com.normemex.ui.BaseUI;

import java.util.List;

/**
 * 提交订单
 */
@ContentView(R.layout.cloud_order_submit)
public class OrderSubmitUI extends BaseUI {
    @ViewInject(R.id.xlv_cloud_order_list)
    private XListView xlv_cloud_order_list;
    private GetIntegralOrderListAdapter<GetSendOrderBean.OrderInfo> adapter;
    private List<GetSendOrderBean.OrderInfo> list;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("提交订单");
        // The list is read here but only handed to the adapter in prepareData.
        list = (List<GetSendOrderBean.OrderInfo>) getIntent().getSerializableExtra("OrderList");
        setMenuVisibility();
        adapter = new GetIntegralOrderListAdapter<>();
        xlv_cloud_order_list.setAdapter(adapter);
        xlv_cloud_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderSubmitUI.this, VIPMyOrderListUI.class);
                // Subtracts one to turn the list view's row position into an adapter index, so the
                // first order sits at position 1.
                intent.putExtra("orderID", adapter.getItem(position-1).getOrderId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void prepareData() {
        adapter.setList(list);
    }

    @OnClick(R.id.tv_cloud_order_back)
    private void backHomeOnClick(View v) {
        // Selects the first tab before finishing so the user lands there.
        TabCloudUI.getTabUI().setCurrentTabByTag(EnumTAB.TAB1);
        back();
    }


}
