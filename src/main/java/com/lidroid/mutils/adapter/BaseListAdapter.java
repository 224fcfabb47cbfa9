package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * One row per item of list, each row drawn by the BaseViewHolder that loadView returns.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> list;

	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the list given to setList, which must have run first.
	 */
	public void addList(List<T> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	/**
	 * The item whose row id is id. Row ids equal indexes into list (see getItemId), so a list view
	 * with header rows can pass the id of its click straight through.
	 */
	public T getItem(long id) {
		return getItem((int) id);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder<T> baseView;
		if (convertView == null) {
			baseView = loadView(parent.getContext());
		} else {
			// BaseViewHolder tags its view with itself, so a recycled row gives its holder back.
			baseView = (BaseViewHolder<T>) convertView.getTag();
		}
		baseView.prepareData(getItem(position), position);
		return baseView.getView();
	}

	protected abstract BaseViewHolder<T> loadView(Context context);

}
