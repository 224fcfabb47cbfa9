/*
 * Binds maintenance reminder beans to list rows and keeps each row's checkbox state in a static
 * SparseBooleanArray keyed by position, which every instance of the adapter shares. setList
 * replaces the data and seeds false entries for new positions, addList appends and seeds only the
 * appended positions, and clearData drops both data and selection. A user tap on a row's checkbox
 * writes into that map and hands the whole map to the CheckedAllListener. Row controls dial the
 * owner, show a pushed message or trigger a push through the MaintenanceReminderUI, or open the
 * detail screen.
 */
package com.normemex.cloud.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetMaintainRemindListBean;
import com.normemex.cloud.ui.home.maintenancereminder.MaintenanceReminderDetailUI;
import com.normemex.cloud.ui.home.maintenancereminder.MaintenanceReminderUI;

import java.util.List;

/**
 * 保养提醒列表 - 适配器
 *
 */
public class MaintenanceReminderAdapter<T extends GetMaintainRemindListBean> extends BaseAdapter {

    /**
     * The owning screen serves as the Context for inflation, dialogs and activity starts, and is
     * also called directly to push a reminder.
     */
    private MaintenanceReminderUI context = null;
    private LayoutInflater inflater;
    /**
     * Backing list. It stays null until setList and goes back to null in clearData, and in both
     * cases getCount reports 0.
     */
    private List<GetMaintainRemindListBean> datas = null;
    private BitmapUtils bitmapUtils;
    //之前的数量
    private int mDatasNum = 0;
    /**
     * Must be set through setCheckedAllListener before addList grows the list or a user taps a
     * checkbox, because both paths call it directly.
     */
    CheckedAllListener mListener;

    public MaintenanceReminderAdapter(MaintenanceReminderUI context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils();
        // The same placeholder shows while a logo is loading and when it fails to load.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
        bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);

