/*
 * Lists order info entries on the lidroid mutils BaseListAdapter, one TextView per row. loadView
 * creates a holder for get_integral_order_item, and prepareData writes the inherited bean's type
 * and order id.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetSendOrderBean;

public class GetIntegralOrderListAdapter<T extends GetSendOrderBean.OrderInfo> extends BaseListAdapter<T> {
    @Override
    public int getCount() {
        // Uses the inherited list; null gives zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    protected com.lidroid.mutils.adapter.BaseViewHolder<T> loadView(Context context) {
        return new ViewHolder(context, R.layout.get_integral_order_item);
    }

    private class ViewHolder extends com.lidroid.mutils.adapter.BaseViewHolder<T> {


        @ViewInject(R.id.tv_cloud_order_submit)
        private TextView tv_cloud_order_submit;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.news_activity);
        }

        @Override
        protected void prepareData() {
            // Type and order id are joined by a colon, e.g. type X with id 42 shows "X:42".
            tv_cloud_order_submit.setText(bean.getType()+":"+bean.getOrderId());

        }

    }
}
