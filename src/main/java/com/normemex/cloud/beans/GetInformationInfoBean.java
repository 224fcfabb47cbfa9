/*
 * Holds one news article: its title, intro, address, text flags for showing the address and for
 * being collected, and separate share text and address. All fields are Strings, so default
 * serialization covers it.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * A news article.
 */
public class GetInformationInfoBean implements Serializable {
	private String title;
	private String introduce;
	private String url;
	/**
	 * Text flag, kept apart from url, so the address may be set while this says not to show it.
	 */
	private String isShowURL;
	/**
	 * A collected state held as text, so toggling it means writing a new string value, not a
	 * boolean.
	 */
	private String isCollect;
	/**
	 * Share fields are separate from url and introduce, so sharing may use a different address and
	 * text than the page shows.
	 */
	private String shareUrl;
	private String shareIntroduce;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIsShowURL() {
		return isShowURL;
	}

	public void setIsShowURL(String isShowURL) {
		this.isShowURL = isShowURL;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareIntroduce() {
		return shareIntroduce;
	}

	public void setShareIntroduce(String shareIntroduce) {
		this.shareIntroduce = shareIntroduce;
	}
}
