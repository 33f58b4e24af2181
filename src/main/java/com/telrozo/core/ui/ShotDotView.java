/*
 * Draws a fixed-size filled circle, with a thin translucent white border when a colour is given.
 * onMeasure forces the view to the dot's size.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

public class ShotDotView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = 0;
    private int size = 50;
    private int borderColor;
    private int dp1;

    public ShotDotView(Context context, String color, String sizeStyle) {
        super(context);

        // Parsed colours always get alpha cc, so they can never equal −1. With no colour, the −1
        // sentinel makes the dot opaque white and skips the border.
        this.color = !TextUtils.isEmpty(color) ? Color.parseColor(color.replace("#", "#cc")) : -1;

        if (!TextUtils.isEmpty(sizeStyle)) {
            // "largeDot" selects the large size and any other non-empty style selects the small
            // one. An empty style keeps the 50px default.
            this.size = context.getResources().getDimensionPixelSize("largeDot".equals(sizeStyle) ? R.dimen.match_shot_dot_size : R.dimen.match_shot_dot_size_small);
        }

        this.dp1 = UIUtils.getPixelsForDip(context, 1);

        this.borderColor = Color.parseColor("#ccffffff");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the parent's measure specs allowed with a square of exactly size
        // pixels.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);

        // Draw border
        if (color != -1) {
            RectF rectf = new RectF(0, 0, size, size);
            paint.setColor(borderColor);
            canvas.drawArc(rectf, 0, 360, true, paint);
        }

        // Draw circle
        RectF rectf = new RectF(0, 0, size, size);
        // Insetting by 1dp leaves the border disc showing as a 1dp ring.
        rectf.inset(dp1, dp1);
        paint.setColor(color);
        canvas.drawArc(rectf, 0, 360, true, paint);
    }
}
