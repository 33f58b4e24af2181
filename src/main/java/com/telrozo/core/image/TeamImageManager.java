/*
 * Maps an integer logo size code (0 small, 1 medium, 2 large, 3 extra large, 4 widget for official
 * logos) to placeholder drawables and pixel dimensions, and maps a width back to a code. A flag
 * chooses between official and regular dimension resources.
 */
package com.telrozo.core.image;

import android.content.Context;

import english.premier.live.uk.R;

public class TeamImageManager {

    private static final TeamImageManager INSTANCE = new TeamImageManager();

    /**
     * Codes 1 and 4, and any other value, fall back to the medium flag placeholder.
     */
    public static int getPlaceholder(int size) {
        int placeholder = R.drawable.placeholder_team_flag_m;
        switch (size) {
            case 2:
                placeholder = R.drawable.placeholder_team_flag_l;
                break;
            case 3:
                placeholder = R.drawable.placeholder_team_flag_xl;
                break;
            case 0:
                placeholder = R.drawable.placeholder_team_flag_s;
                break;
        }
        return placeholder;
    }

    /**
     * Resolves the dimension resource for the code and truncates its float pixel value to int.
     * Non-official size 4 reuses the medium width.
     */
    public static int getWidth(Context ctx, int size, boolean isOfficial) {
        int res = 0;
        switch (size) {
            case 0:
                res = isOfficial ? R.dimen.team_logo_official_small : R.dimen.team_logo_width_small;
                break;
            case 1:
                res = isOfficial ? R.dimen.team_logo_official_medium : R.dimen.team_logo_width_medium;
                break;
            case 2:
                res = isOfficial ? R.dimen.team_logo_official_large : R.dimen.team_logo_width_large;
                break;
            case 3:
                res = isOfficial ? R.dimen.team_logo_official_xlarge : R.dimen.team_logo_width_xlarge;
                break;
            case 4:
                res = isOfficial ? R.dimen.team_logo_official_widget : R.dimen.team_logo_width_medium;
                break;
        }
        return (int) ctx.getResources().getDimension(res);
    }

    /**
     * Thresholds are tested from smallest to largest and each match overwrites the result, so the
     * largest threshold reached wins; widths below the small threshold stay at 1. Example: a width
     * at least the large dimension but under extra large passes the first four checks and ends as
     * 2. For non-official logos the widget and medium checks read the same resource, so 4 is
     * always overwritten by 1.
     */
    public static int getSize(Context ctx, int width, boolean isOfficial) {
        int size = 1;
        if (width >= ctx.getResources().getDimensionPixelSize(isOfficial ? R.dimen.team_logo_official_small : R.dimen.team_logo_width_small)) {
            size = 0;
        }
        if (width >= ctx.getResources().getDimensionPixelSize(isOfficial ? R.dimen.team_logo_official_widget : R.dimen.team_logo_width_medium)) {
            size = 4;
        }
        if (width >= ctx.getResources().getDimensionPixelSize(isOfficial ? R.dimen.team_logo_official_medium : R.dimen.team_logo_width_medium)) {
            size = 1;
        }
        if (width >= ctx.getResources().getDimensionPixelSize(isOfficial ? R.dimen.team_logo_official_large : R.dimen.team_logo_width_large)) {
            size = 2;
        }
        if (width >= ctx.getResources().getDimensionPixelSize(isOfficial ? R.dimen.team_logo_official_xlarge : R.dimen.team_logo_width_xlarge)) {
            size = 3;
        }
        return size;
    }

    /**
     * Mirrors getWidth using height resources; official logos read the same resource for width and
     * height, so they come out square.
     */
    public static int getHeight(Context ctx, int size, boolean isOfficial) {
        int res = 0;
        switch (size) {
            case 0:
                res = isOfficial ? R.dimen.team_logo_official_small : R.dimen.team_logo_height_small;
                break;
            case 1:
                res = isOfficial ? R.dimen.team_logo_official_medium : R.dimen.team_logo_height_medium;
                break;
            case 2:
                res = isOfficial ? R.dimen.team_logo_official_large : R.dimen.team_logo_height_large;
                break;
            case 3:
                res = isOfficial ? R.dimen.team_logo_official_xlarge : R.dimen.team_logo_height_xlarge;
                break;
            case 4:
                res = isOfficial ? R.dimen.team_logo_official_widget : R.dimen.team_logo_height_medium;
                break;
        }
        return (int) ctx.getResources().getDimension(res);
    }
}
