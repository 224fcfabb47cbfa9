/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.utils;

/**
 * Ready-made colour lists, five colours each, opaque ARGB ints.
 */
public class ColorTemplate {

	public static final int[] VORDIPLOM_COLORS = {
			0xFFF4A6A6, 0xFFF7D08A, 0xFFF2EE9B, 0xFFB5E3A1, 0xFF9CCFE8 };
	public static final int[] JOYFUL_COLORS = {
			0xFFE2466A, 0xFFF28A30, 0xFFF5C938, 0xFF5AB552, 0xFF3D8FD6 };
	public static final int[] COLORFUL_COLORS = {
			0xFFC0392B, 0xFFE67E22, 0xFF27AE60, 0xFF2980B9, 0xFF8E44AD };
	public static final int[] LIBERTY_COLORS = {
			0xFFD4EFEA, 0xFFA3D9D0, 0xFF6FBFB3, 0xFF4A9C91, 0xFF2E7168 };
	public static final int[] PASTEL_COLORS = {
			0xFF6A5A8C, 0xFF8C6A5A, 0xFF5A8C7B, 0xFF8C8A5A, 0xFF5A6F8C };

	public static int getHoloBlue() {
		return 0xFF33B5E5;
	}
}
