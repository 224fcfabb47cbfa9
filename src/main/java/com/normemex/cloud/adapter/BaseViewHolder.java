package com.normemex.cloud.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Child-view lookup for hand-written adapters: each row keeps a SparseArray of the children
 * found so far as its tag, so a child is searched with findViewById only once per row.
 * (Not the row holder of com.lidroid.mutils.adapter, which other adapters import by name.)
 */
public class BaseViewHolder {

	/**
	 * The child of convertView with the given id, or null when the row has none. position is not
	 * used; it keeps the call shape of the adapters.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id, int position) {
		SparseArray<View> viewHolder;
		Object tag = convertView.getTag();
		if (tag instanceof SparseArray) {
			viewHolder = (SparseArray<View>) tag;
		} else {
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
