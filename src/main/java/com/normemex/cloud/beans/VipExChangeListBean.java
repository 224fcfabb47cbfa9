/*
 * Declares an empty class with no fields or methods.
 */
package com.normemex.cloud.beans;

public class VipExChangeListBean {
}
