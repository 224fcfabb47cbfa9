/*
 * Records one past scan with fourteen public string fields. They cover the scan time and code id,
 * the points and points type, two groups of add, send-flag and reason fields whose names end in C
 * and R, a report H5 URL and a technician. No method computes or converts anything; every value is
 * stored and returned as given.
 */
package com.normemex.cloud.beans;

public class ScanHistoryRecordBean {
	/**
	 * Because the fields are public, callers may write them directly and skip the setters. Both
	 * routes change the same storage, so either one sees the other's writes.
	 */
	public String scanTime;
	public String codeId;
	public String isPointsType;
	public String points;
	public String addReportPoints;
	public String addCustomerInfo;
	public String reportH5url;
	public String technician;

	public String getTechnician() {
		return technician;
	}

	public void setTechnician(String technician) {
		this.technician = technician;
	}

	public String getReportH5url() {
		return reportH5url;
	}

	public void setReportH5url(String reportH5url) {
		this.reportH5url = reportH5url;
	}

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getScanTime() {
		return scanTime;
	}

	public void setScanTime(String scanTime) {
		this.scanTime = scanTime;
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

	public String getAddCustomerInfo() {
		return addCustomerInfo;
	}

	public void setAddCustomerInfo(String addCustomerInfo) {
		this.addCustomerInfo = addCustomerInfo;
	}

	/**
	 * isSendCustomer and notIssuReasonC are independent strings. Nothing here ties a reason to a
	 * particular flag value, so callers must keep the two consistent themselves.
	 */
	public String getIsSendCustomer() {
		return isSendCustomer;
	}

	public void setIsSendCustomer(String isSendCustomer) {
		this.isSendCustomer = isSendCustomer;
	}

	public String getNotIssuReasonC() {
		return notIssuReasonC;
	}

	public void setNotIssuReasonC(String notIssuReasonC) {
		this.notIssuReasonC = notIssuReasonC;
	}

	public String getAddCustomerPoints() {
		return addCustomerPoints;
	}

	public void setAddCustomerPoints(String addCustomerPoints) {
		this.addCustomerPoints = addCustomerPoints;
	}

	public String getAddReportInfo() {
		return addReportInfo;
	}

	public void setAddReportInfo(String addReportInfo) {
		this.addReportInfo = addReportInfo;
	}

	public String getIsSendPoints() {
		return isSendPoints;
	}

	public void setIsSendPoints(String isSendPoints) {
		this.isSendPoints = isSendPoints;
	}

	public String getNotIssuReasonR() {
		return notIssuReasonR;
	}

	public void setNotIssuReasonR(String notIssuReasonR) {
		this.notIssuReasonR = notIssuReasonR;
	}

	public String getAddReportPoints() {
		return addReportPoints;
	}

	public void setAddReportPoints(String addReportPoints) {
		this.addReportPoints = addReportPoints;
	}

	/**
	 * These six fields are declared after the accessors that read them. Field position in a Java
	 * class has no effect on access or on default null values.
	 */
	public String isSendCustomer;
	public String notIssuReasonC;
	public String addCustomerPoints;
	public String addReportInfo;
	public String isSendPoints;
	public String notIssuReasonR;

}
