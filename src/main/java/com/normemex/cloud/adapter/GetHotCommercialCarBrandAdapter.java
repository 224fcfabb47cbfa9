/*
 * Shows hot commercial car brands, each row with a logo loaded by BitmapUtils and the brand name.
 * setList stores the list and redraws. getView inflates a hot_car_brand_item row once and reuses
 * it through a ViewHolder kept in the view's tag. The list field is typed to
 * GetCommercialCarBrandBean itself, so getItem returns that type whatever T is bound to.
 */
package com.normemex.cloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCommercialCarBrandBean;

import java.util.List;

public class GetHotCommercialCarBrandAdapter<T extends GetCommercialCarBrandBean> extends BaseAdapter {
    private List<GetCommercialCarBrandBean> list;
    private Context context;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;

    public GetHotCommercialCarBrandAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Both the loading and the failed-load image for logos are the default order drawable.
        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
        bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
    }

    public void setList(List<GetCommercialCarBrandBean> list) {
        // Stores the caller's list reference and asks the view to redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are not called before setList.
        return list != null ? list.size() : 0;
    }

    @Override
    public GetCommercialCarBrandBean getItem(int position) {
        // No bounds check; the position must be below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The parent is null here, so the root layout parameters of the item layout are not
            // applied on inflation.
            convertView = inflater.inflate(R.layout.hot_car_brand_item, null);
            holder = new ViewHolder();
            holder.iv_brand_logo = (ImageView) convertView.findViewById(R.id.iv_brand_logo);
            holder.tv_brand_name = (TextView) convertView.findViewById(R.id.tv_brand_name);
            holder.ll_hot_brand = (LinearLayout) convertView.findViewById(R.id.ll_hot_brand);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Logo and name are both rebound on every call, so recycled rows show only the current
        // brand.
        bitmapUtils.display(holder.iv_brand_logo, list.get(position).getBrandLogo());
        holder.tv_brand_name.setText(list.get(position).getBrandName());
        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_brand_logo;
        public TextView tv_brand_name;
        public LinearLayout ll_hot_brand;

    }
}
