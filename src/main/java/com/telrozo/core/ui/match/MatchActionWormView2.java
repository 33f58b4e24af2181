/*
 * Draws a compact match timeline: team flags on the left, a baseline with ringed ends, one goal,
 * yellow or red icon per timeline event, and a red vertical marker at the selected event. Home
 * icons go above the line and away icons below it. init must be called before the first draw,
 * because onDraw reads the match and the event count that init stores. updateIndicatorPosition
 * changes which event the marker sits on and asks for a redraw.
 */
package com.telrozo.core.ui.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.telrozo.core.data.Match;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.util.UIUtils;

import english.premier.live.uk.R;

import java.util.ArrayList;

import timber.log.Timber;

public class MatchActionWormView2 extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Match match;
    private int numberOfEvents = 0;
    /**
     * 1-based position compared with the countdown in onDraw, so 1 selects the rightmost,
     * last-drawn event.
     */
    private int curentListItem = 1;

    private int wormHeight, wormWidth, leftPadding, rightPadding, dp05, dp, radius1, radius2, colorLine, colorBackground, colorSeparator;

    public MatchActionWormView2(Context context) {
        super(context, null);
    }

    public MatchActionWormView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        wormHeight = context.getResources().getDimensionPixelSize(R.dimen.worm_mini2_height);
        // Horizontal positions come from this shared width, not from the measured width of the
        // view.
        wormWidth = MatchActionWormView.getWormWidth(context);
        leftPadding = UIUtils.getPixelsForDip(context, 46);
        rightPadding = UIUtils.getPixelsForDip(context, 20);
        dp05 = UIUtils.getPixelsForDip(context, 0.5f);
        dp = UIUtils.getPixelsForDip(context, 4);
        radius1 = UIUtils.getPixelsForDip(context, 3);
        radius2 = UIUtils.getPixelsForDip(context, 2.5f);
        colorLine = context.getResources().getColor(R.color.worm_line_color);
        colorBackground = context.getResources().getColor(R.color.worm_bg_color);
        colorSeparator = context.getResources().getColor(R.color.worm_separator_color);
    }

    /**
     * Sums events over every period, leaving the count at 0 when the period list is null; it does
     * not redraw by itself.
     */
    public void init(Match match) {
        if(match == null)
            throw new RuntimeException("Match can't be null");

        this.match = match;
        numberOfEvents = 0;

        if (match.getLiveMatch().getActionTimeLinePeriods() != null) {
            for(LiveMatchOld.LiveMatchActionTimeLinePeriod p : match.getLiveMatch().getActionTimeLinePeriods())
                numberOfEvents += p.getEvents().size();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.reset();
        paint.setAntiAlias(true);

        Bitmap homeFlag = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), match.getH());
        Bitmap awayFlag = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), match.getA());

        try {
            // flags are drawn scaled, but positioned by their original size
            if (homeFlag != null) {
                // With wormHeight 100 and a 40 px tall flag, the top is (50 - 40) / 2 + dp = 5 +
                // dp, in the upper half; the away flag gets (150 - 40) / 2 + dp = 55 + dp, in the
                // lower half.
                canvas.drawBitmap(Bitmap.createScaledBitmap(homeFlag, 45, 45, true), homeFlag.getWidth() / 2, (wormHeight / 2 - homeFlag.getHeight()) / 2 + dp, paint);
            }

            if (awayFlag != null) {
                canvas.drawBitmap(Bitmap.createScaledBitmap(awayFlag, 45, 45, true), awayFlag.getWidth() / 2, (wormHeight + wormHeight / 2 - awayFlag.getHeight()) / 2 + dp, paint);
            }
        } catch (Exception ex) {
            Timber.e(ex, "Can't load worm flags");
        } catch (OutOfMemoryError e) {
            Timber.e(e, "Can't load worm flags");
        }

        float startX = leftPadding;
        float startY = wormHeight / 2;
        float stopX = wormWidth - rightPadding;

        // draw line with circles on the end
        paint.setColor(colorLine);
        paint.setStrokeWidth(dp05);
        canvas.drawLine(startX, startY, stopX, startY, paint);
        canvas.drawCircle(startX, startY, radius1, paint);
        // The right end is pulled in by radius2 so its circle stays inside stopX.
        canvas.drawCircle(stopX - radius2, startY, radius1, paint);

        // draw background for circles
        paint.setColor(colorBackground);
        // The smaller fill over the larger line-colored circle leaves a thin ring at each end.
        canvas.drawCircle(startX, startY, radius2, paint);
        canvas.drawCircle(stopX - radius2, startY, radius2, paint);

        // draw separator
        paint.setColor(colorSeparator);
        canvas.drawLine(0, wormHeight - 1, wormWidth, wormHeight - 1, paint);

        // draw actions
        paint.setColor(colorLine);
        // A 200 px span with 4 events gives 50 px steps, so icons fall at +0, +50, +100 and +150
        // and the last one stops a step short of stopX. With no events this float division yields
        // infinity, but the loop below then never runs.
        float eventWidth = (stopX - startX) / numberOfEvents;
        // Home icons center at a quarter of the height and away icons at three quarters.
        float y1 = wormHeight/4;
        float y2 = wormHeight/4 + wormHeight/2;
        float startEventX = startX;
        // Counts down, so the leftmost event has number numberOfEvents and the rightmost has 1.
        int eventNumber = numberOfEvents;
        float currentX = 0;

        if (match.getLiveMatch().getActionTimeLinePeriods() != null) {
            for(LiveMatchOld.LiveMatchActionTimeLinePeriod p : match.getLiveMatch().getActionTimeLinePeriods()) {
                ArrayList<LiveMatchOld.LiveMatchActionTimeLinePeriodEvent> events = p.getEvents();

                for (LiveMatchOld.LiveMatchActionTimeLinePeriodEvent e : events) {
                    LiveMatchOld.LiveMatchActionTimeLinePeriodEventCommentary commentary = e.getCommentary();
                    String img = commentary.getImage();

                    if(!TextUtils.isEmpty(img)) {
                        Bitmap bitmap = null;
                        // Matched by case-insensitive substring in this order, so a name
                        // containing both goal and red shows the goal icon. Unmatched names draw
                        // nothing but still take a slot.
                        if (img.toLowerCase().contains("goal")) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.goal);
                        } else if (img.toLowerCase().contains("yellow")) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.yellow);
                        } else if (img.toLowerCase().contains("red")) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red);
                        }

                        if(bitmap != null) {
                            canvas.drawBitmap(bitmap, startEventX - bitmap.getWidth() / 2, (commentary.getIsHomeTeam() ? y1 : y2) - bitmap.getHeight() / 2, paint);
                            // Icons are decoded again on every draw, so each one is released right
                            // after use.
                            bitmap.recycle();
                        }
                    }

                    // With 4 events and curentListItem 1, this matches the fourth, rightmost
                    // event.
                    if(curentListItem == eventNumber) // save current indicator position
                        currentX = startEventX;

                    startEventX += eventWidth;
                    eventNumber--;
                }
            }
        }

        // draw position indicator
        paint.setColor(Color.RED);
        // If no event matched, currentX stays 0 and the marker sits at the left edge.
        canvas.drawRect(currentX - dp05, 0, currentX + dp05, wormHeight, paint);
    }

    public void updateIndicatorPosition(int listItem) {

        // -1 is ignored and -111 selects the first, leftmost event. The view redraws only when the
        // selection changes.
        if(listItem != -1 && curentListItem != listItem) {
            curentListItem = listItem == -111 ? numberOfEvents : listItem;
            invalidate();
        }
    }
}
