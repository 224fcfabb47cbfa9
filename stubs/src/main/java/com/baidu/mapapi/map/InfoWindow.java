/*
 * Plain stand-in for the Baidu Map SDK, written for this project: it keeps what it is given and
 * shows no map (no renderer, no service).
 */
package com.baidu.mapapi.map;

/**
 * A pop-up window over the map. The project only declares a field of this type.
 */
public class InfoWindow {
}
