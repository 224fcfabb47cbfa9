/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it shows no map (no renderer,
 * no service) and keeps none of what it is given.
 */
package com.baidu.mapapi.map;

/**
 * A change of where the map looks.
 */
public final class MapStatusUpdate {

	MapStatusUpdate() {
	}
}
