/*
 * Shows the items of one order as a single list, where the first row also carries the order header
 * and the last row a footer block. setDate copies the item list and the order's number, time and
 * state text from a VipOrderInfoBean, and getView then binds each item together with these shared
 * values. Child views are cached per row through getAdapterView.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.VipMyOrderIntegralBean;
import com.normemex.cloud.beans.VipOrderInfoBean;

import java.util.List;

public class VIPMyOrderListAdapter extends BaseAdapter {

    private List<VipMyOrderIntegralBean> list;
    private Context context;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;

    /**
     * Order-level values shown in the header or repeated on every row; they are set only by
     * setDate.
     */
    private String orders;
    private String date;
    private String stateText;

    public VIPMyOrderListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
        bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
    }

    /**
     * Must be called before any rows can show, since getCount is zero until then.
     */
    public void setDate(VipOrderInfoBean result) {
        this.list = result.getIntegral();
        this.orders = result.getOrders();
        this.date = result.getTime();
        this.stateText = result.getStateText();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloud_vip_myorder_list_item, null);
        }

        View orderid = getAdapterView(convertView, R.id.ll_orderid);
        LinearLayout ll_cloud_vip_myorder_list_item = getAdapterView(convertView, R.id.ll_cloud_vip_myorder_list_item);
        TextView cloud_vip_myorder_orders = getAdapterView(convertView, R.id.cloud_vip_myorder_orders);
        TextView cloud_vip_myorder_date = getAdapterView(convertView, R.id.cloud_vip_myorder_date);
        TextView cloud_vip_myorder_number = getAdapterView(convertView, R.id.cloud_vip_myorder_number);
        TextView cloud_vip_myorder_state = getAdapterView(convertView, R.id.cloud_vip_myorder_state);
        TextView cloud_vip_myorder_title = getAdapterView(convertView, R.id.cloud_vip_myorder_title);
        TextView cloud_vip_myorder_price = getAdapterView(convertView, R.id.cloud_vip_myorder_price);
        ImageView order_image = getAdapterView(convertView, R.id.order_image);

        // The header appears only on the first row. Other rows hide it explicitly, so a recycled
        // first row does not carry it elsewhere.
        if (position == 0) {
            orderid.setVisibility(View.VISIBLE);
            cloud_vip_myorder_orders.setText("订单号：" + orders);
            cloud_vip_myorder_date.setText(date);
        } else {
            orderid.setVisibility(View.GONE);
        }

        // The footer appears only on the last row. With three items, row 0 has the header, row 2
        // the footer and row 1 neither; a single item gets both.
        if (position == getCount() - 1) {
            ll_cloud_vip_myorder_list_item.setVisibility(View.VISIBLE);
        } else {
            ll_cloud_vip_myorder_list_item.setVisibility(View.GONE);
        }

        VipMyOrderIntegralBean data = list.get(position);

        cloud_vip_myorder_title.setText(data.getTitle());
        cloud_vip_myorder_price.setText(data.getPrice());
        // Every row shows the order's state, not a per-item one.
        cloud_vip_myorder_state.setText(stateText);

        bitmapUtils.display(order_image, data.getThumbnail());
        cloud_vip_myorder_number.setText(data.getNumber());

        return convertView;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T getAdapterView(View convertView, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
