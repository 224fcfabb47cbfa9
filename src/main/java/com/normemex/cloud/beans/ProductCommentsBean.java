/*
 * Holds the score and comment text given to one commodity, keyed by its id.
 */
package com.normemex.cloud.beans;

/**
 * A comment on one commodity of an order.
 */
public class ProductCommentsBean {
	private String commodityID;
	/**
	 * The score is text, not a number, so range checks need it parsed first.
	 */
	private String score;
	private String comments;

	public String getCommodityID() {
		return commodityID;
	}

	public void setCommodityID(String commodityID) {
		this.commodityID = commodityID;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
