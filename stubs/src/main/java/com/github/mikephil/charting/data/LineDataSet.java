/*
 * Plain stand-in for MPAndroidChart 3.0.x, written for this project: it keeps what it is given
 * and draws nothing (no renderer).
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The points of one line; how the line and its circles look is not kept.
 */
public class LineDataSet extends DataSet<Entry> {

	public LineDataSet(List<Entry> yVals, String label) {
		super(yVals);
	}

	public void setLineWidth(float width) {
	}

	public void setHighlightLineWidth(float width) {
	}

	@Deprecated
	public void setCircleSize(float size) {
	}

	public void setCircleColor(int color) {
	}

	public void setCircleColors(int... colors) {
	}
}
