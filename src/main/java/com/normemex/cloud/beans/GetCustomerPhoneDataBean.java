/*
 * Holds a phone message string, a flag string for showing a phone call option and a phoneSlct
 * string; all three are stored and returned unchanged.
 */
package com.normemex.cloud.beans;

public class GetCustomerPhoneDataBean {
    private String phoneMessage;
    /**
     * A string flag rather than a boolean, so an unset value reads back as null and not as false.
     */
    private String isShowPhoneCall;
    private String phoneSlct;

    public String getPhoneSlct() {
        return phoneSlct;
    }

    public void setPhoneSlct(String phoneSlct) {
        this.phoneSlct = phoneSlct;
    }

	public String getPhoneMessage() {
		return phoneMessage;
	}
	public void setPhoneMessage(String phoneMessage) {
		this.phoneMessage = phoneMessage;
	}
	public String getIsShowPhoneCall() {
		return isShowPhoneCall;
	}
	public void setIsShowPhoneCall(String isShowPhoneCall) {
		this.isShowPhoneCall = isShowPhoneCall;
	}
}
