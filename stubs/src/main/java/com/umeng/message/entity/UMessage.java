/*
 * Plain stand-in for the Umeng push SDK, written for this project: no service; it registers
 * locally and records what it is given.
 */
package com.umeng.message.entity;

/**
 * A push message.
 */
public class UMessage {

	public String title;
	public String text;
	public String custom;

	public UMessage() {
	}
}
