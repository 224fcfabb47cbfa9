/*
 * Holds a value string and two service comment strings, each with a plain getter and setter.
 */
package com.normemex.cloud.beans;

public class GetPlantIntegralCommentsBean {
	/**
	 * The field Integral is capitalised while its accessors are getIntegral and setIntegral. The
	 * setter assigns without "this." because the parameter name differs in case.
	 */
	private String Integral;//值
	public String getIntegral() {
		return Integral;
	}
    public void setIntegral(String integral) {
        Integral = integral;
    }
    private String courierComments;	// 货运服务
    private String serviceComments;// 综合服务
    
    public String getCourierComments() {
		return courierComments;
	}
	public void setCourierComments(String courierComments) {
		this.courierComments = courierComments;
	}
	public String getServiceComments() {
		return serviceComments;
	}
	public void setServiceComments(String serviceComments) {
		this.serviceComments = serviceComments;
	}

}
