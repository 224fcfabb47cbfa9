/*
 * Carries one order commodity between screens as a Parcelable made of five strings and two ints.
 * writeToParcel and the Parcel constructor handle the fields in the same order, and CREATOR is how
 * the platform rebuilds a bean from a Parcel. Both sides must stay in step field by field.
 */
package com.normemex.cloud.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A commodity of an order; count and score are set on the review screen (score starts at the five
 * stars that its rows show).
 */
public class VipMyOrderIntegralBean implements Parcelable {
	private String commodityID;
	private String title;
	private String thumbnail;
	private String price;
	private String number;
	private int count;
	/**
	 * A new bean starts at 5 while count starts at 0; the Parcel constructor overwrites both with
	 * the values that were sent.
	 */
	private int score = 5;

	public VipMyOrderIntegralBean() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
	 * one side only would misassign every later value.
	 */
	protected VipMyOrderIntegralBean(Parcel in) {
		commodityID = in.readString();
		title = in.readString();
		thumbnail = in.readString();
		price = in.readString();
		number = in.readString();
		count = in.readInt();
		score = in.readInt();
	}

	@Override
	public int describeContents() {
		// 0 means the contents hold no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(commodityID);
		dest.writeString(title);
		dest.writeString(thumbnail);
		dest.writeString(price);
		dest.writeString(number);
		dest.writeInt(count);
		dest.writeInt(score);
	}

	/**
	 * The platform looks up this static field by name to rebuild beans, so it must stay public
	 * static final and named CREATOR.
	 */
	public static final Creator<VipMyOrderIntegralBean> CREATOR = new Creator<VipMyOrderIntegralBean>() {
		@Override
		public VipMyOrderIntegralBean createFromParcel(Parcel in) {
			return new VipMyOrderIntegralBean(in);
		}

		@Override
		public VipMyOrderIntegralBean[] newArray(int size) {
			return new VipMyOrderIntegralBean[size];
		}
	};

	public String getCommodityID() {
		return commodityID;
	}

	public void setCommodityID(String commodityID) {
		this.commodityID = commodityID;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getScore() {
		return score;
	}

	/**
	 * No range check: any int is kept and parcelled as given.
	 */
	public void setScore(int score) {
		this.score = score;
	}
}
