/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.components;

/**
 * The legend settings of a chart.
 */
public class Legend extends ComponentBase {

	public enum LegendForm {
		NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
	}

	/** Older single setting; kept next to the alignment settings, not mapped onto them. */
	public enum LegendPosition {
		RIGHT_OF_CHART, RIGHT_OF_CHART_CENTER, RIGHT_OF_CHART_INSIDE,
		LEFT_OF_CHART, LEFT_OF_CHART_CENTER, LEFT_OF_CHART_INSIDE,
		BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER,
		ABOVE_CHART_LEFT, ABOVE_CHART_RIGHT, ABOVE_CHART_CENTER,
		PIECHART_CENTER
	}

	public enum LegendHorizontalAlignment {
		LEFT, CENTER, RIGHT
	}

	public enum LegendVerticalAlignment {
		TOP, CENTER, BOTTOM
	}

	public enum LegendOrientation {
		HORIZONTAL, VERTICAL
	}

	public enum LegendDirection {
		LEFT_TO_RIGHT, RIGHT_TO_LEFT
	}

	private LegendForm form = LegendForm.SQUARE;
	private LegendPosition position;
	private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
	private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.TOP;
	private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
	private LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
	private boolean drawInside;
	private boolean wordWrapEnabled;
	private float formSize = 10f;
	private float formLineWidth = 1f;
	private float xEntrySpace = 0f;
	private float formToTextSpace = 0f;

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public LegendForm getForm() {
		return form;
	}

	@Deprecated
	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	@Deprecated
	public LegendPosition getPosition() {
		return position;
	}

	public void setHorizontalAlignment(LegendHorizontalAlignment value) {
		horizontalAlignment = value;
	}

	public LegendHorizontalAlignment getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setVerticalAlignment(LegendVerticalAlignment value) {
		verticalAlignment = value;
	}

	public LegendVerticalAlignment getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setOrientation(LegendOrientation value) {
		orientation = value;
	}

	public LegendOrientation getOrientation() {
		return orientation;
	}

	public void setDirection(LegendDirection value) {
		direction = value;
	}

	public LegendDirection getDirection() {
		return direction;
	}

	public void setDrawInside(boolean value) {
		drawInside = value;
	}

	public boolean isDrawInsideEnabled() {
		return drawInside;
	}

	public void setWordWrapEnabled(boolean enabled) {
		wordWrapEnabled = enabled;
	}

	public boolean isWordWrapEnabled() {
		return wordWrapEnabled;
	}

	public void setFormSize(float size) {
		formSize = size;
	}

	public float getFormSize() {
		return formSize;
	}

	public void setFormLineWidth(float size) {
		formLineWidth = size;
	}

	public float getFormLineWidth() {
		return formLineWidth;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public float getXEntrySpace() {
		return xEntrySpace;
	}

	public void setFormToTextSpace(float space) {
		formToTextSpace = space;
	}

	public float getFormToTextSpace() {
		return formToTextSpace;
	}
}
