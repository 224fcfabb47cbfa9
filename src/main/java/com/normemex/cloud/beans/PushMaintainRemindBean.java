/*
 * Wraps one maintainContent string, which is public and also exposed through a getter and setter.
 */
package com.normemex.cloud.beans;

public class PushMaintainRemindBean {
  public String maintainContent;
	public String getMaintainContent() {
		return maintainContent;
	}

	public void setMaintainContent(String maintainContent) {
		this.maintainContent = maintainContent;
	}
	 
}
