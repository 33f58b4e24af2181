/*
 * Animates two overlay bitmaps drifting across the view, one diagonally and one horizontally. The
 * mTick runnable invalidates the view and reposts itself every 20ms on mHandler. Each resulting
 * onDraw advances both positions by elapsed milliseconds times velocity and moves them back when
 * they pass the right edge.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import english.premier.live.uk.R;

import java.lang.ref.WeakReference;

public class SMFlagOverlayView extends View {

    /**
     * These fields are static, so every instance shares them and each resource is decoded only
     * once.
     */
    static Bitmap overlay;
    static Bitmap verticalOverlay;
    float overlayPosXDiagonal;
    float overlayPosYDiagonal;
    float overlayPosXVertical;

    Handler mHandler = new Handler();
    /**
     * This class never sets anim or the velocity fields, so onDraw draws nothing until they are
     * set from outside. Velocities are in pixels per millisecond.
     */
    boolean anim = false;
    private float diagonalWindSpeed = 0.00025f;
    float velocityXDiagonal;
    float velocityYDiagonal;
    private float horizontalWindSpeed = 0.00015f;
    float velocityXVertical;
    private long mAnimStartTime;

    public SMFlagOverlayView(Context context) {
        super(context);
        init();
    }

    public SMFlagOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SMFlagOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (overlay == null)
            overlay = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_diag);

        if (verticalOverlay == null)
            verticalOverlay = BitmapFactory.decodeResource(getResources(), R.drawable.overlay_vert);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (anim) {
            long now = System.currentTimeMillis();

            // Calculate time since last update
            long delta = now - mAnimStartTime;

            mAnimStartTime = now;

            // For example, 20ms at 0.1 px/ms moves the bitmap 2px.
            overlayPosXDiagonal = overlayPosXDiagonal + delta * velocityXDiagonal;
            overlayPosYDiagonal = overlayPosYDiagonal + delta * velocityYDiagonal;

            overlayPosXVertical = overlayPosXVertical + delta * velocityXVertical;

            // Once past the right edge, the bitmap snaps so its right edge lines up with the
            // view's right edge. The diagonal one also snaps to the bottom.
            if (overlayPosXDiagonal > this.getMeasuredWidth()) {
                overlayPosXDiagonal = this.getMeasuredWidth() - overlay.getWidth();
                overlayPosYDiagonal = this.getMeasuredHeight() - overlay.getHeight();
            }

            if (overlayPosXVertical > this.getMeasuredWidth()) {
                overlayPosXVertical = this.getMeasuredWidth() - verticalOverlay.getWidth();
            }

            canvas.drawBitmap(overlay, overlayPosXDiagonal, overlayPosYDiagonal, null);
            canvas.drawBitmap(verticalOverlay, overlayPosXVertical, 0, null);
        }
    }

    public Runnable mTick = new AnimUpdater(this);

    /**
     * The weak reference keeps a pending runnable from holding the view in memory.
     */
    private static class AnimUpdater implements Runnable
    {
        private WeakReference<SMFlagOverlayView> view;

        public AnimUpdater(SMFlagOverlayView view)
        {
            this.view = new WeakReference<SMFlagOverlayView>(view);
        }

        @Override
        public void run()
        {
            // Looping stops once the view is collected. Posting mTick starts the loop and
            // mHandler.removeCallbacks stops it. mHandler runs on the Looper of the thread that
            // constructed the view.
            if (view.get() != null) {
                view.get().invalidate();
                view.get().mHandler.postDelayed(this, 20);
            }
        }
    }

}
