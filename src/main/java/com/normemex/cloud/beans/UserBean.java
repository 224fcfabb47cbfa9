/*
 * Gathers a user's profile together with the flags and switches delivered with it. It holds
 * identity and contact strings, dealer and four activity entries (each as both a string and a
 * typed list), many flag values kept as strings, and an activityMap of loosely typed values. Every
 * accessor stores or returns its reference unchanged, so lists and the map are shared with whoever
 * set or read them.
 */
package com.normemex.cloud.beans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * With no explicit constructor, the implicit no-arg one leaves every field null except
 * activityMap, which starts as an empty map.
 */
public class UserBean {
	private String c;
	private String userType;
	private String userName;
	private String email;
	private String phone;
	private String imageBig;
	private String thumbnail;
	private String sex;
	private String total;
	private String dealers;
	/**
	 * The capitalised ActivityOne to ActivityFour fields still map to the bean properties
	 * activityOne to activityFour, because the accessor names define those properties. A mapper
	 * that reads fields directly would instead see the capitalised names.
	 */
	private String ActivityOne;
	private String ActivityTwo;
	private String ActivityThree;
	private String ActivityFour;
	/**
	 * The dealer and activity values each have a string field and a separate list field. Setting
	 * one never updates the other, so callers keep them in step.
	 */
	private List<DealersBean> listDealers;
	private List<ActivityOneBean> listActOne;
	private List<ActivityTwoBean> listActTwo;
	private List<ActivityThreeBean> listActThree;
	private List<ActivityFourBean> listActFour;
	private String isShowCamera;
	private String isShowAlertConfirmGood;
	private String isShowAlertCompleteInfo;
	/**
	 * The switch and show values are Strings, not booleans, so callers compare their text. Null
	 * means the value was never set.
	 */
	private String fastOrderSwitch;
	private String memberShipSwitch;
	private String messageCount;
	private String memberShipMenuSwitch;
	private String membershipEquityUrl;
	private String isShowEvaluationSta;
	private String plateRegular;
	private String isHavaLngLat;
	/**
	 * Because the accessors are named getERecordUrl and setERecordUrl, bean introspection reports
	 * the property as ERecordUrl; two leading capitals keep their case. A field-based mapper sees
	 * eRecordUrl instead, so the two approaches name this value differently.
	 */
	private String eRecordUrl;
	private String isUploadERecord;
	private String plantType;

	public String getIsUploadERecord() {
		return isUploadERecord;
	}

	public void setIsUploadERecord(String isUploadERecord) {
		this.isUploadERecord = isUploadERecord;
	}

	public String getERecordUrl() {
		return eRecordUrl;
	}

	public void setERecordUrl(String eRecordUrl) {
		this.eRecordUrl = eRecordUrl;
	}

	public String getIsHavaLngLat() {
		return isHavaLngLat;
	}

	public void setIsHavaLngLat(String isHavaLngLat) {
		this.isHavaLngLat = isHavaLngLat;
	}

	public String getPlateRegular() {
		return plateRegular;
	}

	public void setPlateRegular(String plateRegular) {
		this.plateRegular = plateRegular;
	}

	public String getIsShowEvaluationSta() {
		return isShowEvaluationSta;
	}

	public void setIsShowEvaluationSta(String isShowEvaluationSta) {
		this.isShowEvaluationSta = isShowEvaluationSta;
	}

	public String getMessageCount() {
		return messageCount;
	}

	public String getMemberShipMenuSwitch() {
		return memberShipMenuSwitch;
	}

	public void setMemberShipMenuSwitch(String memberShipMenuSwitch) {
		this.memberShipMenuSwitch = memberShipMenuSwitch;
	}

	public String getMembershipEquityUrl() {
		return membershipEquityUrl;
	}

	public void setMembershipEquityUrl(String membershipEquityUrl) {
		this.membershipEquityUrl = membershipEquityUrl;
	}

	public void setMessageCount(String messageCount) {
		this.messageCount = messageCount;
	}

	public String getMemberShipSwitch() {
		return memberShipSwitch;
	}

