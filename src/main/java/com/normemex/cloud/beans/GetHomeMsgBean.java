/*
 * Holds the home page notice: a show flag, a large image, and a link's title and address.
 */
package com.normemex.cloud.beans;

/**
 * The home page notice.
 */
public class GetHomeMsgBean {
	/**
	 * Text flag, not a boolean, so it can be null; test its string value before showing the
	 * notice.
	 */
	private String isShowMsg;
	private String imageBig;
	private String linkTitle;
	private String linkUrl;

	public String getIsShowMsg() {
		return isShowMsg;
	}

	public void setIsShowMsg(String isShowMsg) {
		this.isShowMsg = isShowMsg;
	}

	public String getImageBig() {
		return imageBig;
	}

	public void setImageBig(String imageBig) {
		this.imageBig = imageBig;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
