// A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.http.callback;

/** The outcome of HttpUtils.send, delivered on the Looper of the thread that sent. */
public abstract class RequestCallBack {
	/** The body of an HTTP 200 reply. */
	public abstract void onSuccess(String result);

	/** Any other status (msg is the status line) or an I/O error (msg is error.toString()). */
	public abstract void onFailure(Exception error, String msg);
}
