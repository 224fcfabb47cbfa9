/*
 * Groups a list of picture entries, each an imageId and a thPath, with one url string. The list
 * stays null until set, and the setter keeps the caller's list object.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class GetOrderErrorPicsBean {
  private List<PictureList> pictureList;
  private String url;

  public List<PictureList> getPictureList() {
    return pictureList;
  }

  public void setPictureList(List<PictureList> pictureList) {
    this.pictureList = pictureList;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * A non-static inner class, so each PictureList needs an enclosing GetOrderErrorPicsBean to be
   * constructed.
   */
  public class PictureList {
    private String imageId;
    private String thPath;

    public String getImageId() {
      return imageId;
    }

    public void setImageId(String imageId) {
      this.imageId = imageId;
    }

    public String getThPath() {
      return thPath;
    }

    public void setThPath(String thPath) {
      this.thPath = thPath;
    }
  }
}
