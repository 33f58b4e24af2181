/*
 * Custom view that fills an ellipse sized from its layout params with a colour set through
 * setCircleColor.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0x000000;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public int getCircleColor() {
        return color;
    }

    public void setCircleColor(int color) {
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Zero is the default and means transparent black, so nothing is drawn; opaque black
        // (0xFF000000) is non-zero and does draw.
        if (color != 0) {
            // Bounds come from the layout params, so they must hold explicit pixel sizes for the
            // circle to have a real size.
            final RectF rectf = new RectF(0, 0, getLayoutParams().width, getLayoutParams().height);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawArc(rectf, 0, 360, true, paint);
        }

    }
}
