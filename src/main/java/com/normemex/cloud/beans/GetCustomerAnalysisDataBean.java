/*
 * Holds the summary figures for a customer analysis view: a price range, total, retained and lost
 * customer counts, this month's counts, lost counts over three and six months, per-month values,
 * order values and a y-axis maximum. Every value is a String, so a figure used in charts or
 * arithmetic must be parsed by the caller, and null or non-numeric text passes through untouched.
 * The fields are independent, and nothing keeps totals consistent with their parts or keeps
 * minOrder at or below maxOrder.
 */
package com.normemex.cloud.beans;

public class GetCustomerAnalysisDataBean {
    /**
     * lowPrice and highPrice are not checked against each other; a caller can set lowPrice above
     * highPrice, and both are returned as set.
     */
    private String lowPrice;
    private String highPrice;
    private String totalCustomer;
    private String retainCustomerNum;
    private String lostCustomerNum;
    private String thisMonthCustomerNum;
    private String thisMonthNewCustomerNum;
    private String lostCustomerThreeMonths;
    private String lostCustomerSixMonths;
    /**
     * Each eachMonth field is a single String rather than a list, so any per-month values must be
     * packed into text by the code that sets it and unpacked by the code that reads it.
     */
    private String eachMonthRetainCustomer;
    private String eachMonthNewCustomer;
    private String eachMonthLostCustomer;
    private String maxOrder;
    /**
     * Not recomputed when the counts change, so a caller that updates counts must update maxY as
     * well.
     */
    private String maxY;
    private String currentOrder;
    /**
     * Compared as text, order strings misorder values: "9" sorts after "10", so parse them before
     * choosing a minimum or maximum.
     */
    private String minOrder;


    public String getMinOrder() {
        return minOrder;
    }

    public void setMinOrder(String minOrder) {
        this.minOrder = minOrder;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    public String getCurrentOrder() {
        return currentOrder;
    }

    public void setCurrentOrder(String currentOrder) {
        this.currentOrder = currentOrder;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getTotalCustomer() {
        return totalCustomer;
    }

    public void setTotalCustomer(String totalCustomer) {
        this.totalCustomer = totalCustomer;
    }

    public String getRetainCustomerNum() {
        return retainCustomerNum;
    }

    public void setRetainCustomerNum(String retainCustomerNum) {
        this.retainCustomerNum = retainCustomerNum;
    }

    public String getLostCustomerNum() {
        return lostCustomerNum;
    }

    public void setLostCustomerNum(String lostCustomerNum) {
        this.lostCustomerNum = lostCustomerNum;
    }

    public String getThisMonthCustomerNum() {
        return thisMonthCustomerNum;
    }

    public void setThisMonthCustomerNum(String thisMonthCustomerNum) {
        this.thisMonthCustomerNum = thisMonthCustomerNum;
    }

    public String getThisMonthNewCustomerNum() {
        return thisMonthNewCustomerNum;
    }

    public void setThisMonthNewCustomerNum(String thisMonthNewCustomerNum) {
        this.thisMonthNewCustomerNum = thisMonthNewCustomerNum;
    }

    public String getLostCustomerThreeMonths() {
        return lostCustomerThreeMonths;
    }

    public void setLostCustomerThreeMonths(String lostCustomerThreeMonths) {
        this.lostCustomerThreeMonths = lostCustomerThreeMonths;
    }

    public String getLostCustomerSixMonths() {
        return lostCustomerSixMonths;
    }

    public void setLostCustomerSixMonths(String lostCustomerSixMonths) {
        this.lostCustomerSixMonths = lostCustomerSixMonths;
    }

    public String getEachMonthRetainCustomer() {
        return eachMonthRetainCustomer;
    }

    public void setEachMonthRetainCustomer(String eachMonthRetainCustomer) {
        this.eachMonthRetainCustomer = eachMonthRetainCustomer;
    }

    public String getEachMonthNewCustomer() {
        return eachMonthNewCustomer;
    }

    public void setEachMonthNewCustomer(String eachMonthNewCustomer) {
        this.eachMonthNewCustomer = eachMonthNewCustomer;
    }

    public String getEachMonthLostCustomer() {
        return eachMonthLostCustomer;
    }

    public void setEachMonthLostCustomer(String eachMonthLostCustomer) {
        this.eachMonthLostCustomer = eachMonthLostCustomer;
    }

    public String getMaxY() {
        return maxY;
    }

    public void setMaxY(String maxY) {
        this.maxY = maxY;
    }
}
