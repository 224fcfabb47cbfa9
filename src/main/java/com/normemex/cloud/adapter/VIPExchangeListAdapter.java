/*
 * Lists the commodities of an exchange as rows showing a title and a thumbnail, with an optional
 * mode in which tapping a row toggles its CheckBox. The data and the mode flag are set from
 * outside, and each setter notifies so that visible rows are rebuilt with the new values.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.VipMyOrderCommodityBean;

import java.util.List;

public class VIPExchangeListAdapter extends BaseAdapter {

    private List<VipMyOrderCommodityBean> list;
    private BitmapUtils bitmapUtils;
    private LayoutInflater inflater;
    private boolean isCheckBox = false;// 是否显示选择框，默认为不显示

    public VIPExchangeListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);

        // Failed loads and in-progress loads both show the same default picture.
        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
        bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
    }

    public void setList(List<VipMyOrderCommodityBean> list) {
        // The caller's list is kept as it is, so later changes to it show after the next notify.
        this.list = list;

        this.notifyDataSetChanged();
    }

    public void setCheckBox(boolean isCheckBox) {
        this.isCheckBox = isCheckBox;

        this.notifyDataSetChanged();
    }

    public boolean isCheckBox() {
        return isCheckBox;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public VipMyOrderCommodityBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated without a parent. A recycled view is reused, and its children are looked up
            // again below.
            convertView = inflater.inflate(R.layout.cloud_vip_exchange_list_item, null);
        }

            final CheckBox box = (CheckBox) convertView.findViewById(R.id.cloud_velistitem_cbox);
            TextView title = (TextView) convertView.findViewById(R.id.cloud_velistitem_title);
            ImageView image = (ImageView) convertView.findViewById(R.id.cloud_velistitem_image);

            // The empty check leaves the row blank instead of failing when no data has been set.
            if (list != null && list.size() > 0) {
                VipMyOrderCommodityBean data = list.get(position);
                title.setText(data.getTitle());
                bitmapUtils.display(image, data.getThumbnail());
            }

            // The checked state lives only in the CheckBox view and is not stored in the bean.
            // Tapping the row toggles it only when the flag is set.
            if (isCheckBox) {
                convertView.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        box.setChecked(!box.isChecked());
                    }
                });
            }

        return convertView;
    }

}
