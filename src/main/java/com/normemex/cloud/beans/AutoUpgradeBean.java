package com.normemex.cloud.beans;

/**
 * Upgrade check result; url is the package to download.
 */
public class AutoUpgradeBean {
	private String isUpgrade;
	private String url;

	public String getIsUpgrade() {
		return isUpgrade;
	}

	public void setIsUpgrade(String isUpgrade) {
		this.isUpgrade = isUpgrade;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
