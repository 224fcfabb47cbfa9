/*
 * Order detail screen for the order id and state passed in as intent extras. prepareData opens a
 * progress dialog and shows the receive button only for state "3" and the cancel button only for
 * state "1". When the detail list calls onLoad, getOrderInfo fetches the order, fills both
 * adapters and shows the tracking block for states "3", "4" and "5"; its callbacks close the
 * dialog. The receive and cancel buttons post the same order id to their endpoints and report the
 * outcome through makeText.
 */
package com.normemex.cloud.ui.vip.myorder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.xlist.XListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.VIPMyOrderListAdapter;
import com.normemex.cloud.adapter.VIPMyOrderTimeLineListAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.VipOrderInfoBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

@ContentView(R.layout.cloud_vip_my_order_list)
public class VIPMyOrderListUI extends BaseUI implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.ll_cloud_vip_my_order_timeline)
    private LinearLayout           ll_cloud_vip_my_order_timeline;

    @ViewInject(R.id.btn_cloud_vip_my_order_list)
    private Button                 btn_cloud_vip_my_order_list;

    @ViewInject(R.id.btn_cloud_vip_my_order_cancel)
    private Button                 btn_cloud_vip_my_order_cancel;

    @ViewInject(R.id.xlv_cloud_vip_my_order_list)
    private XListView              xlv_cloud_vip_my_order_list;

    @ViewInject(R.id.xlv_cloud_vip_my_order_timeline)
    private XListView              xlv_cloud_vip_my_order_timeline;

    @ViewInject(R.id.tv_cloud_vip_my_order_tracename)
    private TextView               tv_cloud_vip_my_order_tracename;

    @ViewInject(R.id.tv_cloud_vip_my_order_tracenumber)
    private TextView               tv_cloud_vip_my_order_tracenumber;

    private VIPMyOrderListAdapter  vipMyOrderListAdapter;

    private VIPMyOrderTimeLineListAdapter vipMyOrderTimeLineListAdapter;

    private int PAGE;



    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("订单详情");
        // Both adapters are fed the same VipOrderInfoBean: one for the order's list and one for
        // the logistics timeline.
        vipMyOrderListAdapter = new VIPMyOrderListAdapter(this);
        vipMyOrderTimeLineListAdapter=new VIPMyOrderTimeLineListAdapter(this);
        xlv_cloud_vip_my_order_timeline.setAdapter(vipMyOrderTimeLineListAdapter);
        xlv_cloud_vip_my_order_list.setAdapter(vipMyOrderListAdapter);
        xlv_cloud_vip_my_order_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoad(int page) {
                getOrderInfo(page);
                // The page is stored after getOrderInfo has been called, and the request itself
                // does not send it.
                PAGE = page;
            }
        });
    }

    @Override
    protected void prepareData() {
        // This dialog stays up until a getOrderInfo callback dismisses it.
        Utils.getUtils().showProgressDialog(VIPMyOrderListUI.this, "请稍候。。");
        // The state extra decides the buttons before any data loads. A missing extra yields null,
        // which equals neither "3" nor "1", so both buttons stay hidden.
        if ("3".equals(getIntent().getStringExtra("state"))) {
            btn_cloud_vip_my_order_list.setVisibility(View.VISIBLE);
        } else {
            btn_cloud_vip_my_order_list.setVisibility(View.GONE);
        }
        if ("1".equals(getIntent().getStringExtra("state"))) {
            btn_cloud_vip_my_order_cancel.setVisibility(View.VISIBLE);
        } else {
            btn_cloud_vip_my_order_cancel.setVisibility(View.GONE);
        }
    }
    /**
     * Row taps on this screen do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 获取订单物流详细信息
     * @param page 页数
     */
    private void getOrderInfo(final int page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        // The order id is read from the intent on every request; the page argument is not part of
        // the body.
        params.addBodyParameter("orderID", getIntent().getStringExtra("orderID"));
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_order_info));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            public void onSuccess(BaseBean baseBean) {
                // The data field is parsed as a single JSON object here, whereas the order list is
                // parsed as an array.
                VipOrderInfoBean vipOrderInfoBean = JSONObject.parseObject(baseBean.getData(), VipOrderInfoBean.class);
                vipMyOrderListAdapter.setDate(vipOrderInfoBean);
                vipMyOrderTimeLineListAdapter.setDate(vipOrderInfoBean);
                // Tracking name, tracking number and the timeline block appear only for states
                // "3", "4" or "5"; any other state, including null, hides the block.
                if("3".equals(vipOrderInfoBean.getState())||"4".equals(vipOrderInfoBean.getState())||"5".equals(vipOrderInfoBean.getState())){
                    tv_cloud_vip_my_order_tracename.setText(vipOrderInfoBean.getTracesName());
                    tv_cloud_vip_my_order_tracenumber.setText(vipOrderInfoBean.getTracesNumber());
                    ll_cloud_vip_my_order_timeline.setVisibility(View.VISIBLE);
                }else{
                    ll_cloud_vip_my_order_timeline.setVisibility(View.GONE);
                }
                // This closes the dialog opened in prepareData.
                Utils.getUtils().dismissDialog();
            }

            public void onFailure(String msg) {
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }

    //收货
    @OnClick(R.id.btn_cloud_vip_my_order_list)
    private void receivingOrder(View v){
        // Posts a receipt confirmation for the order from the intent. On success it only shows a
        // message; it does not reload the detail or change the button visibility.
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("orderID", getIntent().getStringExtra("orderID"));
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.receivingOrder));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            public void onSuccess(BaseBean baseBean) {
                makeText("收货成功");
            }

            public void onFailure(String msg) {
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }
    //取消订单
    @OnClick(R.id.btn_cloud_vip_my_order_cancel)
    private void cancelOrder(View v){
        // Posts a cancellation for the same order id. As with receipt, success only shows a
        // message, and the cancel button stays as it was.
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("orderID", getIntent().getStringExtra("orderID"));
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.cancelorder));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

            public void onSuccess(BaseBean baseBean) {
                makeText("取消订单成功");
            }

            public void onFailure(String msg) {
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }
}
