/*
 * Paints a match score graph whose height follows the list above it. The list calls setWormHeight
 * on each draw, which stores the height, the first visible row and the offset, recomputes the
 * margin label and schedules onDraw. onDraw clips to the current height and derives a 0 to 1
 * expansion factor from it. Axis labels, the sponsor image and team abbreviations fade in as the
 * graph grows, while team icons and the margin text fade in as it shrinks. Score points are scaled
 * vertically to the current height, and when row heights are known a vertical marker tracks how
 * far the list has scrolled.
 */
package com.telrozo.core.livematch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.types.LiveMatchOld;
import com.telrozo.core.image.TeamImageManager2;

import english.premier.live.uk.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SMLiveMatchActionWormCollapsableWormView extends View implements SMLiveMatchActionWormCollapsableListView.WormHeightListener {

    /**
     * Width of each side strip that holds team icons, labels and abbreviations; the graph itself
     * spans the screen width less two of these.
     */
    public final static int SCORES_MARGIN = (int)(30 * SMApplicationCore.getScreenDensity());

    private ArrayList<Point> wormDataPoints;
    private Paint paintScoreWorm;
    private Paint paintScoreWormFilled;
    private String []labels;
    private int margin;
    private String marginText = "";
    /**
     * These three values are written only by setWormHeight: the height in px, the first visible
     * list row, and that row's offset.
     */
    private int wormHeight;
    private int currentListItem;
    private int listViewHieght;
    private int listTop;
    private int totalListLength;
    /**
     * Row heights used to place the scroll marker; while this is null the marker is not drawn.
     */
    private ArrayList<Integer> listItemHeights = null;
    private ArrayList<Integer> listItemMargins;
    private Rect bounds = new Rect();
    private Paint textPaint = new Paint();
    private Paint paint = new Paint();
    private Paint quarterPaint = new Paint();
    private Paint edgePaint = new Paint();
    private Paint bitmapPaint = new Paint();
    private Path path = new Path();
    private Bitmap sponsorImage = null;
    private List<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods;
    private int matchHomeId;
    private int matchAwayId;
    private String teamHomeAbbreviation;
    private String teamAwayAbbreviation;


    public SMLiveMatchActionWormCollapsableWormView(Context context) {
        super(context);
        init();
    }

    public SMLiveMatchActionWormCollapsableWormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SMLiveMatchActionWormCollapsableWormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setWormDataPoints(ArrayList<Point> wormDataPoints) {
        this.wormDataPoints = wormDataPoints;
    }

    /**
     * Shows the negated stored margin for the current row, prefixed with + when positive, so a
     * stored -3 reads "+3", a stored 5 reads "-5" and zero reads "0".
     */
    private void setMargin() {

        // if not found use 0 margin
        if (listItemMargins == null || listItemMargins.get(currentListItem) == null) {
            margin = 0;
        } else {
            margin = -listItemMargins.get(currentListItem);
        }

        if (margin <= 0) {
            marginText = margin + "";
        } else {
            marginText = "+" + margin;
        }
    }




    /**
     * Builds a stroke paint for the worm line and a fill paint with the same colour and width for
     * its end dots. It starts with an empty point list so onDraw can test its size.
     */
    public void init() {

        paintScoreWorm = new Paint();
        paintScoreWorm.setColor(getResources().getColor(R.color.worm_graph_line));
        paintScoreWorm.setAntiAlias(true);
        paintScoreWorm.setStrokeWidth((int) (1.5 * SMApplicationCore.getScreenDensity()));
        paintScoreWorm.setStyle(Paint.Style.STROKE);

        paintScoreWormFilled = new Paint();
        paintScoreWormFilled.setColor(paintScoreWorm.getColor());
        paintScoreWormFilled.setAntiAlias(paintScoreWorm.isAntiAlias());
        paintScoreWormFilled.setStrokeWidth(paintScoreWorm.getStrokeWidth());
        paintScoreWormFilled.setStyle(Paint.Style.FILL);

        wormDataPoints = new ArrayList<Point>();
    }

    /**
     * Draws text turned 90 degrees anticlockwise, reading bottom to top and centred on (x, y). The
     * origin is shifted by half the text height and half its width, and the rotation and
     * translation are undone afterwards so later drawing is unaffected.
     */
    private void drawVerticalText(String text, Canvas c, Paint p, int x, int y) {

        p.getTextBounds(text, 0, text.length(), bounds);
        float centered_origin_x = x + bounds.height() / 2.0f;
        float centered_origin_y = y + bounds.width() / 2.0f;

        c.translate(centered_origin_x, centered_origin_y);
        c.rotate(-90);
        c.drawText(text, 0, 0, p);
        c.rotate(90);
        c.translate(-centered_origin_x, -centered_origin_y);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Nothing is painted below the current height, so a collapsed view shows only its top
        // part.
        canvas.clipRect(0, 0, SMApplicationCore.getScreenWidth(), wormHeight);

        super.onDraw(canvas);

        // fraction of the extra height above the collapsed height
        float play_fraction = (wormHeight - (50 * SMApplicationCore.getScreenDensity())) / (int)((174 * SMApplicationCore.getScreenDensity()) - (50 * SMApplicationCore.getScreenDensity()));
        // use a polynomial to shape the play fraction
        play_fraction = (float)((-2 * Math.pow(play_fraction, 3)) + (3 * Math.pow(play_fraction, 2)));

        // The fraction computed above runs from 0 at 50dp to 1 at 174dp. With density 2 and a
        // height of 248px it is 148/248 ≈ 0.60, which the smoothstep curve turns into about 0.64.
        int full_width = SMApplicationCore.getScreenWidth();
        int border_margin = SCORES_MARGIN;
        // This translucent colour is used later to shade alternate periods.
        quarterPaint.setColor(0x17292101);
        int useable_width = full_width - (border_margin * 2);

        // draw the edges
        edgePaint.setColor(0x44292101);
        canvas.drawRect(0, 0, border_margin, wormHeight, edgePaint);
        canvas.drawRect(full_width - border_margin, 0, full_width, wormHeight, edgePaint);

        // draw the team icons in the wings
        Bitmap team_bm_home = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), matchHomeId);
        Bitmap team_bm_away = TeamImageManager2.getInstance().loadBitmapSmall(getContext(), matchAwayId);

        // Team icons fade out as the graph expands, fully opaque at 50dp and gone at 174dp. The
        // home icon is centred in the top half of the left strip and the away icon in the bottom
        // half.
        bitmapPaint.setAlpha((int)(255.0 * (1.0 - play_fraction)));
        if (team_bm_home != null) {
            canvas.drawBitmap(team_bm_home, (border_margin - team_bm_home.getWidth()) / 2, ((wormHeight / 2) - team_bm_home.getHeight()) / 2, bitmapPaint);
        }
        if (team_bm_away != null) {
            canvas.drawBitmap(team_bm_away, (border_margin - team_bm_away.getWidth()) / 2, ((wormHeight + wormHeight / 2) - team_bm_away.getHeight()) / 2, bitmapPaint);
        }

        int text_color = 0xffF7F7F7;
        // Axis labels keep their colour but take an alpha scaled by the expansion fraction, and
        // their size grows from 4dp to 14dp.
        text_color = Color.argb(Math.round(Color.alpha(text_color) * play_fraction), Color.red(text_color), Color.green(text_color), Color.blue(text_color));
        textPaint.setColor(text_color);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize((4 + (10 * play_fraction)) * SMApplicationCore.getScreenDensity());

        // draw the horizontal lines
        int line_color = 0x44ffffff;
        line_color = Color.argb(Math.round(Color.alpha(line_color) * play_fraction), Color.red(line_color), Color.green(line_color), Color.blue(line_color));
        // Index i gives y = height·i/4, drawn at y/2, so the lines sit at eighths of the height
        // from 1/8 to 7/8 with the centre skipped; for a height of 248 they fall at 31, 62, 93,
        // 155, 186 and 217. Labels map i 1–3 to entries 0–2 and i 5–7 to entries 3–5, so the array
        // needs six entries, each centred in the right strip.
        for (int i = 1; i < 8; i++) {
            if (i == 4) continue;    // skip the center
            int y = (wormHeight * i) / 4;

            paint.setColor(line_color);
            canvas.drawRect(border_margin, (y / 2)-1, border_margin + useable_width, (y / 2)+1, paint);
            if (labels != null) {
                String s;
                if (i < 4) s = labels[i - 1];
                else s = labels[i - 2];
                textPaint.getTextBounds(s, 0, s.length(), bounds);
                canvas.drawText(s, (full_width - border_margin) + (border_margin / 2) - (bounds.width() / 2), y /2 + (bounds.height() / 2), textPaint);
            }
        }

        // draw the margin text
        float line_play_fraction = 1 - play_fraction;
        // The margin text behaves opposite to the labels: it is opaque and 14dp when collapsed and
        // vanishes at full height. It is centred in the right strip, a quarter of the way down.
        int margin_color = 0xfff7f7f7;
        margin_color = Color.argb(Math.round(Color.alpha(margin_color) * line_play_fraction), Color.red(margin_color), Color.green(margin_color), Color.blue(margin_color));
        textPaint.setColor(margin_color);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize((4 + (10 * line_play_fraction)) * SMApplicationCore.getScreenDensity());
        float line_y = (float)(wormHeight / 4.0);
        float line_x = (float)(full_width - border_margin + (border_margin / 2));
        textPaint.getTextBounds(marginText, 0, marginText.length(), bounds);
        canvas.drawText(marginText, (int)(line_x - (bounds.width() / 2.0)), (int)(line_y + (bounds.height() / 2.0)), textPaint);

        // draw the center line
        paint.setColor(0xaaffffff);
        // A 4px band at mid-height runs across the full screen width, including both side strips.
        canvas.drawRect(0, (wormHeight / 2) - 2, SMApplicationCore.getScreenWidth(), (wormHeight / 2) + 2,paint);


        // draw the worm boundaries
        paint.setColor(0x66ffffff);
        canvas.drawRect(border_margin - 1, 0, border_margin + 1, wormHeight, paint);

        paint.setColor(0x66ffffff);
        canvas.drawRect(border_margin + useable_width - 1, 0, border_margin + useable_width + 1, wormHeight, paint);

        // draw the quarters
        if (periods != null && periods.size() > 0) {
            // Each period's width is the graph width times its proportional length, laid end to
            // end from the left edge. Only even-indexed periods are shaded, which gives
            // alternating bands.
            int quarter_width = useable_width / periods.size();
            int xOffset = 0;
            for (int i = 0; i < periods.size(); i++) {

                LiveMatchOld.LiveMatchActionTimeLinePeriod p = periods.get(i);

                int period_width = (int)(useable_width * p.getProportionalLength());

                if (i%2==0) {
                    canvas.drawRect(border_margin + xOffset, 0, border_margin + xOffset + period_width, wormHeight, quarterPaint);
                }

                xOffset += period_width;
            }
        }

        // compute height ratio
        float hr = wormHeight / (174 * SMApplicationCore.getScreenDensity());

        // Point y values are scaled by the current height over the 174dp full height, so at the
        // 50dp collapsed height they shrink to about 29% of their stored value; x is used
        // unchanged. The first and last points get 5px dots, and the path joins all points in
        // order.
        if (wormDataPoints.size() > 0) {
            Point lastPoint = wormDataPoints.get(0);
            canvas.drawCircle(lastPoint.x, (int) (lastPoint.y * hr), 5, paintScoreWormFilled);
            if (wormDataPoints.size() > 1) {
                path.reset();
                path.moveTo(lastPoint.x, (int) (lastPoint.y * hr));
                for (int i = 1; i < wormDataPoints.size(); i++) {
                    lastPoint = wormDataPoints.get(i);
                    path.lineTo(lastPoint.x, (int) (lastPoint.y * hr));

                }
                canvas.drawPath(path, paintScoreWorm);
                canvas.drawCircle(lastPoint.x, (int) (lastPoint.y * hr), 5, paintScoreWormFilled);
            }

            // The marker is skipped for row 0, which is what the list reports while its first row
            // is showing.
            if (areListPropertiesSet() && currentListItem > 0) {

                // proportion of the current list offset to the full list
                int listItem = currentListItem - 1;
                // The offset is the summed height of the rows before currentListItem - 1, minus
                // listTop, taken as a fraction of the total list length.
                int currentListOffset = getOffsetForListItemIndex(listItem) - listTop;
                float listPercentage = currentListOffset / (float) totalListLength;

                int additionalOffset = (int) (((listViewHieght - (50 * SMApplicationCore.getScreenDensity())) / totalListLength) * (lastPoint.x - border_margin) * listPercentage);

                // The marker starts at the last point's x and moves left by the fraction of the
                // graph width plus the extra term. For example, with border 60, last x 660,
                // fraction 0.5, list height 1100, density 2 and total 2000, the extra is
                // (1000/2000)·600·0.5 = 150 and the marker sits at 660 − (300 + 150) = 210,
                // clamped to no less than the left border.
                int controlPoint = (int) (lastPoint.x - (((lastPoint.x - border_margin) * listPercentage) + additionalOffset));

                if (controlPoint < border_margin) controlPoint = border_margin;

                paint.setColor(0xffffffff);
                canvas.drawRect(controlPoint - 2, 0, controlPoint + 2,wormHeight, paint);
            }
        }

        // The sponsor image fades in with expansion and sits at the bottom right of the graph
        // area, just inside the right strip.
        bitmapPaint.setAlpha((int) (255 * play_fraction));
        if (sponsorImage != null) {
            canvas.drawBitmap(sponsorImage, full_width - border_margin - sponsorImage.getWidth(), wormHeight - sponsorImage.getHeight(), bitmapPaint);
        }

        int text_color_foot = 0xffF7F7F7;
        text_color_foot = Color.argb(Math.round(Color.alpha(text_color_foot) * play_fraction), Color.red(text_color_foot), Color.green(text_color_foot), Color.blue(text_color_foot));
        textPaint.setColor(text_color_foot);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Abbreviations grow from 4dp to 16dp and are drawn vertically in the left strip, home
        // centred at a quarter of the height and away at three quarters.
        textPaint.setTextSize((4 + (12) * play_fraction) * SMApplicationCore.getScreenDensity());

        if (teamHomeAbbreviation != null) {
            textPaint.getTextBounds(teamHomeAbbreviation, 0, teamHomeAbbreviation.length(), bounds);
            drawVerticalText(teamHomeAbbreviation, canvas, textPaint, border_margin / 2, wormHeight / 4);
        }

        if (teamAwayAbbreviation != null) {
            textPaint.getTextBounds(teamAwayAbbreviation, 0, teamAwayAbbreviation.length(), bounds);
            drawVerticalText(teamAwayAbbreviation, canvas, textPaint, border_margin / 2, 3 * wormHeight / 4);
        }
    }

    /**
     * The row must be stored before setMargin, which reads it, and invalidate schedules onDraw
     * with the new values.
     */
    @Override
    public void setWormHeight(int worm_height, int list_item, int list_offset) {

        this.listTop = list_offset;
        this.currentListItem = list_item;
        this.wormHeight = worm_height;

        setMargin();

        invalidate();
    }

    private boolean areListPropertiesSet() {
        return listItemHeights != null;
    }

    /**
     * Sums the heights of rows 0 to index − 1, so index 0 gives 0.
     */
    private int getOffsetForListItemIndex(int index) {

        int offset = 0;
        for (int i = 0; i < index; i++) {
            offset += listItemHeights.get(i);
        }

        return offset;
    }

    public void setPeriods(List<LiveMatchOld.LiveMatchActionTimeLinePeriod> periods) {
        this.periods = periods;
    }

    public void setMatchHomeId(int matchHomeId) {
        this.matchHomeId = matchHomeId;
    }

    public void setMatchAwayId(int matchAwayId) {
        this.matchAwayId = matchAwayId;
    }

    public void setTeamHomeAbbreviation(String teamHomeAbbreviation) {
        this.teamHomeAbbreviation = teamHomeAbbreviation;
    }

    public void setTeamAwayAbbreviation(String teamAwayAbbreviation) {
        this.teamAwayAbbreviation = teamAwayAbbreviation;
    }
}
