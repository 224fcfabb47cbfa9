/*
 * Lists the factory lines of one commercial vehicle brand inside CommercialCarAudiSelectedUI. Each
 * row shows the factory name as a section header and the module title below it. The header is
 * hidden when the row's sort tag matches the row before. Every row shows the brand logo passed to
 * that activity in its intent, so no per-row image data is needed.
 */
package com.normemex.cloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCommercialCarFactoryLineBean;
import com.normemex.cloud.ui.home.oil.CommercialCarAudiSelectedUI;

import java.util.List;

public class GetCommercialCarFactoryLineListAdapter<T extends GetCommercialCarFactoryLineBean> extends BaseAdapter {

    private List<GetCommercialCarFactoryLineBean> list;

    /**
     * Kept as the concrete activity so the brand logo can be read from its intent.
     */
    private CommercialCarAudiSelectedUI context;
    private LayoutInflater inflater;

    private BitmapUtils bitmapUtils;

    public GetCommercialCarFactoryLineListAdapter(Context context) {

        // Because of this cast, the adapter can only be built with a CommercialCarAudiSelectedUI;
        // any other Context throws ClassCastException.
        this.context = (CommercialCarAudiSelectedUI) context;
        this.inflater = LayoutInflater.from(context);

        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
        bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
    }

    public void setList(List<GetCommercialCarFactoryLineBean> list) {
        this.list = list;
        // Redraws the rows as soon as a new list is set.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns zero while no list has been set, so the view can be attached before setList.
        return list != null ? list.size() : 0;
    }

    @Override
    public GetCommercialCarFactoryLineBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Views are inflated once and recycled through the holder kept in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.all_commercial_car_list, null);
            vh = new ViewHolder();
            vh.iv_city_select_item = (ImageView) convertView.findViewById(R.id.iv_city_select_item);
            vh.tv_city_select_item_initials = (TextView) convertView.findViewById(R.id.tv_city_select_item_initials);
            vh.tv_city_brand_item_brand = (TextView) convertView.findViewById(R.id.tv_city_brand_item_brand);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        // Every row shows the same logo, taken from the activity's "brandLogo" extra rather than
        // from the row's bean.
        bitmapUtils.display(vh.iv_city_select_item,context.getIntent().getStringExtra("brandLogo")
        );
        // The initials slot carries the factory name, which serves as the section header.
        vh.tv_city_select_item_initials.setText(list.get(position).getFactory());
        vh.tv_city_brand_item_brand.setText(list.get(position).getModuleTitle());

        if (position == 0) {
            vh.tv_city_select_item_initials.setVisibility(View.VISIBLE);
        } else {

            // Tags are compared with equals, so they must be non-null. Equal tags must also sit
            // next to each other for each header to appear once; for tags X, X, Y, rows 0 and 2
            // show a header.
            if (getItem(position - 1).getBaseSortBeanTag().equals(list.get(position).getBaseSortBeanTag())) {
                vh.tv_city_select_item_initials.setVisibility(View.GONE);
            } else {
                vh.tv_city_select_item_initials.setVisibility(View.VISIBLE);
            }

        }


        return convertView;
    }

    public static class ViewHolder {


        public ImageView iv_city_select_item;

        public TextView tv_city_select_item_initials;
        public TextView tv_city_brand_item_brand;

    }

}
