/*
 * Plain stand-in for the Umeng push SDK, written for this project: no service; it registers
 * locally and records the aliases it is given.
 */
package com.umeng.message;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One agent per application. register() makes a device token locally and reports it at once;
 * addAlias records the alias under its type and reports success. The settings are not kept.
 */
public class PushAgent {

	private static PushAgent sInstance;

	private final Context context;
	private String registrationId;
	private final Map<String, List<String>> aliases = new LinkedHashMap<String, List<String>>();

	private PushAgent(Context context) {
		this.context = context;
	}

	/** One agent per application: a new application (as in each test) gets a fresh one. */
	public static synchronized PushAgent getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (sInstance == null || sInstance.context != app)
			sInstance = new PushAgent(app);
		return sInstance;
	}

	public void onAppStart() {
	}

	public void setNotificationPlaySound(int value) {
	}

	public void setNotificaitonOnForeground(boolean value) {
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
	}

	/** Calls onSuccess with this install's device token, made on the first call. */
	public void register(IUmengRegisterCallback callback) {
		String token;
		synchronized (this) {
			if (registrationId == null)
				registrationId = UUID.randomUUID().toString().replace("-", "");
			token = registrationId;
		}
		if (callback != null)
			callback.onSuccess(token);
	}

	/** The device token, or null before register. */
	public synchronized String getRegistrationId() {
		return registrationId;
	}

	/** Records alias under type. An empty alias or type is refused. */
	public void addAlias(String alias, String type, UTrack.ICallBack callback) {
		boolean ok;
		String message;
		if (alias == null || alias.length() == 0 || type == null || type.length() == 0) {
			ok = false;
			message = "alias or type is empty";
		} else {
			synchronized (this) {
				List<String> list = aliases.get(type);
				if (list == null) {
					list = new ArrayList<String>();
					aliases.put(type, list);
				}
				if (!list.contains(alias))
					list.add(alias);
			}
			ok = true;
			message = "alias added: " + type + "/" + alias;
		}
		if (callback != null)
			callback.onMessage(ok, message);
	}

	/** The recorded aliases by type, in the order they were added. */
	public synchronized Map<String, List<String>> getAliases() {
		Map<String, List<String>> copy = new LinkedHashMap<String, List<String>>();
		for (Map.Entry<String, List<String>> e : aliases.entrySet())
			copy.put(e.getKey(), Collections.unmodifiableList(new ArrayList<String>(e.getValue())));
		return Collections.unmodifiableMap(copy);
	}
}
