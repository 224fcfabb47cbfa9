package com.normemex.cloud.adapter;

import android.content.Context;

/**
 * Year list of the car picker: CarModelAdapter with type "year" (rows show CarYearBean.getYear()).
 */
public class CarYearAdapter extends CarModelAdapter {

	public CarYearAdapter(Context context, String type) {
		super(context, type);
	}
}
