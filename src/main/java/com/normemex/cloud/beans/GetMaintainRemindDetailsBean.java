/*
 * Holds one vehicle's maintenance-reminder details: owner and car fields as plain strings, plus
 * two lists of nested entries for maintenance items and repair history. Every accessor reads or
 * writes its field directly, with no checks or copying. A list handed to a setter is the same
 * object its getter later returns, so the caller's later edits show through. Both list fields stay
 * null until set, so readers must handle null as well as empty lists.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class GetMaintainRemindDetailsBean {
  
  
  /**
   * The seven string fields are public and also have getters and setters, so code may skip the
   * accessors; both routes touch the same field.
   */
  public String carID;//车辆编号
  public String carUserID;//车主编号
  public String carName;//车主姓名
  public String carPhone; //车主手机
  public String carLogo;//车辆图标
  public String carBrand;//车辆品牌
  public String carNum;//车牌号
  private List<MaintainItemsBean> maintainItems;//保养项
  private List<CarRepairHistoryBean> carRepairHistory;//历史维修
  
  public String getCarID() {
    return carID;
  }
  public void setCarID(String carID) {
    this.carID = carID;
  }
  public String getCarUserID() {
    return carUserID;
  }
  public void setCarUserID(String carUserID) {
    this.carUserID = carUserID;
  }
  public String getCarName() {
    return carName;
  }
  public void setCarName(String carName) {
    this.carName = carName;
  }
  public String getCarPhone() {
    return carPhone;
  }
  public void setCarPhone(String carPhone) {
    this.carPhone = carPhone;
  }
  public String getCarLogo() {
    return carLogo;
  }
  public void setCarLogo(String carLogo) {
    this.carLogo = carLogo;
  }
  public String getCarBrand() {
    return carBrand;
  }
  public void setCarBrand(String carBrand) {
    this.carBrand = carBrand;
  }
  public String getCarNum() {
    return carNum;
  }
  public void setCarNum(String carNum) {
    this.carNum = carNum;
  }
  public List<MaintainItemsBean> getMaintainItems() {
    return maintainItems;
  }
  public void setMaintainItems(List<MaintainItemsBean> maintainItems) {
    this.maintainItems = maintainItems;
  }
  public List<CarRepairHistoryBean> getCarRepairHistory() {
    return carRepairHistory;
  }
  public void setCarRepairHistory(List<CarRepairHistoryBean> carRepairHistory) {
    this.carRepairHistory = carRepairHistory;
  }
  /**
   * A non-static inner class, so creating one needs an enclosing GetMaintainRemindDetailsBean
   * instance, as in outer.new MaintainItemsBean(). remainingDays is kept as text, so any day
   * arithmetic must parse it first and cope with null or non-numeric values.
   */
  public class MaintainItemsBean{
    private String remainingDays;//剩余保养天数
    private String maintainContent;//保养内容
    public String getMaintainContent() {
      return maintainContent;
    }
    public void setMaintainContent(String maintainContent) {
      this.maintainContent = maintainContent;
    }
    public String getRemainingDays() {
      return remainingDays;
    }
    public void setRemainingDays(String remainingDays) {
      this.remainingDays = remainingDays;
    }
  }
  /**
   * Also a non-static inner class tied to an enclosing instance. The repair time and report
   * address are stored as raw strings, with no format check.
   */
  public class CarRepairHistoryBean {
    private String carRepairID;//维修单号
    private String carRepairTime;//维修时间
    private String carRepairTitle;//维修标题
    private String carRepairReportURL;//维修报告地址
    public String getCarRepairID() {
      return carRepairID;
    }
    public void setCarRepairID(String carRepairID) {
      this.carRepairID = carRepairID;
    }
    public String getCarRepairTime() {
      return carRepairTime;
    }
    public void setCarRepairTime(String carRepairTime) {
      this.carRepairTime = carRepairTime;
    }
    public String getCarRepairTitle() {
      return carRepairTitle;
    }
    public void setCarRepairTitle(String carRepairTitle) {
      this.carRepairTitle = carRepairTitle;
    }
    public String getCarRepairReportURL() {
      return carRepairReportURL;
    }
    public void setCarRepairReportURL(String carRepairReportURL) {
      this.carRepairReportURL = carRepairReportURL;
    }
  }
}
