/*
 * Plain stand-in for the WeChat SDK, written for this project: no service; it records what is
 * registered and sent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes IWXAPI objects that record every registerApp and sendReq, from any thread, and return true.
 */
public class WXAPIFactory {

	private static final List<String> sRegisteredApps = new ArrayList<String>();
	private static final List<BaseReq> sSentRequests = new ArrayList<BaseReq>();

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				synchronized (sRegisteredApps) {
					sRegisteredApps.add(id);
				}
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

	/** The app ids registered so far, in order. */
	public static List<String> getRegisteredApps() {
		synchronized (sRegisteredApps) {
			return new ArrayList<String>(sRegisteredApps);
		}
	}

	/** The requests sent so far, in order. */
	public static List<BaseReq> getSentRequests() {
		synchronized (sSentRequests) {
			return new ArrayList<BaseReq>(sSentRequests);
		}
	}

	/** Forgets what was recorded. */
	public static void clearRecords() {
		synchronized (sRegisteredApps) {
			sRegisteredApps.clear();
		}
		synchronized (sSentRequests) {
			sSentRequests.clear();
		}
	}
}
