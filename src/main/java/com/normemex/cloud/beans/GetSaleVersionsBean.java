/*
 * Holds one vehicle sales version entry: sales model, emission, year, car name and level id, all
 * public strings with plain accessors.
 */
package com.normemex.cloud.beans;

/**
 * 获取车辆款型实体
 */
public class GetSaleVersionsBean {
	/**
	 * Public fields can be read or set directly, with the same effect as the accessors.
	 */
	public String saleVersions;// 汽车销售型号
	public String carEmission;// 排气量 
	public String carYear;// 年款 
	public String carName;
	/**
	 * Unlike LevelId in GetOnlyCarVersionBean, levelId here is lowercase, though both classes
	 * expose getLevelId and setLevelId.
	 */
	public String levelId;


	public String getLevelId() {
		return levelId;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public String getSaleVersions() {
        return saleVersions;
    }

    public void setSaleVersions(String saleVersions) {
        this.saleVersions = saleVersions;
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
