/*
 * Holds the review state of a shop front photo: the review note, the image id, the full size and
 * thumbnail addresses, the lift count, the workers and an isRedText flag. It implements
 * Serializable and has only String fields.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

public class GetPlantDoorMsgBean implements Serializable{

    private String doorUvalidReason;// 门头审核标签内容
    /**
     * imageBig and thumbnail start as empty strings rather than null, so a new bean returns ""
     * from their getters. Setting them to null later is still allowed.
     */
    private String imageBig = "";// 图片大图url
    private String thumbnail = "";// 图片缩略图url
    private String imageId;// 审核图片id
    private String liftingMachinecount;// 升降机台数
    private String workers;// 工作人员
    /**
     * isRedText has no default and no conversion, so it stays null until set and callers compare
     * its text themselves.
     */
    private String isRedText;
  
    public String getIsRedText() {
      return isRedText;
    }

    public void setIsRedText(String isRedText) {
      this.isRedText = isRedText;
    }

    public String getDoorUvalidReason() {
      return doorUvalidReason;
    }

    public void setDoorUvalidReason(String doorUvalidReason) {
      this.doorUvalidReason = doorUvalidReason;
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

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getLiftingMachinecount() {
        return liftingMachinecount;
    }

    public void setLiftingMachinecount(String liftingMachinecount) {
        this.liftingMachinecount = liftingMachinecount;
    }

    public String getWorkers() {
        return workers;
    }

    public void setWorkers(String workers) {
        this.workers = workers;
    }

    
}
