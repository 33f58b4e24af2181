/*
 * Draws a ring chart: a grey disc, the first value swept clockwise in blue from the top, then a
 * disc in the main background color over the center so only a ring shows. Values are sweep angles
 * in degrees, e.g. 90 fills a quarter, and the chart fits a size-by-size square placed 5 dp down.
 */
package com.telrozo.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.telrozo.core.SMApplicationCore;

import english.premier.live.uk.R;

public class MyGraphView2 extends View {
	private float[] valueDegree;
	private RectF rectf;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int [] COLORS = {0xFF30B0F0, 0xFFE8E9EB};

	public MyGraphView2(Context context, float[] values, int size) {
	    super(context);

		// Copies the values, so later changes to the caller's array don't reach the chart.
		valueDegree = new float[values.length];
	    for (int i = 0; i < values.length; i++ ) {
	    	valueDegree[i] = values[i];
	    }

		int padding = (int)(5 * SMApplicationCore.getScreenDensity());
		rectf = new RectF(0, padding, size, size + padding);
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(0xFFdbdbdb);
		canvas.drawArc(rectf, 90, 360, true, paint);

		paint.setColor(0xFFE8E9EB);
		int rectDiff = 0;
		RectF innerRectf = new RectF(rectf.left + rectDiff, rectf.top + rectDiff, rectf.right - rectDiff, rectf.bottom - rectDiff);
		canvas.drawArc(innerRectf, 90, 360, true, paint);

		for (int i = 0; i < valueDegree.length; i++) {
			if (i == 0) { // only the first value is drawn; the background shows the rest
				paint.setColor(COLORS[i]);
				// Starts at -90 degrees, the top of the circle, and sweeps clockwise.
				canvas.drawArc(rectf, -90, valueDegree[i], true, paint);
			}
		}

		paint.setColor(0xFFdbdbdb);
		// Inset per side is 0.3617021 × diameter / 2.5, truncated; a size of 250 gives 36, leaving
		// a hole 178 px wide.
		int rectDiff2 = (int)(0.3617021f * ((innerRectf.right - innerRectf.left) / 2.5f));
		RectF secondInnerRectf = new RectF(innerRectf.left + rectDiff2, innerRectf.top + rectDiff2, innerRectf.right - rectDiff2, innerRectf.bottom - rectDiff2);
		canvas.drawArc(secondInnerRectf, 90, 360, true, paint);

		// The hole is painted in the background color, not cleared, so it only looks empty on that
		// background.
		paint.setColor(getResources().getColor(R.color.main_background));
		RectF secondInnerRectf2 = new RectF(secondInnerRectf.left + 0, secondInnerRectf.top + 0, secondInnerRectf.right - 0, secondInnerRectf.bottom - 0);
		canvas.drawArc(secondInnerRectf2, 90, 360, true, paint);
	}
}
