/*
 * Adapts an image with full size and thumbnail addresses to the BaseBannerBean contract, so it can
 * be supplied wherever that base type is expected.
 */
package com.normemex.cloud.beans;

import com.lidroid.mutils.banner.BaseBannerBean;

import java.io.Serializable;

public class ImageBean extends BaseBannerBean implements Serializable{
  
  private String imageBig;
  private String thumbnail;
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
  /**
   * There is no id or title field, so this accessor and getBannerBeanTitle both return null.
   */
  @Override
  public String getBannerBeanID() {
    return null;
  }
  @Override
  public String getBannerBeanTitle() {
    return null;
  }
  /**
   * The banner takes the full size address; the thumbnail is never returned through the banner
   * accessors.
   */
  @Override
  public String getBannerBeanImage() {
    return imageBig;
  }
}
