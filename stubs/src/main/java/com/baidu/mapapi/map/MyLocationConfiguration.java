/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it keeps what it is given and
 * shows no map (no renderer, no service).
 */
package com.baidu.mapapi.map;

/**
 * How the user's position is shown: mode, whether it shows direction, and the marker image.
 */
public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL, FOLLOWING, COMPASS
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode == null ? LocationMode.NORMAL : mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
