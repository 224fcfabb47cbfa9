/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it keeps what it is given and
 * shows no map (no renderer, no service).
 */
package com.baidu.mapapi.map;

/**
 * The user's position as shown on the map.
 */
public class MyLocationData {

	public final double latitude;
	public final double longitude;

	MyLocationData(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static class Builder {

		private double latitude;
		private double longitude;

		public Builder() {
		}

		public Builder latitude(double lat) {
			latitude = lat;
			return this;
		}

		public Builder longitude(double lng) {
			longitude = lng;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(latitude, longitude);
		}
	}
}
