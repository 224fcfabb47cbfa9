package com.normemex.cloud.beans;

/**
 * Reply envelope {status, msg, data}. data keeps the JSON text of whatever the server sent
 * under "data" (object, array or plain value); callers parse it again.
 */
public class BaseBean {
	private boolean status;
	private String msg;
	private String data;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
