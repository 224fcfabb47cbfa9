/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it keeps what it is given and
 * shows no map (no renderer, no service).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of the map status: a new centre, a new zoom level, or both (null means unchanged).
 */
public final class MapStatusUpdate {

	final LatLng target;
	final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus status) {
		return new MapStatus(target != null ? target : status.target, zoom != null ? zoom : status.zoom);
	}
}
