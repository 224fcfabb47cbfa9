/*
 * Shows items as rows of a list, where each row is a nested grid holding up to numColumns items.
 * The outer getView cuts the shared list into the slice for that row and hands it to the row's
 * inner MyAdapter. MyAdapter fills its cells from BaseViewHolder instances that the subclass
 * builds. Clicks are reported with the item's index in the full list.
 */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lidroid.mutils.views.MyGridView;

import java.util.List;

public abstract class BaseGridAdapter<T> extends BaseAdapter {

	/**
	 * Items per row; getCount divides by it, so it must not be zero.
	 */
	private int numColumns = 1;
	protected List<T> list;

	public BaseGridAdapter(int numColumns) {
		this.numColumns = numColumns;
	}
	
	public void setOnItemGridClickListener(OnItemGridClickListener<T> onItemGridClickListener) {
		this.onItemGridClickListener = onItemGridClickListener;
	}
	
	private OnItemGridClickListener<T> onItemGridClickListener;
	
	public void setList(List<T> list) {
		this.list=list;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the current list, so setList must first have been given a non-null list that can
	 * be changed.
	 */
	public void addList(List<T> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Rounds up by numColumns: with 2 columns, 5 views give 3 rows, 4 give 2.
		return (getViewCount() + numColumns - 1) / numColumns;
	}

	@Override
	public T getItem(int position) {
		return list!=null? list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyAdapter myAdapter;
		if (convertView == null) {
			AbsListView.LayoutParams lparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			MyGridView gridView = new MyGridView(parent.getContext());
			gridView.setHorizontalSpacing(0);
			gridView.setVerticalSpacing(0);
			gridView.setNumColumns(numColumns);
			gridView.setLayoutParams(lparams);
			gridView.setPadding(0, 0, 0, 0);
			gridView.setSelector(android.R.color.transparent);
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			myAdapter = new MyAdapter();
			
			gridView.setAdapter(myAdapter);
			
			convertView = gridView;
			// The tag keeps the row's inner adapter, so a recycled row view is refilled rather
			// than rebuilt.
			convertView.setTag(myAdapter);
		} else {
			
			myAdapter = (MyAdapter)convertView.getTag();
		}
		
		if (list!=null && list.size()>0) {
			// A partial last row takes only the remaining items: with 5 items and 2 columns, row 2
			// gets subList(4, 5).
			if (numColumns * position + numColumns > list.size()) {
				myAdapter.setList(list.subList(numColumns *position , list.size()),position);
			} else {
				myAdapter.setList(list.subList(numColumns * position, numColumns * position + numColumns),position);
			}
		}
		
		return convertView;
	}

	/**
	 * The number of items to show; getCount works out the row count from this, not from list.
	 */
	protected abstract int getViewCount();
	protected abstract BaseViewHolder<T> loadView(Context mContext);

	class MyAdapter extends BaseAdapter {

		private List<T> list;
		/**
		 * The row index of this slice, turned back into a full-list index on click.
		 */
		private int posiIdx = 0;

		public void setList(List<T> list, int posiIdx) {
			this.list = list;
			this.posiIdx = posiIdx;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Before any slice is set, the grid shows numColumns cells whose items are null.
			return list != null ? list.size() : numColumns;
		}

		@Override
		public T getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			BaseViewHolder<T> baseView;
			if (convertView == null) {
				
				baseView = loadView(parent.getContext());
			} else {
				
				// This cast works because the BaseViewHolder constructor tags its inflated view
				// with the holder itself.
				baseView = (BaseViewHolder<T>) convertView.getTag();
			}
			baseView.prepareData(getItem(position), position);
			// The listener is replaced on each bind so that it captures the current cell position
			// and row.
			baseView.getView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onItemGridClickListener!=null) {
						// 每行的数量，如果是两行，0-->0,1-->2,posiIdx-->2+position
						onItemGridClickListener.OnItemClick(getItem(position), posiIdx*numColumns+position);
					}
				}
			});
			return baseView.getView();
		}
	}

}
