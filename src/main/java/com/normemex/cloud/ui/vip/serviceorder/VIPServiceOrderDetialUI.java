/*
 * Shows one VIP service order's details and lets the user reschedule it. setControlBasis reads the
 * order id from the intent and attaches the three adapters. getVipServiceInfo then posts the id to
 * the order-info endpoint. Its callback parses the order and its nested commodity and car JSON
 * strings, fills the labels, rating stars and adapters, and sizes the service grid. Tapping the
 * time row works only after a load that reports state 1 or 2. It opens a picker, and an accepted
 * time is posted to the change-time endpoint; on success the screen closes through back().
 */
package com.normemex.cloud.ui.vip.serviceorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.seletime.OnDateCallback;
import com.lidroid.mutils.seletime.PopTime;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyGridView;
import com.lidroid.mutils.views.MyListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.VIPServiceOrderDetialCarAdapter;
import com.normemex.cloud.adapter.VIPServiceOrderDetialProgramAdapter;
import com.normemex.cloud.adapter.VIPServiceOrderDetialSerAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.ServiceOrderCommodityBean;
import com.normemex.cloud.beans.ServiceOrderInfoBean;
import com.normemex.cloud.beans.VipServiceOrderCarListBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.LoginUI;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;

// VIP -- 服务订单详情

@ContentView(R.layout.cloud_vip_serviceorder_detial)
public class VIPServiceOrderDetialUI extends BaseUI {

    @ViewInject(R.id.cloud_vip_serdetial_order)
    private TextView cloud_vip_serdetial_order;

    @ViewInject(R.id.cloud_vip_serdetial_title)
    private TextView cloud_vip_serdetial_title;

    @ViewInject(R.id.cloud_vip_serdetial_type)
    private TextView cloud_vip_serdetial_type;

    @ViewInject(R.id.cloud_vip_serdetial_uname)
    private TextView cloud_vip_serdetial_uname;

    @ViewInject(R.id.cloud_vip_serdetial_uphone)
    private TextView cloud_vip_serdetial_uphone;

    @ViewInject(R.id.cloud_vip_serviceorder_detial_address)
    private TextView cloud_vip_serviceorder_detial_address;

    @ViewInject(R.id.cloud_vip_serviceorder_detial_distance)
    private TextView cloud_vip_serviceorder_detial_distance;

    @ViewInject(R.id.cloud_vip_serviceorder_detial_distance_ll)
    private LinearLayout cloud_vip_serviceorder_detial_distance_ll;

    @ViewInject(R.id.cloud_vip_serviceorder_detial_des)
    private TextView cloud_vip_serviceorder_detial_des;

    @ViewInject(R.id.cloud_vip_serdetial_state)
    private TextView cloud_vip_serdetial_state;

    @ViewInject(R.id.tv_cloud_vip_serviceorder_detial_time)
    private TextView tv_cloud_vip_serviceorder_detial_time;

    @ViewInject(R.id.mlv_cloud_vip_car)
    private MyListView mlv_cloud_vip_car;

    @ViewInject(R.id.cloud_vip_serviceorder_program_mlv)
    private MyListView cloud_vip_serviceorder_program_mlv;

    @ViewInject(R.id.mgv_cloud_vip_serviceorder)
    private MyGridView mgv_cloud_vip_serviceorder;

    @ViewInject(R.id.ll_cloud_vip_serviceord)
    private LinearLayout ll_cloud_vip_serviceord;

    @ViewInject(R.id.hsv_cloud_vip_serviceorder)
    private HorizontalScrollView hsv_cloud_vip_serviceorder;

    @ViewInject(R.id.cloud_vip_serviceorder_detial_level)
    private TextView cloud_vip_serviceorder_detial_level;

    /**
     * Five rating star images. The evaluation switch only ever makes them visible; nothing here
     * hides them.
     */
    @ViewInject(R.id.iv_cloud_vip_serviceorder_detial_level_1)
    private ImageView iv_cloud_vip_serviceorder_detial_level_1;

    @ViewInject(R.id.iv_cloud_vip_serviceorder_detial_level_2)
    private ImageView iv_cloud_vip_serviceorder_detial_level_2;

    @ViewInject(R.id.iv_cloud_vip_serviceorder_detial_level_3)
    private ImageView iv_cloud_vip_serviceorder_detial_level_3;

    @ViewInject(R.id.iv_cloud_vip_serviceorder_detial_level_4)
    private ImageView iv_cloud_vip_serviceorder_detial_level_4;

    @ViewInject(R.id.iv_cloud_vip_serviceorder_detial_level_5)
    private ImageView iv_cloud_vip_serviceorder_detial_level_5;

    @ViewInject(R.id.ll_cloud_vip_service0rder_detial_time)
    private LinearLayout ll_cloud_vip_service0rder_detial_time;

