/*
 * Carries an order number and its payment outcome as two strings with plain accessors.
 */
package com.normemex.cloud.beans;

/**
 *   获取模拟订单的支付结果
 */
public class GetOrderPaymentBean {
    private String serviceOrderId;// 订单编号
    /**
     * The outcome is text, not a boolean; callers decide which values mean success and must handle
     * null.
     */
    private String paySuccess;// 是否支付成功
    
    public String getPaySuccess() {
        return paySuccess;
    }
    public void setPaySuccess(String paySuccess) {
        this.paySuccess = paySuccess;
    }
    public String getServiceOrderId() {
        return serviceOrderId;
    }
    public void setServiceOrderId(String serviceOrderId) {
        this.serviceOrderId = serviceOrderId;
    }
    
}
