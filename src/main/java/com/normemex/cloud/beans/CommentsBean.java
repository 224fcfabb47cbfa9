/*
 * Groups a list of product comments with one courier comment and one service comment in a single
 * holder. Setters replace each part whole, and getters hand back the stored references rather than
 * copies.
 */
package com.normemex.cloud.beans;

import java.util.List;

public class CommentsBean {
	private List<ProductCommentsBean> productComments;

	/**
	 * Public, like serviceComments, so callers can read or replace it without going through the
	 * accessors.
	 */
	public CourierCommentsBean courierComments;

	public ServiceCommentsBean serviceComments;
	public List<ProductCommentsBean> getProductComments() {
		return productComments;
	}

	public void setProductComments(List<ProductCommentsBean> productComments) {
		this.productComments = productComments;
	}

	public CourierCommentsBean getCourierComments() {
		return courierComments;
	}

	public void setCourierComments(CourierCommentsBean courierComments) {
		this.courierComments = courierComments;
	}

	public ServiceCommentsBean getServiceComments() {
		return serviceComments;
	}

	public void setServiceComments(ServiceCommentsBean serviceComments) {
		this.serviceComments = serviceComments;
	}
}
