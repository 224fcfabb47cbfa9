/*
 * Lists commercial vehicle brands with a logo, the brand name and a sort-id header. The header
 * appears only on the first row of each run of equal sort ids. This gives an indexed list, as long
 * as the data is sorted by that id.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCommercialCarBrandBean;

public class GetCommercialCarBrandListAdapter<T extends GetCommercialCarBrandBean> extends BaseListAdapter<T> {
    @Override
    public int getCount() {
        // Returns zero while no list has been set.
        return list != null ? list.size() : 0;
    }

    @Override
    public BaseViewHolder<T> loadView(Context context) {
        return new GetCommercialCarBrandListAdapter.ViewHolder(context, R.layout.all_commercial_car_list);
    }

    public class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.ll_all_brand_bar)
        private LinearLayout ll_all_brand_bar;

        @ViewInject(R.id.iv_city_select_item)
        private ImageView iv_city_select_item;

        @ViewInject(R.id.tv_city_select_item_initials)
        private TextView tv_city_select_item_initials;

        @ViewInject(R.id.tv_city_brand_item_brand)
        private TextView tv_city_brand_item_brand;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);

            bitmapInfo(R.drawable.ic_launcher);

        }

        @Override
        protected void prepareData() {
            // The header text is the sort id converted with String.valueOf.
            tv_city_select_item_initials.setText(String.valueOf(bean.getBaseSortBeanID()));
            bitmapUtils.display(iv_city_select_item, bean.getBrandLogo());
            tv_city_brand_item_brand.setText(bean .getBrandName());

            // Row 0 always shows a header; later rows show it only when their sort id differs from
            // the row before. For ids A, A, B, rows 0 and 2 show it and row 1 hides it.
            if (position == 0) {
                tv_city_select_item_initials.setVisibility(View.VISIBLE);

            } else {

                // The previous item is fetched through the outer adapter's getItem, cast, and
                // compared with == on the sort id.
                if (((GetCommercialCarBrandBean) GetCommercialCarBrandListAdapter.this.getItem(position - 1)).getBaseSortBeanID()==bean.getBaseSortBeanID()) {

                    tv_city_select_item_initials.setVisibility(View.GONE);
                } else {

                    tv_city_select_item_initials.setVisibility(View.VISIBLE);
                }

            }
        }

}
}
