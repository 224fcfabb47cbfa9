/*
 * Plain stand-in for the Baidu Location SDK, written for this project: no device and no service;
 * the position comes from the Java system properties baidu.location.lat, baidu.location.lng and
 * baidu.location.addr.
 */
package com.baidu.location;

/**
 * One position fix.
 */
public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final int locType;

	BDLocation(double latitude, double longitude, String addrStr, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	/** 61 for a GPS fix, 161 for a network fix. */
	public int getLocType() {
		return locType;
	}
}
