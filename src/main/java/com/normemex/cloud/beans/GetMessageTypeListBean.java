/*
 * Describes one message category: its id and text, two image addresses, detail text and a message
 * count, each stored as a string with a plain getter and setter.
 */
package com.normemex.cloud.beans;

/**
 *  消息类型
 */
public class GetMessageTypeListBean {

  private String messageTypeId;//消息类型id
  private String messageTypeContent;//消息类型内容
  /**
   * thumbnail, imageBig and messageDetail are public while the other fields are private, so these
   * three can also be read or written without the accessors.
   */
  public String thumbnail;//缩略图
  public String imageBig;//高清原图
  public String messageDetail;//详细内容
  /**
   * The count is text, so a numeric badge needs parsing and a fallback for null.
   */
  private String messageCount;//消息数量
  
  
  
  public String getMessageDetail() {
    return messageDetail;
  }
  public void setMessageDetail(String messageDetail) {
    this.messageDetail = messageDetail;
  }
  public String getImageBig() {
    return imageBig;
  }
  public void setImageBig(String imageBig) {
    this.imageBig = imageBig;
  }
  public String getThumbnail() {
    return thumbnail;
  }
  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }
  public String getMessageTypeContent() {
    return messageTypeContent;
  }
  public void setMessageTypeContent(String messageTypeContent) {
    this.messageTypeContent = messageTypeContent;
  }
  public String getMessageTypeId() {
    return messageTypeId;
  }
  public void setMessageTypeId(String messageTypeId) {
    this.messageTypeId = messageTypeId;
  }
  public String getMessageCount() {
    return messageCount;
  }
  public void setMessageCount(String messageCount) {
    this.messageCount = messageCount;
  }
  
  
}
