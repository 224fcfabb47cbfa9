/*
 * Holds one score string, which starts as "5" instead of null.
 */
package com.normemex.cloud.beans;

public class ServiceCommentsBean {
private String score="5";

public String getScore() {
	return score;
}

public void setScore(String score) {
	this.score = score;
}

}
