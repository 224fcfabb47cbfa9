/*
 * Holds one message entry: its id, title, content, send time, source id and image. It also has
 * string flags and Android target values that describe whether and where the entry leads when
 * opened. All fields are private strings reached only through plain getters and setters, with no
 * defaults, so any field left unset is null.
 */
package com.normemex.cloud.beans;

/**
 * 消息
 */
public class GetMessageListBean {

  private String messageId;//消息id
  private String messageTitle;//消息主题
  private String messageContent;//消息内容
  /**
   * The send time is plain text; this class does no parsing and no time zone handling.
   */
  private String messageSendTime;//消息发布时间
  private String sourceId;//消息源id
  private String imageBig;//图片
  /**
   * androidUrl and androidParamName are stored separately and nothing here combines them, so
   * callers that navigate must read both.
   */
  private String androidUrl;//跳转页面
  private String androidParamName;//跳转页面
  /**
   * isRed, isH5Url and isHaveClick are string flags with no conversion here, so callers compare
   * the text themselves and must allow for null.
   */
  private String isRed;//是否已读
  private String isH5Url;//是否跳转h5页面
  private String isHaveClick ;//是否可跳到h5详情
  
  
  
  
  public String getIsRed() {
    return isRed;
  }
  public void setIsRed(String isRed) {
    this.isRed = isRed;
  }
  
  public String getIsH5Url() {
    return isH5Url;
  }
  public void setIsH5Url(String isH5Url) {
    this.isH5Url = isH5Url;
  }
  public String getIsHaveClick() {
    return isHaveClick;
  }
  public void setIsHaveClick(String isHaveClick) {
    this.isHaveClick = isHaveClick;
  }
  public String getAndroidParamName() {
    return androidParamName;
  }
  public void setAndroidParamName(String androidParamName) {
    this.androidParamName = androidParamName;
  }
  public String getAndroidUrl() {
    return androidUrl;
  }
  public void setAndroidUrl(String androidUrl) {
    this.androidUrl = androidUrl;
  }
  public String getMessageId() {
    return messageId;
  }
  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }
  public String getMessageTitle() {
    return messageTitle;
  }
  public void setMessageTitle(String messageTitle) {
    this.messageTitle = messageTitle;
  }
  public String getMessageContent() {
    return messageContent;
  }
  public void setMessageContent(String messageContent) {
    this.messageContent = messageContent;
  }
  public String getMessageSendTime() {
    return messageSendTime;
  }
  public void setMessageSendTime(String messageSendTime) {
    this.messageSendTime = messageSendTime;
  }
  public String getImageBig() {
    return imageBig;
  }
  public void setImageBig(String imageBig) {
    this.imageBig = imageBig;
  }
  public String getSourceId() {
    return sourceId;
  }
  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }
  
  
}
