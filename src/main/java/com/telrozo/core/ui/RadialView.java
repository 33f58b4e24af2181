/*
 * Draws a single-value progress ring with a centred text label. value is a fraction of a full
 * turn. A filled arc covers it clockwise from twelve o'clock and a remainder arc covers the rest,
 * each starting after a small gap. A background disc inset by ringWidth then turns the pie into a
 * ring. The layout constructor uses a 2dp ring and a default colour and leaves size, value and
 * text to the setters. The code constructor takes them directly and uses a 7dp ring.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

public class RadialView extends View {

    public static final int[] COLORS = new int[] {R.color.arc_dark1, R.color.arc_light};
    public static final String[] COLORS_PREFIX = new String[] {"ff", "33"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Gap in degrees left at the start of each arc.
     */
    private final float breakSize = 1.4f;
    private String valueText;
    private Double value;
    private int size;
    private int colorFilled;
    private int colorRemainder;
    private int radialGraphTextSize;
    private int colorBlack = getResources().getColor(android.R.color.black);
    private int colorMainBackground = getResources().getColor(R.color.main_background);
    private int ringWidth;
    private Typeface typeface;

    /**
     * value and valueText must be set before the first draw because onDraw dereferences both. size
     * stays 0 until setSize is called.
     */
    public RadialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringWidth = UIUtils.getPixelsForDip(getContext(), 2);
        setupColors("#33b5e5");
        setupTypeface(context);
    }

    public RadialView(Context context, String valueText, Double value, String color) {
        super(context);
        this.valueText = valueText;
        this.value = value;
        ringWidth = UIUtils.getPixelsForDip(getContext(), 7);
        size = context.getResources().getDimensionPixelSize(R.dimen.radial_graph_size);
        radialGraphTextSize = context.getResources().getDimensionPixelSize(R.dimen.radial_graph_text_size);
        setupColors(color);
        setupTypeface(context);
    }

    private void setupTypeface(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Titillium-Regular.otf");
    }

    /**
     * The setters only store the value and never call invalidate, so a view already on screen
     * needs a redraw request to show the change.
     */
    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setRadialGraphTextSize(int radialGraphTextSize) {
        this.radialGraphTextSize = radialGraphTextSize;
    }

    private void setupColors(String color) {
        colorFilled = createColor(color, 0);
        colorRemainder = createColor(color, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectf = new RectF(0, 0, size, size);

        // Draw arc
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorFilled);
        // For value 0.25, the filled arc starts at −88.6° and sweeps 88.6°, ending at 0°.
        canvas.drawArc(rectf, -90 + breakSize, 360 * value.floatValue() - breakSize, true, paint);
        paint.setColor(colorRemainder);
        // For value 0.25, the remainder arc starts at −358.6° (equivalent to 1.4°) and sweeps
        // 268.6°, ending at −90°, which leaves 1.4° gaps after 0° and after −90°.
        canvas.drawArc(rectf, -90 - (360 - 360 * value.floatValue()) + breakSize, 360 - 360 * value.floatValue() - breakSize, true, paint);
        rectf.inset(ringWidth, ringWidth);
        paint.setColor(colorMainBackground);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(rectf, 0, 360, true, paint);

        // Draw number
        paint.setColor(colorBlack);
        paint.setTextSize(radialGraphTextSize);
        paint.setTypeface(typeface);
        Rect textBounds = new Rect();
        paint.getTextBounds(valueText, 0, valueText.length(), textBounds);
        float textWidth = paint.measureText(valueText);
        float textHeight = textBounds.height();
        // Centres the text horizontally by its measured width. The baseline is placed half the
        // bounds height below the centre, so the glyphs sit vertically centred.
        canvas.drawText(valueText, size / 2f - textWidth / 2, size / 2f + textHeight / 2, paint);
    }

    private int createColor(String color, int index) {
        // Index 0 inserts 'ff' for an opaque colour and index 1 inserts '33' for a faint one, so
        // "#33b5e5" becomes "#ff33b5e5".
        return TextUtils.isEmpty(color) ? getResources().getColor(COLORS[index]) : Color.parseColor(color.replace("#", "#" + COLORS_PREFIX[index]));
    }

}
