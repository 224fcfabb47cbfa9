/*
 * Plain stand-in for the WeChat SDK, written for this project: no service; it records what is
 * sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes IWXAPI objects whose registerApp and sendReq return true; every sendReq, from any thread,
 * is recorded.
 */
public class WXAPIFactory {

	private static final List<BaseReq> sSentRequests = new ArrayList<BaseReq>();

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				synchronized (sSentRequests) {
					sSentRequests.add(req);
				}
				return true;
			}
		};
	}

	/** The requests sent so far, in order. */
	public static List<BaseReq> getSentRequests() {
		synchronized (sSentRequests) {
			return new ArrayList<BaseReq>(sSentRequests);
		}
	}
}
