package com.normemex.cloud.beans;

/**
 * An oil product of a category; count is the quantity chosen on the screen (same keys as
 * GetCommodityBySSBean).
 */
public class GetCommodityBySBean extends GetCommodityBySSBean {
}
