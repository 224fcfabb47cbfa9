/*
 * Fills a list of scanned QR-code commodities, with one MyCommodity per row showing its thumbnail,
 * title and description. setList replaces the backing list and addList appends to it, and both ask
 * the view to redraw. getView inflates a row once and keeps its child views in a ViewHolder tag,
 * so recycled rows skip the lookups.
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
import com.normemex.cloud.beans.GetQRCodesBean.MyCommodity;

import java.util.List;

public class GetQRCodesOilAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<MyCommodity> list;
	private BitmapUtils bitmapUtils;
	
	public GetQRCodesOilAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
		// The same placeholder drawable is shown while an image loads and when loading fails.
		bitmapUtils = new BitmapUtils();
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.cloud_vip_myorder_default);
		bitmapUtils.configDefaultLoadingImage(R.drawable.cloud_vip_myorder_default);
	}
	
	public void setList(List<MyCommodity> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	public void addList(List<MyCommodity> list){
		// Appends into the list given to setList, so setList must have been called first with a
		// list that accepts additions.
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Before setList runs, the list is null and the adapter reports no rows.
		return list!=null ? list.size() : 0;
	}

	@Override
	public MyCommodity getItem(int position) {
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
		if(convertView == null){
			convertView = inflater.inflate(R.layout.scan_qrcode_oil_item, null);
			vh = new ViewHolder();
			vh.iv_sacn_oil = (ImageView) convertView.findViewById(R.id.iv_sacn_oil);
			vh.tv_scan_oil_det = (TextView) convertView.findViewById(R.id.tv_scan_oil_det);
			vh.tv_scam_oil_count = (TextView) convertView.findViewById(R.id.tv_scam_oil_count);
			convertView.setTag(vh);
		}else{
			// For a recycled row, the child views stored in the tag are reused instead of calling
			// findViewById again.
			vh = (ViewHolder) convertView.getTag();
		}
		
		MyCommodity mCommodity = list.get(position);
		bitmapUtils.display(vh.iv_sacn_oil, mCommodity.getThumbnail());
		vh.tv_scan_oil_det.setText(mCommodity.getTitle());
		vh.tv_scam_oil_count.setText(mCommodity.getDescriptionStr());
		
		return convertView;
	}

	private class ViewHolder{
		
		public ImageView iv_sacn_oil;
		public TextView tv_scan_oil_det;
		public TextView tv_scam_oil_count;
	}
}
