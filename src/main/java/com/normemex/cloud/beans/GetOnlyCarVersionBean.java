/*
 * Holds one car version entry: level id, car name, emission, year and a splicingCharacter string,
 * all public strings with plain accessors.
 */
package com.normemex.cloud.beans;

public class GetOnlyCarVersionBean {

  /**
   * LevelId starts with a capital letter while its accessors are getLevelId and setLevelId, so the
   * field name and the property name differ in case.
   */
  public String LevelId;
  public String carName;
  public String carEmission;
  public String carYear;
  public String splicingCharacter;
  
  
  
  public String getLevelId() {
    return LevelId;
  }

  public void setLevelId(String levelId) {
    LevelId = levelId;
  }

  public String getSplicingCharacter() {
    return splicingCharacter;
  }

  public void setSplicingCharacter(String splicingCharacter) {
    this.splicingCharacter = splicingCharacter;
  }

  public String getCarName() {
    return carName;
  }

  public void setCarName(String carName) {
    this.carName = carName;
  }

  public String getCarEmission() {
    return carEmission;
  }

  public void setCarEmission(String carEmission) {
    this.carEmission = carEmission;
  }

  public String getCarYear() {
    return carYear;
  }

  public void setCarYear(String carYear) {
    this.carYear = carYear;
  }
}
