/*
 * Binds order-confirmation rows to a list of commodity beans, showing each bean's title, count,
 * liter and price line, and thumbnail. Plus and minus buttons change the bean's count in place,
 * update the row's count text, then call priceCalculation on the hosting OrderConfirmUI. The
 * amount field is shared by all rows: getView recounts it and the click handlers adjust it. The
 * minus button uses it to refuse to take the only product with a nonzero count down to zero.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetCommodityBySSBean;
import com.normemex.cloud.ui.home.quickorder.OrderConfirmUI;

import java.util.List;

public class GetCommodityBySSAdapter extends BaseAdapter {
    private List<GetCommodityBySSBean> list;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    /**
     * Kept for the Toast and for the OrderConfirmUI cast in both click handlers, so the
     * constructor must receive that activity or a click throws ClassCastException.
     */
    private Context context;
    /**
     * Number of beans whose count is above zero; one field serves every row's handlers, not one
     * per row.
     */
    private int amount;

    public GetCommodityBySSAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The same drawable is shown while a thumbnail loads and when it fails.
        bitmapUtils = new BitmapUtils();
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.car_1);
        bitmapUtils.configDefaultLoadingImage(R.drawable.car_1);
    }

    public void setList(List<GetCommodityBySSBean> list) {
        // Stores the caller's list reference, so counts changed by the buttons are visible through
        // getList and through the caller's own list.
        this.list = list;
        notifyDataSetChanged();
    }

    public List<GetCommodityBySSBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView only runs after setList has supplied data.
        return list != null ? list.size() : 0;
    }

    @Override
    public GetCommodityBySSBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cloud_orderconfirm_item, null);
            holder = new ViewHolder();
            holder.tv_product_title = (TextView) convertView.findViewById(R.id.tv_product_title);
            holder.tv_specification = (TextView) convertView.findViewById(R.id.tv_specification);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            holder.iv_product_icon = (ImageView) convertView.findViewById(R.id.iv_product_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_product_title.setText(list.get(position).getTitle());
        holder.tv_count.setText(String.valueOf(list.get(position).getCount()));
        holder.tv_specification.setText(list.get(position).getLiter() + "装：¥" + list.get(position).getPrice());
        bitmapUtils.display(holder.iv_product_icon, list.get(position).getThumbnail());

        // Anonymous listeners can only capture final locals, and holder is assigned in both
        // branches above, so it needs this final copy.
        final ViewHolder capturedHolder = holder;
        // Recounted from the beans on every bind, so the handlers below start with the number of
        // products whose count is above zero.
        amount = 0;
        for (GetCommodityBySSBean bean : list) {
            if (bean.getCount() > 0) {
                amount++;
            }
        }
        // Listeners are set again on every bind, so a recycled row acts on its current position
        // rather than the one it was first built for.
        holder.iv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check reads the displayed text, not the bean; "0" means this product is
                // about to go from zero to one. With counts [0,2], amount is 1, and plus on the
                // first row makes it 2.
                if ("0".equals(capturedHolder.tv_count.getText())) {
                    amount++;
                }
                list.get(position).setCount(list.get(position).getCount() + 1);
                capturedHolder.tv_count.setText(String.valueOf(list.get(position).getCount()));
                ((OrderConfirmUI) context).priceCalculation();
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This blocks the drop when only one product is counted and this row shows 1. With
                // counts [1,0], amount is 1, so minus on the first row shows the toast and the
                // count stays 1; priceCalculation still runs in every branch.
                if (amount==1 && "1".equals(capturedHolder.tv_count.getText())) {
                    Toast.makeText(context, "已经是最后一件商品了哦", Toast.LENGTH_SHORT).show();
                } else {
                    if ("0".equals(capturedHolder.tv_count.getText())) {
                        // count cannot go below zero
                    } else if ("1".equals(capturedHolder.tv_count.getText())) {
                        // The row goes from 1 to 0, so one fewer product has a nonzero count.
                        amount--;
                        list.get(position).setCount(list.get(position).getCount() - 1);
                        capturedHolder.tv_count.setText(String.valueOf(list.get(position).getCount()));
                    } else {
                        // Counts above one just drop by one and amount is unchanged.
                        list.get(position).setCount(list.get(position).getCount() - 1);
                        capturedHolder.tv_count.setText(String.valueOf(list.get(position).getCount()));
                    }
                }
                ((OrderConfirmUI) context).priceCalculation();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_product_title;
        public TextView tv_specification;
        public ImageView iv_add;
        public ImageView iv_del;
        public TextView tv_count;
        public ImageView iv_product_icon;
    }
}
