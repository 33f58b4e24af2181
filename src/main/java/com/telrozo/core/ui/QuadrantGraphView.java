/*
 * Draws a radar-style chart for four values: a fixed grid of four concentric rings and two axes,
 * then a diamond whose corners sit on the right, left, top and bottom axes at distances
 * proportional to each quadrant's value over the shared maximum. The constructor only stores the
 * data, the colour string and a pixel size from resources. All geometry is computed in onDraw from
 * that size, not from the measured bounds. onDraw builds the corner points with getPoint, fills
 * the straight diamond, overlays curved edges from createCurvePath and getCurve3dPoint, outlines
 * them and marks each corner with a ring-shaped dot. Any exception while drawing is logged, and
 * the rest of that frame is skipped.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import timber.log.Timber;

public class QuadrantGraphView extends View {

    /**
     * One Paint serves every step of onDraw. Style, colour and stroke width carry over from step
     * to step, so each step sets what it needs before it draws.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int size;
    private VisualStatStyles.QuadrantGraph feedItem;
    private String color;
    private int maxRadius;

    public QuadrantGraphView(Context context, VisualStatStyles.QuadrantGraph feedItem, String color) {
        super(context);
        this.size = context.getResources().getDimensionPixelSize(R.dimen.quadrant_graph_size);
        this.feedItem = feedItem;
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (feedItem == null) {
                return;
            }
            int borderColor = getBorderColor();
            int fillColor = getFillColor();
            // Outer ring radius is half the size less a 4dp margin. For example, a 200px size at
            // density 1 gives 96px.
            maxRadius = size / 2 - UIUtils.getPixelsForDip(getContext(), 4f);
            int radius = maxRadius;
            int step = UIUtils.getPixelsForDip(getContext(), 10.5f);
            int circleLineWidth = UIUtils.getPixelsForDip(getContext(), 0.5f);
            // Each pass paints a scale-coloured disc, then a background disc smaller by the line
            // width, which leaves a thin ring. The paint is in FILL style here because the default
            // is FILL and every draw ends with FILL set. The radius shrinks 10.5dp per pass.
            for (int i = 0; i < 4; i++) {
                paint.setColor(getResources().getColor(R.color.quadrant_graph_scale_line));
                canvas.drawCircle(size / 2, size / 2, radius, paint);
                paint.setColor(getResources().getColor(R.color.main_background));
                canvas.drawCircle(size / 2, size / 2, radius - circleLineWidth, paint);
                radius -= step;
            }

            paint.setColor(getResources().getColor(R.color.quadrant_graph_scale_line));
            canvas.drawLine(0, size / 2, size, size / 2, paint);
            canvas.drawLine(size / 2, 0, size / 2, size, paint);

            // Corners are stored as right, left, top, bottom, and the paths visit them as right,
            // top, left, bottom to go round the diamond. Screen y grows downward, so the top
            // corner subtracts from the centre.
            final Point[] points = new Point[]{
                    new Point(size / 2 + getPoint(feedItem.getQuadrantRight()), size / 2),
                    new Point(size / 2 - getPoint(feedItem.getQuadrantLeft()), size / 2),
                    new Point(size / 2, size / 2 - getPoint(feedItem.getQuadrantTop())),
                    new Point(size / 2, size / 2 + getPoint(feedItem.getQuadrantBottom()))
            };

            // Draw filled diamond shape
            paint.setAntiAlias(true);
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 1));
            Path fillPath = new Path();
            fillPath.setFillType(Path.FillType.EVEN_ODD);
            fillPath.moveTo(points[0].x, points[0].y);
            fillPath.lineTo(points[2].x, points[2].y);
            fillPath.lineTo(points[1].x, points[1].y);
            fillPath.lineTo(points[3].x, points[3].y);
            fillPath.close();
            canvas.drawPath(fillPath, paint);

            // Draw bezier curves to make 3D shape
            float shiftFor3dPoint = maxRadius / 4;
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            // Each control point is pushed outward from the centre. The right-to-top edge shifts
            // +x and −y, toward the upper right, and the other three edges mirror this for their
            // own quadrant.
            path.addPath(createCurvePath(points[0], points[2], shiftFor3dPoint, -shiftFor3dPoint));
            path.addPath(createCurvePath(points[2], points[1], -shiftFor3dPoint, -shiftFor3dPoint));
            path.addPath(createCurvePath(points[1], points[3], -shiftFor3dPoint, shiftFor3dPoint));
            path.addPath(createCurvePath(points[3], points[0], shiftFor3dPoint, shiftFor3dPoint));

            // Draw stroke
            paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 2));
            // Style is still FILL and colour is still fillColor at this point, so this call fills
            // the curved bulges over the straight diamond before the outline is stroked.
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 0.7f));
            canvas.drawPath(path, paint);

            // Draw point outer circles
            int pointRadius = UIUtils.getPixelsForDip(getContext(), 2);
            // A border-coloured 2dp dot with a background 1.5dp dot drawn over it leaves a small
            // ring at each corner.
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.FILL);
            for (Point point : points) {
                canvas.drawCircle(point.x, point.y, pointRadius, paint);
            }

            // Draw point inner circles
            int innerPointRadius = UIUtils.getPixelsForDip(getContext(), 1.5f);
            paint.setColor(getResources().getColor(R.color.main_background));
            for (Point point : points) {
                canvas.drawCircle(point.x, point.y, innerPointRadius, paint);
            }
        } catch (Exception ex) {
            // Errors such as an unparseable colour string end up here.
            Timber.e(ex, "Can't draw quadrant");
        }
    }

    private int getFillColor() {
        // Inserting 66 after the '#' turns '#RRGGBB' into '#66RRGGBB', the same hue with alpha
        // 0x66. An empty or null colour falls back to the resource fill colour.
        return !TextUtils.isEmpty(color) ? Color.parseColor(color.replace("#", "#66")) : getResources().getColor(R.color.quadrant_graph_fill);
    }

    private int getBorderColor() {
        return !TextUtils.isEmpty(color) ? Color.parseColor(color) : getResources().getColor(android.R.color.black);
    }

    private Path createCurvePath(Point point1, Point point2, float shiftFor3dPointX, float shiftFor3dPointY) {
        Path path = new Path();
        path.moveTo(point1.x, point1.y);
        Point point3 = getCurve3dPoint(point2, point1, shiftFor3dPointX, shiftFor3dPointY);
        path.quadTo(point3.x, point3.y, point2.x, point2.y);
        return path;
    }

    /**
     * Converts a value to a pixel distance from the centre as a fraction of half the size. With
     * size 200, value 5 and max 10, the result is 100 × 0.5 = 50. A value equal to the maximum
     * lands on the view edge, 4dp outside the outer ring.
     */
    private float getPoint(VisualStatStyles.Quadrant quadrant) {
        double leftRelative = quadrant.getValue() / feedItem.getMaxValue();
        return (float) ((size / 2f) * leftRelative);
    }

    private Point getCurve3dPoint(Point point2, Point point1, float shiftFor3dPointX, float shiftFor3dPointY) {
        // Returns the midpoint of the two points, offset by half the shift. For example, (150,100)
        // and (100,50) with shifts +24 and −24 give (137,63). The sum is symmetric, so argument
        // order does not matter.
        return new Point((point2.x + point1.x + shiftFor3dPointX) / 2, (point2.y + point1.y + shiftFor3dPointY) / 2);
    }

    /**
     * Float coordinates keep the fractional positions produced by getPoint.
     */
    static class Point {
        Point(float x, float y) {
            this.x = x;
            this.y = y;
        }

        float x;
        float y;
    }
}
