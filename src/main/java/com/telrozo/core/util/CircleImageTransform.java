package com.telrozo.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops an image to a centred circle. The static helper can fill the circle with a colour first,
 * so a transparent placeholder shows on the team colour.
 */
public class CircleImageTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = getCircularBitmapImage(source, null);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }

    /**
     * @param colorHex background colour for Color.parseColor, or null for none
     */
    public static Bitmap getCircularBitmapImage(Bitmap source, String colorHex) {
        int size = Math.min(source.getWidth(), source.getHeight());
        float radius = size / 2f;
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        if (colorHex != null) {
            Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
            background.setColor(Color.parseColor(colorHex));
            canvas.drawCircle(radius, radius, radius, background);
        }
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
