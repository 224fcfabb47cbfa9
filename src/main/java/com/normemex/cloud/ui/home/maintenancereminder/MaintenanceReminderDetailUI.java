/*
 * Shows the details of one maintenance reminder. During setup it sets the loading and failure
 * images for the car logo. It then posts the reminder and car identifiers from the intent extras
 * to the remind-details endpoint and creates the two list adapters. On success the response fills
 * the owner, phone, car name, plate and logo, the maintenance-item list and the repair-history
 * list. Tapping a repair-history row opens WebUI on that report's URL. A progress dialog is shown
 * before the request and is dismissed in both the success and the failure callback.
 */
package com.normemex.cloud.ui.home.maintenancereminder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.mutils.views.MyListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.normemex.cloud.R;
import com.normemex.cloud.adapter.MaintenanceReminderDetailReportListAdapter;
import com.normemex.cloud.adapter.MaintenanceReminderDetailTipsAdapter;
import com.normemex.cloud.beans.BaseBean;
import com.normemex.cloud.beans.GetMaintainRemindDetailsBean;
import com.normemex.cloud.beans.GetMaintainRemindListBean;
import com.normemex.network.NetUtils;
import com.normemex.ui.BaseUI;
import com.normemex.ui.WebUI;

import java.util.List;

@ContentView(R.layout.maintenance_reminder_detail)
public class MaintenanceReminderDetailUI extends BaseUI
{
    @ViewInject(R.id.title)
    private TextView tv_title;
    @ViewInject(R.id.tv_maintenance_reminder_detail_owner)
    private TextView tv_maintenance_reminder_detail_owner;
    @ViewInject(R.id.tv_maintenance_reminder_detail_phone)
    private TextView tv_maintenance_reminder_detail_phone;
    @ViewInject(R.id.tv_maintenance_reminder__detail_car_name)
    private TextView tv_maintenance_reminder__detail_car_name;
    @ViewInject(R.id.tv_maintenance_reminder__detail_car_plate)
    private TextView tv_maintenance_reminder__detail_car_plate;
    @ViewInject(R.id.iv_maintenance_reminder__detail_car_logo)
    private ImageView iv_maintenance_reminder__detail_car_logo;
    @ViewInject(R.id.xlv__maintenance_reminder_detail_tips_list)
    private MyListView xlv__maintenance_reminder_detail_tips_list;
    @ViewInject(R.id.xlv__maintenance_reminder_detail_report_list)
    private MyListView xlv__maintenance_reminder_detail_report_list;
    @ViewInject(R.id.ll_maintenance_reminder_detail_report_tips)
    private LinearLayout ll_maintenance_reminder_detail_report_tips;
    @ViewInject(R.id.ll_maintenance_reminder_detail_report_before)
    private LinearLayout ll_maintenance_reminder_detail_report_before;

    /**
     * These hold the maintenance items and the repair-history entries of the parsed response. The
     * report adapter is also read by the row click listener to find the tapped entry.
     */
    private MaintenanceReminderDetailTipsAdapter<GetMaintainRemindDetailsBean.MaintainItemsBean> tipsAdapter;
    private MaintenanceReminderDetailReportListAdapter<GetMaintainRemindDetailsBean.CarRepairHistoryBean> reportListadapter;
    @ViewInject(R.id.tv_groups)
    private TextView tv_add_car;
    private BitmapUtils bitmapUtils;
    List<GetMaintainRemindListBean> demoDatas;

    @Override
    protected void back()
    {
        finish();
    }

    @Override
    protected void prepareData()
    {
        // The position i indexes straight into reportListadapter, so the listener assumes the rows
        // match that adapter's current list.
        xlv__maintenance_reminder_detail_report_list.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Intent i1 = new Intent(MaintenanceReminderDetailUI.this, WebUI.class);
                i1.putExtra("title", "检测报告");
                // Each "#c#" token in the stored report URL is replaced with the application's c
                // value before the page is loaded. A null report URL would throw here.
                i1.putExtra("url", reportListadapter.getItem(i).getCarRepairReportURL().replace("#c#", application.getC()));
                startActivity(i1);

            }
        });
    }


    @Override
    protected void setControlBasis()
    {
        setTitle("保养提醒");

        setMenuVisibility();

        // The default image is used both while the car logo loads and when it fails to load.
        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
        bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);

        // onSuccess writes into tipsAdapter and reportListadapter, and those two fields are
        // assigned only in the lines just after this call.
        GetMaintainRemindList();

        tipsAdapter = new MaintenanceReminderDetailTipsAdapter<GetMaintainRemindDetailsBean.MaintainItemsBean>();
        xlv__maintenance_reminder_detail_tips_list.setAdapter(tipsAdapter);

        reportListadapter = new MaintenanceReminderDetailReportListAdapter<GetMaintainRemindDetailsBean.CarRepairHistoryBean>();
        xlv__maintenance_reminder_detail_report_list.setAdapter(reportListadapter);
    }


    @OnClick({R.id.tv_add_car})
    private void noconcernedOnClick(View view)
    {
    }

    /**
     * The body carries c plus the carID, carUserID and remindId extras. Any extra the caller
     * leaves out is sent as whatever value getStringExtra returns for it.
     */
    private void GetMaintainRemindList()
    {
        Utils.getUtils().showProgressDialog(getActivity(), null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("c", application.getC());
        params.addBodyParameter("carID", getIntent().getStringExtra("carID"));
        params.addBodyParameter("carUserID", getIntent().getStringExtra("carUserID"));
        params.addBodyParameter("remindId", getIntent().getStringExtra("remindId"));

        // The full URL is the service host string joined to the GetMaintainRemindDetails path
        // string, both from resources.
        String url = getResources().getString(R.string.service_host_address).concat(getString(R.string.GetMaintainRemindDetails));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack()
        {
            @Override
            public void onSuccess(BaseBean baseBean)
            {
                // Only the data field of the response is parsed into the details bean. The other
                // fields of BaseBean are not read here.
                GetMaintainRemindDetailsBean getMaintainRemindDetailsBean = JSONObject.parseObject(baseBean.getData(), GetMaintainRemindDetailsBean.class);

                tv_maintenance_reminder_detail_owner.setText(getMaintainRemindDetailsBean.getCarName());
                tv_maintenance_reminder_detail_phone.setText(getMaintainRemindDetailsBean.getCarPhone());
                tv_maintenance_reminder__detail_car_name.setText(getMaintainRemindDetailsBean.getCarBrand());
                tv_maintenance_reminder__detail_car_plate.setText(getMaintainRemindDetailsBean.getCarNum());
                // Loads the logo from the returned address using the placeholder images set up in
                // setControlBasis.
                bitmapUtils.display(iv_maintenance_reminder__detail_car_logo, getMaintainRemindDetailsBean.getCarLogo());
                // setList gives each adapter the list from this response, so the two lists show
                // what the server returned for this reminder.
                tipsAdapter.setList(getMaintainRemindDetailsBean.getMaintainItems());
                reportListadapter.setList(getMaintainRemindDetailsBean.getCarRepairHistory());

                // The dialog is closed only after every view has been filled.
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(String msg)
            {

                // On failure the server's message is shown and the dialog is closed. The details
                // views and the lists keep whatever they showed before.
                makeText(msg);
                Utils.getUtils().dismissDialog();
            }
        });

    }


}
