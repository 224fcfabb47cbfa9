/*
 * Pairs a customer source type identifier with a name as a serializable value. The two are set
 * separately, so nothing keeps a name matched to its identifier, and either may be null.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

public class GetCustomerSourceBean implements Serializable {
	private String customerSourceTypeId;
	private String customerSourceName;

	public String getCustomerSourceTypeId() {
		return customerSourceTypeId;
	}

	public void setCustomerSourceTypeId(String customerSourceTypeId) {
		this.customerSourceTypeId = customerSourceTypeId;
	}

	public String getCustomerSourceName() {
		return customerSourceName;
	}

	public void setCustomerSourceName(String customerSourceName) {
		this.customerSourceName = customerSourceName;
	}
}
