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
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null)
			this.option = option;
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

	private BDLocation readFix() {
		String lat = System.getProperty("baidu.location.lat");
		String lng = System.getProperty("baidu.location.lng");
		if (lat == null || lng == null)
			return null;
		try {
			return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()),
					System.getProperty("baidu.location.addr"), option.openGps ? 61 : 161);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
