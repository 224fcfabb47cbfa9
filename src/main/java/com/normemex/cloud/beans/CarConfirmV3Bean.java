/*
 * Data holder for a car confirmation: twenty string fields for car, order, person, referee,
 * amount, remark and plant person details, plus a list of CarRepairProject entries. Only the
 * nested class adds logic: its getIsChecked turns the stored string into a boolean. Amounts and
 * mileage stay strings, and nothing here parses or totals them.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class CarConfirmV3Bean {
	private String carType;
	private String carNum;
	/**
	 * kmNum and lastMileage are separate strings; this class never compares them.
	 */
	private String kmNum;
	private String orderNumber;
	private String isServiceOrder;
	private String isShowCarBtn;
	private String lastMileage;
	private String name;
	private String sex;
	private String purchaseTime;
	private String customerSource;
	private String refereePhone;
	private String refereeUsername;
	private String messageDistable;
	/**
	 * The three amount fields are independent; totalAmount is not computed from the others here.
	 */
	private String orderAmount;
	private String totalAmount;
	private String otherAmount;
	private String remark;
	private String plantPersonName;
	private String plantPersonId;

	private static final long serialVersionUID = 1L;
	/**
	 * Null until set. The getter returns the same list reference, so a caller that changes it
	 * changes this bean.
	 */
	private List<CarRepairProject> carRepairProject;

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getKmNum() {
		return kmNum;
	}

	public void setKmNum(String kmNum) {
		this.kmNum = kmNum;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getIsServiceOrder() {
		return isServiceOrder;
	}

	public void setIsServiceOrder(String isServiceOrder) {
		this.isServiceOrder = isServiceOrder;
	}

	public String getIsShowCarBtn() {
		return isShowCarBtn;
	}

	public void setIsShowCarBtn(String isShowCarBtn) {
		this.isShowCarBtn = isShowCarBtn;
	}

	public String getLastMileage() {
		return lastMileage;
	}

	public void setLastMileage(String lastMileage) {
		this.lastMileage = lastMileage;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPurchaseTime() {
		return purchaseTime;
	}

	public void setPurchaseTime(String purchaseTime) {
		this.purchaseTime = purchaseTime;
	}

	public String getCustomerSource() {
		return customerSource;
	}

	public void setCustomerSource(String customerSource) {
		this.customerSource = customerSource;
	}

	public String getRefereePhone() {
		return refereePhone;
	}

	public void setRefereePhone(String refereePhone) {
		this.refereePhone = refereePhone;
	}

	public String getRefereeUsername() {
		return refereeUsername;
	}

	public void setRefereeUsername(String refereeUsername) {
		this.refereeUsername = refereeUsername;
	}

	public String getMessageDistable() {
		return messageDistable;
	}

	public void setMessageDistable(String messageDistable) {
		this.messageDistable = messageDistable;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getOtherAmount() {
		return otherAmount;
	}

	public void setOtherAmount(String otherAmount) {
		this.otherAmount = otherAmount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPlantPersonName() {
		return plantPersonName;
	}

	public void setPlantPersonName(String plantPersonName) {
		this.plantPersonName = plantPersonName;
	}

	public String getPlantPersonId() {
		return plantPersonId;
	}

	public void setPlantPersonId(String plantPersonId) {
		this.plantPersonId = plantPersonId;
	}

	public List<CarRepairProject> getCarRepairProject() {
		return carRepairProject;
	}

	public void setCarRepairProject(List<CarRepairProject> carRepairProject) {
		this.carRepairProject = carRepairProject;
	}

	/**
	 * A non-static inner class, so each entry needs an enclosing CarConfirmV3Bean; outside code
	 * creates one with outer.new CarRepairProject().
	 */
	public class CarRepairProject {
		private String projectName;
		private String isChecked;
		private String projectTypeId;

		public String getProjectTypeId() {
			return projectTypeId;
		}

		public void setProjectTypeId(String projectTypeId) {
			this.projectTypeId = projectTypeId;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}


		/**
		 * Returns true only for exactly "1". Null, "0", "true" or " 1" all give false, and writing
		 * the literal first avoids calling equals on a null field.
		 */
		public boolean getIsChecked() {
			return "1".equals(isChecked);
		}

		/**
		 * Stores the raw string. For example, setIsChecked("1") followed by getIsChecked() returns
		 * true.
		 */
		public void setIsChecked(String isChecked) {
			this.isChecked = isChecked;
		}

	}

}
