/*
 * Holds one tracking step of an order as two Strings, a processing time and a processing message,
 * set and read through plain accessors; VipOrderInfoBean keeps a list of these.
 */
package com.normemex.cloud.beans;

public class VipOrderInfoTracesBean {

    private String expressTime; // 处理时间
    private String expressStation; // 处理信息

    public String getExpressStation() {
        return expressStation;
    }

    public void setExpressStation(String expressStation) {
        this.expressStation = expressStation;
    }

    public String getExpressTime() {
        return expressTime;
    }

    public void setExpressTime(String expressTime) {
        this.expressTime = expressTime;
    }
}
