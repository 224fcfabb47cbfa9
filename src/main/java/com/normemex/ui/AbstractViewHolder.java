package com.normemex.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Row holder for hand-written adapters. The constructor inflates getLayoutId(), lets the subclass
 * find its views in loadBaseData(root) and tags the root with this holder, so a recycled row maps
 * back to it through getTag().
 */
public abstract class AbstractViewHolder<T> {

	protected Context context;
	private View view;

	protected AbstractViewHolder(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(getLayoutId(), null);
		view.setTag(this);
		loadBaseData(view);
	}

	/**
	 * 行布局
	 */
	protected abstract int getLayoutId();

	/**
	 * Called once, from the constructor, with the inflated root.
	 */
	protected abstract void loadBaseData(View root);

	/**
	 * Binds one item; called on every getView.
	 */
	public abstract void loadData(T bean, int position);

	public View getView() {
		return view;
	}
}
