/*
 * Keeps one lazily created instance holding a fixed table of package names, each mapped to true.
 * Calling get(pn) looks a name up and stores the answer in a flag that isLimit() later returns, so
 * get must run before isLimit.
 */
package com.lidroid.mutils.utils;

import java.util.HashMap;
import java.util.Map;

public class LimitConfig {
	private static LimitConfig limitConfig;

	private Map<String, Boolean> map	= new HashMap<String, Boolean>();
	private boolean					limit	= false;

	public static LimitConfig getLimitConfig() {
		if (limitConfig == null)
			limitConfig = new LimitConfig();
		return limitConfig;
	}

	public LimitConfig() {
		map.put("com.normemex", true);

		map.put("com.sheep.hotpicket", true);
		map.put("com.zihexin", true);
		map.put("com.tiandi", true);
		map.put("com.tiandipad", true);
		map.put("com.hongrui.yijia", true);
		map.put("com.ijiayou", true);
		map.put("com.normemex.cloud", true);

	}

	public void get(String pn) {
		// A name missing from the table sets the flag to false instead of unboxing a null Boolean.
		if (map.get(pn) == null)
			limit = false;
		else
			limit = map.get(pn);
	}

	public boolean isLimit() {
		return limit;
	}

}
