/*
 * Plain holder of one comment's thumbnail, score, text and reply, all kept as strings with no
 * parsing or checks.
 */
package com.normemex.cloud.beans;

/**
 * A comment on a commodity of an order.
 */
public class VIPMyorderProductCommentsBean {
	private String thumbnail;
	/**
	 * Text, not a number; a caller that rates or sums must parse it and handle null.
	 */
	private String score;
	private String comments;
	private String replyComments;

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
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

	public String getReplyComments() {
		return replyComments;
	}

	public void setReplyComments(String replyComments) {
		this.replyComments = replyComments;
	}
}
