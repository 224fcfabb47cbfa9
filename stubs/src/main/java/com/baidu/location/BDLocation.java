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

	/** Fix from GPS. */
	public static final int TypeGpsLocation = 61;
	/** Fix from the network. */
	public static final int TypeNetWorkLocation = 161;

	private double latitude;
	private double longitude;
	private String addrStr;
	private int locType;

	public BDLocation() {
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	/** 61 for a GPS fix, 161 for a network fix. */
	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}
}
