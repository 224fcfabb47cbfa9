/*
 * A car brand with id, title, thumbnail and initials. It can be parcelled to pass between screens,
 * and lists group it under the letter derived from initials. Only these four strings go into the
 * parcel.
 */
package com.normemex.cloud.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.mutils.sort.BaseSortBean;

/**
 * A car brand; sorted by the first letter of initials. Passed between the car picker screens.
 */
public class CarBrandsBean extends BaseSortBean implements Parcelable {
	private String brandID;
	private String title;
	private String thumbnail;
	private String initials;

	public CarBrandsBean() {
	}

	/**
	 * The fields are read in the exact order writeToParcel writes them: brandID, title, thumbnail,
	 * initials. A new field must go in at the same position in both methods, or the strings load
	 * into the wrong fields.
	 */
	protected CarBrandsBean(Parcel in) {
		brandID = in.readString();
		title = in.readString();
		thumbnail = in.readString();
		initials = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(brandID);
		dest.writeString(title);
		dest.writeString(thumbnail);
		dest.writeString(initials);
	}

	/**
	 * Parcelable needs this public static CREATOR to rebuild instances and arrays from a parcel.
	 */
	public static final Creator<CarBrandsBean> CREATOR = new Creator<CarBrandsBean>() {
		@Override
		public CarBrandsBean createFromParcel(Parcel in) {
			return new CarBrandsBean(in);
		}

		@Override
		public CarBrandsBean[] newArray(int size) {
			return new CarBrandsBean[size];
		}
	};

	public String getBrandID() {
		return brandID;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	/**
	 * First letter of initials in upper case; '#' when initials is empty or not a letter.
	 */
	public char getBaseSortBeanID() {
		if (initials == null || initials.length() == 0) {
			return '#';
		}
		// Worked cases: "bmw" gives 'B' and "3" gives '#'. An accented letter such as 'é'
		// upper-cases to 'É', which lies outside 'A'..'Z', so it also gives '#'.
		char c = Character.toUpperCase(initials.charAt(0));
		return c >= 'A' && c <= 'Z' ? c : '#';
	}

	public String getBaseSortBeanTag() {
		// The tag is the same letter as a one-character string, for example "B" or "#".
		return String.valueOf(getBaseSortBeanID());
	}
}
