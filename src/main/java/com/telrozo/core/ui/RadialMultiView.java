/*
 * Draws a segmented ring chart with a centred label. onDraw paints one wedge per sub-value,
 * records the angle where each wedge ends, and draws background-coloured separator lines at those
 * angles. It then covers the middle with a background disc 7dp inside the edge and writes
 * feedItem's value in the centre. createColor is public and static, so it picks segment colours
 * without needing a view.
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

import com.telrozo.core.data.types.VisualStatStyles;
import com.telrozo.core.util.DrawUtitls;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.util.ArrayList;

public class RadialMultiView extends View {
    /**
     * Both arrays are indexed by sub-value position; sub-values past the third reuse the last entry.
     */
    public static final int[] COLORS = new int[] {R.color.arc_dark1, R.color.arc_dark3, R.color.arc_dark5};
    public static final String[] COLORS_PREFIX = new String[] {"ff", "99", "33"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VisualStatStyles.RadialMulti feedItem;
    private int size;
    private String color;

    public RadialMultiView(Context context, VisualStatStyles.RadialMulti feedItem, String color) {
        super(context);
        this.feedItem = feedItem;
        this.size = context.getResources().getDimensionPixelSize(R.dimen.radial_graph_size);
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectf = new RectF(0, 0, size, size);

        // Draw circles
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(android.R.color.black));
        // Sub-values are fractions of a full turn. Every wedge starts at −90° (twelve o'clock) and
        // drawing runs from last to first, so earlier wedges are painted over later ones and must
        // be no larger to stay visible. The last wedge is forced to 1 and fills the disc.
        ArrayList<VisualStatStyles.SubValue> subValues = feedItem.getSubValues();
        float[] breakDegrees = new float[subValues.size()];
        for (int i = subValues.size() - 1; i >= 0; i--) {
            float value = subValues.get(i).getValue().floatValue();
            paint.setColor(createColor(getContext(), color, i));
            if (i == subValues.size() - 1) {
                value = 1;
            }
            // This is the canvas angle where the wedge ends. A value of 0.3 sweeps 108° and breaks
            // at 18°. The forced last value breaks at 270°, which is twelve o'clock again.
            breakDegrees[i] = 360 * value - 90;
            canvas.drawArc(rectf, -90, 360 * value, true, paint);
        }

        // Draw stroke
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.main_background));
        paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 1));

        for (float pointDegree : breakDegrees) {
            drawLineOnAngle(canvas, pointDegree);
        }

        int dp7 = UIUtils.getPixelsForDip(getContext(), 7);
        // The background disc drawn inside this inset turns the pie into a 7dp ring.
        rectf.inset(dp7, dp7);
        paint.setColor(getResources().getColor(R.color.main_background));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(rectf, 0, 360, true, paint);

        DrawUtitls.drawCenteredText(getContext(), canvas, size / 2, size / 2, feedItem.getValue(), getResources().getColor(android.R.color.black), getResources().getDimensionPixelSize(R.dimen.radial_graph_text_size), paint);
    }

    private void drawLineOnAngle(Canvas canvas, float angle) {
        // The line runs from the centre to the right edge and is rotated clockwise about the
        // centre by the same angle convention drawArc uses.
        float[] linePts = new float[] {size / 2, size / 2, size, size / 2};
        Matrix rotateMat = new Matrix();
        rotateMat.setRotate(angle, linePts[0], linePts[1]);
        rotateMat.mapPoints(linePts);
        canvas.drawLine(linePts[0], linePts[1], linePts[2], linePts[3], paint);
    }

    public static int createColor(Context ctx, String color, int index) {
        // Indices past the end reuse the last entry, so index 5 becomes 2. A non-empty colour gets
        // the matching alpha prefix inserted after '#'.
        index = Math.min(index, COLORS.length - 1);
        return TextUtils.isEmpty(color) ? ctx.getResources().getColor(COLORS[index]) : Color.parseColor(color.replace("#", "#" + COLORS_PREFIX[index]));
    }
}
