/*
 * Holds one factory oil lookup result for a vehicle: emission, year, base oil type, grade, vehicle
 * id, viscosity and fill amount. Each is a private string with plain accessors. The class
 * implements Serializable and holds only String fields, so an instance can go through Java
 * serialization as a whole.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**

 * 原厂油品查询
 *
 */
public class GetOriginalOilBean implements Serializable {

    /**
     * The field is spelled emssion and the accessors follow that spelling, so renaming it changes
     * the property name seen by code that calls getEmssion or setEmssion.
     */
    private String emssion;
  private String year;//年款
  private String baseOilType;//基础油类型
  private String level;//油品等级
  private String vehicleId;//车型Id
  private String viscosity;//粘稠度
  /**
   * litersCount is text, so any quantity arithmetic must parse it and handle null.
   */
  private String litersCount;//加注量

  public String getEmssion() {
    return emssion;
  }

  public void setEmssion(String emssion) {
    this.emssion = emssion;
  }

  public String getYear() {
    return year;
  }

  public void setYear(String year) {
    this.year = year;
  }

  public String getBaseOilType() {
    return baseOilType;
  }

  public void setBaseOilType(String baseOilType) {
    this.baseOilType = baseOilType;
  }

  public String getLevel() {
    return level;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public String getVehicleId() {
    return vehicleId;
  }

  public void setVehicleId(String vehicleId) {
    this.vehicleId = vehicleId;
  }

  public String getViscosity() {
    return viscosity;
  }

  public void setViscosity(String viscosity) {
    this.viscosity = viscosity;
  }

  public String getLitersCount() {
    return litersCount;
  }

  public void setLitersCount(String litersCount) {
    this.litersCount = litersCount;
  }
}
