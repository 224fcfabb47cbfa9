package com.normemex.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a failure message into text for the user. A known error code maps to its message; any
 * other text, which is what the server normally sends, is returned unchanged.
 */
public class ErrorUtils {

	private static ErrorUtils errorUtils;

	private Map<String, String> map = new HashMap<String, String>();

	private ErrorUtils() {
		map.put("", "操作失败，请稍后重试");
	}

	public static ErrorUtils getErrorUtils() {
		if (errorUtils == null) {
			errorUtils = new ErrorUtils();
		}
		return errorUtils;
	}

	public String get(String code) {
		String key = TextUtils.isEmpty(code) ? "" : code.trim();
		String msg = map.get(key);
		return msg != null ? msg : code;
	}
}
