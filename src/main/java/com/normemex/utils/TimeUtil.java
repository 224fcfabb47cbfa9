package com.normemex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

	/**
	 * Epoch milliseconds to "yyyy-MM-dd HH:mm" in the device time zone; for example
	 * 1500000000000 gives "2017-07-14 10:40" in Beijing time.
	 */
	public static String convertFromTimetills(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		return format.format(new Date(millis));
	}
}
