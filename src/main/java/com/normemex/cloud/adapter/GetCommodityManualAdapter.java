/*
 * Shows manually chosen commodity beans as rows with title, price text and a thumbnail loaded
 * through BitmapUtils, plus a recommend icon shown only when the price string equals "1". Callers
 * fill the adapter with setList and may append more beans with addList; both trigger a redraw.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCommodityManualBean;

import java.util.List;

public class GetCommodityManualAdapter extends BaseAdapter {
    private List<GetCommodityManualBean> list;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;

    public GetCommodityManualAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);

        // The same drawable is used as the loading and failed placeholder for thumbnails.
        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.car_1);
        bitmapUtils.configDefaultLoadingImage(R.drawable.car_1);
    }

    public void setList(List<GetCommodityManualBean> list) {
        // Keeps the caller's list reference; addList later appends into this same list object.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<GetCommodityManualBean> list) {
        // setList must have stored a non-null list that supports addAll, otherwise this call
        // throws.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<GetCommodityManualBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView is not reached before data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates a fresh row only when no recycled view is offered; otherwise the holder
            // stored in the tag is reused.
            convertView = inflater.inflate(R.layout.cloud_recommendoil_item, null);
            holder = new ViewHolder();
            holder.iv_recommend_icon = (ImageView) convertView.findViewById(R.id.iv_recommend_icon);
            holder.tv_oil_title = (TextView) convertView.findViewById(R.id.tv_oil_title);
            holder.tv_oil_price = (TextView) convertView.findViewById(R.id.tv_oil_price);
            holder.iv_oil_icon = (ImageView) convertView.findViewById(R.id.iv_oil_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_oil_title.setText(list.get(position).getTitle());
        holder.tv_oil_price.setText(list.get(position).getPrice());
        bitmapUtils.display(holder.iv_oil_icon, list.get(position).getThumbnail());
        // Visibility is set in both directions on every bind, so a recycled row never keeps the
        // icon from an earlier bean.
        holder.iv_recommend_icon.setVisibility("1".equals(list.get(position).getPrice()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        public ImageView iv_recommend_icon;
        public TextView tv_oil_title;
        public TextView tv_oil_price;
        public ImageView iv_oil_icon;
    }
}
