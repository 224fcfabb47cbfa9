/*
 * Collects a commodity's details in one object: identity, sort, price, points, surplus, text
 * content, and images and evaluations in two forms, a String and a typed list for each. Every
 * scalar is a String that is set and read unchanged, so a value such as price or points must be
 * parsed by its caller. The list setters keep the caller's list itself, and the getters return
 * that same list, so a change made on either side is visible to the other.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes both lists, which succeeds only if their elements are
 * serializable too; no serialVersionUID is declared, so editing the fields changes the derived ID.
 */
public class CommodityInfoBean implements Serializable{
	private String surplus;
	private String commodityID;
	private String title;
	private String sortID;
	private String sortTitle;
	private String price;
	private String commentsImage;
	private String pointsNum;
	private String evaluationNum;
	private String givePoints;
	private String myPoints;
	private String introductions;
	/**
	 * Nothing links images with listImage or evaluations with listEvaluation, so setting one form
	 * never fills in the other, and a caller who reads both must set both.
	 */
	private String images;
	private String evaluations;
	private List<ImageBean> listImage;
	private List<EvaluationBean> listEvaluation;
	private String replyComments;

	public String getReplyComments() {
		return replyComments;
	}

	public void setReplyComments(String replyComments) {
		this.replyComments = replyComments;
	}

	public String getCommentsImage() {
		return commentsImage;
	}

	public void setCommentsImage(String commentsImage) {
		this.commentsImage = commentsImage;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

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

	public String getSortID() {
		return sortID;
	}

	public void setSortID(String sortID) {
		this.sortID = sortID;
	}

	public String getSortTitle() {
		return sortTitle;
	}

	public void setSortTitle(String sortTitle) {
		this.sortTitle = sortTitle;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPointsNum() {
		return pointsNum;
	}

	public void setPointsNum(String pointsNum) {
		this.pointsNum = pointsNum;
	}

	public String getEvaluationNum() {
		return evaluationNum;
	}

	public void setEvaluationNum(String evaluationNum) {
		this.evaluationNum = evaluationNum;
	}

	public String getGivePoints() {
		return givePoints;
	}

	public void setGivePoints(String givePoints) {
		this.givePoints = givePoints;
	}

	public String getMyPoints() {
		return myPoints;
	}

	public void setMyPoints(String myPoints) {
		this.myPoints = myPoints;
	}

	public String getIntroductions() {
		return introductions;
	}

	public void setIntroductions(String introductions) {
		this.introductions = introductions;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getEvaluations() {
		return evaluations;
	}

	public void setEvaluations(String evaluations) {
		this.evaluations = evaluations;
	}

	public List<ImageBean> getListImage() {
		return listImage;
	}

	/**
	 * Stores the given reference, not a copy; null is accepted and is later returned as null.
	 */
	public void setListImage(List<ImageBean> listImage) {
		this.listImage = listImage;
	}

	public List<EvaluationBean> getListEvaluation() {
		return listEvaluation;
	}

	public void setListEvaluation(List<EvaluationBean> listEvaluation) {
		this.listEvaluation = listEvaluation;
	}
}
