/*
 * Fills customer rows on the lidroid mutils BaseListAdapter. loadView supplies a ViewHolder whose
 * @ViewInject fields bind to the cloud_cus_list_item views, and prepareData fills them from the
 * inherited bean. Each row shows name with phone, car info and plate, first and last visit, last
 * service project and a car picture. SMS and phone reminder buttons take their label, colors and
 * enabled state from string flags in the bean. Clicks open WebUI for the last report, or SendMsgUI
 * and CallPhoneUI; the two buttons start these for result on the hosting FragmentActivity.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCustomerDatasBean;
import com.normemex.cloud.ui.home.performance.CallPhoneUI;
import com.normemex.cloud.ui.home.performance.SendMsgUI;
import com.normemex.ui.WebUI;

public class GetCustomerDatasAdapter<T extends GetCustomerDatasBean> extends BaseListAdapter<T> {

    /**
     * One instance for the whole adapter, replaced each time any row runs prepareData.
     */
    private BitmapUtils bitmapUtils;
    @Override
    public int getCount() {
        // list is inherited from BaseListAdapter; a null list yields zero rows.
        return list!=null ? list.size():0;
    }
    public void clearList(){
        // Empties the inherited list in place without calling notifyDataSetChanged, so the caller
        // must trigger the redraw; a null list throws NullPointerException.
        list.clear();
    }
    @Override
    protected com.lidroid.mutils.adapter.BaseViewHolder<T> loadView(Context context) {
        return new ViewHolder(context, R.layout.cloud_cus_list_item);
    }
    private class ViewHolder extends com.lidroid.mutils.adapter.BaseViewHolder<T>{



        @ViewInject(R.id.iv_car_logo)
        private ImageView iv_car_logo;
        @ViewInject(R.id.tv_cus_name)
        private TextView tv_cus_name;
        @ViewInject(R.id.tv_cus_car_msg)
        private TextView tv_cus_car_msg;
        @ViewInject(R.id.tv_cus_car_plate)
        private TextView tv_cus_car_plate;
        @ViewInject(R.id.tv_cus_first)
        private TextView tv_cus_first;
        @ViewInject(R.id.tv_cus_last)
        private TextView tv_cus_last;
        @ViewInject(R.id.tv_cus_project)
        private TextView tv_cus_project;
        @ViewInject(R.id.rl_last_report)
        private RelativeLayout rl_last_report;
        @ViewInject(R.id.tv_message)
        private TextView tv_message;
        @ViewInject(R.id.rl_msg_remind)
        private RelativeLayout rl_msg_remind;
        @ViewInject(R.id.tv_phone)
        private TextView tv_phone;
        @ViewInject(R.id.rl_phone_remind)
        private RelativeLayout rl_phone_remind;
        @ViewInject(R.id.tv_no_concerned)
        private TextView tv_no_concerned;
        @ViewInject(R.id.tv_msg_time)
        private TextView tv_msg_time;
        @ViewInject(R.id.tv_phone_time)
        private TextView tv_phone_time;
        @ViewInject(R.id.tv_car_remove)
        private TextView tv_car_remove;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.maintain_item_ico);
        }

        @Override
        protected void prepareData() {
            // A new BitmapUtils is built on every bind with the default order image as both its
            // loading and its failure image.
            bitmapUtils=new BitmapUtils();
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
            bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);

            // Sex and phone are appended straight after the label and name text with no separator.
            tv_cus_name.setText("姓名："+bean.getNameSex()+bean.getPhone());
            tv_cus_car_msg.setText(bean.getCarInfo());
            tv_cus_car_plate.setText(bean.getCarNo());
            tv_cus_first.setText("首次到店："+bean.getFirstTime());
            tv_cus_last.setText("最近到店："+bean.getLastTime());
            tv_cus_project.setText("最近服务项目："+bean.getLastProject());
            bitmapUtils.display(iv_car_logo,bean.getCarPic());
            // When this flag is "1", both buttons are greyed and disabled whatever the link flags
            // say. Their labels still show whether the delete-car SMS or call was done: "0" keeps
            // the prompt label, and any other value shows the done label.
            if ("1".equals(bean.getIsShowDeleteCarPic())) {
                tv_car_remove.setVisibility(View.VISIBLE);
                tv_message.setText("0".equals(bean.getIsHaveDeleteCarMessage()) ? "短信提醒" : "已短信提醒");
                tv_phone.setText("0".equals(bean.getIsHaveDeleteCarPhone()) ? "电话提醒" : "已电话提醒");
                tv_message.setTextColor(Color.parseColor("#6f6d6e"));
                tv_message.setBackgroundColor(Color.parseColor("#afafaf"));
                tv_message.setEnabled(false);
                tv_phone.setTextColor(Color.parseColor("#6f6d6e"));
                tv_phone.setBackgroundColor(Color.parseColor("#afafaf"));
                tv_phone.setEnabled(false);
            } else {
                tv_car_remove.setVisibility(View.GONE);
                // "0" means the SMS reminder is already done, so the button is grey and disabled.
                // Any other value, null included, leaves it orange and clickable.
                if ("0".equals(bean.getIsHaveMessageLink())) {
                    tv_message.setText("已短信提醒");
                    tv_message.setTextColor(Color.parseColor("#6f6d6e"));
                    tv_message.setBackgroundColor(Color.parseColor("#afafaf"));
                    tv_message.setEnabled(false);
                } else {
                    tv_message.setText("短信提醒");
                    tv_message.setTextColor(Color.parseColor("#ffffff"));
                    tv_message.setBackgroundColor(Color.parseColor("#f7a711"));
                    tv_message.setEnabled(true);
                }
                // Same rule as the SMS button, driven by the phone-link flag.
                if ("0".equals(bean.getIsHavePhoneLink())) {
                    tv_phone.setText("已电话提醒");
                    tv_phone.setTextColor(Color.parseColor("#6f6d6e"));
                    tv_phone.setBackgroundColor(Color.parseColor("#afafaf"));
                    tv_phone.setEnabled(false);
                } else {
                    tv_phone.setText("电话提醒");
                    tv_phone.setTextColor(Color.parseColor("#ffffff"));
                    tv_phone.setBackgroundColor(Color.parseColor("#f7a711"));
                    tv_phone.setEnabled(true);
                }
            }
            // A reminder-time row appears only when its time string is non-null and non-empty.
            rl_msg_remind.setVisibility(!TextUtils.isEmpty(bean.getMessageShowTime()) ? View.VISIBLE : View.GONE);
            rl_phone_remind.setVisibility(!TextUtils.isEmpty(bean.getPhoneShowTime()) ? View.VISIBLE : View.GONE);

            // The handler reads the holder's bean when clicked, so a recycled row opens the report
            // of its current customer.
            rl_last_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebUI.class);
                    intent.putExtra("url", bean.getRepairUrl());
                    intent.putExtra("title", "末次检测报告");
                    context.startActivity(intent);
                }
            });
            // Passes the repair id and phone and uses request code 1, so the result comes back to
            // the activity's onActivityResult. A disabled button does not deliver clicks here.
            tv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SendMsgUI.class);
                    intent.putExtra("repairId", bean.getRepairId());
                    intent.putExtra("phone", bean.getPhone());
                    ((FragmentActivity) context).startActivityForResult(intent, 1);
                }
            });
            // Tapping the reminder-time row opens the same screen with only the repair id, and
            // without asking for a result.
            rl_msg_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SendMsgUI.class);
                    intent.putExtra("repairId", bean.getRepairId());
                    context.startActivity(intent);
                }
            });
            // Mirrors the SMS button: CallPhoneUI with the repair id and phone, request code 1.
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CallPhoneUI.class);
                    intent.putExtra("repairId", bean.getRepairId());
                    intent.putExtra("phone", bean.getPhone());
                    ((FragmentActivity) context).startActivityForResult(intent, 1);
                }
            });
            // Like the SMS time row, it passes only the repair id and expects no result.
            rl_phone_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CallPhoneUI.class);
                    intent.putExtra("repairId", bean.getRepairId());
                    context.startActivity(intent);
                }
            });

            // Both time texts are set even when their rows are hidden, so a null time would read
            // as "null" if the row were shown.
            tv_msg_time.setText("短信提醒时间："+bean.getMessageShowTime());
            tv_phone_time.setText("电话提醒时间："+bean.getPhoneShowTime());


        }

    }
}
