/*
 * Plain stand-in for the Baidu Location SDK, written for this project: no device and no service;
 * the position comes from the Java system properties baidu.location.lat, baidu.location.lng and
 * baidu.location.addr.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() delivers one fix, taken from the system properties baidu.location.lat,
 * baidu.location.lng and baidu.location.addr, to the registered listeners on the main looper.
 * When lat or lng is missing or not a number, nothing is delivered. The fix is a GPS fix (61) when
 * the option opens GPS, otherwise a network fix (161). stop() drops a fix not yet delivered.
 */
public class LocationClient {

	public static final String PROP_LAT = "baidu.location.lat";
	public static final String PROP_LNG = "baidu.location.lng";
	public static final String PROP_ADDR = "baidu.location.addr";

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			if (!started)
				return;
			BDLocation location = readFix();
			if (location == null)
				return;
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(location);
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null)
			this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	public boolean isStarted() {
		return started;
	}

	private BDLocation readFix() {
		String lat = System.getProperty(PROP_LAT);
		String lng = System.getProperty(PROP_LNG);
		if (lat == null || lng == null)
			return null;
		BDLocation location = new BDLocation();
		try {
			location.setLatitude(Double.parseDouble(lat.trim()));
			location.setLongitude(Double.parseDouble(lng.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
		location.setAddrStr(System.getProperty(PROP_ADDR));
		location.setLocType(option.isOpenGps() ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
		return location;
	}
}
