/*
 * Lists QR code records, one row per MyQRCodes, showing its code, volume and valued-state text.
 * setList swaps in a new list and addList appends to the current one. Both call
 * notifyDataSetChanged so the list view binds its rows again. Inflated rows are reused through a
 * holder kept in the view tag.
 */
package com.normemex.cloud.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.normemex.cloud.R;
import com.normemex.cloud.beans.GetQRCodesBean.MyQRCodes;

import java.util.List;

public class QRCodesAdapter extends BaseAdapter
{
	private Context						context;
	private LayoutInflater				inflater;
	private List<MyQRCodes>	list;

	public QRCodesAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<MyQRCodes> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}

	public void addList(List<MyQRCodes> list)
	{
		// Must follow a setList call with a non-null list; the new items are appended into that
		// same list object in place.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return list != null ? list.size() : 0;
	}

	@Override
	public MyQRCodes getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.scan_qrcodes_item, null);
			vh = new ViewHolder();
			vh.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			vh.tv_volume = (TextView) convertView.findViewById(R.id.tv_volume);
			vh.tv_isvalued = (TextView) convertView.findViewById(R.id.tv_isvalued);

			// Tagging the holder lets the else branch reuse the three views looked up here when
			// the row is recycled.
			convertView.setTag(vh);
		} else
		{
			vh = (ViewHolder) convertView.getTag();
		}

		// Reads the list directly instead of calling getItem, which gives the same element for the
		// same position.
		MyQRCodes myQRcodes = list.get(position);
		vh.tv_code.setText(myQRcodes.getCode());
		vh.tv_volume.setText(myQRcodes.getLiter());
		vh.tv_isvalued.setText(myQRcodes.getIsValued());
		return convertView;
	}

	private class ViewHolder
	{
		public TextView tv_code;
		public TextView tv_volume;
		public TextView tv_isvalued;
	}
}
