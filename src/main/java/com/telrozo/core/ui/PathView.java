/*
 * Draws one white 1 dp line between two points, moved down by padding, and animates it being drawn
 * from start to end. startAnimation runs an ObjectAnimator on the "phase" property, which reaches
 * setPhase by its name; each phase sets a dash pattern one path length long whose offset uncovers
 * more of the line as the phase falls. Nothing is drawn before startAnimation.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telrozo.core.util.UIUtils;

public class PathView extends View {
	Path path;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	float length;
	boolean isAnimationStarted = false;

	public PathView(Context context, int padding, double x1,double y1, double x2,double y2) {
		super(context);

		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(UIUtils.getPixelsForDip(getContext(), 1));
		paint.setStyle(Style.STROKE);

		/* creating path */
		path = new Path();
		path.moveTo((int)x1,(int)(y1+padding));
		path.lineTo((int)x2,(int)(y2+padding));

		// set the path length
		PathMeasure measure = new PathMeasure(path, false);
		// Full path length, used both as the dash and the gap size.
		length = measure.getLength();
	}

	public void startAnimation(){
		isAnimationStarted = true;

		// hardware accelerate here
		setLayerType(LAYER_TYPE_HARDWARE, paint);

		// create the animation (phase: 1 -> 0)
		ObjectAnimator pathAnimator = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
		pathAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				// drop the hardware layer once the animation is done
				setLayerType(LAYER_TYPE_NONE, paint);
			}
		});

		// set the duration of the animation
		pathAnimator.setDuration(700);

		// start the animation
		pathAnimator.start();
	}

	public void setPhase(float phase) {
		paint.setPathEffect(createPathEffect(length, phase, 0.0f));
		invalidate();//will call onDraw
	}

	private static PathEffect createPathEffect(float pathLength, float phase, float offset) {
		// Dash and gap are each one path length, offset phase × length: phase 1 starts in the gap
		// and shows nothing, 0.5 shows the first half, 0 the whole line.
		return new DashPathEffect(new float[] { pathLength, pathLength },  Math.max(phase * pathLength, offset));
	}


	@Override
	public void onDraw(Canvas c) {
		super.onDraw(c);

		// Drawing waits for startAnimation, so the line doesn't appear undashed beforehand.
		if(isAnimationStarted)
			c.drawPath(path, paint);
	}


}
