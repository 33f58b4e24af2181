/*
 * Static helpers for screen measurements, team names, header images and tablet card wrapping.
 * Pixel sizes come either from the default display's metrics or from resources and theme
 * attributes. The shorter overloads of inflateCardViewWrapperIfTablet fill in defaults and call
 * the seven-argument one. On tablets, that method picks a wrapper layout and then uses
 * setupMoreButton and, for left-column cards, setupAdditionalLeftPadding. A drawable from
 * createHeaderGradientDrawable can serve as the gradient input of createHeaderPatternBitmap.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.R;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Team;

import java.util.StringTokenizer;

import timber.log.Timber;

public class UIUtils {

    /**
     * Pins value into [min, max]. For example, clamp(5, 0, 3) gives 3. If min exceeds max, the
     * result is always min, because min is applied last.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * Resolves the theme's actionBarSize attribute and converts its complex dimension value to
     * whole pixels using the context's display metrics.
     */
    public static int getActionBarHeight(Context ctx) {
        TypedValue tv = new TypedValue();
        ctx.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        return TypedValue.complexToDimensionPixelSize(tv.data, ctx.getResources().getDisplayMetrics());
    }

    /**
     * Multiplies dip by the default display's density and truncates. At density 2.0, 16 dip gives
     * 32. At density 1.5, 3 dip gives 4.5, which is cut to 4.
     */
    public static int getPixelsForDip(Context ctx, float dip) {
        // code to get the DisplayMetrics from the very context
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowMgr = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowMgr.getDefaultDisplay();
        display.getMetrics(dm);

        return (int) (dm.density * dip);
    }


    /**
     * Replaces every size placeholder in the URL: medium density gets 400x180, high density gets
     * 600x270, and any other density, low included, gets 800x360. A null or empty URL, or one
     * without the placeholder, is returned unchanged.
     */
    public static String createWidgetImageUrl(Context ctx, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("!#SIZE#!")) {
                String strSize = new String();
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager manager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                display.getMetrics(metrics);
                int density = metrics.densityDpi;
                switch (density) {
                    case DisplayMetrics.DENSITY_MEDIUM:
                        strSize = "400x180";
                        break;
                    case DisplayMetrics.DENSITY_HIGH:
                        strSize = "600x270";
                        break;
                    default:
                        strSize = "800x360";
                        break;
                }

                url = url.replace("!#SIZE#!", strSize);
            }
        }

        return url;
    }

    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimen, so the method then
     * returns 0 instead of throwing.
     */
    public static int getStatusBarHeight(Resources res) {
        int result = 0;
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Splits the two-line name on whitespace. Two words put one word on each line. Three words put
     * two on top and one below. One word leaves the bottom empty. With four or more words, only
     * the first two are shown. Any exception is logged and leaves the views as they were; an empty
     * name is one case, because nextToken throws before any setText.
     */
    public static void setupTwoLineTeamName(Team team, TextView topView, TextView bottomView) {
        try {
            StringTokenizer nameTokens = new StringTokenizer(team.getTwoLineName());
            int countTokens = nameTokens.countTokens();
            String top = nameTokens.nextToken();
            String bottom;
            if (countTokens == 3) {
                // Three words: the first two go on the top line
                top += " " + nameTokens.nextToken();
            }

            if (nameTokens.hasMoreTokens()) {
                bottom = nameTokens.nextToken();
            } else {
                bottom  =null;
            }

            topView.setText(top);
            // The bottom view is made visible only when there is a second word; otherwise only its
            // text is cleared.
            if (!TextUtils.isEmpty(bottom)) {
                bottomView.setText(bottom);
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setText("");
            }
        } catch(Exception e) {
            Timber.d(e, "Can't load team name");
        }
    }

    /**
     * The gradient runs from the home colour at top-left to the away colour at bottom-right, with
     * square corners. Color.parseColor throws IllegalArgumentException for strings it cannot
     * parse, such as a colour without "#".
     */
    public static GradientDrawable createHeaderGradientDrawable(String teamHomeColor, String teamAwayColor) {
        float radius = 0f;

        int[] colors = {
                Color.parseColor(teamHomeColor),
                Color.parseColor(teamAwayColor)
        };
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gd.setCornerRadius(radius);
        return gd;
    }

    /**
     * Builds a screen-wide bitmap of the given height. The gradient is drawn into its own bitmap,
     * then that bitmap and the triangle pattern are painted onto a new bitmap with OVERLAY
     * blending. The caller owns only the returned bitmap.
     */
    public static Bitmap createHeaderPatternBitmap(Resources res, Drawable gradient, int height) {
        int width = res.getDisplayMetrics().widthPixels;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the pattern at its resource pixel size. The ARGB_8888 copy, whose
        // config the later bitmaps reuse, is mutable and has alpha.
        options.inScaled = false;
        options.inMutable = true;

        Bitmap bmpPattern = BitmapFactory.decodeResource(res, english.premier.live.uk.R.drawable.triangle_bg, options).copy(Bitmap.Config.ARGB_8888, true);

        Canvas patternCanvas = new Canvas();
        BitmapDrawable patternDrawable = new BitmapDrawable(res, bmpPattern);
        patternDrawable.setBounds(0, 0, patternCanvas.getWidth(), patternCanvas.getHeight());

        patternDrawable.draw(patternCanvas);

        Bitmap bmpGradient = Bitmap.createBitmap(width, height, bmpPattern.getConfig());
        Canvas gradientCanvas = new Canvas(bmpGradient);
        gradient.setBounds(0, 0, gradientCanvas.getWidth(), gradientCanvas.getHeight());
        gradient.draw(gradientCanvas);

        // Now create a combined bitmap that uses both.
        Bitmap combinedBitmap = Bitmap.createBitmap(width, height, bmpPattern.getConfig());
        Canvas combinedCanvas = new Canvas(combinedBitmap);

        // Alpha 204 is 80% of 255 and 148 is about 58%, so the gradient shows more strongly than
        // the pattern, which is drawn second from the top-left corner without scaling.
        Paint gradientPaint = new Paint();
        gradientPaint.setAlpha(204);
        gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        Paint patternPaint = new Paint();
        patternPaint.setAlpha(148); // this is the opacity of the pattern
        patternPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        combinedCanvas.drawBitmap(bmpGradient, 0, 0, gradientPaint);
        combinedCanvas.drawBitmap(bmpPattern, 0, 0, patternPaint);

        // Recycling has to wait until both drawBitmap calls are done, because a recycled bitmap
        // can no longer be drawn.
        bmpGradient.recycle();
        bmpPattern.recycle();

        return combinedBitmap;
    }

    /**
     * True only on API 19 or later with a density of xxhdpi (480 dpi) or higher.
     */
    public static boolean isNewDevice(Context ctx) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && ctx.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XXHIGH;
    }

    /**
     * A titleId of -1 means no title, which hides the title panel and divider. The card itself
     * starts hidden because false is passed for cardViewVisible.
     */
    public static View inflateCardViewWrapperIfTablet(ViewGroup parent, View view, int titleId, int positionType) {
        String title = titleId != -1 ? view.getContext().getString(titleId) : null;
        return inflateCardViewWrapperIfTablet(parent, view, title, positionType, false);
    }

    public static View inflateCardViewWrapperIfTablet(ViewGroup parent, View view, String title, int positionType, boolean cardViewVisible) {
        return inflateCardViewWrapperIfTablet(parent, view, title, null, null, positionType, cardViewVisible);
    }

    /**
     * Returns view unchanged when the tablet bool resource is false. On tablets, positionType 1
     * uses card_view_wrapper. Any other value uses fragment_card_view_wrapper, inflated against
     * parent for its layout params, and only 0 also gets the left spacer. view is added to
     * title_container, so it must not already have a parent.
     */
    public static View inflateCardViewWrapperIfTablet(ViewGroup parent, View view, String title, String btnTitle, View.OnClickListener moreClickListener, int positionType, boolean cardViewVisible) {
        Context context = parent.getContext();

        View resultView = view;
        if (context.getResources().getBoolean(english.premier.live.uk.R.bool.tablet)) {
            // position type 1: full card, 0: left column card
            if (positionType == 1) {
                resultView = setupCardViewWithAdditionalRightPadding(view, title, btnTitle, moreClickListener, cardViewVisible);
            } else {
                resultView = LayoutInflater.from(context).inflate(english.premier.live.uk.R.layout.fragment_card_view_wrapper, parent, false);
                CardView cardView = (CardView) resultView;
                cardView.setVisibility(cardViewVisible ? View.VISIBLE : View.GONE);
                ViewGroup titleContainer = (ViewGroup) cardView.findViewById(english.premier.live.uk.R.id.title_container);
                titleContainer.addView(view);
                if (title != null) {
                    ((TextView) cardView.findViewById(english.premier.live.uk.R.id.card_title)).setText(title);
                } else {
                    cardView.findViewById(english.premier.live.uk.R.id.card_title_panel).setVisibility(View.GONE);
                    cardView.findViewById(english.premier.live.uk.R.id.divider).setVisibility(View.GONE);
                }
                setupMoreButton(btnTitle, moreClickListener, resultView);
                // If the wrapped view holds a match_header_placeholder, its height is set to 0 on
                // its existing layout params.
                View placeholder = view.findViewById(english.premier.live.uk.R.id.match_header_placeholder);
                if (placeholder != null) {
                    ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
                    layoutParams.height = 0;
                }
                if (positionType == 0) {
                    resultView = setupAdditionalLeftPadding(resultView);
                }
            }
        }

        return resultView;
    }

    /**
     * The Space is added before its params are read, because addView gives it default LinearLayout
     * params; until then getLayoutParams returns null. It ends up card_side_margin wide and 1 px
     * tall.
     */
    private static View setupAdditionalLeftPadding(View resultView) {
        Context ctx = resultView.getContext();
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        Space space = new Space(ctx);
        linearLayout.addView(space);
        ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
        layoutParams.width = ctx.getResources().getDimensionPixelSize(english.premier.live.uk.R.dimen.card_side_margin);
        layoutParams.height = 1;
        linearLayout.addView(resultView);
        return linearLayout;
    }

    /**
     * Inflating with a null root means the wrapper root's own layout_ attributes are not applied.
     * The inner card_view, not the root, receives the visibility flag.
     */
    private static View setupCardViewWithAdditionalRightPadding(View view, String title, String btnTitle, View.OnClickListener moreClickListener, boolean cardViewVisible) {
        Context ctx = view.getContext();
        View wrapper = LayoutInflater.from(ctx).inflate(english.premier.live.uk.R.layout.card_view_wrapper, null);
        wrapper.findViewById(english.premier.live.uk.R.id.card_view).setVisibility(cardViewVisible ? View.VISIBLE : View.GONE);
        ViewGroup titleContainer = (ViewGroup) wrapper.findViewById(english.premier.live.uk.R.id.title_container);
        titleContainer.addView(view);
        if (title != null) {
            ((TextView) wrapper.findViewById(english.premier.live.uk.R.id.card_title)).setText(title);
        } else {
            wrapper.findViewById(english.premier.live.uk.R.id.card_title_panel).setVisibility(View.GONE);
            wrapper.findViewById(english.premier.live.uk.R.id.divider).setVisibility(View.GONE);
        }
        View placeholder = view.findViewById(english.premier.live.uk.R.id.match_header_placeholder);
        if (placeholder != null) {
            ViewGroup.LayoutParams layoutParams = placeholder.getLayoutParams();
            layoutParams.height = 0;
        }
        setupMoreButton(btnTitle, moreClickListener, wrapper);

        return wrapper;
    }

    /**
     * Does nothing when btnTitle is null. Otherwise it appends " >" to the title, so "More"
     * becomes "More >", shows the button and attaches the listener, which may be null.
     */
    private static void setupMoreButton(String btnTitle, View.OnClickListener moreClickListener, View wrapper) {
        if (btnTitle != null) {
            Button btnMore = (Button) wrapper.findViewById(english.premier.live.uk.R.id.btn_more);
            btnMore.setText(btnTitle + " >");
            btnMore.setVisibility(View.VISIBLE);
            btnMore.setOnClickListener(moreClickListener);
        }
    }


    /**
     * Returns null when the application's team map is not loaded or has no entry for teamId.
     */
    public static String getTeamJumperTextColor(String teamId) {
        String resultTextColor = null;
        ArrayMap<String, Team> teams = SMApplicationCore.getInstance().getTeams();
        if (teams != null) {
            Team team = teams.get(teamId);
            if (team != null) {
                resultTextColor = team.getJumperTextColorHex();
            }
        }

        return resultTextColor;
    }
}
