package com.normemex.cloud.beans;

/**
 * A vehicle found by VIN for a customer (same keys as SendVINBean).
 */
public class CustomerSendVINBean extends SendVINBean {
}
