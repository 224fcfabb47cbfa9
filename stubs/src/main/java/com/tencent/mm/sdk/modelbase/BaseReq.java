/*
 * Plain stand-in for the WeChat SDK, written for this project: no service; it records what is
 * sent.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A request sent to WeChat.
 */
public abstract class BaseReq {
}
