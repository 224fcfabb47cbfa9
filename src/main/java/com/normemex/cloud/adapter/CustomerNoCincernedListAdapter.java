/*
 * Binds customer records into list rows that show name and phone, car details, plate, first and
 * latest visits, latest service project and a car logo. SMS and phone reminder rows appear only
 * when the record has a reminder time. Tapping a row part opens one of three screens. The report
 * link opens WebUI with the repair URL. The SMS reminder opens SendMsgUI and the phone reminder
 * opens CallPhoneUI, each with the repair id. All wiring happens in the holder's prepareData,
 * which the base adapter drives with the row's bean.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCustomerDatasBean;
import com.normemex.cloud.ui.home.performance.CallPhoneUI;
import com.normemex.cloud.ui.home.performance.SendMsgUI;
import com.normemex.ui.WebUI;

public class CustomerNoCincernedListAdapter<T extends GetCustomerDatasBean> extends BaseListAdapter<T> {

    private BitmapUtils bitmapUtils;

    @Override
    public int getCount() {
        // Returns zero while no list has been set, so the adapter can be attached before data
        // arrives.
        return list != null ? list.size() : 0;
    }

    /**
     * Empties the current list in place without calling notifyDataSetChanged, so the caller has to
     * refresh the view for the rows to disappear.
     */
    public void clearList(){
        list.clear();
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context) {
        // Every row is built from the same item layout, so each holder gets the same set of
        // injected view ids.
        return new ViewHolder(context, R.layout.cloud_cus_noconcerned_list_item);
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.tv_cus_name)
        private TextView tv_cus_name;

        @ViewInject(R.id.tv_cus_car_msg)
        private TextView tv_cus_car_msg;

        @ViewInject(R.id.tv_no_concerned)
        private TextView tv_no_concerned;

        @ViewInject(R.id.tv_cus_car_plate)
        private TextView tv_cus_car_plate;

        @ViewInject(R.id.tv_cus_first)
        private TextView tv_cus_first;

        @ViewInject(R.id.tv_cus_last)
        private TextView tv_cus_last;

        @ViewInject(R.id.tv_cus_project)
        private TextView tv_cus_project;

        @ViewInject(R.id.tv_last_report)
        private TextView tv_last_report;

        @ViewInject(R.id.tv_msg_time)
        private TextView tv_msg_time;

        @ViewInject(R.id.tv_phone_time)
        private TextView tv_phone_time;

        @ViewInject(R.id.rl_msg_remind)
        private RelativeLayout rl_msg_remind;

        @ViewInject(R.id.rl_phone_remind)
        private RelativeLayout rl_phone_remind;

        @ViewInject(R.id.iv_car_logo)
         private ImageView iv_car_logo;//车logo

        @ViewInject(R.id.tv_car_remove)
        private TextView tv_car_remove;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.maintain_item_ico);

        }


        @Override
        protected void prepareData() {
            // A new BitmapUtils is built on each bind and given one default image for both loading
            // and failure, so the logo slot shows that image until the car picture loads, or keeps
            // it if loading fails.
            bitmapUtils = new BitmapUtils();
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
            bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
            // Name and phone are joined straight after the label with no separator between them.
            tv_cus_name.setText("姓名："+bean.getNameSex()+bean.getPhone() );
            tv_cus_car_msg.setText(bean.getCarInfo());
            tv_cus_car_plate.setText(bean.getCarNo());
            tv_cus_first.setText("首次到店："+bean.getFirstTime());
            tv_cus_last.setText("最近到店："+bean.getLastTime());
            tv_cus_project.setText("最近服务项目："+bean.getLastProject());
            bitmapUtils.display(iv_car_logo, bean.getCarPic());//车logo
            // TextUtils.isEmpty treats null and empty alike, so a reminder row is hidden whenever
            // its time is missing; its text is still set further down but is not seen.
            rl_msg_remind.setVisibility(TextUtils.isEmpty(bean.getMessageShowTime())?View.GONE:View.VISIBLE);
            rl_phone_remind.setVisibility(TextUtils.isEmpty(bean.getPhoneShowTime())?View.GONE:View.VISIBLE);

            // The click listeners read the holder's bean field when tapped, not when bound, so a
            // recycled row opens the record it currently shows.
            tv_last_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //前往上次报告页面
                    Intent intent = new Intent(context, WebUI.class);
                    // WebUI receives the repair URL plus a fixed title for the last inspection
                    // report.
                    intent.putExtra("url", bean.getRepairUrl()); //是跳转到上次报告页面
                    intent.putExtra("title", "末次检测报告");
                    context.startActivity(intent);
                }
            });
            rl_msg_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Only the repair id is passed on; the SMS screen receives nothing else from
                    // this row.
                    Intent intent = new Intent(context, SendMsgUI.class);

                    intent.putExtra("repairId", bean.getRepairId());
                    context.startActivity(intent);


                }
            });
            rl_phone_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as the SMS reminder: the phone screen gets only the repair id.
                    Intent intent = new Intent(context, CallPhoneUI.class);
                    intent.putExtra("repairId", bean.getRepairId());
                    context.startActivity(intent);
                }
            });

            // A null time would be rendered as text after the label, but the row holding it is
            // already hidden in that case.
            tv_msg_time.setText("短信提醒时间："+bean.getMessageShowTime());
            tv_phone_time.setText("电话提醒时间："+bean.getPhoneShowTime());

        }




    }
}
