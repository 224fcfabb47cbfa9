/*
 * A car model's id, title and title2. It is parcelled so that picker screens can hand it on
 * through an Intent or Bundle, and only these three strings are parcelled.
 */
package com.normemex.cloud.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car model. title2 is set on the first model of a factory to that factory's title.
 * Passed between the car picker screens.
 */
public class CarModeListBean implements Parcelable {
	private String modelID;
	private String title;
	private String title2;

	public CarModeListBean() {
	}

	/**
	 * The read order must match writeToParcel: modelID, title, title2. All three are strings, so a
	 * mismatch would silently swap values instead of failing.
	 */
	protected CarModeListBean(Parcel in) {
		modelID = in.readString();
		title = in.readString();
		title2 = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(modelID);
		dest.writeString(title);
		dest.writeString(title2);
	}

	/**
	 * Parcelable needs this CREATOR to rebuild single beans and arrays.
	 */
	public static final Creator<CarModeListBean> CREATOR = new Creator<CarModeListBean>() {
		@Override
		public CarModeListBean createFromParcel(Parcel in) {
			return new CarModeListBean(in);
		}

		@Override
		public CarModeListBean[] newArray(int size) {
			return new CarModeListBean[size];
		}
	};

	public String getModelID() {
		return modelID;
	}

	public void setModelID(String modelID) {
		this.modelID = modelID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}
}
