/*
 * Reports the outcome of submitting customer info: a success flag, a failure message, a points
 * type flag, the points added and a report link, each as a string.
 */
package com.normemex.cloud.beans;

public class FillInCustomerInfoBean {
    /**
     * The fields are public and also reached through accessors. Flags such as isSuccessFul are
     * strings, so callers compare text instead of testing a boolean, and an unset flag reads back
     * as null.
     */
    public String isSuccessFul;
    public String failureMsg;
    public String isPointsType;
    public String addReportPoints;
    public String reportH5url;

    public String getIsSuccessFul() {
        return isSuccessFul;
    }

    public void setIsSuccessFul(String isSuccessFul) {
        this.isSuccessFul = isSuccessFul;
    }

    public String getFailureMsg() {
        return failureMsg;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }

    public String getIsPointsType() {
        return isPointsType;
    }

    public void setIsPointsType(String isPointsType) {
        this.isPointsType = isPointsType;
    }

    public String getAddReportPoints() {
        return addReportPoints;
    }

    public void setAddReportPoints(String addReportPoints) {
        this.addReportPoints = addReportPoints;
    }

    public String getReportH5url() {
        return reportH5url;
    }

    public void setReportH5url(String reportH5url) {
        this.reportH5url = reportH5url;
    }
}
