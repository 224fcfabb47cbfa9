/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it shows no map (no renderer,
 * no service) and keeps none of what it is given.
 */
package com.baidu.mapapi.map;

/**
 * How the user's position is shown.
 */
public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
	}
}
