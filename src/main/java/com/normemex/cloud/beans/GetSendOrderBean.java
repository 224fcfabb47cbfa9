/*
 * Holds the list of orders returned after sending an order, each with an id and a type.
 */
package com.normemex.cloud.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The orders created by send_order.
 */
public class GetSendOrderBean {
	private List<OrderInfo> complexOrders;

	public List<OrderInfo> getComplexOrders() {
		return complexOrders;
	}

	public void setComplexOrders(List<OrderInfo> complexOrders) {
		this.complexOrders = complexOrders;
	}

	/**
	 * Serializable, unlike the outer class, so single orders can be passed on as serialized
	 * objects without their wrapper.
	 */
	public static class OrderInfo implements Serializable {
		private String orderId;
		private String type;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}
	}
}
