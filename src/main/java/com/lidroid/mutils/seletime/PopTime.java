package com.lidroid.mutils.seletime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Asks for a date, and also a time of day when the pattern has hours or minutes (H, h, k, K or m),
 * in a dialog. "确定" passes the moment to the OnDateCallback, formatted with the pattern; "取消"
 * passes nothing.
 */
public class PopTime {

	/** Starts from now. */
	public static void getSeleTime(Context context, String pattern, OnDateCallback onDateCallback) {
		show(context, pattern, Calendar.getInstance(), onDateCallback);
	}

	/** Starts from the moment initial (epoch milliseconds). */
	public static void getSeleTime(Context context, String pattern, long initial, OnDateCallback onDateCallback) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(initial);
		show(context, pattern, calendar, onDateCallback);
	}

	/**
	 * Starts from initial read with the pattern; text that does not follow it (empty, or a prompt
	 * such as "请选择日期") starts from now.
	 */
	public static void getSeleTime(Context context, String pattern, String initial, OnDateCallback onDateCallback) {
		Calendar calendar = Calendar.getInstance();
		if (!TextUtils.isEmpty(initial)) {
			try {
				calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(initial));
			} catch (ParseException e) {
				calendar = Calendar.getInstance();
			}
		}
		show(context, pattern, calendar, onDateCallback);
	}

	private static boolean hasTime(String pattern) {
		for (char c : new char[] { 'H', 'h', 'k', 'K', 'm' }) {
			if (pattern.indexOf(c) >= 0)
				return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private static void show(Context context, final String pattern, Calendar initial, final OnDateCallback onDateCallback) {
		final boolean withTime = hasTime(pattern);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);

		final DatePicker datePicker = new DatePicker(context);
		datePicker.init(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH), null);
		layout.addView(datePicker);

		final TimePicker timePicker;
		if (withTime) {
			timePicker = new TimePicker(context);
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(initial.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(initial.get(Calendar.MINUTE));
			layout.addView(timePicker);
		} else {
			timePicker = null;
		}

		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(layout);

		new AlertDialog.Builder(context)
				.setTitle(withTime ? "选择时间" : "选择日期")
				.setView(scrollView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						datePicker.clearFocus();
						int year = datePicker.getYear();
						int month = datePicker.getMonth() + 1;
						int day = datePicker.getDayOfMonth();
						int hour = 0;
						int minute = 0;
						if (timePicker != null) {
							timePicker.clearFocus();
							hour = timePicker.getCurrentHour();
							minute = timePicker.getCurrentMinute();
						}
						Calendar picked = Calendar.getInstance();
						picked.clear();
						picked.set(year, month - 1, day, hour, minute, 0);
						String nowDate = new SimpleDateFormat(pattern, Locale.CHINA).format(picked.getTime());
						if (onDateCallback != null)
							onDateCallback.onDateCallback(year, month, day, hour, minute, nowDate, picked.getTimeInMillis());
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
