/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it keeps what it is given and
 * shows no map (no renderer, no service).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Where the map looks: its centre (null until one is set) and its zoom level.
 */
public final class MapStatus {

	public final LatLng target;
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