    /**
     * Created in setControlBasis and filled from the order-info callback, so they must exist
     * before any response arrives.
     */
    private VIPServiceOrderDetialSerAdapter vipServiceOrderDetialSerAdapter;
    private VIPServiceOrderDetialCarAdapter vipServiceOrderDetialCarAdapter;
    private VIPServiceOrderDetialProgramAdapter vipServiceOrderDetialProgramAdapter;

    /**
     * Taken from the "serviceOrderId" intent extra. It is sent to both endpoints and handed to the
     * car adapter.
     */
    private String orderID;
    /**
     * False until a successful load reports state "1" or "2", so taps on the time row do nothing
     * before the first response.
     */
    private boolean blTimeOnClick;


    /**
     * Shown together with enabling the time row, and hidden otherwise.
     */
    @ViewInject(R.id.imageView1)
    private ImageView imageView1;

    @Override
    protected void back() {
        // When getMapBaseUI holds exactly one entry, LoginUI is started before this screen
        // finishes. Also reached after a successful time change.
        if (application.getMapBaseUI().size() == 1) {
            Intent intent = new Intent(this, LoginUI.class);
            startActivity(intent);
        }

        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("服务订单");

        orderID = getIntent().getStringExtra("serviceOrderId");

        // This fixed address text is shown only until the order-info response replaces it.
        cloud_vip_serviceorder_detial_address.setText(Html.fromHtml("<font color='#000'>某某市某某区某某路一号楼 </font>" + "<font color='#A39F99'>距离15公里<</font>"));

        // 订单服务
        vipServiceOrderDetialSerAdapter = new VIPServiceOrderDetialSerAdapter(this);
        mgv_cloud_vip_serviceorder.setAdapter(vipServiceOrderDetialSerAdapter);

        // 车辆
        vipServiceOrderDetialCarAdapter = new VIPServiceOrderDetialCarAdapter(this);
        mlv_cloud_vip_car.setAdapter(vipServiceOrderDetialCarAdapter);

        // 项目
        vipServiceOrderDetialProgramAdapter = new VIPServiceOrderDetialProgramAdapter(this);
        cloud_vip_serviceorder_program_mlv.setAdapter(vipServiceOrderDetialProgramAdapter);

    }

    @Override
    protected void prepareData() {
        // The only initial fetch. onResume repeats it only once orderinfo is set.
        getVipServiceInfo();


    }

    @OnClick(R.id.ll_cloud_vip_service0rder_detial_time)
    private void timeOnClick(View view) {

        // The picker starts from the text currently in the time label. That is either the order's
        // time or the current time, both in the same "yyyy-MM-dd HH:mm" form the picker uses.
        if (blTimeOnClick) {

            PopTime.getSeleTime(getActivity(),
                    "yyyy-MM-dd HH:mm",
                    tv_cloud_vip_serviceorder_detial_time.getText().toString(),
                    new OnDateCallback() {
                        @Override
                        public void onDateCallback(int year, int month,
                                                   int day, int hour, int minute, String nowDate, long timestamps) {
                            // The label is updated before validation, so a rejected time stays
                            // shown and becomes the starting value of the re-opened picker.
                            tv_cloud_vip_serviceorder_detial_time.setText(nowDate);
                            // Picks from the current minute on are accepted; earlier ones are rejected.
                            if ((timestamps - System.currentTimeMillis() ) > -( 1000 * 60)){
                                changeServiceTime(timestamps);
                            }else {
                                makeText("不能选择过去时间");
                                // 重新弹出时间选择
                                PopTime.getSeleTime(getActivity(),
                                        "yyyy-MM-dd HH:mm",
                                        tv_cloud_vip_serviceorder_detial_time.getText().toString(),this
                                        );
                            }

                        }
                    });
        }


    }

    // 拨打电话
    @OnClick(R.id.cloud_vip_serdetial_uphone)
    private void phoneOnClick(View view) {
        // Strips the label prefix added when the phone text was set, leaving the bare number for
        // the tel: URI. ACTION_CALL dials directly rather than opening the dialer.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+cloud_vip_serdetial_uphone.getText().toString().replace("联系电话：", "")));
        startActivity(intent);
    }

