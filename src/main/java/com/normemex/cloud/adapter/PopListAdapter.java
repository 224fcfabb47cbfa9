/*
 * Renders each string in the inherited list as one row of the pop_address_item layout, and the
 * holder writes that row's string into its single text view.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;

public class PopListAdapter<T extends String> extends BaseListAdapter<T>
{

	@Override
	public int getCount()
	{
		// A null list yields zero rows, so the adapter can be attached before any data is set.
		return this.list != null ? this.list.size() : 0;
	}

	@Override
	protected BaseViewHolder<T> loadView(Context context)
	{
		return new ViewHolder(context, R.layout.pop_address_item);
	}

	private class ViewHolder extends BaseViewHolder<T>
	{

		@ViewInject(R.id.tv_pop_address_item)
		private TextView tv_pop_address_item;// 地址选择item

		public ViewHolder(Context context, int layoutID)
		{
			super(context, layoutID);
			bitmapInfo(R.drawable.maintain_item_ico);
		}

		@Override
		protected void prepareData()
		{
			// bean is a field inherited from the base holder; because T extends String, it can be
			// passed to setText unchanged.
			tv_pop_address_item.setText(bean);
		}
	}
}
