/*
 * Inflates a layout once per holder, injects its annotated fields with ViewUtils, and tags the
 * view with the holder so adapters can recover it from a recycled view. Adapters rebind the holder
 * through a prepareData overload, which stores the item and either its position or its group and
 * child indices before running the subclass hook. The bitmapInfo methods create the BitmapUtils
 * that the configDefault methods use, so one of them must run before those.
 */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseViewHolder<T> {

	protected Context context;
	protected View convertView;

	protected T bean;
	protected int position;
	protected int groupPosition;
	protected int childPosition;
	protected BitmapUtils bitmapUtils;

	protected BaseViewHolder(Context context, int layoutID) {
		this.context = context;
		convertView = LayoutInflater.from(context).inflate(layoutID, null);
		ViewUtils.inject(this, convertView);
		convertView.setTag(this);
	}

	protected void bitmapInfo(int resIdIng, int resIdFailed) {
		bitmapInfo();
		configDefaultLoadingImage(resIdIng);
		configDefaultLoadFailedImage(resIdFailed);
	}

	// bitmapInfo(R.drawable.loading)
	protected void bitmapInfo(int resId) {
		// Uses the same image for both the loading and the failed state.
		bitmapInfo();
		configDefaultLoadingImage(resId);
		configDefaultLoadFailedImage(resId);
	}

	protected void bitmapInfo() {
		bitmapUtils = new BitmapUtils();
	}

	protected void configDefaultLoadingImage(int resId) {
		bitmapUtils.configDefaultLoadingImage(resId);
	}

	protected void configDefaultLoadFailedImage(int resId) {
		bitmapUtils.configDefaultLoadFailedImage(resId);
	}

	public final View getView() {
		return convertView;
	}

	public void prepareData(T bean, int position) {
		this.bean = bean;
		this.position = position;
		prepareData();
	}
	
	public void prepareData(T bean, int groupPosition, int childPosition) {
		this.bean = bean;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		prepareData();
	}

	protected abstract void prepareData();

}
