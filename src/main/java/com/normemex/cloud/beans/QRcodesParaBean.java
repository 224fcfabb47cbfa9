/*
 * Holds one QRcode string behind a plain getter and setter.
 */
package com.normemex.cloud.beans;

public class QRcodesParaBean {
	private String QRcode;

	public String getQRcode() {
		return this.QRcode;
	}

	public void setQRcode(String QRcode) {
		this.QRcode = QRcode;
	}

}
