/*
 * Plain stand-in for the Baidu Location SDK, written for this project: no device and no service;
 * the position comes from the Java system properties baidu.location.lat, baidu.location.lng and
 * baidu.location.addr.
 */
package com.baidu.location;

/**
 * Receives position fixes.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
