/*
 * Holds the reply of the bind request. status is a String here, unlike BaseBean's boolean, so
 * callers must compare it as text. showMsg, repairUrl and linkUrl are stored as sent.
 */
package com.normemex.cloud.beans;

/**
 * Result of binding the scanned codes to a repair.
 */
public class BindingQRCodesBean {
	private String status;
	private String showMsg;
	private String repairUrl;
	private String linkUrl;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getShowMsg() {
		return showMsg;
	}

	public void setShowMsg(String showMsg) {
		this.showMsg = showMsg;
	}

	public String getRepairUrl() {
		return repairUrl;
	}

	public void setRepairUrl(String repairUrl) {
		this.repairUrl = repairUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
