package com.lidroid.mutils.adapter;

/**
 * Click on one cell of a BaseGridAdapter row: the cell's item and its index in the whole list.
 */
public interface OnItemGridClickListener<T> {

	void OnItemClick(T item, int index);

}
