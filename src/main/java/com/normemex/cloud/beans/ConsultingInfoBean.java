/*
 * A question and its answer, held as two strings with plain getters and setters.
 */
package com.normemex.cloud.beans;

/**
 * A consulting question with its answer.
 */
public class ConsultingInfoBean {
	private String ask;
	private String answer;

	public String getAsk() {
		return ask;
	}

	public void setAsk(String ask) {
		this.ask = ask;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
