package com.normemex.cloud.enums;

/**
 * Tabs of the main tab host, in tab order. A tab's tag is the constant's name, e.g. "TAB1".
 */
public enum EnumTAB {
	TAB1, TAB2, TAB3
}
