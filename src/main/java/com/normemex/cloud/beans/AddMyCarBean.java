/*
 * Holds alertMsg, isShowAlert and carID as strings. The fields are public and also have accessors,
 * so direct access and the getters reach the same values.
 */
package com.normemex.cloud.beans;

public class AddMyCarBean {
    public String alertMsg;
    /**
     * Kept as text rather than a boolean, so callers compare its value themselves.
     */
    public String isShowAlert;
    public String carID;

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public String getIsShowAlert() {
        return isShowAlert;
    }

    public void setIsShowAlert(String isShowAlert) {
        this.isShowAlert = isShowAlert;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }
}
