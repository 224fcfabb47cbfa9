/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it keeps what it is given and
 * shows no map (no renderer, no service).
 */
package com.baidu.mapapi.map;

/**
 * The map of a MapView. It keeps its status and the user's position layer settings.
 */
public class BaiduMap {

	private MapStatus mapStatus = new MapStatus(null, 12f);
	private boolean buildingsEnabled;
	private MyLocationConfiguration locationConfiguration;
	private boolean myLocationEnabled;
	private MyLocationData locationData;

	BaiduMap() {
	}

	public void setBuildingsEnabled(boolean enabled) {
		buildingsEnabled = enabled;
	}

	public boolean isBuildingsEnabled() {
		return buildingsEnabled;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update != null)
			mapStatus = update.applyTo(mapStatus);
	}

	/** There is nothing to animate: the status changes at once. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return locationConfiguration;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}
}
