package com.normemex.cloud.beans;

/**
 * Daily sales of this month; achievements is a JSON array text.
 */
public class GetPlantAchiMonthBean {
	private String pageTitle;
	private String achievements;

	public String getPageTitle() {
		return pageTitle;
	}

	public void setPageTitle(String pageTitle) {
		this.pageTitle = pageTitle;
	}

	public String getAchievements() {
		return achievements;
	}

	public void setAchievements(String achievements) {
		this.achievements = achievements;
	}
}
