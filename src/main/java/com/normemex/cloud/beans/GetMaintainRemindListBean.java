/*
 * Represents one row of a maintenance-reminder list, carrying car and owner fields as strings
 * together with two pieces of selection state. Unlike the details bean, the maintenance items
 * arrive here as a single string rather than a list. canRemove defaults to true and isChecked to
 * "0", so a new row is removable and unchecked.
 */
package com.normemex.cloud.beans;

/**
 *
 保养提醒列表
 */
public class GetMaintainRemindListBean {

    /**
     * These fields are public and also have accessors; writing either way reaches the same value.
     */
    public String remindId;//提醒ID
    public String carID;//车辆编号
    public String carUserID;//车主编号
    public String carName;//车主姓名
    public String carPhone; //车主手机
    public String carLogo;//车辆图标
    public String carBrand;//车辆品牌
    public String carNum;//车牌号
    public String maintainItems;//保养项
    public String maintainContent;//保养内容
    /**
     * isMaintainPush is kept as raw text; nothing here reads it as a flag.
     */
    public String isMaintainPush;//是否推送
    public String pushContent;//推送内容
    private boolean canRemove = true;
    /**
     * Stored as a string but exposed as a boolean. Only the exact value "1" counts as checked, so
     * "0", null, "true" or " 1" all read as unchecked.
     */
    private String isChecked = "0";//isChecked = "1" isChecked="0"

    /**
     * The literal comes first in the comparison, so a null isChecked returns false instead of
     * throwing.
     */
    public boolean getIsChecked() {
        return "1".equals(isChecked);
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isCanRemove() {
        return canRemove;
    }

    public void setCanRemove(boolean canRemove) {
        this.canRemove = canRemove;
    }

    public String getRemindId() {
        return remindId;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getCarUserID() {
        return carUserID;
    }

    public void setCarUserID(String carUserID) {
        this.carUserID = carUserID;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarPhone() {
        return carPhone;
    }

    public void setCarPhone(String carPhone) {
        this.carPhone = carPhone;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getMaintainItems() {
        return maintainItems;
    }

    public void setMaintainItems(String maintainItems) {
        this.maintainItems = maintainItems;
    }

    public String getMaintainContent() {
        return maintainContent;
    }

    public void setMaintainContent(String maintainContent) {
        this.maintainContent = maintainContent;
    }

    public String getIsMaintainPush() {
        return isMaintainPush;
    }

    public void setIsMaintainPush(String isMaintainPush) {
        this.isMaintainPush = isMaintainPush;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }
}
