/*
 * Lists service orders, one row per order, showing its number, service name, state, service type,
 * time, price, gift, validity message, distance and on-site fee. setList replaces the list by
 * reference, and addList appends into that same list object. A non-null, modifiable list must
 * therefore be set before addList is called; both methods trigger a redraw. getView looks up every
 * child view on each bind and writes the order's fields into them, choosing colors and visible
 * sections from the state, validity and type strings.
 */
package com.normemex.cloud.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.VipServiceOrderBean;

import java.util.List;

public class VIPServiceOrderAdapter extends BaseAdapter {
	private List<VipServiceOrderBean> list;
	private LayoutInflater inflater;
	
	private Context context;

	public VIPServiceOrderAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public void addList(List<VipServiceOrderBean> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	public void setList(List<VipServiceOrderBean> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public List<VipServiceOrderBean> getList(){
		return this.list;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public VipServiceOrderBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cloud_vip_serviceorder_f_item, null);
		}
		
		TextView orderID = (TextView) convertView.findViewById(R.id.cloud_vipser_orderid);
		TextView cloud_vipser_title =(TextView) convertView.findViewById(R.id.cloud_vipser_title); 
		TextView state = (TextView) convertView.findViewById(R.id.cloud_vipser_state);
		TextView type = (TextView) convertView.findViewById(R.id.cloud_vipser_type);
		TextView time = (TextView) convertView.findViewById(R.id.cloud_vipser_time);
		TextView price = (TextView) convertView.findViewById(R.id.cloud_vipser_price);
		TextView cloud_vipser_valid = (TextView) convertView.findViewById(R.id.cloud_vipser_valid);
		LinearLayout ll_cloud_vipser_kuaidi = (LinearLayout) convertView.findViewById(R.id.ll_cloud_vipser_kuaidi);
		TextView cloud_vipser_kuaidi = (TextView) convertView.findViewById(R.id.cloud_vipser_kuaidi);
		TextView tv_cloud_vipser_distance = (TextView) convertView.findViewById(R.id.tv_cloud_vipser_distance);
		TextView tv_cloud_vipser_onSiteFee = (TextView) convertView.findViewById(R.id.tv_cloud_vipser_onSiteFee);
		LinearLayout ll_cloud_vipser_onSiteFee = (LinearLayout) convertView.findViewById(R.id.ll_cloud_vipser_onSiteFee);
		LinearLayout ll_cloud_vipser_distance = (LinearLayout) convertView.findViewById(R.id.ll_cloud_vipser_distance);
		// getCount is 0 for a null or empty list, so this guard matters only if getView is called
		// outside the adapter's count.
		if(list != null && list.size()>0){
			VipServiceOrderBean data = list.get(position);
			orderID.setText("订单号：" + data.getOrderID());
			cloud_vipser_title.setText("云店名称：" + data.getServiceName());
			state.setText(data.getState());
			// Only an exactly empty gift hides the gift block; a null gift is not equal to "" and
			// leaves the block visible.
			if("".equals(data.getGift())){
				ll_cloud_vipser_kuaidi.setVisibility(View.GONE);
			}else{
				ll_cloud_vipser_kuaidi.setVisibility(View.VISIBLE);
				cloud_vipser_kuaidi.setText(data.getGift());
			}
			// Validity codes "1", "0" and "2" each show the message in their own color. Any other
			// code clears the text but keeps the color from the view's last use.
			if("1".equals(data.getValid())){
				cloud_vipser_valid.setText(data.getValidMsg());
				cloud_vipser_valid.setTextColor(Color.parseColor("#ff333333"));
			}else if ("0".equals(data.getValid())) {
				cloud_vipser_valid.setText(data.getValidMsg());
				cloud_vipser_valid.setTextColor(Color.parseColor("#FF8D00"));
			}else if ("2".equals(data.getValid())) {
				cloud_vipser_valid.setText(data.getValidMsg());
				cloud_vipser_valid.setTextColor(Color.parseColor("#646464"));
			}else {
				cloud_vipser_valid.setText("");
			}
			// Only the exact state "未处理" is drawn red; every other state uses orange 0xffff8d00.
			if("未处理".equals(data.getState())){
				state.setTextColor(Color.RED);
			}else{
				state.setTextColor(0xffff8d00);
			}
			type.setText("服务方式：" + data.getType());
			time.setText("服务时间：" + data.getTime());
			price.setText(data.getPrice());
			// Distance and fee text are set only when non-null, so a null value leaves whatever
			// text a reused row showed before.
			if(data.getDistance() != null){
				tv_cloud_vipser_distance.setText(data.getDistance());
			}
			if(data.getOnSiteFee() != null){
				tv_cloud_vipser_onSiteFee.setText(data.getOnSiteFee());
			}
			// "上门服务" shows the fee and distance rows and "到店服务" hides them; other types leave them
			// as they were. getType must be non-null here, since a switch on a null String throws
			// NullPointerException.
			switch (data.getType()) {
			case "上门服务":
				ll_cloud_vipser_onSiteFee.setVisibility(View.VISIBLE);
				ll_cloud_vipser_distance.setVisibility(View.VISIBLE);
				break;
			case "到店服务":
				ll_cloud_vipser_onSiteFee.setVisibility(View.GONE);
				ll_cloud_vipser_distance.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
		return convertView;
	}

	/** Looks up a child view, caching it in a SparseArray kept as the row's tag. */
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
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}

}
