/*
 * Carries the follow-up SMS text and a text flag for showing a send button.
 */
package com.normemex.cloud.beans;

/**
 * The SMS text for a customer follow-up.
 */
public class GetCustomerMessageDataBean {
	private String shortMessage;
	/**
	 * A String, not a boolean, so it can be null and has to be compared as text.
	 */
	private String isShowSendBtn;

	public String getShortMessage() {
		return shortMessage;
	}

	public void setShortMessage(String shortMessage) {
		this.shortMessage = shortMessage;
	}

	public String getIsShowSendBtn() {
		return isShowSendBtn;
	}

	public void setIsShowSendBtn(String isShowSendBtn) {
		this.isShowSendBtn = isShowSendBtn;
	}
}
