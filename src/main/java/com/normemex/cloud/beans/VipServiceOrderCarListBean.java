/*
 * Holds one car entry of a service order list: a car value, a repairid, two URL Strings and three
 * isShow flags. All are Strings with plain getters and setters and no validation, so each is null
 * until set.
 */
package com.normemex.cloud.beans;

public class VipServiceOrderCarListBean {

    private String showUrl;

    private String url;

    /**
     * The three isShow flags are Strings, not booleans, so the bean fixes no allowed values and
     * whoever reads them decides how to interpret them.
     */
    private String isShowCarDetermine;

    private String isShowEditRepair;

    private String isShowRepair;

    private String repairid;

    private String car;

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsShowCarDetermine() {
        return isShowCarDetermine;
    }

    public void setIsShowCarDetermine(String isShowCarDetermine) {
        this.isShowCarDetermine = isShowCarDetermine;
    }

    public String getIsShowEditRepair() {
        return isShowEditRepair;
    }

    public void setIsShowEditRepair(String isShowEditRepair) {
        this.isShowEditRepair = isShowEditRepair;
    }

    public String getIsShowRepair() {
        return isShowRepair;
    }

    public void setIsShowRepair(String isShowRepair) {
        this.isShowRepair = isShowRepair;
    }

    public String getRepairid() {
        return repairid;
    }

    public void setRepairid(String repairid) {
        this.repairid = repairid;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }
}
