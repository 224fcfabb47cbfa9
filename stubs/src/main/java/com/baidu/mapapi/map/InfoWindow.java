/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it shows no map (no renderer,
 * no service) and keeps none of what it is given.
 */
package com.baidu.mapapi.map;

/**
 * A pop-up window over the map. The project only declares a field of this type.
 */
public class InfoWindow {
}
