package com.normemex.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.normemex.cloud.R;
import com.normemex.cloud.adapter.PopListAdapter;

import java.util.List;

/**
 * Drop-down list of plain strings shown under an anchor view (layout pop_list). Picking a row
 * closes the popup and reports the row's position in the list given to setList. Closing it any
 * other way (a tap beside the list, back) calls the OnClickListener instead, so callers can
 * reset their filter control.
 */
public class PopList {

	private View anchor;
	private PopupWindow popupWindow;
	private ListView lv_pop_list;
	private PopListAdapter<String> adapter;
	private AdapterView.OnItemClickListener onItemClickListener;
	private View.OnClickListener onClickListener;
	/**
	 * Set by a row pick, so the dismiss that follows does not also count as a cancel.
	 */
	private boolean picked;

	public PopList(View anchor, Activity activity) {
		this.anchor = anchor;
		View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_list, null);
		lv_pop_list = (ListView) contentView.findViewById(R.id.lv_pop_list);
		adapter = new PopListAdapter<String>();
		lv_pop_list.setAdapter(adapter);
		lv_pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				picked = true;
				popupWindow.dismiss();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
		// The area below the list belongs to the popup; a tap there closes it.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		// A background is needed for back and outside touches to close the popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (!picked && onClickListener != null) {
					onClickListener.onClick(PopList.this.anchor);
				}
			}
		});
	}

	public void setList(List<String> list) {
		adapter.setList(list);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Called with the anchor view when the popup closes without a pick.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void showAsDropDown() {
		if (!popupWindow.isShowing()) {
			picked = false;
			popupWindow.showAsDropDown(anchor);
		}
	}
}
