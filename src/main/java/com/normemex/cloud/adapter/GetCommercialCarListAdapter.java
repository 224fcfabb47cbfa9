/*
 * Lists the sale versions of a commercial vehicle. Each row shows its version text next to the
 * same brand logo, which is read from a static field of CommercialCarSelectedUI.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetSaleVersionsBean;
import com.normemex.cloud.ui.home.oil.CommercialCarSelectedUI;

public class GetCommercialCarListAdapter<T extends GetSaleVersionsBean> extends BaseListAdapter<T> {

    @Override
    public int getCount() {
        // Returns zero while no list has been set.
        return list != null ? list.size() : 0;
    }

    @Override
    public BaseViewHolder<T> loadView(Context context) {
        return new GetCommercialCarListAdapter.ViewHolder(context, R.layout.get_commercial_car_item);
    }

    public class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.ll_all_brand_bar)
        private LinearLayout ll_all_brand_bar;

        @ViewInject(R.id.iv_commercial_car_brand_logo)
        private ImageView iv_commercial_car_brand_logo;

        @ViewInject(R.id.tv_commercial_car_version)
        private TextView tv_commercial_car_version;


        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);

            bitmapInfo(R.drawable.ic_launcher);

        }

        @Override
        protected void prepareData() {
            // Each row's only per-item data is its sale version text.
            tv_commercial_car_version.setText(bean .getSaleVersions());
            // The logo is read from the static field each time a row is bound, so it must be set
            // before the rows are drawn, and all rows show the same image.
            bitmapUtils.display(iv_commercial_car_brand_logo, CommercialCarSelectedUI.brandLogo);

        }
    }

}
