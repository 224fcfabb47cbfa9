/*
 * Carries the data for a this-year versus last-year performance comparison: a page title, the two
 * year labels, the two performance values and a maxY upper value, all as strings with plain
 * accessors.
 */
package com.normemex.cloud.beans;

public class GetPlantAchievementBean {
  
  private String pageTitle;//  标题
  private String thisYearAchis;// 本年业绩
  private String lastYearAchis;// 上年业绩
  /**
   * maxY is supplied from outside, not computed from the two performance values, so nothing here
   * keeps it at least as large as either of them.
   */
  private String maxY;// 最大值
  private String thisYear;// 本年
  private String lastYear;// 上年

  
  
  public String getPageTitle() {
    return pageTitle;
  }

  public void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  public String getThisYearAchis() {
    return thisYearAchis;
  }

  public void setThisYearAchis(String thisYearAchis) {
    this.thisYearAchis = thisYearAchis;
  }

  public String getLastYearAchis() {
    return lastYearAchis;
  }

  public void setLastYearAchis(String lastYearAchis) {
    this.lastYearAchis = lastYearAchis;
  }

  public String getMaxY() {
    return maxY;
  }

  public void setMaxY(String maxY) {
    this.maxY = maxY;
  }

  public String getThisYear() {
    return thisYear;
  }

  public void setThisYear(String thisYear) {
    this.thisYear = thisYear;
  }

  public String getLastYear() {
    return lastYear;
  }

  public void setLastYear(String lastYear) {
    this.lastYear = lastYear;
  }
}
