/*
 * A customer row with id, title, phone, initials and a checked flag. The flag lets a list mark
 * selected rows, and because it is parcelled, the selection survives being passed between screens.
 * Lists group the row under the letter derived from initials.
 */
package com.normemex.cloud.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.mutils.sort.BaseSortBean;

/**
 * A customer row; sorted by the first letter of initials.
 */
public class CustomerListBean extends BaseSortBean implements Parcelable {
	private String customerID;
	private String title;
	private String phone;
	private String initials;
	private boolean checked;

	public CustomerListBean() {
	}

	/**
	 * The read order matches writeToParcel: the four strings first, then the flag as an int.
	 */
	protected CustomerListBean(Parcel in) {
		customerID = in.readString();
		title = in.readString();
		phone = in.readString();
		initials = in.readString();
		// The flag is written as 1 or 0, and any non-zero int reads back as true.
		checked = in.readInt() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(customerID);
		dest.writeString(title);
		dest.writeString(phone);
		dest.writeString(initials);
		dest.writeInt(checked ? 1 : 0);
	}

	/**
	 * Parcelable needs this CREATOR to rebuild single rows and arrays of rows.
	 */
	public static final Creator<CustomerListBean> CREATOR = new Creator<CustomerListBean>() {
		@Override
		public CustomerListBean createFromParcel(Parcel in) {
			return new CustomerListBean(in);
		}

		@Override
		public CustomerListBean[] newArray(int size) {
			return new CustomerListBean[size];
		}
	};

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getInitials() {
		return initials;
	}

	public void setInitials(String initials) {
		this.initials = initials;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * First letter of initials in upper case; '#' when initials is empty or not a letter.
	 */
	public char getBaseSortBeanID() {
		if (initials == null || initials.length() == 0) {
			return '#';
		}
		// Worked cases: "zhang" gives 'Z'. A Chinese character is left unchanged by toUpperCase
		// and lies outside 'A'..'Z', so it gives '#'.
		char c = Character.toUpperCase(initials.charAt(0));
		return c >= 'A' && c <= 'Z' ? c : '#';
	}

	public String getBaseSortBeanTag() {
		return String.valueOf(getBaseSortBeanID());
	}
}
