// A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The parameters of one request, in the order they were added (names may repeat). A null value is
 * sent as empty. Body values are Strings or Files; HttpUtils sends them as a form, or as
 * multipart/form-data when a File is among them. Query values go into the URL.
 */
public class RequestParams {
	private final List<Map.Entry<String, String>> queryParams = new ArrayList<Map.Entry<String, String>>();
	private final List<Map.Entry<String, Object>> bodyParams = new ArrayList<Map.Entry<String, Object>>();
	private boolean hasFile;

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new AbstractMap.SimpleImmutableEntry<String, String>(name, value == null ? "" : value));
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, Object>(name, value == null ? "" : value));
	}

	public void addBodyParameter(String name, File file) {
		if (file == null) {
			addBodyParameter(name, (String) null);
			return;
		}
		bodyParams.add(new AbstractMap.SimpleImmutableEntry<String, Object>(name, file));
		hasFile = true;
	}

	/** Query pairs in insertion order; values are never null. */
	public List<Map.Entry<String, String>> getQueryStringParams() {
		return Collections.unmodifiableList(queryParams);
	}

	/** Body pairs in insertion order; each value is a non-null String or a File. */
	public List<Map.Entry<String, Object>> getBodyParams() {
		return Collections.unmodifiableList(bodyParams);
	}

	/** True when a File is among the body values, so the body must be multipart. */
	public boolean hasFile() {
		return hasFile;
	}
}
