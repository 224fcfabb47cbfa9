package com.lidroid.mutils.seletime;

/**
 * The moment picked in PopTime: month runs 1 to 12, hour and minute are 0 when the pattern has no
 * time, nowDate is the moment formatted with the pattern and timestamps its epoch milliseconds.
 */
public interface OnDateCallback {

	void onDateCallback(int year, int month, int day, int hour, int minute, String nowDate, long timestamps);

}
