/*
 * Plain stand-in for the Umeng push SDK, written for this project: no service; it registers
 * locally and records the aliases it is given.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Handles arriving messages; subclasses override what they need.
 */
public class UmengMessageHandler {

	/** Sound, vibration and light all follow the system defaults. */
	public int getNotificationDefaults(Context context, UMessage msg) {
		return Notification.DEFAULT_ALL;
	}

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}
}
