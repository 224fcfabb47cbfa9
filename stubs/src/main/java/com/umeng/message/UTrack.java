/*
 * Plain stand-in for the Umeng push SDK, written for this project: no service; it registers
 * locally and records the aliases it is given.
 */
package com.umeng.message;

/**
 * Holds the callback type of the alias calls.
 */
public class UTrack {

	private UTrack() {
	}

	public interface ICallBack {

		void onMessage(boolean isSuccess, String message);
	}
}
