package com.lidroid.mutils.utils;

import java.util.regex.Pattern;

public class LoginUtils {
	private static LoginUtils loginUtils;

	/** A mainland mobile number: 11 digits, starting with 1 and then 3 to 9. */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	public static LoginUtils getLoginUtils() {
		if (loginUtils == null)
			loginUtils = new LoginUtils();
		return loginUtils;
	}

	/**
	 * True when phone is a mobile number, e.g. "13812345678". Spaces around it are not allowed.
	 */
	public boolean checkPhone(String phone) {
		return phone != null && PHONE.matcher(phone).matches();
	}

}
