/*
 * Plain stand-in for the Umeng push SDK, written for this project: no service; it registers
 * locally and records the aliases it is given.
 */
package com.umeng.message.entity;

/**
 * A push message.
 */
public class UMessage {
}