	public void setMemberShipSwitch(String memberShipSwitch) {
		this.memberShipSwitch = memberShipSwitch;
	}

	public String getFastOrderSwitch() {
		return fastOrderSwitch;
	}

	public void setFastOrderSwitch(String fastOrderSwitch) {
		this.fastOrderSwitch = fastOrderSwitch;
	}

	public String getIsShowAlertConfirmGood() {
		return isShowAlertConfirmGood;
	}

	public void setIsShowAlertConfirmGood(String isShowAlertConfirmGood) {
		this.isShowAlertConfirmGood = isShowAlertConfirmGood;
	}

	public String getIsShowAlertCompleteInfo() {
		return isShowAlertCompleteInfo;
	}

	public void setIsShowAlertCompleteInfo(String isShowAlertCompleteInfo) {
		this.isShowAlertCompleteInfo = isShowAlertCompleteInfo;
	}

	public String getIsShowCamera() {
		return isShowCamera;
	}

	public void setIsShowCamera(String isShowCamera) {
		this.isShowCamera = isShowCamera;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getImageBig() {
		return imageBig;
	}

	public void setImageBig(String imageBig) {
		this.imageBig = imageBig;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getDealers() {
		return dealers;
	}

	public void setDealers(String dealers) {
		this.dealers = dealers;
	}

	public String getActivityOne() {
		return ActivityOne;
	}

	public void setActivityOne(String activityOne) {
		ActivityOne = activityOne;
	}

	public String getActivityTwo() {
		return ActivityTwo;
	}

	public void setActivityTwo(String activityTwo) {
		ActivityTwo = activityTwo;
	}

	public String getActivityThree() {
		return ActivityThree;
	}

	public void setActivityThree(String activityThree) {
		ActivityThree = activityThree;
	}

	public String getActivityFour() {
		return ActivityFour;
	}

	public void setActivityFour(String activityFour) {
		ActivityFour = activityFour;
	}

	public List<DealersBean> getListDealers() {
		return listDealers;
	}

	public void setListDealers(List<DealersBean> listDealers) {
		this.listDealers = listDealers;
	}

	public List<ActivityOneBean> getListActOne() {
		return listActOne;
	}

	public void setListActOne(List<ActivityOneBean> listActOne) {
		this.listActOne = listActOne;
	}

	public List<ActivityTwoBean> getListActTwo() {
		return listActTwo;
	}

	public void setListActTwo(List<ActivityTwoBean> listActTwo) {
		this.listActTwo = listActTwo;
	}

	public List<ActivityThreeBean> getListActThree() {
		return listActThree;
	}

	public void setListActThree(List<ActivityThreeBean> listActThree) {
		this.listActThree = listActThree;
	}

	public List<ActivityFourBean> getListActFour() {
		return listActFour;
	}

	public void setListActFour(List<ActivityFourBean> listActFour) {
		this.listActFour = listActFour;
	}

	/**
	 * Starting the map as an empty HashMap means getActivityMap returns null only after
	 * setActivityMap(null). The getter returns the live map, so entries a caller puts into it
	 * change this bean's state directly.
	 */
	private Map<String, Object> activityMap = new HashMap<String, Object>();
	private String isChangePWD;
	private String isChangeAddress;

	public Map<String, Object> getActivityMap() {
		return activityMap;
	}

	public String getIsChangePWD() {
		return isChangePWD;
	}

	public void setIsChangePWD(String isChangePWD) {
		this.isChangePWD = isChangePWD;
	}

	public String getIsChangeAddress() {
		return isChangeAddress;
	}

	public void setIsChangeAddress(String isChangeAddress) {
		this.isChangeAddress = isChangeAddress;
	}

	/**
	 * Replaces the map reference outright without copying the passed map. The previous map and its
	 * entries are no longer reachable from this bean.
	 */
	public void setActivityMap(Map<String, Object> activityMap) {
		this.activityMap = activityMap;
	}

	/**
	 * plantType is declared with the other fields at the top, but its accessors come last.
	 */
	public String getPlantType() {
		return plantType;
	}

	public void setPlantType(String plantType) {
		this.plantType = plantType;
	}
}
