/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.animation;

/**
 * Names of the animation curves. The stand-in does not animate.
 */
public class Easing {

	public enum EasingOption {
		EaseInOutQuad
	}
}
