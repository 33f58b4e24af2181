/*
 * Draws a line chart from a LineGraph: a white plot area inset 30 dp left and bottom and 12 dp
 * top, shaded alternate columns, grid lines, one path per series, then column labels under the
 * plot and row labels to its left. Width and height come from the setters, not from the view's
 * measured size, so they must be set before drawing; nothing is drawn while the graph item is
 * null. Point values are fractions from 0 to 1 of the plot area, mapped to pixels by the two
 * convert methods.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.VisualStatStyles.LineGraph;
import com.telrozo.core.data.types.VisualStatStyles.PointObject;
import com.telrozo.core.data.types.VisualStatStyles.SeriesObject;

import english.premier.live.uk.R;

import java.util.ArrayList;

public class LineGraphView extends View {
	private LineGraph graphItem = null;
	private int width;
	private int height;
	private Paint paint = new Paint();
	private Paint textPaint = new Paint();

	public LineGraphView(Context context) {
		super(context);
	}

	public LineGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setGraphItem(LineGraph graphItem) {
		this.graphItem = graphItem;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	private int convertToXViewCoordinate(double x) {
		// Left margin of 30 dp plus x times the plot width; with density 2 and width 660, x 0.5
		// gives 60 + 0.5 × 600 = 360.
		return (int)(convertToPixel(30) + (x * (width - (convertToPixel(30) + convertToPixel(0)))));
	}

	private int convertToYViewCoordinate(double y) {
		// Flips y so 0 sits 30 dp above the bottom and 1 sits 12 dp below the top; with density 2
		// and height 400, y 0 gives 340 and y 1 gives 24.
		return (int)(height - convertToPixel(30) - (y * (height - (convertToPixel(12) + convertToPixel(30)))));
	}

	private int convertToPixel(int pixels) {
		// Converts dp to pixels by screen density, truncating the fraction.
		return (int)(pixels * SMApplicationCore.getScreenDensity());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.graphItem == null)
			return;

		paint.setColor(getResources().getColor(android.R.color.white));
		paint.setStyle(Style.FILL);
		canvas.drawRect(convertToPixel(30), convertToPixel(12), width - convertToPixel(0), height - convertToPixel(30), paint);

		paint.setColor(getResources().getColor(R.color.graph_grid_column));
		int numberOfColumns = graphItem.getColumns().size();
		float proportion = 1f / ((float) numberOfColumns);

		for(int i = 0; i<numberOfColumns; i++){
			// Only even-indexed columns get the grid-column fill, which stripes the plot.
			if(i % 2 == 0){
				System.out.println("Drawing Rect");
				canvas.drawRect(convertToXViewCoordinate((i) * proportion), convertToYViewCoordinate(1d), convertToXViewCoordinate((i+1) * proportion), convertToYViewCoordinate(0d), paint);
			} else {
				System.out.println("Bot Drawing Rect");
			}
		}


		int strokeWidth = (int)(1.5 * SMApplicationCore.getScreenDensity());
		// Large and extra-large screens use a fixed 3 px stroke instead of 1.5 dp.
		if ((SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE ||
			(SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			strokeWidth = 3;
		}

		// Integer division halves the stroke for grid lines, e.g. 3 px becomes 1.
		paint.setStrokeWidth(strokeWidth/2);
		paint.setStyle(Style.STROKE);
		paint.setColor(getResources().getColor(R.color.graph_grid_line));

		// Counts intervals, not labels: 5 row labels give 4 intervals of 0.25 and lines at 0,
		// 0.25, 0.5, 0.75 and 1.
		int numberOfRows = graphItem.getRows().size() - 1;
		proportion = 1f / (float) (numberOfRows);

		for(int i = 0; i<=numberOfRows; i++) {
			canvas.drawLine(convertToXViewCoordinate(0d), convertToYViewCoordinate(i * proportion), convertToXViewCoordinate(1d), convertToYViewCoordinate(i * proportion), paint);
		}

		//Draw vertical lines

		numberOfColumns = graphItem.getColumns().size();
		proportion = 1f / (float) (numberOfColumns);

		// The inclusive bound draws one more line than there are columns, so both plot edges get a
		// border.
		for(int i = 0; i<=numberOfColumns; i++) {
			canvas.drawLine(convertToXViewCoordinate(i * proportion), convertToYViewCoordinate(0d), convertToXViewCoordinate(i * proportion), convertToYViewCoordinate(1d), paint);
		}


		paint.setStrokeWidth(strokeWidth);

		//Draw series
		for(SeriesObject series : graphItem.getSeries()) {

			ArrayList<PointObject> points = series.getPoints();
			// Every series needs at least one point, since get(0) throws on an empty list.
			PointObject prevPointObject = points.get(0);
			android.graphics.Path path = new android.graphics.Path();
			path.moveTo(convertToXViewCoordinate(prevPointObject.getX()), convertToYViewCoordinate(prevPointObject.getY()));
			for(int i = 1; i<points.size(); i++) {
				PointObject pointObject = points.get(i);
				path.lineTo(convertToXViewCoordinate(pointObject.getX()), convertToYViewCoordinate(pointObject.getY()));
			}
			// Color.parseColor throws on a string it cannot parse.
			paint.setColor(Color.parseColor(series.getColor()));
			paint.setAntiAlias(true);
			canvas.drawPath(path, paint);
			path.close();
		}

		//Draw Text
		textPaint.setTextSize(12 * SMApplicationCore.getScreenDensity());
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.feed_item_text));

		numberOfColumns = graphItem.getColumns().size();
		proportion = 1f / (float) (numberOfColumns);

		for(int i = 0; i<numberOfColumns; i++) {
			String txt = graphItem.getColumns().get(i);
			Rect bounds = new Rect();
			textPaint.getTextBounds(txt, 0, txt.length(), bounds);
			// Centers each label in its column: fraction (i + 0.5) / n, shifted left by half the
			// text width, with the baseline centered in the 30 dp bottom margin.
			float x = (proportion * (i + 0.5f));
			int y = height - (convertToPixel(30)/2) + (bounds.height()/2);
			canvas.drawText(txt, (int)(convertToXViewCoordinate(x) - (bounds.width() / 2f)), y, textPaint);
		}

		textPaint.setTextSize(12 * SMApplicationCore.getScreenDensity());

		numberOfRows = graphItem.getRows().size();
		proportion = 1f / (float) (numberOfRows - 1);

		for(int i = 0; i<numberOfRows; i++) {
			String txt = graphItem.getRows().get(i);
			Rect bounds = new Rect();
			textPaint.getTextBounds(txt, 0, txt.length(), bounds);
			// Row labels are centered in the 30 dp left margin; label i sits at fraction i / (size
			// - 1) from the bottom, dropped by its text height to sit below its grid line.
			float x = convertToPixel(30)/2 - bounds.width() / 2f;
			float y = proportion * i;
			canvas.drawText(txt, x, convertToYViewCoordinate(y) + bounds.height(), textPaint);
		}
	}
}
