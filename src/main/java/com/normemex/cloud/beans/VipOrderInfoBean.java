/*
 * Holds the detail of one order as Strings and typed lists: item, gift and propaganda lists,
 * invoices, integral entries, receiver details, price, points and tracking data. Each field has a
 * plain getter and setter with no checks or conversion, so every value starts null and numeric
 * text stays a String. The tracking part pairs a name and a number with a list of
 * VipOrderInfoTracesBean steps.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class VipOrderInfoBean {

    private String orderID;
    private String time;
    private String orders;
    private String state; // 订单状态
    /**
     * The commoditys, gift and propaganda lists share the element type VipOrderInfoCommodityBean,
     * so each list holds the same shape of item.
     */
    private List<VipOrderInfoCommodityBean> commoditys;
    private List<VipOrderInfoCommodityBean> gift;
    private List<VipOrderInfoCommodityBean> propaganda;
    private List<VipOrderInfoInvoicesBean> invoices;
    private String price;
    private String points; // 赠送积分
    /**
     * Plain text kept beside the propaganda list; the two are set separately and nothing keeps
     * them in step.
     */
    private String propagandaStr; // 促销商品
    private String receivingName; // 收货人
    private String receivingPhone; // 收货电话
    private String receiving; // 收货地址
    /**
     * Field names InvoiceName and Integral start with a capital, unlike their accessors; the
     * setters still reach them without this.
     */
    private String InvoiceName; // 发票抬头
    private List<VipMyOrderIntegralBean> Integral;
    /**
     * tracesName and tracesNumber are single Strings for the whole order, while traces holds the
     * individual steps.
     */
    private String tracesName;
    private String tracesNumber;
    private List<VipOrderInfoTracesBean> traces;

    /**
     * Display wording for the order, separate from the raw state value above.
     */
    private String stateText; //订单状态的文字


    public String getStateText() {
        return stateText;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    /**
     * Returns the stored list reference, not a copy; null until setTraces runs.
     */
    public List<VipOrderInfoTracesBean> getTraces() {
        return traces;
    }

    public void setTraces(List<VipOrderInfoTracesBean> traces) {
        this.traces = traces;
    }

    public String getTracesName() {
        return tracesName;
    }

    public void setTracesName(String tracesName) {
        this.tracesName = tracesName;
    }

    public String getTracesNumber() {
        return tracesNumber;
    }

    public void setTracesNumber(String tracesNumber) {
        this.tracesNumber = tracesNumber;
    }

    public List<VipMyOrderIntegralBean> getIntegral() {
        return Integral;
    }

    /**
     * No this is needed because the parameter integral differs in case from the field Integral, so
     * it does not shadow it; renaming the parameter to match would make this assignment a
     * self-assignment.
     */
    public void setIntegral(List<VipMyOrderIntegralBean> integral) {
        Integral = integral;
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


    public List<VipOrderInfoCommodityBean> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<VipOrderInfoCommodityBean> commoditys) {
        this.commoditys = commoditys;
    }

    public List<VipOrderInfoCommodityBean> getGift() {
        return gift;
    }

    public void setGift(List<VipOrderInfoCommodityBean> gift) {
        this.gift = gift;
    }

    public List<VipOrderInfoInvoicesBean> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<VipOrderInfoInvoicesBean> invoices) {
        this.invoices = invoices;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getPropagandaStr() {
        return propagandaStr;
    }

    public void setPropagandaStr(String propagandaStr) {
        this.propagandaStr = propagandaStr;
    }

    public String getReceivingName() {
        return receivingName;
    }

    public void setReceivingName(String receivingName) {
        this.receivingName = receivingName;
    }

    public String getReceivingPhone() {
        return receivingPhone;
    }

    public void setReceivingPhone(String receivingPhone) {
        this.receivingPhone = receivingPhone;
    }

    public String getReceiving() {
        return receiving;
    }

    public void setReceiving(String receiving) {
        this.receiving = receiving;
    }

    public String getInvoiceName() {
        return InvoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        InvoiceName = invoiceName;
    }

    public List<VipOrderInfoCommodityBean> getPropaganda() {
        return propaganda;
    }

    public void setPropaganda(List<VipOrderInfoCommodityBean> propaganda) {
        this.propaganda = propaganda;
    }
}
