/*
 * Holds a title and a list of project entries. Each Message entry carries its title, a proportion,
 * a percentage of quota, a floatValue and detail text, all as strings.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class GetPlantProjectAchiBean {

  private String title;// 标题
  private List<Message> message;// 列表

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public List<Message> getMessage() {
    return message;
  }

  public void setMessage(List<Message> message) {
    this.message = message;
  }

  /**
   * A non-static inner class, so each Message needs an enclosing GetPlantProjectAchiBean instance
   * when created.
   */
  public class Message {

    private String messageTitle;// 项目标题
    private String proportion;// 占比
    private String auota;// 占额度百分比
    /**
     * Its note says floatValue holds either a proportion or an amount, and nothing here records
     * which one, so callers must know from context.
     */
    private String floatValue;// 占比或额度
    private String messageDetail;
    
    
    
    
    public String getMessageTitle() {
      return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
      this.messageTitle = messageTitle;
    }

    public String getProportion() {
      return proportion;
    }

    public void setProportion(String proportion) {
      this.proportion = proportion;
    }

    public String getAuota() {
      return auota;
    }

    public void setAuota(String auota) {
      this.auota = auota;
    }

    public String getFloatValue() {
      return floatValue;
    }

    public void setFloatValue(String floatValue) {
      this.floatValue = floatValue;
    }

    public String getMessageDetail() {
      return messageDetail;
    }

    public void setMessageDetail(String messageDetail) {
      this.messageDetail = messageDetail;
    }
  }

}
