/*
 * Bundles six link or text strings, five of them named as URLs, plus plantEvaluationStatistics.
 * Each is stored and returned exactly as given, with no format check.
 */
package com.normemex.cloud.beans;

public class GetBillsBean {
	private String billsUrl;
	private String staffManagesUrl;
	private String minAppQrUrl;
	private String gearBoxOilUrl;
	private String plantEvaluationStatistics;
	private String memberShipUrl;

	/**
	 * A field that was never set reads back as null, so callers that build links from these
	 * getters must handle absent values.
	 */
	public String getMemberShipUrl() {
		return memberShipUrl;
	}

	public void setMemberShipUrl(String memberShipUrl) {
		this.memberShipUrl = memberShipUrl;
	}

	public String getPlantEvaluationStatistics() {
		return plantEvaluationStatistics;
	}

	public void setPlantEvaluationStatistics(String plantEvaluationStatistics) {
		this.plantEvaluationStatistics = plantEvaluationStatistics;
	}

	public String getGearBoxOilUrl() {
		return gearBoxOilUrl;
	}

	public void setGearBoxOilUrl(String gearBoxOilUrl) {
		this.gearBoxOilUrl = gearBoxOilUrl;
	}

	public String getMinAppQrUrl() {
		return minAppQrUrl;
	}

	public void setMinAppQrUrl(String minAppQrUrl) {
		this.minAppQrUrl = minAppQrUrl;
	}

	public String getStaffManagesUrl() {
		return staffManagesUrl;
	}

	public void setStaffManagesUrl(String staffManagesUrl) {
		this.staffManagesUrl = staffManagesUrl;
	}

	public String getBillsUrl() {
		return billsUrl;
	}

	public void setBillsUrl(String billsUrl) {
		this.billsUrl = billsUrl;
	}
}