        // Each new adapter replaces the static map with an empty one, so selection state left by
        // an earlier instance is dropped.
        isSelected = new SparseBooleanArray();
    }

    public void setCheckedAllListener(CheckedAllListener listener){
        this.mListener = listener;
    }

    // 初始化isSelected的数据
    private void initData() {
        // Seeds false for every position from 0 to size-1, but only when the list is longer than
        // mDatasNum. For example, after clearData (mDatasNum 0) a 10-item list writes keys 0–9 and
        // sets mDatasNum to 10, while a later setList of 8 items leaves the map untouched.
        if (datas != null && datas.size() != 0) {
            if (datas.size() > mDatasNum) {
                for (int i = 0; i < datas.size(); i++) {
                    getIsSelected().put(i, false);
                    mDatasNum = datas.size();
                }
            }
        }
    }

    /**
     * Clears the caller's list object itself, not just this reference, then resets the count so
     * the next setList seeds the map from position 0. No notifyDataSetChanged is issued here.
     */
    public void clearData() {
        if (datas != null) {
            datas.clear();
            datas = null;
            mDatasNum = 0;
        }
        if (isSelected != null) {
            isSelected.clear();
        }
    }

    private void addData() {
        // Seeds only the appended positions, from mDatasNum to size-1, and calls the listener once
        // per seeded position. For example, 10 rows plus 5 more writes false at 10–14, calls
        // CheckAll five times, and leaves mDatasNum at 15.
        if (datas != null && datas.size() != 0) {
            if (datas.size() > mDatasNum) {
                for (int i = mDatasNum; i < datas.size(); i++) {
                    getIsSelected().put(i, false);
                    isSelected.put(i, false);
                    mListener.CheckAll(isSelected);
                    mDatasNum = datas.size();
                }
            }
        }
    }


    /**
     * Static, so it is shared by every instance and by callers of getIsSelected. Its keys are row
     * positions, not bean identities.
     */
    private static SparseBooleanArray isSelected;

    public static SparseBooleanArray getIsSelected() {
        return isSelected;
    }

    /**
     * Replaces the map that getView reads and checkbox taps write; an adapter created afterwards
     * replaces it again.
     */
    public static void setIsSelected(SparseBooleanArray isSelected) {
        MaintenanceReminderAdapter.isSelected = isSelected;
    }

    /**
     * Keeps the caller's list by reference, so later clearData or addList calls change that same
     * list.
     */
    public void setList(List<GetMaintainRemindListBean> datas) {
        this.datas = datas;
        initData();
        notifyDataSetChanged();
    }

    public void addList(List<GetMaintainRemindListBean> datas) {
        // Appends into the list held from setList, so setList must have supplied a non-null list
        // first.
        this.datas.addAll(datas);
        addData();
        notifyDataSetChanged();
    }

    public List<GetMaintainRemindListBean> getList() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not stable bean ids.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder vh;

        // Child views are looked up once per inflated row view; recycled views reuse the cached
        // holder through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.maintenance_reminder_item, null);
            vh = new ViewHolder();
            vh.ll_maintenance_reminder_info = (LinearLayout) convertView.findViewById(R.id.ll_maintenance_reminder_info);
            vh.cb_maintenance_reminder_car_item = (CheckBox) convertView.findViewById(R.id.cb_maintenance_reminder_car_item);
            vh.tv_maintenance_reminder_car_owner = (TextView) convertView.findViewById(R.id.tv_maintenance_reminder_car_owner);
            vh.tv_maintenance_reminder_phone_number = (TextView) convertView.findViewById(R.id.tv_maintenance_reminder_phone_number);
            vh.tv_maintenance_reminder_car_name = (TextView) convertView.findViewById(R.id.tv_maintenance_reminder_car_name);
            vh.iv_maintenance_reminder_car_logo = (ImageView) convertView.findViewById(R.id.iv_maintenance_reminder_car_logo);
            vh.iv_maintenance_reminder_phone = (ImageView) convertView.findViewById(R.id.iv_maintenance_reminder_phone);
            vh.tv_maintenance_reminder_car_plate = (TextView) convertView.findViewById(R.id.tv_maintenance_reminder_car_plate);
            vh.tv_maintenance_reminder_need_project = (TextView) convertView.findViewById(R.id.tv_maintenance_reminder_need_project);
            vh.tv_maintenance_reminder_push_tips = (TextView) convertView.findViewById(R.id.tv_maintenance_reminder_push_tips);
            vh.tv_maintenance_reminder_push = (TextView) convertView.findViewById(R.id.tv_maintenance_reminder_push);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // "1" marks a reminder already pushed: the action offers to view the pushed content and
        // the tips turn red. Any other value, null included, offers pushing now with black tips.
        // Both branches set text and colour because a recycled view may come from a row in the
        // other state.
        if ("1".equals(datas.get(position).getIsMaintainPush())) {
            vh.tv_maintenance_reminder_push.setText("查看推送内容");
            vh.tv_maintenance_reminder_push_tips.setTextColor(Color.RED);
        } else {
            vh.tv_maintenance_reminder_push.setText("点击马上推送");
            vh.tv_maintenance_reminder_push_tips.setTextColor(Color.BLACK);
        }

        vh.tv_maintenance_reminder_car_owner.setText(datas.get(position).getCarName());
        vh.tv_maintenance_reminder_phone_number.setText(datas.get(position).getCarPhone());
        vh.tv_maintenance_reminder_car_name.setText(datas.get(position).getCarBrand());
        vh.tv_maintenance_reminder_car_plate.setText(datas.get(position).getCarNum());
        vh.tv_maintenance_reminder_need_project.setText("近期需保养项目：" + datas.get(position).getMaintainItems());
        vh.tv_maintenance_reminder_push_tips.setText(datas.get(position).getMaintainContent());
        // Loads the logo URL into the image, showing the configured placeholder while loading or
        // on failure.
        bitmapUtils.display(vh.iv_maintenance_reminder_car_logo, datas.get(position).getCarLogo());

        //根据isSelected来设置checkbox的选中状况
        boolean is = isSelected.get(position);
        // A position missing from the map reads as false, so rows start unselected.
        // A new listener is set on every bind, before the box is set, so the captured position
        // matches the row now shown.
        vh.cb_maintenance_reminder_car_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // isPressed is true only for a finger tap. The setChecked call below, which can fire
            // this listener on rebind, therefore updates the bean but touches neither the map nor
            // the listener.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    isSelected.put(position, isChecked);
                    mListener.CheckAll(isSelected);
                }
                // The bean's flag follows every change, whether tapped or restored from the map,
                // as "1" or "0".
                datas.get(position).setIsChecked(isChecked ? "1" : "0");
            }
        });
        vh.cb_maintenance_reminder_car_item.setChecked(is);

        vh.iv_maintenance_reminder_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves it to the user
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + datas.get(position).getCarPhone());
                intent.setData(data);
                context.startActivity(intent);
            }
        });

        vh.tv_maintenance_reminder_push.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("1".equals(datas.get(position).getIsMaintainPush())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // Not cancelable, so the OK button is the only way out; its empty handler
                    // still closes the dialog by default.
                    builder.setCancelable(false);
                    builder.setTitle("提示");
                    builder.setMessage(datas.get(position).getPushContent());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                } else {
                    // 马上推送保养
                    context.pushMaintainRemind(datas.get(position).getRemindId(), position);
                }
            }
        });

        // 点击跳转详情
        vh.ll_maintenance_reminder_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the car, car user and reminder ids under these extra
                // keys.
                Intent intent = new Intent(context, MaintenanceReminderDetailUI.class);
                intent.putExtra("carID", datas.get(position).getCarID());
                intent.putExtra("carUserID", datas.get(position).getCarUserID());
                intent.putExtra("remindId", datas.get(position).getRemindId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views so getView looks them up only once per inflated view.
     */
    public static class ViewHolder {
        public LinearLayout ll_maintenance_reminder_info;
        public CheckBox cb_maintenance_reminder_car_item;
        public TextView tv_maintenance_reminder_car_owner;
        public TextView tv_maintenance_reminder_phone_number;
        public TextView tv_maintenance_reminder_car_name;
        public TextView tv_maintenance_reminder_car_plate;
        public ImageView iv_maintenance_reminder_car_logo;
        public ImageView iv_maintenance_reminder_phone;
        public TextView tv_maintenance_reminder_need_project;
        public TextView tv_maintenance_reminder_push_tips;
        public TextView tv_maintenance_reminder_push;
    }

    /**
     * Receives the full selection map after each user tap and once for each position that addList
     * appends.
     */
    public interface CheckedAllListener{
        public void CheckAll(SparseBooleanArray isChecked);
    }
}
