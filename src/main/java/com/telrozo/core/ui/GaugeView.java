/*
 * Draws a semicircular gauge of width gauge_width, with the same value for height, filled by a
 * needle for a value. onDraw first paints five wedge segments over the upper half circle, then
 * covers their centre with a background-coloured disc to leave a dp7-thick ring. Only after that
 * does it draw the needle and hub on top. Segment colours come from the given "#RRGGBB" string
 * with falling alpha prefixes, or from the arc_dark resources when the string is empty.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

public class GaugeView extends View {

    static final           int[]  COLORS        = {R.color.arc_dark1, R.color.arc_dark2, R.color.arc_dark3, R.color.arc_dark4, R.color.arc_dark5};
    /**
     * Alpha bytes applied per segment index, from fully opaque for the rightmost segment to the
     * faintest for the leftmost.
     */
    public static final String[] COLORS_PREFIX = {"ff", "cc", "99", "66", "33"};

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int     width;
    int     height;
    double  value;
    String  color;
    int     dp11;
    int     dp7;

    public GaugeView(Context context, double value, String color) {
        super(context);

        this.width = context.getResources().getDimensionPixelSize(R.dimen.gauge_width);
        this.height = width;
        this.value = value;
        this.color = color;

        dp11 = UIUtils.getPixelsForDip(context, 11);
        dp7 = UIUtils.getPixelsForDip(context, 7);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawArcSegments(canvas);
        drawLine(canvas);

    }

    private void drawLine(Canvas canvas) {

        paint.setColor(getResources().getColor(R.color.gauge_line));
        paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 2));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        float x1 = width / 2;
        float x2 = width - dp11; //just a bit inside of the outer arc
        float y1 = height / 2;
        float y2 = height / 2;
        // Simplifies to 180 + value * 180: value 0 gives 180 (pointing left), 0.5 gives 270
        // (straight up, since canvas y grows downward), and 1 gives 360 (pointing right).
        double angle = 360 - (180 - value * 180); //starts at 180 degrees and sweeps value's share of the upper half circle
        float[] linePts = new float[]{x1, y1, x2, y2};
        Matrix rotateMat = new Matrix();
        // Rotates the horizontal needle, which starts pointing right from the centre, about the
        // centre by that angle.
        rotateMat.setRotate((float) angle, x1, y1);
        rotateMat.mapPoints(linePts);
        canvas.drawLine(linePts[0], linePts[1], linePts[2], linePts[3], paint);

        canvas.drawCircle(width / 2,
                height / 2,
                UIUtils.getPixelsForDip(getContext(), 3), paint);

        // Paints a 1dp background dot over the 3dp hub so the hub appears as a ring.
        paint.setColor(getResources().getColor(R.color.main_background));

        canvas.drawCircle(width / 2,
                height / 2,
                UIUtils.getPixelsForDip(getContext(), 1), paint);

    }

    private void drawArcSegments(Canvas canvas) {

        final RectF rectf = new RectF(0, 0, width, height);
        // Resets all paint settings, including the needle's stroke settings, before each redraw of
        // the arcs.
        paint.reset();
        paint.setAntiAlias(true);

        float segmentSize = 35f;
        for (int i = 1; i <= 5; i++) {
            paint.setColor(createColor(color, i - 1));

            // Example: i=1 gives 325 (arc 325–360), i=2 gives 289 (289–324), and i=5 gives 181
            // (181–216), so the five arcs span the upper half with 1-degree gaps between them.
            float point = 360 - (segmentSize * i) - (i -1 ); //1 degree gap between segments

            canvas.drawArc(rectf, point, segmentSize, true, paint);
        }

        // Shrinks the bounds by dp7 on each side; the full background disc drawn next hides the
        // wedge centres and leaves a ring.
        rectf.inset(dp7, dp7);

        paint.setColor(getResources().getColor(R.color.main_background));
        canvas.drawArc(rectf, 0, 360, true, paint);

    }

    private int createColor(String startColor, int mod) {

        // Example: "#3366CC" with mod 1 becomes "#cc3366CC", an ARGB colour at about 80% opacity;
        // the input must therefore be a six-digit "#RRGGBB" string.
        return TextUtils.isEmpty(startColor) ? getResources().getColor(COLORS[mod]) : Color.parseColor(startColor.replace("#", "#" + COLORS_PREFIX[mod]));

    }
}
