package com.telrozo.core.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Canvas text helpers, in the same font as RadialView.
 */
public class DrawUtitls {

    private static Typeface typeface;

    /**
     * Draws text centred both ways on (x, y). Changes the paint's colour, size and typeface.
     */
    public static void drawCenteredText(Context ctx, Canvas canvas, float x, float y, String text, int color, int textSizePx, Paint paint) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(ctx.getAssets(), "fonts/Titillium-Regular.otf");
        }
        paint.setColor(color);
        paint.setTextSize(textSizePx);
        paint.setTypeface(typeface);
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, x - paint.measureText(text) / 2, y + textBounds.height() / 2f, paint);
    }
}
