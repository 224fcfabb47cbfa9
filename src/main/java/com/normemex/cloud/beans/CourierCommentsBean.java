/*
 * Wraps a single score string for a courier comment.
 */
package com.normemex.cloud.beans;

public class CourierCommentsBean {
	/**
	 * Starts at "5", so a new instance reports that score until a setter replaces it; null can
	 * still be stored.
	 */
	private String score = "5";

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
