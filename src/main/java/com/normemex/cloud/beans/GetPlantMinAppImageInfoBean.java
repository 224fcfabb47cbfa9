/*
 * Wraps a list of image entries, each with an id, address, upload flag, notice title, plantTitle
 * and image type, all stored as strings. The outer list stays null until set. Its setter keeps the
 * given list object, so the caller's later changes show through the getter.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class GetPlantMinAppImageInfoBean {

    private List<ImageItemBean> imageItem;

    public List<ImageItemBean> getImageItem() {
        return imageItem;
    }

    public void setImageItem(List<ImageItemBean> imageItem) {
        this.imageItem = imageItem;
    }

    /**
     * A non-static inner class, so constructing an ImageItemBean needs an enclosing
     * GetPlantMinAppImageInfoBean instance.
     */
    public class ImageItemBean {

        private String imageId;// 系统消息id（图片id）
        private String imageURL;// 图片地址
        private String isUpLoad;// 是否上传
        private String noticeTitle;// 公告标题
        private String plantTitle;
        /**
         * The type codes are text, for example "13", so matching must compare strings. A value
         * outside the listed codes is stored unchanged.
         */
        private String imageType;// 图例类型（11：法律,12：资质,13：门头,14：汇票,15：其他）
        
    
        public String getPlantTitle() {
          return plantTitle;
        }

        public void setPlantTitle(String plantTitle) {
          this.plantTitle = plantTitle;
        }

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public String getIsUpLoad() {
            return isUpLoad;
        }

        public void setIsUpLoad(String isUpLoad) {
            this.isUpLoad = isUpLoad;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getImageType() {
            return imageType;
        }

        public void setImageType(String imageType) {
            this.imageType = imageType;
        }

    }

}
