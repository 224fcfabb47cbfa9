/*
 * Holds one entry of an order list as String properties plus a list of CommodityIntegralBean
 * items, each read and written through a matching getter and setter. No field is validated or
 * converted, so number-like values such as price, freight and totalPages stay text and any parsing
 * is left to the caller. Every field is null until its setter runs.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class VipMyOrderBean {


    private String orderID;
    private String time;
    private String orders;
    /**
     * Raw state value, kept apart from stateText; setting one never updates the other.
     */
    private String state; // 订单状态
    private String price; // 价格
    private String imageBig;
    private String thumbnail; // 图片
    private String freight; // 普通运费
    /**
     * A single String, independent of commoditysList below; neither setter fills the other field.
     */
    private String commoditys;
    private List<CommodityIntegralBean> commoditysList;
    /**
     * Stored as a String like every other value here, so a caller using it for paging must parse
     * it and handle null or non-numeric text.
     */
    private String totalPages;
    private String word;

    /**
     * The show flags are Strings rather than booleans, so the bean fixes no allowed values and the
     * reader decides how to compare them.
     */
    private String isShowComments;

    private String isShowLookComments;

    private String stateText; //订单状态的文字


    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public String getIsShowComments() {
        return isShowComments;
    }

    public void setIsShowComments(String isShowComments) {
        this.isShowComments = isShowComments;
    }

    public String getIsShowLookComments() {
        return isShowLookComments;
    }

    public void setIsShowLookComments(String isShowLookComments) {
        this.isShowLookComments = isShowLookComments;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }


    public String getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(String commoditys) {
        this.commoditys = commoditys;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in this bean;
     * null until setCommoditysList is called.
     */
    public List<CommodityIntegralBean> getCommoditysList() {
        return commoditysList;
    }

    public void setCommoditysList(List<CommodityIntegralBean> commoditysList) {
        this.commoditysList = commoditysList;
    }
}
