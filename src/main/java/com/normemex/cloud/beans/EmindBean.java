/*
 * Holds one consulting entry as four text fields, added to whatever it inherits from
 * GetMessageListBean. Being a subtype, it can sit in a list typed for that parent.
 */
package com.normemex.cloud.beans;

/**
 * A consulting entry of get_emind, shown as a message row.
 */
public class EmindBean extends GetMessageListBean {
	/**
	 * Each field stays null until its setter runs, and nothing here checks the value.
	 */
	private String consultingID;
	private String ask;
	private String answer;
	private String time;

	public String getConsultingID() {
		return consultingID;
	}

	public void setConsultingID(String consultingID) {
		this.consultingID = consultingID;
	}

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
