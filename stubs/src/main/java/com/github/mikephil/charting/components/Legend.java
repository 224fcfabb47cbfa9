/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.components;

/**
 * The legend settings of a chart (not kept).
 */
public class Legend extends ComponentBase {

	public enum LegendForm {
		LINE
	}

	public enum LegendPosition {
		RIGHT_OF_CHART_INSIDE, ABOVE_CHART_CENTER
	}

	public enum LegendHorizontalAlignment {
		LEFT
	}

	public enum LegendVerticalAlignment {
		TOP
	}

	public enum LegendOrientation {
		HORIZONTAL
	}

	public enum LegendDirection {
		LEFT_TO_RIGHT
	}

	public void setForm(LegendForm form) {
	}

	@Deprecated
	public void setPosition(LegendPosition position) {
	}

	public void setHorizontalAlignment(LegendHorizontalAlignment value) {
	}

	public void setVerticalAlignment(LegendVerticalAlignment value) {
	}

	public void setOrientation(LegendOrientation value) {
	}

	public void setDirection(LegendDirection value) {
	}

	public void setDrawInside(boolean value) {
	}

	public void setWordWrapEnabled(boolean enabled) {
	}

	public void setFormSize(float size) {
	}

	public void setFormLineWidth(float size) {
	}

	public void setXEntrySpace(float space) {
	}

	public void setFormToTextSpace(float space) {
	}
}
