/*
 * Maps a size index from 0 to 3 onto flag image dimensions for the current screen. getSize reads
 * the default display's density and the app's screen layout size. It picks a pixel width and
 * height, a bounds Rect inside them and an overlay drawable id, then packs them into a Size. The
 * density and layout branches are tested in a fixed order, and the first match wins.
 */
package com.telrozo.core.versioned.imagemanager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telrozo.core.SMApplicationCore;

import english.premier.live.uk.R;

public class SVGImageManager {
	
	/**
	 * Branch order: 640 or 560 dpi, then xxhdpi, then large layout, xlarge layout, tv density,
	 * xhdpi, hdpi and mdpi. Example: xhdpi at size 2 gives 160x114 with bounds (8,6)-(152,102),
	 * which leaves insets of 8 left, 8 right, 6 top and 12 bottom. An unmatched density, such as
	 * ldpi on a normal screen, or a size outside 0 to 3 gives 0x0 with an empty Rect and overlay
	 * 0.
	 */
	public static Size getSize(int size) {
		Rect r = new Rect();
		int w = 0,h=0,overlay = 0;
		
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager manager = (WindowManager) SMApplicationCore.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE); 
		Display display = manager.getDefaultDisplay(); 
		display.getMetrics(metrics);
		
		int density = metrics.densityDpi;
		
