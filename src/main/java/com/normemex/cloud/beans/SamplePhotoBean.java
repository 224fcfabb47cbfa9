/*
 * Pairs an ondoor photo string and an onshop photo string, each with its own list of comments. The
 * two comment classes have the same shape but are distinct types, so a list of one cannot be
 * assigned to the other.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class SamplePhotoBean {
	private String ondoorPhoto;
	private String onshopPhoto;
	private List<OndoorComments> ondoorComments;
	private List<OnshopComments> onshopComments;
	
	public String getOndoorPhoto() {
		return ondoorPhoto;
	}
	public void setOndoorPhoto(String ondoorPhoto) {
		this.ondoorPhoto = ondoorPhoto;
	}
	public String getOnshopPhoto() {
		return onshopPhoto;
	}
	public void setOnshopPhoto(String onshopPhoto) {
		this.onshopPhoto = onshopPhoto;
	}
	public List<OndoorComments> getOndoorComments() {
		return ondoorComments;
	}
	public void setOndoorComments(List<OndoorComments> ondoorComments) {
		this.ondoorComments = ondoorComments;
	}
	public List<OnshopComments> getOnshopComments() {
		return onshopComments;
	}
	public void setOnshopComments(List<OnshopComments> onshopComments) {
		this.onshopComments = onshopComments;
	}

	/**
	 * This is a non-static inner class, so every instance needs an enclosing SamplePhotoBean and
	 * is created as outer.new OndoorComments(). Its implicit constructor takes the enclosing
	 * instance.
	 */
	public class OndoorComments {
		private String comment;

		public String getComment() {
			return comment;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
	}
	/**
	 * Has the same shape as OndoorComments and is likewise bound to an enclosing SamplePhotoBean
	 * instance.
	 */
	public class OnshopComments {
		private String comment;

		public String getComment() {
			return comment;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
	}
}
