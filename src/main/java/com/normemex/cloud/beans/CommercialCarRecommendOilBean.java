/*
 * Carries one recommended oil product's identifier, title, two image strings and price as a
 * serializable value object.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and changing the
 * fields can make previously serialized instances unreadable.
 */
public class CommercialCarRecommendOilBean  implements Serializable{
    /**
     * The fields are public and also have accessors, so a write through either path changes the
     * same value.
     */
    public String commodityID;
    public String title;
    public String imageBig;
    public String thumbnail;
    public String officialPrice;

    public String getCommodityID() {
        return commodityID;
    }

    public void setCommodityID(String commodityID) {
        this.commodityID = commodityID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getOfficialPrice() {
        return officialPrice;
    }

    public void setOfficialPrice(String officialPrice) {
        this.officialPrice = officialPrice;
    }
}