    /**
     * 修改服务时间
     * @param timestamps
     */
    private void changeServiceTime(long timestamps){

        // The progress dialog is dismissed in both callbacks below.
        Utils.getUtils().showProgressDialog(getActivity(), null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("orderId", orderID);
        // The picker's epoch milliseconds are sent as a decimal string.
        params.addBodyParameter("time",String.valueOf(timestamps));

        String url = getResources().getString(R.string.service_host_address) + getString(R.string.change_service_time);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                makeText("预约成功");
                // back() finishes this screen, so no reload follows a successful change.
                back();
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }

    // 获取订单信息
    private ServiceOrderInfoBean orderinfo = null;

    private void getVipServiceInfo() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("orderID", orderID);

        String url = getResources().getString(R.string.service_host_address) + getString(R.string.service_order_info);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(BaseBean baseBean) {
                orderinfo = new ServiceOrderInfoBean();

                // The fields of baseBean's data are mapped onto ServiceOrderInfoBean by fastjson.
                orderinfo = JSONObject.parseObject(baseBean.getData(), ServiceOrderInfoBean.class);

                // commodity and carlist arrive as JSON strings inside the order and are parsed
                // into lists here. The commodity list feeds both the program and service adapters.
                orderinfo.setSoclist(JSONArray.parseArray(orderinfo.getCommodity(), ServiceOrderCommodityBean.class));

                orderinfo.setList(JSONArray.parseArray(orderinfo.getCarlist(), VipServiceOrderCarListBean.class));

                vipServiceOrderDetialCarAdapter.setorderDate(orderinfo.getTime());
                // 订单号
                cloud_vip_serdetial_order.setText("订单号：" + orderinfo.getOrderID());
                // 店铺名称
                cloud_vip_serdetial_title.setText("云店名称：" + orderinfo.getServiceName());
                // 服务方式
                cloud_vip_serdetial_type.setText("服务方式：" + orderinfo.getType());
                // 顾客姓名
                cloud_vip_serdetial_uname.setText("顾客姓名：" + orderinfo.getName());
                // 联系电话
                cloud_vip_serdetial_uphone.setText("联系电话：" + orderinfo.getPhone());
                // 地址
                cloud_vip_serviceorder_detial_address.setText(orderinfo.getAddress());
                // 距离，仅上门服务显示
                if ("上门服务".equals(orderinfo.getType())) {
                    cloud_vip_serviceorder_detial_distance_ll.setVisibility(View.VISIBLE);
                    cloud_vip_serviceorder_detial_distance.setText(orderinfo.getDistance());
                } else {
                    cloud_vip_serviceorder_detial_distance_ll.setVisibility(View.GONE);
                }
                // 详情
                cloud_vip_serviceorder_detial_des.setText(orderinfo.getContent());
                // 订单状态为 1 或 2 时可修改时间
                if ("1".equals(orderinfo.getState()) || "2".equals(orderinfo.getState())) {
                    blTimeOnClick = true;
                    imageView1.setVisibility(View.VISIBLE);
                } else {
                    blTimeOnClick = false;
                    imageView1.setVisibility(View.GONE);
                }
                cloud_vip_serdetial_state.setText(orderinfo.getStateName());

                // An empty time falls back to the current time, formatted with the picker's own
                // pattern so the picker can start from it.
                if(!"".equals(orderinfo.getTime())){
                    tv_cloud_vip_serviceorder_detial_time.setText(orderinfo.getTime());
                }else{

                    long time = System.currentTimeMillis();

                    @SuppressLint("SimpleDateFormat")  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String str = sdf.format(new Timestamp(time));
                    tv_cloud_vip_serviceorder_detial_time.setText(str);
                }


                // 评价等级

                try {
                    int count = Integer.parseInt(orderinfo.getEvaluation());
                    // The cases fall through on purpose. For example, 3 shows stars 3, 2 and 1.
                    // Values outside 1 to 5 match no case and show no stars. Non-numeric text is
                    // caught below.
                    switch (count) {
                        case 5:
                            iv_cloud_vip_serviceorder_detial_level_5.setVisibility(View.VISIBLE);
                        case 4:
                            iv_cloud_vip_serviceorder_detial_level_4.setVisibility(View.VISIBLE);
                        case 3:
                            iv_cloud_vip_serviceorder_detial_level_3.setVisibility(View.VISIBLE);
                        case 2:
                            iv_cloud_vip_serviceorder_detial_level_2.setVisibility(View.VISIBLE);
                        case 1:
                            iv_cloud_vip_serviceorder_detial_level_1.setVisibility(View.VISIBLE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


                // 车辆
                vipServiceOrderDetialCarAdapter.setList(orderinfo.getList(),orderinfo.getState());
                vipServiceOrderDetialCarAdapter.setOrderId(orderID);

                // 项目
                vipServiceOrderDetialProgramAdapter.setList(orderinfo.getSoclist());

                // 服务
                vipServiceOrderDetialSerAdapter.setList(orderinfo.getSoclist());

                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                ViewGroup.LayoutParams params = mgv_cloud_vip_serviceorder.getLayoutParams();
                // Integer math gives each item half the screen width. For example, a 1080-pixel
                // screen and 3 services give 540 × 3 = 1620 pixels.
                params.width = wm.getDefaultDisplay().getWidth() /2* vipServiceOrderDetialSerAdapter.getCount();
                mgv_cloud_vip_serviceorder.setLayoutParams(params);
                // One column per item keeps all services in a single row at the width set above.
                mgv_cloud_vip_serviceorder.setNumColumns(vipServiceOrderDetialSerAdapter.getCount());
                vipServiceOrderDetialSerAdapter.notifyDataSetChanged();

                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the request while no load has succeeded. This avoids a second fetch alongside
        // prepareData's first one and refreshes the details when the user returns to the screen.
        if(orderinfo != null){
            getVipServiceInfo();
        }
    }
}
