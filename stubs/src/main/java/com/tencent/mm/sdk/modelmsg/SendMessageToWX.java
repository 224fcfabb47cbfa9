/*
 * Plain stand-in for the WeChat SDK, written for this project: no service; it records what is
 * sent.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Sending a message to a chat or to Moments.
 */
public class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {

		/** To a chat. */
		public static final int WXSceneSession = 0;
		/** To Moments. */
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;
	}
}
