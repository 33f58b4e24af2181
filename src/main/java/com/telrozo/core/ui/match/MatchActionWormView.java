/*
 * Custom Android view that plots a match's running score margin as a stepped line across period
 * columns, with team images and abbreviations in the left margin and scale labels in the right.
 * setupWormView stores the size and team ids, then generateWorm turns each period's events into
 * pairs of points and picks a scale from the largest margin. When a RecyclerView is given,
 * generateWorm also measures each commentary row to record item heights. onDraw reads the shared
 * points, periods, labels and heights, and switches between a collapsed and an expanded layout
 * using a smoothed ratio of the view's height. setListProperties(int, int) feeds in the list's
 * scroll state so onDraw can place a red marker along the worm.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.livematch.SMLiveMatchActionWormCollapsableWormView;
import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import english.premier.live.uk.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class MatchActionWormView extends View
{

	/**
	 * Width of the left margin (team images and abbreviations) and of the right margin (scale
	 * labels). It is 30dp converted once, when the class loads, from the density SMApplicationCore
	 * reports.
	 */
	public static final int SCORES_MARGIN = (int) (30 * SMApplicationCore.getScreenDensity());

	private int wormScaleMin;
	private int wormScaleMid;
	private int wormScaleMax;
	private String [] labels;
	private String marginText = "";
	
	private Rect bounds = new Rect();
    private Paint textPaint = new Paint();
    private Paint paint = new Paint();
    private Paint quarterPaint = new Paint();
    private Paint edgePaint = new Paint();

	private Paint paintScoreWorm;	
	private Paint paintScoreWormFilled; 
	private Paint bitmapPaint = new Paint();
	private Path path = new Path();

	private Bitmap sponsorImage = null;
	
	/**
	 * Worm vertices in view pixels, starting with the origin and then added in pairs: the end of a
	 * horizontal run, then the vertical step to the new margin.
	 */
	private ArrayList<Point> wormDataPoints;
	
	private int currentListItem;
	private int listTop;
	/**
	 * Running margins ordered newest first, with the starting 0 at the end; the stored value is
	 * the negated cumulative score change.
	 */
	private ArrayList<Integer> listItemMargins;
	private ArrayList<Integer> listItemHeights = null;
	private int margin;
	private int totalListLength;
	private int listViewHieght;

	private int wormHeight;
	private int wormOriginY;
	private int wormOriginX;
	private int wormScreenWidth;
	private int scoresMargin;

	private int matchHomeId;
	private int matchAwayId;
	private String teamHomeAbbreviation;
	private String teamAwayAbbreviation;

	public MatchActionWormView(Context context)
	{
		super(context);
		init();
	}
	
	public MatchActionWormView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public MatchActionWormView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * On tablets the worm takes only the adapter's width ratio of the screen, less 4dp; on other
	 * devices it takes the full screen width.
	 */
	public static int getWormWidth(Context ctx) {
		int screenWidth = ctx.getResources().getDisplayMetrics().widthPixels;
		if (ctx.getResources().getBoolean(R.bool.tablet)) {
			screenWidth = ((int) (screenWidth * MatchLivePagerAdapter.getWormWidthRatio())) - UIUtils.getPixelsForDip(ctx, 4f);
		}
		return screenWidth;
	}

	public void setWormDataPoints(ArrayList<Point> wormDataPoints)
	{
		this.wormDataPoints = wormDataPoints;
	}

	public void setListProperties(ArrayList<Integer> listItemMargins,
			ArrayList<Integer> listItemHeights, int totalListLength, int listViewHieght)
	{
		this.listItemMargins = listItemMargins;
		this.listItemHeights = listItemHeights;
		// Reverses the caller's list in place so heights run newest first, matching the order of
		// listItemMargins.
		Collections.reverse(this.listItemHeights);
		this.totalListLength = totalListLength;
		this.listViewHieght = listViewHieght;
	}

	private void setMargin()
	{
		if(listItemMargins != null && listItemMargins.get(currentListItem) != null)
		{
			// Negating the stored value restores the cumulative score change, so a stored -3 shows
			// as "+3".
			margin = -listItemMargins.get(currentListItem);
		}
		else
		{
			margin = 0;
		}
		if(margin <= 0)
		{
			marginText = ""+margin;
		}
		else
		{
			marginText = "+"+margin;
		}
	}
	
	/**
	 * Recomputes the shared margin and marginText fields, but with a bounds check and no plus
	 * sign, so a stored -3 gives "3". An empty or short list gives "0".
	 */
	private String getMarginText()
	{
		if(listItemMargins != null && listItemMargins.size()>currentListItem && listItemMargins.get(currentListItem) != null)
		{
			margin = -listItemMargins.get(currentListItem);
		}
		else
		{
			margin = 0;
		}
		if(margin <= 0)
		{
			marginText = ""+margin;
		}
		else
		{
			marginText = ""+margin;
		}
		return marginText;
	}

	public void setWormScaleTextValues(int min, int mid, int max, int maxHomeMargin)
	{
		// Labels mirror around the centre line: indices 0–2 run max, mid, min for the top half,
		// and 3–5 run min, mid, max for the bottom half.
		labels = new String[6];
		labels[0] = ""+max;
		labels[1] = ""+mid;
		labels[2] = ""+min;
		labels[3] = ""+min;
		labels[4] = ""+mid;
		labels[5] = ""+max;
	}

	private List<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods;

	public void setupWormView(Match match, int wormHeight, int wormWidth, RecyclerView recyclerView) {
		// A width of 0 falls back to the full screen width. The worm's y origin is the vertical
		// centre, where the margin is zero.
		wormScreenWidth = wormWidth == 0 ? SMApplicationCore.getScreenWidth() : wormWidth;
		wormOriginY = wormHeight / 2;
		wormOriginX = SCORES_MARGIN;
		setWormHeight(wormHeight);

		setMatchHomeId(match.getH());
		setMatchAwayId(match.getA());
		
		// Home score minus away score, parsed from strings; a non-numeric score throws
		// NumberFormatException here.
		scoresMargin = (Integer.parseInt(match.getHs()) - Integer.parseInt(match.getAs()));

		generateWorm(match, recyclerView);
	}
	
	/**
	 * The worm is a series of points marking all match actions;
	 * the vertical position represents the scoreboard margin
	 * at each point in time.
	 *
	 * @param data match whose action timeline is plotted
	 * @param recyclerView commentary list used to measure item heights, may be null
	 */
	protected void generateWorm(Match data, RecyclerView recyclerView)	{
		int wormXOrigin = wormOriginX; 
		int wormYOrigin = wormOriginY;
		// Drawable width after removing a side margin from both ends; each period then takes its
		// proportional share of this width.
		int wormTotalWidth = wormScreenWidth - SMLiveMatchActionWormCollapsableWormView.SCORES_MARGIN*2;
        // The largest plotted offset from the centre is three quarters of half the height, so with
        // a height of 200, a margin equal to wormScaleMax sits 75 px from the centre.
        int wormQtrHeight = (int) ((wormHeight / 2) * 0.75);
		ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods;
		int wormXOffset, periodWidth;
		float periodPercentComplete;
		LiveMatchOld.LiveMatchActionTimeLinePeriod period;
		LiveMatchOld.LiveMatchActionTimeLinePeriodEvent event;

		// Clearing the list keeps the same instance, so points from an earlier call never mix with
		// the new ones.
		wormDataPoints.clear();
		wormDataPoints.add(new Point(wormXOrigin, wormYOrigin));
		
		ArrayList<Integer> listItemMargins = new ArrayList<>();
		int margin = 0;
		listItemMargins.add(margin); //starting margin before any events
		
		wormXOffset = wormXOrigin;
		
		//calculate scales based on data...
		int maxMargin = getMaxMargin(data);
		// Must run before the loop because every y value divides by wormScaleMax.
		calcScales(maxMargin);
		
		periods = data.getLiveMatch().getActionTimeLinePeriods();

		if (periods != null) {
            //For each period...
            for (int i = 0; i < periods.size(); i++) {
                period = periods.get(i);
                ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> events = period.getEvents();
                //Determine x-axis size of period
                periodWidth = (int) (wormTotalWidth * period.getProportionalLength());

                //For each score-changing event...
                for (int j = 0; j < events.size(); j++) {
                    event = events.get(j);

                    //Space events based on seconds elapsed in the period
                    periodPercentComplete = event.getSeconds() / (float) period.getLength().intValue();

                    int x1 = (int) (periodWidth * (periodPercentComplete)) + wormXOffset;
                    // y uses the margin before this event, so this point ends a horizontal run.
                    // Example: height 200, scale max 15 and margin -6 give 100 + (-6/15)*75 = 70,
                    // which is above the centre.
                    int y1 = (int) (wormHeight / 2 + (margin / (float) wormScaleMax) * wormQtrHeight);

                    //Update margin based on event score change (home or away, team to team)
                    margin -= (event.getScoreChange() == null) ? 0 : event.getScoreChange();

                    //Vertical step to the new margin
                    int x2 = x1;
                    int y2 = (int) (wormHeight / 2 + (margin / (float) wormScaleMax) * wormQtrHeight);

                    wormDataPoints.add(new Point(x1, y1));
                    wormDataPoints.add(new Point(x2, y2));

                    //Extend the last event up to the current match clock.
                    if ((periods.size() - 1 == i) && ((events.size() - 1) == j)) {
                        // A synthetic event placed at the clock's elapsed seconds continues the
                        // line at the current margin up to the live match time.
                        LiveMatchOld.LiveMatchActionTimeLinePeriodEvent endEvent = new LiveMatchOld.LiveMatchActionTimeLinePeriodEvent(data.getLiveMatch().getMatchClock().getSecondsElapsedInCurrentPeriod(), null, 0, -1);

                        periodPercentComplete = endEvent.getSeconds() / (float) period.getLength().intValue();

                        x1 = (int) (periodWidth * (periodPercentComplete)) + wormXOffset;
                        y1 = (int) (wormHeight / 2 + (margin / (float) wormScaleMax) * wormQtrHeight);

                        //Update margin based on event score change (home or away, team to team)
                        margin -= (endEvent.getScoreChange() == null) ? 0 : endEvent.getScoreChange();

                        //Vertical step to the new margin
                        x2 = x1;
                        y2 = (int) (wormHeight / 2 + (margin / (float) wormScaleMax) * wormQtrHeight);

                        wormDataPoints.add(new Point(x1, y1));
                        wormDataPoints.add(new Point(x2, y2));
                    }

                    // Inserting at the front keeps the list newest first, so its index lines up
                    // with the reversed item heights.
                    listItemMargins.add(0, margin);
                }

                //Draw a line to the end of a completed current period.
                if (((data.getLiveMatch().getMatchClock().getCurrentPeriod()) == (i + 1)) && data.getLiveMatch().getMatchClock().getCurrentPeriodIsComplete()) {
                    int x2 = (wormXOffset + periodWidth);
                    int x1 = x2;
                    int y2 = (int) (wormHeight / 2 + (margin / (float) wormScaleMax) * wormQtrHeight);
                    int y1 = y2;

                    wormDataPoints.add(new Point(x1, y1));
                    wormDataPoints.add(new Point(x2, y2));
                }

                // The offset accumulates period widths so the next period's events start where
                // this one ends.
                wormXOffset += periodWidth;

                setWormDataPoints(wormDataPoints);
            }
        }
		
        if(recyclerView != null && periods != null) {
            ArrayList<Integer> listItemHeights = measureAllListElements(data.getLiveMatch().getActionTimeLinePeriods());
            setListProperties(listItemMargins, listItemHeights, totalListLength, recyclerView.getMeasuredHeight());
        }

        // onDraw uses the periods for the zebra shading, and it draws the text, worm and marker
        // only when periods is non-empty.
        setPeriods(periods);
		invalidate();
	}

	/**
	 * Reuses one inflated row for every event, setting both texts and measuring it at most as wide
	 * as the worm and as tall as the screen. Heights come back in chronological order, and their
	 * sum is stored in totalListLength for the marker calculation.
	 */
	private ArrayList<Integer> measureAllListElements(ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriod> eventList) {
	    View measureView = View.inflate(getContext(), R.layout.sm_live_match_worm_commentary_item, null);
	    ArrayList<Integer> itemHeights = new ArrayList<>();
	    int totalHeight = 0;
	    for(LiveMatchOld.LiveMatchActionTimeLinePeriod period: eventList) {
	        for(LiveMatchOld.LiveMatchActionTimeLinePeriodEvent event: period.getEvents()) {
	            LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary commentry = event.getCommentary();
                String commText = commentry.getText();
                TextView text = (TextView) measureView.findViewById(R.id.comm_item_body);
                text.setText(commText);
                String subCommText = commentry.getSubText();
                TextView subText = (TextView) measureView.findViewById(R.id.comm_item_clock);
                subText.setText(subCommText);

                measureView.measure(MeasureSpec.makeMeasureSpec(wormScreenWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(SMApplicationCore.getScreenHeight(), MeasureSpec.AT_MOST));
                measureView.layout(0, 0, measureView.getMeasuredWidth(), measureView.getMeasuredHeight());

                int height = measureView.getMeasuredHeight();
                itemHeights.add(height);
                totalHeight += height;
            }
        }
        totalListLength = totalHeight;
        return itemHeights;
    }

	protected void calcScales(int maxMargin)
	{
		if(maxMargin == 0)
		{
			wormScaleMin = 5;
			wormScaleMid = 10;
			wormScaleMax = 15;
		}
		else
		{
			// The scale grows in steps of 18 margin points: a max margin of 25 gives ceil(25/18) =
			// 2, so the labels become 10, 20 and 30. getMaxMargin never returns 0, and a max
			// margin of 15 gives the same 5, 10 and 15 as the zero branch.
			float diff = ((float)Math.ceil(Math.abs(maxMargin)/18.0));
			wormScaleMin = (int)(5*diff);
			wormScaleMid = (int)(10*diff);
			wormScaleMax = (int)(15*diff);

		}


		setWormScaleTextValues(wormScaleMin, wormScaleMid, wormScaleMax, maxMargin);
	}


	/**
	 * Sums score changes in order and keeps the running total with the largest magnitude, sign
	 * included. Comparing squares avoids calls to Math.abs. The initial 15 sets a floor, so
	 * changes +7 and +10 give totals 7 and 17, and the method returns 17.
	 */
	private int getMaxMargin(Match data) {
		int maxHomeMargin = 15;
		int margin = 0;

		ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods = data.getLiveMatch().getActionTimeLinePeriods();
		if (periods == null) {
			return maxHomeMargin;
		}

		for (int i = 0; i < periods.size(); i++) {
			LiveMatchOld.LiveMatchActionTimeLinePeriod period = periods.get(i);
			ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> events = period.getEvents();

			for (int j = 0; j < events.size(); j++) {
				LiveMatchOld.LiveMatchActionTimeLinePeriodEvent event = events.get(j);
				if (event != null && event.getScoreChange() != null)
				{
					margin += event.getScoreChange();
					if (maxHomeMargin * maxHomeMargin < margin * margin)
					{
						maxHomeMargin = margin;
					}
				}
			}
		}
		
		return maxHomeMargin;
	}

	public void init()
	{
		// The stroke paint draws the worm line. The fill copy shares its colour, anti-aliasing and
		// width and draws the end-point dots.
		paintScoreWorm = new Paint();
		paintScoreWorm.setColor(getResources().getColor(R.color.worm_graph_line));
		paintScoreWorm.setAntiAlias(true);
		paintScoreWorm.setStrokeWidth((int)(1.5*SMApplicationCore.getScreenDensity()));
		paintScoreWorm.setStyle(Paint.Style.STROKE);

		paintScoreWormFilled = new Paint();
		paintScoreWormFilled.setColor(paintScoreWorm.getColor());	
		paintScoreWormFilled.setAntiAlias(paintScoreWorm.isAntiAlias());	
		paintScoreWormFilled.setStrokeWidth(paintScoreWorm.getStrokeWidth());	
		paintScoreWormFilled.setStyle(Paint.Style.FILL);

		wormDataPoints = new ArrayList<Point>();
	}


	/**
	 * Because the text is rotated -90°, its rendered height spans x and its width spans y, so
	 * these offsets are swapped to centre it on (x, y). The rotation and translation are undone
	 * afterwards so later drawing is unaffected.
	 */
	private void drawVerticalText(String text, Canvas canvas, Paint textPaint, int x, int y)
	{
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		final float centered_origin_x = x + bounds.height() /2f;
		final float centered_origin_y = y + bounds.width() /2f;
		canvas.translate(centered_origin_x,centered_origin_y);
		canvas.rotate(-90);
		canvas.drawText(text, 0,0, textPaint); 
		canvas.rotate(90);                       
		canvas.translate(-centered_origin_x,-centered_origin_y);
	}

	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// Clipping to the worm's size keeps the period shading and the marker inside the view.
		canvas.clipRect(0, 0, wormScreenWidth, wormHeight);
		super.onDraw(canvas);

		int originalWormWidth = wormScreenWidth;
		int wormOriginX = SCORES_MARGIN;
		int wormTotalWidth = wormScreenWidth - (wormOriginX*2);
		
		int maxWormHeight = (int)(174*SMApplicationCore.getScreenDensity()-50*SMApplicationCore.getScreenDensity());
		// Maps the height from 50dp (collapsed) to 174dp (expanded) into 0–1, then smooths it with
		// 3r²−2r³. At density 1, a height of 112 gives (112−50)/124 = 0.5, and the smoothed value
		// stays 0.5.
		float expandedRatio = (wormHeight - (50 * SMApplicationCore.getScreenDensity())) / maxWormHeight;
		expandedRatio = (float)(-2*Math.pow(expandedRatio, 3) + 3*Math.pow(expandedRatio, 2));

		Bitmap homeFlag = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), matchHomeId);
		Bitmap awayFlag = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), matchAwayId);

		try	{
			if(homeFlag != null){
				// Bitmaps of these two heights are scaled to 45 px squares; others are drawn at
				// their own size. The home image is centred in the left margin within the top
				// half.
				if (homeFlag.getHeight() == 216 || homeFlag.getHeight() == 252){
					canvas.drawBitmap(Bitmap.createScaledBitmap(homeFlag, 45, 45, true), (wormOriginX-45)/2, ((wormHeight/2)-45)/2, bitmapPaint);
				} else{
					canvas.drawBitmap(homeFlag, (wormOriginX-homeFlag.getWidth())/2, ((wormHeight/2)-homeFlag.getHeight())/2, bitmapPaint);
				}
			}

			if(awayFlag != null) {
				if (awayFlag.getHeight() == 216 || awayFlag.getHeight() == 252) {
					canvas.drawBitmap(Bitmap.createScaledBitmap(awayFlag, 45, 45, true), (wormOriginX - 45) / 2, ((wormHeight + (wormHeight / 2)) - 45) / 2, bitmapPaint);
				} else {
					canvas.drawBitmap(awayFlag, (wormOriginX - awayFlag.getWidth()) / 2, ((wormHeight + (wormHeight / 2)) - awayFlag.getHeight()) / 2, bitmapPaint);
				}
			}
		}
		catch(Exception e)
		{
			Timber.e(e, "Can't load worm flags");
		} catch (OutOfMemoryError ee) {
			Timber.e(ee, "Can't load worm flags");
		}

		int xaxis = 0;

		quarterPaint.setColor(getResources().getColor(R.color.worm_period_dark));

		paint.setColor(getResources().getColor(R.color.worm_divider_dark));

		if(periods != null)
		{
			int periodWidth;
			for(int i = 0; i < periods.size(); i++)
			{
				LiveMatchOld.LiveMatchActionTimeLinePeriod period = periods.get(i);

				{
					periodWidth = (int) (wormTotalWidth * period.getProportionalLength());
					
					//Zebra quarters
					if (i%2 == 0)
					{
						canvas.drawRect(wormOriginX+xaxis, 0, wormOriginX+xaxis+periodWidth, wormHeight, quarterPaint);
						canvas.drawRect(wormOriginX+xaxis-1, 0, wormOriginX+xaxis+1, wormHeight, paint);
						
						canvas.drawRect(wormOriginX+xaxis+periodWidth -1, 0, wormOriginX+xaxis+periodWidth+1, wormHeight, paint);
					}
					
					xaxis += periodWidth;
				}
			}
		}
		
		paint.setColor(getResources().getColor(R.color.worm_divider_dark));
		int wideLine = UIUtils.getPixelsForDip(getContext(), 1f);
		
		//Center line dividing home from away
		canvas.drawRect(0, wormHeight/2-wideLine/2, wormScreenWidth, wormHeight/2+wideLine/2, paint);
		
		//Right divider line
		canvas.drawRect(wormOriginX + wormTotalWidth - 1, 0, (wormOriginX + wormTotalWidth + 1), wormHeight, paint);

		if(periods != null && periods.size() != 0) {
			textPaint.setColor(getResources().getColor(R.color.worm_team_text));
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(SMApplicationCore.getScreenDensity() * (1 + 10 * expandedRatio));

			if (expandedRatio > 0.5) {
					for (int i = 1; i < 8; i++) {

					if (i != 4) {
						// yaxis is halved before use, so the lines fall at eighths of the height,
						// 1/8 to 7/8. The centre, at i = 4, is skipped.
						int yaxis = wormHeight * i / 4;

						paint.setColor(getResources().getColor(R.color.worm_scale_line));

						//Horizontal line for scale
						canvas.drawRect(wormOriginX, yaxis / 2 - 1, wormOriginX + wormTotalWidth, yaxis / 2 + 1, paint);

						if (labels != null) {
							String text;

							// Index i − 1 for the top half and i − 2 below skips the centre slot,
							// so i = 3 shows labels[2] (min) and i = 5 shows labels[3] (min).
							if (i < 4) {
								text = labels[i - 1];
							} else {
								text = labels[i - 2];
							}
							textPaint.getTextBounds(text, 0, text.length(), bounds);

							// The point centred in the right margin: for a width of 360 and a
							// margin of 30, it is 345.
							float x = originalWormWidth - wormOriginX + wormOriginX / 2;
							yaxis /= 2;

							//Scale label next to the scale line
							canvas.drawText(text, (x - bounds.width() / 2), yaxis + bounds.height() / 2, textPaint);
						}
					}
				}
			} else {
				//Collapsed view scale divider
				paint.setColor(getResources().getColor(R.color.worm_divider_bottom));
				canvas.drawRect(0, wormHeight - UIUtils.getPixelsForDip(getContext(), 1f), wormScreenWidth, wormHeight, paint);

				//Scale label
				String text = getMarginText();
				float y = (float) (wormHeight / 4.0);
				float x = originalWormWidth - wormOriginX + wormOriginX / 2;

				textPaint.setTextSize(UIUtils.getPixelsForDip(getContext(), 11f));
				textPaint.getTextBounds(text, 0, text.length(), bounds);
				canvas.drawText(text, (int)(x - bounds.width()/2.0), (int)(y + bounds.height()/2.0), textPaint);
			}

			// Inverting the ratio makes this text larger as the view collapses; a second inversion
			// below restores it.
			expandedRatio = 1.0f - expandedRatio;
			textPaint.setColor(getResources().getColor(R.color.worm_scale_text));
			textPaint.setTextSize(SMApplicationCore.getScreenDensity() * (4 + 10 * expandedRatio));

			float y = (float)(wormHeight/4.0);
			float x = originalWormWidth - wormOriginX + wormOriginX / 2;
			textPaint.getTextBounds(marginText, 0, marginText.length(), bounds);

			// The sponsor image loads in the background. onPostExecute only stores the bitmap
			// without invalidating, so it first appears on a later draw, at the bottom-right
			// inside the right margin.
			if(sponsorImage == null)
			{
				String imagePath = SettingsManager.getSponsorWormImage(getContext());

				if(!TextUtils.isEmpty(imagePath))
				{
					try
					{
						final String url = ImageUtils.createVersionedImageUrl(getContext(), imagePath, "520x86");

						new AsyncTask<Void, Void, Bitmap>() {
							@Override
							protected Bitmap doInBackground(Void... params) {
								try {
									return Picasso.with(getContext()).load(url).get();
								} catch (IOException e) {
									Timber.e(e, "");
									return null;
								}
							}
							@Override
							protected void onPostExecute(Bitmap bitmap) {
								sponsorImage = bitmap;
							}
						}.execute();
					} catch (Exception e)
					{
						Timber.e(e, "");
					}
				}
			}
			else
			{
				canvas.drawBitmap(sponsorImage, originalWormWidth - wormOriginX - sponsorImage.getWidth(), wormHeight - sponsorImage.getHeight(), bitmapPaint);
			}


			// A ratio of 1 leaves y values unchanged.
			float ratio = 1.0f;

			Point point;

			if(wormDataPoints.size()>0)
			{		
				point = wormDataPoints.get(0);
				int pointX = point.x;
				int pointY = (int) (point.y*ratio);
				// Dots mark the first point and the last point of the worm.
				canvas.drawCircle(pointX, pointY, 5.0f, paintScoreWormFilled);

				if(wormDataPoints.size()>1)
				{
					path.reset();
					path.moveTo(pointX, pointY);

					//Shift by one to handle second node through final node
					for(int i = 1; i < wormDataPoints.size(); i++)
					{
							point = wormDataPoints.get(i);
							int nextX = point.x;
							int nextY = (int) (point.y*ratio);
							path.lineTo(nextX, nextY);
					}
					canvas.drawPath(path, paintScoreWorm);

					int lastX = point.x;
					int lastY = (int) (point.y*ratio);
					//Circle to mark data point on graph
					canvas.drawCircle(lastX, lastY, 5.0f, paintScoreWormFilled);
				}

				// The marker needs measured heights and an item index above 0; point holds the
				// last worm vertex at this stage.
				if(areListPropertiesSet() && this.currentListItem > 0)
				{
					//shift the current item index by 1 to index the measured list items
					int currentListItem = this.currentListItem-1;

					// Offset of the item from the top of the list (heights newest first) minus the
					// list's scroll top.
					int offset = getOffsetForListItemIndex(currentListItem)-listTop;

					float percentSoFar = ((float)offset)/(float)totalListLength;

					float listLengthOccupied = (listViewHieght - (float) 50 * SMApplicationCore.getScreenDensity()) /(float) totalListLength;

					float currentLineJump = listLengthOccupied * (point.x - wormOriginX);

					int xScale = (int)(currentLineJump*percentSoFar);

					float difference = ((point.x - wormOriginX) * percentSoFar);

					// Moves left from the last vertex in proportion to scroll progress. Example:
					// last x 330, origin 30, total length 1000, offset 200 and view height 550 at
					// density 1. Progress is 0.2 and the jump is 0.5×300 = 150, so newX = 330 −
					// (60 + 30) = 240.
					int newX = (int)(point.x - (difference+xScale));

					// The clamp keeps the marker from entering the left margin.
					if(newX<wormOriginX)
					{
						newX = wormOriginX;
					}

					paint.setColor(Color.RED);
					canvas.drawRect(newX-2, 0, newX+2, wormHeight-wideLine, paint);

				}
			}

			// With the ratio back to its original value, the abbreviations grow as the view
			// expands.
			expandedRatio = 1.0f - expandedRatio;
			textPaint.setColor(getResources().getColor(R.color.worm_scale_text));
			textPaint.setTextSize(SMApplicationCore.getScreenDensity() * (2 + 10 * expandedRatio));

			if(teamHomeAbbreviation != null)
			{
				textPaint.getTextBounds(teamHomeAbbreviation, 0, teamHomeAbbreviation.length(), bounds);
				
				float xFlag= wormOriginX/2;
				int yFlag = wormHeight/4;
				
				// The home abbreviation reads vertically, centred in the left margin at a quarter
				// of the height; the away abbreviation sits at three quarters.
				drawVerticalText(teamHomeAbbreviation, canvas, textPaint, (int)xFlag, yFlag);
			}
			
			if(teamAwayAbbreviation != null)
			{
				textPaint.getTextBounds(teamAwayAbbreviation, 0, teamAwayAbbreviation.length(), bounds);
				
				float xFlag= wormOriginX/2;
				int yFlag = wormHeight*3/4;
				
				drawVerticalText(teamAwayAbbreviation, canvas, textPaint, (int)xFlag, yFlag);
			}
		}
    }
	
	public void setWormHeight(int wormHeight)
	{
		this.wormHeight = wormHeight;
		// Changing the height also refreshes marginText from the current list item.
		setMargin();
	}

	/**
	 * Called with scroll state; the redraw moves the marker without regenerating points.
	 */
	public void setListProperties(int currentListItem, int top) 
	{
		this.listTop = top;
		this.currentListItem = currentListItem;
		invalidate();
	}

	private boolean areListPropertiesSet()
	{
		// Only the heights are checked, since they are set only when generateWorm ran with a
		// non-null RecyclerView and non-null periods.
		return listItemHeights != null;
	}

	/**
	 * Sums the heights of the items before position, counting missing entries as 0; heights [40,
	 * 60, 50] and position 2 give 100.
	 */
	private int getOffsetForListItemIndex(int position) 
	{
		int offset = 0;
		for (int i = 0; i < position; i++) {
			offset += listItemHeights.size() > i ? listItemHeights.get(i) : 0;
		}
		return offset;
	}
	
	public void setPeriods(List<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods)
	{
		this.periods = periods;
	}

	public void setMatchHomeId(int matchHomeId)
	{
		this.matchHomeId = matchHomeId;
	}

	public void setMatchAwayId(int matchAwayId)
	{
		this.matchAwayId = matchAwayId;
	}

	public void setTeamHomeAbbreviation(String teamHomeAbbreviation)
	{
		this.teamHomeAbbreviation = teamHomeAbbreviation;
	}

	public void setTeamAwayAbbreviation(String teamAwayAbbreviation)
	{
		this.teamAwayAbbreviation = teamAwayAbbreviation;
	}
}
