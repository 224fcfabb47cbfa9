package com.normemex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.normemex.MyApplication;

/**
 * Wraps one Baidu LocationClient for the whole app and keeps the last fix in static fields, so
 * any screen can read it. Until a fix with an address arrives, getAddress() returns "0", which
 * callers treat as "no fix".
 */
public class LocationUtils {

	private static LocationUtils locationUtils;

	private static double latitude;
	private static double longitude;
	private static String address = "0";
	private static int locType;

	private LocationClient locationClient;

	private LocationUtils(Context context) {
		locationClient = new LocationClient(context.getApplicationContext());
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location == null) {
					return;
				}
				locType = location.getLocType();
				// A failed report (62, 63, 167 ...) keeps the previous position, so a later
				// failure does not wipe a good fix. The address is kept too when a fix has none.
				if (isSuccess(locType)) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					if (!TextUtils.isEmpty(location.getAddrStr())) {
						address = location.getAddrStr();
					}
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);
		option.setAddrType("all");
		locationClient.setLocOption(option);
	}

	/**
	 * GPS (61), cached (65), offline (66), last known (68) and network (161) fixes.
	 */
	private static boolean isSuccess(int type) {
		return type == 61 || type == 65 || type == 66 || type == 68 || type == 161;
	}

	/**
	 * The first call creates the client with the application context; later calls return it.
	 */
	public static LocationUtils getLocationUtils(Context context) {
		if (locationUtils == null) {
			locationUtils = new LocationUtils(context);
		}
		return locationUtils;
	}

	public void start() {
		locationClient.start();
	}

	/**
	 * Asks for a new fix by restarting the client. If no screen has created the client yet, it
	 * is created here with the application context.
	 */
	public static void refresh() {
		if (locationUtils == null && MyApplication.getAppContext() != null) {
			getLocationUtils(MyApplication.getAppContext());
		}
		if (locationUtils != null) {
			locationUtils.locationClient.stop();
			locationUtils.locationClient.start();
		}
	}

	public static double getLatitude() {
		return latitude;
	}

	public static double getLongitude() {
		return longitude;
	}

	/**
	 * Never null: "0" until a fix with an address has been received.
	 */
	public static String getAddress() {
		return address;
	}

	/**
	 * BDLocation's locType of the last report (62, 63, 167 ... for failures), 0 before any.
	 */
	public static int getLocType() {
		return locType;
	}
}
