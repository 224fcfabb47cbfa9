/*
 * Describes one rescue order in a list: id, status text and color, a button visibility flag,
 * contact phone, address and time, a longitude and latitude pair, and the slat and slong strings.
 * All fields are public strings with plain accessors and no defaults.
 */
package com.normemex.cloud.beans;

public class GetRescueListBean {

  public String rescueId;//救援单ID
  public String statusStr;//状态文本说明
  /**
   * statusColor is a plain string; turning it into a color is left to the caller.
   */
  public String statusColor;//状态颜色
  /**
   * Per its note, the flag is "1" or "0" as text, so a null value matches neither and callers need
   * a default.
   */
  public String isShowBtns;//是否显示按钮 1：显示 0：不显示
  public String userPhone;//联系电话
  public String rescueAddress;//救援地址
  public String rescueTime;//救援时间
  /**
   * Coordinates are kept as text, so map code must parse them and handle null or malformed values.
   * Longitude is declared before latitude here, which matters when building lat/long pairs.
   */
  public String longitude;//经度
  public String latitude;//纬度
  /**
   * Navigation destination of the rescue (latitude and longitude as text).
   */
  public String slat;
  public String slong;
  
  public String getRescueId() {
    return rescueId;
  }
  public void setRescueId(String rescueId) {
    this.rescueId = rescueId;
  }
  public String getStatusStr() {
    return statusStr;
  }
  public void setStatusStr(String statusStr) {
    this.statusStr = statusStr;
  }
  public String getStatusColor() {
    return statusColor;
  }
  public void setStatusColor(String statusColor) {
    this.statusColor = statusColor;
  }
  public String getIsShowBtns() {
    return isShowBtns;
  }
  public void setIsShowBtns(String isShowBtns) {
    this.isShowBtns = isShowBtns;
  }
  public String getUserPhone() {
    return userPhone;
  }
  public void setUserPhone(String userPhone) {
    this.userPhone = userPhone;
  }
  public String getRescueAddress() {
    return rescueAddress;
  }
  public void setRescueAddress(String rescueAddress) {
    this.rescueAddress = rescueAddress;
  }
  public String getRescueTime() {
    return rescueTime;
  }
  public void setRescueTime(String rescueTime) {
    this.rescueTime = rescueTime;
  }
  public String getLongitude() {
    return longitude;
  }
  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }
  public String getLatitude() {
    return latitude;
  }
  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }
  public String getSlat() {
    return slat;
  }
  public void setSlat(String slat) {
    this.slat = slat;
  }
  public String getSlong() {
    return slong;
  }
  public void setSlong(String slong) {
    this.slong = slong;
  }
  
  
}
