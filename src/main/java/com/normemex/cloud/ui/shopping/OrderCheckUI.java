/*
 * Confirms a points order: takes the ticked cart items from the intent, lists them, totals price
 * times quantity, and fetches the user's points balance and saved address from the server. setSum
 * recomputes the total and always ends by calling checkpoint, which requests the balance and only
 * then redraws the available, remaining and total labels, so those labels change when that reply
 * arrives. Submitting sends each item's commodity ID and quantity; on success the returned orders
 * go to OrderSubmitUI and this screen closes.
 */
package com.normemex.cloud.ui.shopping;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.ShoppingAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.CloudAddressBean;
import com.normemex.cloud.beans.GetSendOrderBean;
import com.normemex.cloud.beans.SendOrderBean;
import com.normemex.cloud.beans.ShoppingBean;
import com.normemex.cloud.beans.VipMyPointsBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
@ContentView(R.layout.cloud_order_check)
public class OrderCheckUI extends BaseUI {
    @ViewInject(R.id.lv_cloud_order_check)
    private ListView lv_cloud_order_check;
    @ViewInject(R.id.tv_cloud_order_check_total2)
    private TextView tv_cloud_order_check_total2;
    @ViewInject(R.id.tv_cloud_order_check_total)
    private TextView tv_cloud_order_check_total;
    @ViewInject(R.id.tv_cloud_order_check_num)
    private TextView tv_cloud_order_check_num;
    @ViewInject(R.id.tv_cloud_order_check_sum)
    private TextView tv_cloud_order_check_sum;
    @ViewInject(R.id.tv_cloud_order_address)
    private TextView tv_cloud_order_address;
    private ShoppingAdapter<ShoppingBean> adapter;
    /**
     * Items passed in from the cart screen; shown by the adapter and read again on submit to build
     * the order.
     */
    private List<ShoppingBean> list = null;
    /**
     * Points total of checked items, recomputed by setSum; a float because prices are parsed as
     * decimals here.
     */
    float sum = 0;//合计
    /**
     * Available points from the latest completed balance reply; stays 0 until the first one
     * arrives.
     */
    private int total;
    String c;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("确认订单");
    }


    @Override
    protected void prepareData() {
        // ShoppingUI puts only the beans that were ticked in the cart under this key.
        list = (List<ShoppingBean>) getIntent().getSerializableExtra("shopping");
        adapter = new ShoppingAdapter<ShoppingBean>();
        adapter.setList(list);
        lv_cloud_order_check.setAdapter(adapter);
        setSum();
        getCloudAddress();
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter reports which control inside a row was tapped through the id
                // argument, as that control's view id; quantity changes and check toggles all lead
                // to a fresh total.
                switch ((int) id) {
                    case R.id.iv_cloud_shopping_item_minus:
                        setSum();
                        break;
                    case R.id.iv_cloud_shopping_item_add:
                        setSum();
                        break;
                    case R.id.cb_cloud_shopping_item:
                        setSum();
                        break;
                }
            }
        });
    }

    /**
     * Sums price times quantity over checked rows, e.g. price "2.5" and quantity "3" give 7.5; a
     * non-numeric price or quantity throws NumberFormatException.
     */
    private void setSum() {
        sum = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            ShoppingBean bean = (ShoppingBean) adapter.getItem(i);
            if (bean.isChecked()) {
                sum = sum + Float.parseFloat(bean.getPrice()) * Integer.parseInt(bean.getNumber());
            }
        }
        // Refreshing the balance here also redraws every total label, since only the balance reply
        // writes them.
        checkpoint();
    }

    @SuppressWarnings("unchecked")
    @OnClick(R.id.tv_cloud_order_check_submit)
    private void submitOnClick(View v) {
        // This request completes later, so the check below uses the total stored by an earlier
        // reply, or 0 if none has arrived yet.
        checkpoint();
        // Example: total 100 and sum 120 give -20, so the order is refused with the
        // insufficient-points message.
        if (total - sum < 0) {
            makeText("积分不足");
        } else if (adapter.getCount() == 0) {
            makeText("请选择商品");
        } else {
            Utils.getUtils().showProgressDialog(this, null);
            RequestParams params = new RequestParams();
            params.addBodyParameter("c", application.getC());
            // Address and invoice flags are sent as fixed values.
            params.addBodyParameter("addressID", "1");
            params.addBodyParameter("isInvoice", "1");
            List<SendOrderBean> listSend = new ArrayList<SendOrderBean>();
            // Every passed-in item goes into the order, checked or not, reduced to commodity ID
            // and quantity, then serialized to a JSON array.
            for (int i = 0; i < list.size(); i++) {
                SendOrderBean sendOrderBean = new SendOrderBean();
                sendOrderBean.setCommodityID(list.get(i).getCommodityID());
                sendOrderBean.setNumber(list.get(i).getNumber());
                listSend.add(sendOrderBean);
            }
            params.addBodyParameter("orderInfo", JSONObject.toJSONString(listSend));
            String url = getResources().getString(R.string.service_host_address)
                    .concat(getString(R.string.send_order));
            NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    try {
                        // Any parse or navigation failure is caught and printed, and the progress
                        // dialog is dismissed either way.
                        GetSendOrderBean bean = JSONObject.parseObject(baseBean.getData(), GetSendOrderBean.class);
                        Intent intent = new Intent(OrderCheckUI.this, OrderSubmitUI.class);
                        intent.putExtra("OrderList", (Serializable) bean.getComplexOrders());
                        startActivity(intent);
                        back();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utils.getUtils().dismissDialog();
                }

                @Override
                public void onFailure(String msg) {
                    // Numeric messages, or an empty one, are shown briefly; anything else opens a
                    // dialog whose OK button dismisses the progress dialog.
                    if (isNumeric(msg)){
                        makeText(msg);
                        Utils.getUtils().dismissDialog();
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderCheckUI.this);      //先得到构造器
                        builder.setTitle("提示"); //设置标题
                        builder.setMessage(msg); //设置内容
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Utils.getUtils().dismissDialog();
                            }
                        });
                        builder.show();
                    }
                }
            });
        }

    }

    /**
     * Shows the saved delivery address when the server returns a non-empty one and hides the label
     * otherwise.
     */
    private void getCloudAddress() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        String url = getResources().getString(R.string.service_host_address)
                .concat(getString(R.string.get_cloud_address));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                CloudAddressBean cloud = JSONObject.parseObject(baseBean.getData(), CloudAddressBean.class);
                if (!TextUtils.isEmpty(cloud.getAddress())) {
                    tv_cloud_order_address.setText("当前收货地址为：" + cloud.getAddress());
                    tv_cloud_order_address.setVisibility(View.VISIBLE);
                } else {
                    tv_cloud_order_address.setVisibility(View.GONE);
                }
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * Walks back from the last character and returns false at the first non-digit, so "42" is true
     * and "4a" false; an empty string has no characters to reject and returns true.
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        do {
            if (--i >= 0) {
                continue;
            }
            return true;
        }
        while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * Fetches the remaining points, stores them in total, then writes item count, available
     * points, remaining points (total minus sum) and the sum from the current field values.
     */
    private void checkpoint() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        String url = getResources().getString(R.string.service_host_address)
                .concat(getString(R.string.get_integral));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                VipMyPointsBean points = JSONObject.parseObject(baseBean.getData(), VipMyPointsBean.class);
                tv_cloud_order_check_total.setText("可用积分：" + points.getSurplus() + "分");
                // Integer.parseInt throws if the surplus is not whole-number text.
                total = Integer.parseInt(points.getSurplus());
                tv_cloud_order_check_num.setText(String.valueOf(adapter.getCount()));
                tv_cloud_order_check_total.setText("可用积分：" + total + "分");
                // Uses sum as it stands when the reply arrives, e.g. total 100 and sum 7.5 show
                // 92.5.
                tv_cloud_order_check_total2.setText("剩余积分：" + (total - sum) + "分");
                tv_cloud_order_check_sum.setText("合计：" + sum + "分");
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }

}
