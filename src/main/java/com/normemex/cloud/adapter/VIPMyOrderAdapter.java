/*
 * Lists a member's orders, one row each, showing order number, time, price, state text, a large
 * image and a name built from all of the order's commodities. The order state decides which of the
 * cancel, receive and first exchange controls are visible, and two flags decide whether the review
 * buttons show. Exchange and review taps start other screens with the order's data as extras,
 * while cancel and receive taps go to the OnItemClickListener. Child views of each row are cached
 * through getAdapterView, so binding a recycled row again skips findViewById.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.CommodityIntegralBean;
import com.normemex.cloud.beans.VipMyOrderBean;
import com.normemex.cloud.ui.vip.myorder.VIPExchangeListUI;
import com.normemex.cloud.ui.vip.myorder.VIPReviewShowUI;
import com.normemex.cloud.ui.vip.myorder.VIPReviewUI;

import java.util.ArrayList;
import java.util.List;

public class VIPMyOrderAdapter extends BaseAdapter {

    /**
     * Starts empty rather than null, so addList can append before any setList.
     */
    private List<VipMyOrderBean> list = new ArrayList<VipMyOrderBean>();
    private BitmapUtils bitmapUtils;
    private LayoutInflater inflater;
    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    public VIPMyOrderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
        bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
    }

    /**
     * Appends to whichever list is current, which after setList is the caller's own list object.
     */
    public void addList(List<VipMyOrderBean> list) {
        this.list.addAll(list);

        this.notifyDataSetChanged();
    }

    public void setList(List<VipMyOrderBean> list) {
        // Replaces the reference; a null list gives zero rows.
        this.list = list;

        this.notifyDataSetChanged();
    }

    public List<VipMyOrderBean> getList() {
        return list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public VipMyOrderBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloud_vip_myorder_f_item, null);
        }

        // These lookups go through the tag cache, except the image, which is found directly each
        // time.
        final TextView cloud_vip_myorder_exchange1 = getAdapterView(convertView, R.id.cloud_vip_myorder_exchange);
        final TextView cloud_vip_myorder_exchange2 = getAdapterView(convertView, R.id.cloud_vip_myorder_exchange2);
        final TextView cloud_vip_myorder_receiving = getAdapterView(convertView, R.id.cloud_vip_myorder_receiving);

        TextView cloudvip_myorder_orders = getAdapterView(convertView, R.id.cloudvip_myorder_orders);
        TextView cloudvip_myorder_date = getAdapterView(convertView, R.id.cloudvip_myorder_date);
        TextView cloudvip_myorder_name = getAdapterView(convertView, R.id.cloudvip_myorder_name);
        TextView cloudvip_myorder_price = getAdapterView(convertView, R.id.cloudvip_myorder_price);
        TextView cloudvip_myorder_state = getAdapterView(convertView, R.id.cloudvip_myorder_state);
        TextView cloud_vip_myorder_review = getAdapterView(convertView, R.id.cloud_vip_myorder_review);
        TextView cloud_vip_myorder_show_review = getAdapterView(convertView, R.id.cloud_vip_myorder_show_review);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.cloudvip_myorder_image);
        final TextView cloud_vip_myorder_cancel = getAdapterView(convertView, R.id.cloud_vip_myorder_cancel);

        // Row fields are filled only when the list has data, but the click listeners below are set
        // either way.
        if (list != null && list.size() > 0) {
            VipMyOrderBean data = list.get(position);

            String name = "";
            // Each commodity adds a title, "x", number line. With titles A and B and numbers 2 and
            // 1, the text becomes Ax2 and Bx1 on two lines, and trim drops the trailing line
            // break.
            for (int i = 0; i < data.getCommoditysList().size(); i++) {
                // Items are cast to CommodityIntegralBean, so an element of any other type throws
                // ClassCastException here.
                name += (((CommodityIntegralBean) data.getCommoditysList().get(i)).getTitle() + "x" + ((CommodityIntegralBean) data.getCommoditysList().get(i)).getNumber() + "\n");
            }

            bitmapUtils.display(imageView, data.getImageBig());
            cloudvip_myorder_orders.setText(data.getOrders());
            cloudvip_myorder_date.setText(data.getTime());
            cloudvip_myorder_name.setText(name.trim());
            cloudvip_myorder_price.setText(data.getPrice());

            // The review buttons show only when their flag equals "1"; any other value, null
            // included, hides them.
            cloud_vip_myorder_review.setVisibility("1".equals(list.get(position).getIsShowComments()) ? View.VISIBLE : View.GONE);
            cloud_vip_myorder_show_review.setVisibility("1".equals(list.get(position).getIsShowLookComments()) ? View.VISIBLE : View.GONE);

            // State "1" shows only cancel, "3" shows only receive, and "2", "4" and "5" hide all
            // three. Other values set none of them, and the second exchange control is not touched
            // here at all.
            if ("1".equals(data.getState())) {
                cloud_vip_myorder_exchange1.setVisibility(View.GONE);
                cloud_vip_myorder_receiving.setVisibility(View.GONE);
                cloud_vip_myorder_cancel.setVisibility(View.VISIBLE);
            } else if ("2".equals(data.getState())) {
                cloud_vip_myorder_exchange1.setVisibility(View.GONE);
                cloud_vip_myorder_receiving.setVisibility(View.GONE);
                cloud_vip_myorder_cancel.setVisibility(View.GONE);
            } else if ("3".equals(data.getState())) {
                cloud_vip_myorder_exchange1.setVisibility(View.GONE);
                cloud_vip_myorder_receiving.setVisibility(View.VISIBLE);
                cloud_vip_myorder_cancel.setVisibility(View.GONE);
            } else if ("4".equals(data.getState())) {
                cloud_vip_myorder_exchange1.setVisibility(View.GONE);
                cloud_vip_myorder_receiving.setVisibility(View.GONE);
                cloud_vip_myorder_cancel.setVisibility(View.GONE);
            } else if ("5".equals(data.getState())) {
                cloud_vip_myorder_exchange1.setVisibility(View.GONE);
                cloud_vip_myorder_receiving.setVisibility(View.GONE);
                cloud_vip_myorder_cancel.setVisibility(View.GONE);
            }

            cloudvip_myorder_state.setText(data.getStateText());
        }

        // Listeners are set on every bind, replacing those from the row's previous position. They
        // read list.get(position) at tap time, so they use whatever list is current then.
        cloud_vip_myorder_exchange1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(context, VIPExchangeListUI.class);
                intent.putExtra("commoditys", list.get(position).getCommoditys());
                intent.putExtra("orders", list.get(position).getOrders());
                context.startActivity(intent);
            }
        });

        // Uses the same target screen and extras as the first exchange control.
        cloud_vip_myorder_exchange2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent(context, VIPExchangeListUI.class);
                intent.putExtra("commoditys", list.get(position).getCommoditys());
                intent.putExtra("orders", list.get(position).getOrders());
                context.startActivity(intent);
            }
        });

        cloud_vip_myorder_receiving.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The tapped TextView is passed as the view, and the position as both position
                    // and id. The listener tells receive from cancel by which view arrives.
                    onItemClickListener.onItemClick(null, cloud_vip_myorder_receiving, position, position);
                }
            }
        });

        cloud_vip_myorder_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, cloud_vip_myorder_cancel, position, position);
                }
            }
        });

        cloud_vip_myorder_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review screen gets the order id and the word value as extras.
                Intent intent = new Intent(context, VIPReviewUI.class);
                intent.putExtra("orderID", list.get(position).getOrderID());
                intent.putExtra("word", list.get(position).getWord());
                context.startActivity(intent);
            }
        });

        cloud_vip_myorder_show_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing a review needs only the order id.
                Intent intent = new Intent(context, VIPReviewShowUI.class);
                intent.putExtra("orderID", list.get(position).getOrderID());
                context.startActivity(intent);
            }
        });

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
            // A missing child is stored as null too, so it is searched for again on the next
            // lookup.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