		// These two densities are checked before the layout-size branches, so a large-layout
		// screen at 640 or 560 dpi still gets these values.
		if (density==DisplayMetrics.DENSITY_XXXHIGH || density==DisplayMetrics.DENSITY_560) { // very high density screens, no overlay
			if (size==0) {
				w=78;h=61;
				r = new Rect(6,6,64,53);
				overlay=0;
			} else if (size==1) {
				w=133;h=93;
				r = new Rect(10,6,123,80);
				overlay=0;
			} else if (size==2) {
				w=320;h=226;
				r = new Rect(12,8,308,200);
				overlay=0;
			} else if (size==3) {
				w=480;h=342;
				r = new Rect(14,8,466,310);
				overlay=0;
			}
		} else if (density==DisplayMetrics.DENSITY_XXHIGH) { // xx-high density screens
			if (size==0) {
				w=58;h=46;
				r = new Rect(4,4,54,38);
				overlay=R.drawable.team_flag_small_overlay;
			} else if (size==1) {
				w=100;h=68;
				r = new Rect(8,4,92,58);
				overlay=R.drawable.team_flag_medium_overlay;
			} else if (size==2) {
				w=240;h=168;
				r = new Rect(10,6,230,152);
				overlay=R.drawable.team_flag_large_overlay;
			} else if (size==3) {
				w=360;h=252;
				r = new Rect(12,8,348,234);
				overlay=R.drawable.team_flag_xlarge_overlay;
			}
		} else if((SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
			System.out.println("******************************************** LARGE SELECTED ****************************************");
			
			if (size==0) {
				w=38;h=30;
				r = new Rect(4,4,34,24);
				overlay=R.drawable.team_flag_small_overlay;
			} else if (size==1) {
				w=66;h=46;
				r = new Rect(6,4,60,38);
				overlay=R.drawable.team_flag_medium_overlay;
			} else if (size==2) {
				w=160;h=114;
				r = new Rect(8,6,152,102);
				overlay=R.drawable.team_flag_large_overlay;
			} else if (size==3) {
				w=240;h=172;
				r = new Rect(10,6,230,155);
				overlay=R.drawable.team_flag_xlarge_overlay;
			}
		} else if((SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
			System.out.println("******************************************** XLARGE SELECTED ****************************************");
			
			if (size==0) {
				w=58;h=46;
				r = new Rect(4,4,54,38);
				overlay=R.drawable.team_flag_small_overlay;
			} else if (size==1) {
				w=100;h=68;
				r = new Rect(8,4,92,58);
				overlay=R.drawable.team_flag_medium_overlay;
			} else if (size==2) {
				w=240;h=168;
				r = new Rect(10,6,230,152);
				overlay=R.drawable.team_flag_large_overlay;
			} else if (size==3) {
				w=360;h=252;
				r = new Rect(10,6,350,234);
				overlay=R.drawable.team_flag_xlarge_overlay;
			}
		} else if (density==DisplayMetrics.DENSITY_TV) { // tv density screens
			System.out.println("******************************************** LARGE SELECTED ****************************************");
			
			if (size==0) {
				w=38;h=30;
				r = new Rect(4,4,34,24);
				overlay=R.drawable.team_flag_small_overlay;
			} else if (size==1) {
				w=66;h=46;
				r = new Rect(6,4,60,38);
				overlay=R.drawable.team_flag_medium_overlay;
			} else if (size==2) {
				w=160;h=114;
				r = new Rect(8,6,152,102);
				overlay=R.drawable.team_flag_large_overlay;
			} else if (size==3) {
				w=240;h=172;
				r = new Rect(10,6,230,155);
				overlay=R.drawable.team_flag_xlarge_overlay;
			}
			
		} else if (density==DisplayMetrics.DENSITY_XHIGH) { // x-high density screens
			if (size==0) {
				w=38;h=30;
				r = new Rect(4,4,34,24);
				overlay=R.drawable.team_flag_small_overlay;
			} else if (size==1) {
				w=66;h=46;
				r = new Rect(6,4,60,38);
				overlay=R.drawable.team_flag_medium_overlay;
			} else if (size==2) {
				w=160;h=114;
				r = new Rect(8,6,152,102);
				overlay=R.drawable.team_flag_large_overlay;
			} else if (size==3) {
				w=240;h=172;
				r = new Rect(10,6,230,155);
				overlay=R.drawable.team_flag_xlarge_overlay;
			}
		} else if (density==DisplayMetrics.DENSITY_HIGH) { // high density screens
			if (size==0) {
				w=29;h=23;
				r = new Rect(3,2,27,19);
				overlay=R.drawable.team_flag_small_overlay;
			} else if (size==1) {
				w=50;h=35;
				r = new Rect(4,2,45,28);
				overlay=R.drawable.team_flag_medium_overlay;
			} else if (size==2) {
				w=120;h=86;
				r = new Rect(5,3,114,76);
				overlay=R.drawable.team_flag_large_overlay;
			} else if (size==3) {
				w=180;h=127;
				r = new Rect(6,3,173,113);
				overlay=R.drawable.team_flag_xlarge_overlay;
			}
		} else if (density==DisplayMetrics.DENSITY_MEDIUM) { // medium density screens
			if (size==0) {
				w=19;h=15;
				r = new Rect(2,2,16,11);
				overlay=R.drawable.team_flag_small_overlay;
			} else if (size==1) {
				w=33;h=23;
				r = new Rect(3,2,29,18);
				overlay=R.drawable.team_flag_medium_overlay;
			} else if (size==2) {
				w=80;h=57;
				r = new Rect(4,3,75,50);
				overlay=R.drawable.team_flag_large_overlay;
			} else if (size==3) {
				w=120;h=86;
				r = new Rect(5,3,114,75);
				overlay=R.drawable.team_flag_xlarge_overlay;
			}
		}
		
		Size res = new Size();
		res.height=h;
		res.width=w;
		res.bounds = r;
		res.overlayId = overlay;
		return res;
	}
	
	/**
	 * Plain holder for the result of getSize. Its fields are package-private, and only width and
	 * height have getters. The two-argument constructor leaves bounds null and overlayId 0.
	 */
	public static class Size {
		int width;
		int height;
		Rect bounds;
		int overlayId;
		
		public Size() {
			
		}
		
		
		public Size(int width, int height) {
			this.width=width;
			this.height=height;
		}
		
		
		public int getWidth() {
			return width;
		}
		
		public int getHeight() {
			return height;
		}
	}
}
