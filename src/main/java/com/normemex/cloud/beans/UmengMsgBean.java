/*
 * Stores one pKey and pValue string pair. Because the accessors are named getPKey and getPValue,
 * bean introspection reports the properties as PKey and PValue.
 */
package com.normemex.cloud.beans;

/**
 * 友盟推送消息BEAN
 * */
public class UmengMsgBean {
	private String pKey;
	private String pValue;
	public String getPKey() {
		return pKey;
	}
	public void setPKey(String key) {
		pKey = key;
	}
	public String getPValue() {
		return pValue;
	}
	public void setPValue(String value) {
		pValue = value;
	}
}
