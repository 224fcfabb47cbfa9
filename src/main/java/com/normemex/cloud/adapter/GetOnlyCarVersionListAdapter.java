/*
 * Binds each car-version bean to a list row through the library adapter base: getCount sizes the
 * list, loadView creates a ViewHolder from the item layout, and the holder's prepareData fills the
 * row. Every row shows the same brand logo, read from a static field of
 * CommercialOnlyCarVersionUI, next to the bean's spliced version text.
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
import com.normemex.cloud.beans.GetOnlyCarVersionBean;
import com.normemex.cloud.ui.home.oil.CommercialOnlyCarVersionUI;

public class GetOnlyCarVersionListAdapter<T extends GetOnlyCarVersionBean> extends BaseListAdapter<T> {

	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be drawn before any data arrives.
		return list!=null ? list.size() : 0;
	}

	@Override
	public BaseViewHolder<T> loadView(Context context) {
		return new ViewHolder(context, R.layout.get_commercial_car_item);
	}
	
	public class ViewHolder extends BaseViewHolder<T>{
		
		@ViewInject(R.id.iv_commercial_car_brand_logo)
		private ImageView iv_commercial_car_brand_logo;
		@ViewInject(R.id.tv_commercial_car_version)
		private TextView tv_commercial_car_version;
		@ViewInject(R.id.ll_all_brand_bar)
		private LinearLayout ll_all_brand_bar;
		
		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			bitmapInfo(R.drawable.ic_launcher);
		}

		@Override
		protected void prepareData() {
			tv_commercial_car_version.setText(bean.getSplicingCharacter());
			bitmapUtils.display(iv_commercial_car_brand_logo, CommercialOnlyCarVersionUI.brandLogo);
		}
	}
}
