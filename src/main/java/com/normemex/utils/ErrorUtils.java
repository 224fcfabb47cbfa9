package com.normemex.utils;

/**
 * Turns a failure message into text for the user: an empty one becomes a general message; any
 * other text, which is what the server normally sends, is returned unchanged.
 */
public class ErrorUtils {

	private static ErrorUtils errorUtils;

	public static ErrorUtils getErrorUtils() {
		if (errorUtils == null) {
			errorUtils = new ErrorUtils();
		}
		return errorUtils;
	}

	public String get(String code) {
		return code == null || code.trim().isEmpty() ? "操作失败，请稍后重试" : code;
	}
}
