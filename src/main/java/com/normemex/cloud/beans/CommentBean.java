package com.normemex.cloud.beans;

/**
 * A customer's comment on a commodity: an evaluation and whether it is shown.
 */
public class CommentBean extends EvaluationBean {
	private String isAccordingEvaluation;

	public String getIsAccordingEvaluation() {
		return isAccordingEvaluation;
	}

	public void setIsAccordingEvaluation(String isAccordingEvaluation) {
		this.isAccordingEvaluation = isAccordingEvaluation;
	}
}
