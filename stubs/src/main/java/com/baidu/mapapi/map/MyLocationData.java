/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it shows no map (no renderer,
 * no service) and keeps none of what it is given.
 */
package com.baidu.mapapi.map;

/**
 * The user's position as shown on the map.
 */
public class MyLocationData {

	MyLocationData() {
	}

	public static class Builder {

		public Builder latitude(double lat) {
			return this;
		}

		public Builder longitude(double lng) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
