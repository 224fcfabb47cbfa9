/*
 * Plain stand-in for the Umeng push SDK, written for this project: no service; it registers
 * locally and records the aliases it is given.
 */
package com.umeng.message;

/**
 * Result of PushAgent.register.
 */
public interface IUmengRegisterCallback {

	void onSuccess(String deviceToken);

	void onFailure(String s, String s1);
}
