/*
 * Holds the outcome of one QR code scan as six strings: a code id, a success flag, points, a
 * points type, added customer points and a failure message. The fields are public, so callers can
 * write them directly as well as through the accessors. Every value stays text and is passed
 * through as given.
 */
package com.normemex.cloud.beans;

public class QRcodeBean {
	public String codeId;
	public String isScanSuccess;
	public String points;
	public String isPointsType;
	public String addCustomerPoints;
	public String failureMsg;

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getIsScanSuccess() {
		return isScanSuccess;
	}

	public void setIsScanSuccess(String isScanSuccess) {
		this.isScanSuccess = isScanSuccess;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getIsPointsType() {
		return isPointsType;
	}

	public void setIsPointsType(String isPointsType) {
		this.isPointsType = isPointsType;
	}

	public String getAddCustomerPoints() {
		return addCustomerPoints;
	}

	public void setAddCustomerPoints(String addCustomerPoints) {
		this.addCustomerPoints = addCustomerPoints;
	}

	public String getFailureMsg() {
		return failureMsg;
	}

	public void setFailureMsg(String failureMsg) {
		this.failureMsg = failureMsg;
	}
}
