/*
 * Plain stand-in for the kernal document/VIN recognition engine, written for this project: no
 * recognition engine behind it. It takes no developer code: the code the app hands in
 * ("YOUR_DEVCODE") is not its own, and the real engine refuses a code that is not its own.
 */
package com.kernal.vinrecog;

import android.content.Context;

/**
 * The document/VIN recognition engine. init refuses every developer code, so it never recognises.
 */
public class VinRecogEngine {

	/**
	 * Starts the engine with the developer code; 0 means started, any other value is the error
	 * code. Returns 10: the developer code is not the engine's own.
	 */
	public int init(Context context, String devcode) {
		return 10;
	}
}
