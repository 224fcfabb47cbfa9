/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it shows no map (no renderer,
 * no service) and keeps none of what it is given.
 */
package com.baidu.mapapi.map;

/**
 * The map of a MapView.
 */
public class BaiduMap {

	BaiduMap() {
	}

	public void setBuildingsEnabled(boolean enabled) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}
}
