/*
 * Holds the plant's bank account details and the images that go with them, all as Strings, so
 * default serialization covers the object.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * The plant's bank account.
 */
public class GetPlantAccNumMsgBean implements Serializable {
	private String bankName;
	private String accountNumber;
	private String plantAccountName;
	/**
	 * imageId identifies the uploaded image, while imageBig and thumbnail hold two sizes of it.
	 * All three are set apart, and nothing here keeps them in step.
	 */
	private String imageId;
	private String imageBig;
	private String thumbnail;
	/**
	 * Kept apart from the uploaded image fields, so it can be shown while no account image exists
	 * yet.
	 */
	private String sampleImage;
	/**
	 * Text flag, not a boolean, so it can be null; compare its string value before allowing an
	 * edit.
	 */
	private String isCanChange;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getPlantAccountName() {
		return plantAccountName;
	}

	public void setPlantAccountName(String plantAccountName) {
		this.plantAccountName = plantAccountName;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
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

	public String getSampleImage() {
		return sampleImage;
	}

	public void setSampleImage(String sampleImage) {
		this.sampleImage = sampleImage;
	}

	public String getIsCanChange() {
		return isCanChange;
	}

	public void setIsCanChange(String isCanChange) {
		this.isCanChange = isCanChange;
	}
}
