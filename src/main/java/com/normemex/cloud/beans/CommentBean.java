package com.normemex.cloud.beans;

import java.io.Serializable;

/**
 * A customer's comment on a commodity.
 */
public class CommentBean implements Serializable {
	private String userName;
	private String thumbnail;
	private String imageBig;
	private String content;
	private String evaluation;
	private String time;
	private String replyComments;
	private String isAccordingEvaluation;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getImageBig() {
		return imageBig;
	}

	public void setImageBig(String imageBig) {
		this.imageBig = imageBig;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getReplyComments() {
		return replyComments;
	}

	public void setReplyComments(String replyComments) {
		this.replyComments = replyComments;
	}

	public String getIsAccordingEvaluation() {
		return isAccordingEvaluation;
	}

	public void setIsAccordingEvaluation(String isAccordingEvaluation) {
		this.isAccordingEvaluation = isAccordingEvaluation;
	}
}
