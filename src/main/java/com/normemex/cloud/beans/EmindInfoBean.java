/*
 * Plain holder for a reminder message's title, sender, body and send time. Each field keeps the
 * String it is given, with no checks, and stays null until set.
 */
package com.normemex.cloud.beans;

/**
 * A reminder message; time is in Unix seconds.
 */
public class EmindInfoBean {
	private String title;
	/**
	 * Seconds held as text: parse it, then multiply by 1000 before passing it to Java APIs that
	 * take milliseconds.
	 */
	private String time;
	private String senderName;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
