/*
 * Stores and reads the app's user and display settings (competition and team choices, head-to-head
 * picks, TV region, logo and refresh options, news and channel lists, per-widget indexes, sponsor
 * images, a remote tab item and fixture notification state) in one private SharedPreferences file.
 * Each setter follows the same pattern: open the file, write one key, then save with apply() or
 * commit() depending on the SDK level. Each getter reads the same key with a fixed default. Lists
 * are saved as a count key plus numbered entry keys. The remote tab item is saved as five separate
 * keys and rebuilt only when its title is present.
 */
package com.telrozo.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.telrozo.core.data.RemoteTabNavigationItem;

import english.premier.live.uk.R;

import java.util.ArrayList;

public class SettingsManager
{
    /**
     * Every accessor in this class goes through here, so all keys share one file whose name comes
     * from the preferences_key string resource; a new key must not reuse an existing name or it
     * will overwrite that setting.
     */
    private static SharedPreferences getSharedPreferences(Context ctx)
    {
        return ctx.getSharedPreferences(ctx.getString(R.string.preferences_key), Context.MODE_PRIVATE);
    }

    /**
     * Passing null stores nothing: SharedPreferences treats putString with a null value as a
     * remove, so getCompetitionId then falls back to its null default.
     */
    public static void setCompetitionId(Context ctx, String competitionId)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        // apply() exists only from Gingerbread on; it updates the in-memory values at once and
        // writes to disk in the background, while commit() writes synchronously, so a read right
        // after either call sees the new value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("competition_id", competitionId).apply();
        else
            prefs.edit().putString("competition_id", competitionId).commit();
    }

    public static String getCompetitionId(Context ctx)
    {
        return getSharedPreferences(ctx).getString("competition_id", null);
    }

    public static void setMyTeamId(Context ctx, String teamId)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("MyTeam", teamId).apply();
        else
            prefs.edit().putString("MyTeam", teamId).commit();
    }

    /**
     * Returns the team id as a string, converting a value stored earlier as an int into the string
     * form on the first read.
     */
    public static String getMyTeamId(Context ctx)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        String teamId;

        try
        {
            // getString throws ClassCastException when the key holds an int, which sends control
            // to the catch block; a missing key does not throw and simply yields null.
            teamId = prefs.getString("MyTeam", null);
        }
        catch (Exception ex)
        {
            //for backward compatibility
            teamId = String.valueOf(prefs.getInt("MyTeam", 0));

            // Rewriting the key as a string means later reads take the normal getString path
            // instead of throwing again.
            setMyTeamId(ctx, teamId);
        }

        return teamId;
    }

    public static void setLadderIndex(Context ctx, int ladderIndex)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putInt("ladder_index", ladderIndex).apply();
        else
            prefs.edit().putInt("ladder_index", ladderIndex).commit();
    }

    public static int getLadderIndex(Context ctx)
    {
        // Returns 0 until a ladder index has been saved, so callers get the first entry by
        // default.
        return getSharedPreferences(ctx).getInt("ladder_index", 0);
    }


    public static void setLadderSortIndex(Context ctx, int ladderSortIndex)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putInt("ladder_sort_index", ladderSortIndex).apply();
        else
            prefs.edit().putInt("ladder_sort_index", ladderSortIndex).commit();
    }

    public static int getLadderSortIndex(Context ctx)
    {
        return getSharedPreferences(ctx).getInt("ladder_sort_index", 0);
    }

    public static void setHeadToHeadTeam1(Context ctx, String teamId)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("team1", teamId).apply();
        else
            prefs.edit().putString("team1", teamId).commit();
    }

    public static String getHeadToHeadTeam1(Context ctx)
    {
        return getSharedPreferences(ctx).getString("team1", null);
    }

    public static void setHeadToHeadTeam2(Context ctx, String teamId)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("team2", teamId).apply();
        else
            prefs.edit().putString("team2", teamId).commit();
    }

    public static String getHeadToHeadTeam2(Context ctx)
    {
        return getSharedPreferences(ctx).getString("team2", null);
    }

    public static void setHeadToHeadPlayer1(Context ctx, String playerId)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("player1", playerId).apply();
        else
            prefs.edit().putString("player1", playerId).commit();
    }

    public static String getHeadToHeadPlayer1(Context ctx)
    {
        return getSharedPreferences(ctx).getString("player1", null);
    }

    public static void setHeadToHeadPlayer2(Context ctx, String playerId)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("player2", playerId).apply();
        else
            prefs.edit().putString("player2", playerId).commit();
    }

    public static String getHeadToHeadPlayer2(Context ctx)
    {
        return getSharedPreferences(ctx).getString("player2", null);
    }

    public static void setTVRegion(Context ctx, String region)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("Region", region).apply();
        else
            prefs.edit().putString("Region", region).commit();
    }

    public static String getTVRegion(Context ctx)
    {
        return getSharedPreferences(ctx).getString("Region", null);
    }

    public static void setTVRegionName(Context ctx, String regionName)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("tv_gerion_name", regionName).apply();
        else
            prefs.edit().putString("tv_gerion_name", regionName).commit();
    }

    public static String getTVRegionName(Context ctx)
    {
        return getSharedPreferences(ctx).getString("tv_gerion_name", null);
    }

    public static void setUseOfficialLogos(Context ctx, boolean useOfficialLogos)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putBoolean("use_official_logos", useOfficialLogos).apply();
        else
            prefs.edit().putBoolean("use_official_logos", useOfficialLogos).commit();
    }

    public static boolean isUseOfficialLogos(Context ctx)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        // The resource default applies only while the key has never been written (or was removed);
        // once a user choice is stored it always wins over the resource value.
        return prefs.getBoolean("use_official_logos", ctx.getResources().getBoolean(R.bool.use_official_team_logo_default));
    }

    public static void setLiveRefreshPeriod(Context ctx, int value)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putInt("live_refresh_period", value).apply();
        else
            prefs.edit().putInt("live_refresh_period", value).commit();
    }

    public static int getLiveRefreshPeriod(Context ctx)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        // Returns 60 when no period has been saved; the unit is whatever setLiveRefreshPeriod
        // callers pass in.
        return prefs.getInt("live_refresh_period", 60);
    }

    public static void setQuickScoreRefreshPeriod(Context ctx, int value)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putInt("quickscore_refresh_period", value).apply();
        else
            prefs.edit().putInt("quickscore_refresh_period", value).commit();
    }

    public static int getQuickScoreRefreshPeriod(Context ctx)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        return prefs.getInt("quickscore_refresh_period", 60);
    }

    /**
     * Rebuilds the list from a count under "FilteredProviders" and entries under
     * "FilteredProvider0" up to count minus one; for example a count of 2 reads FilteredProvider0
     * and FilteredProvider1. With no count saved the result is an empty list.
     */
    public static ArrayList<Integer> getFilteredNewsProviders(Context ctx)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        int numberOfFilteredNewProviders = prefs.getInt("FilteredProviders", 0);

        ArrayList<Integer> filteredProviders = new ArrayList<Integer>();

        for (int i = 0; i < numberOfFilteredNewProviders; i++)
        {
            // A numbered entry that is missing reads as 0, so the list always has exactly the
            // saved count of elements.
            filteredProviders.add(prefs.getInt("FilteredProvider" + i, 0));
        }

        return filteredProviders;
    }

    /**
     * Writes the list in the form getFilteredNewsProviders reads: [3, 5] becomes
     * FilteredProviders=2, FilteredProvider0=3, FilteredProvider1=5.
     */
    public static void setFilteredNewsProviders(Context ctx, ArrayList<Integer> providers)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        SharedPreferences.Editor prefEditor = prefs.edit();

        // The count limits what is read back, so saving [3] after [3, 5] sets the count to 1 and
        // FilteredProvider1 stays in the file but is never read.
        prefEditor.putInt("FilteredProviders", providers.size());

        int i = 0;

        for (Integer providerId : providers)
        {
            // The Integer is unboxed for putInt, so the list must not contain null or a
            // NullPointerException is thrown before anything is saved.
            prefEditor.putInt("FilteredProvider" + i, providerId);
            i++;
        }

        // The count and all entries go through one editor, so a single apply() or commit() saves
        // them together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefEditor.apply();
        else
            prefEditor.commit();

    }

    public static void setHomeActivityId(Context ctx, String homeActivityId)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("HomeActivityIdentifier", homeActivityId).apply();
        else
            prefs.edit().putString("HomeActivityIdentifier", homeActivityId).commit();
    }

    public static String getHomeActivityId(Context ctx)
    {
        // Falls back to "news" when nothing has been saved, including after setHomeActivityId was
        // called with null, which removes the key.
        return getSharedPreferences(ctx).getString("HomeActivityIdentifier", "news");
    }

    public static void setDefaultCompetitionId(Context ctx, String competitionId)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("default_competition_id", competitionId).apply();
        else
            prefs.edit().putString("default_competition_id", competitionId).commit();
    }

    public static String getDefaultCompetitionId(Context ctx)
    {
        return getSharedPreferences(ctx).getString("default_competition_id", null);
    }

    /**
     * Uses the same count-plus-numbered-keys layout as the news provider list, with "Channels" as
     * the count and "Channel0", "Channel1" and so on as entries.
     */
    public static ArrayList<String> getChannelSubscriptions(Context ctx)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        int numberOfChannels = prefs.getInt("Channels", 0);

        ArrayList<String> channels = new ArrayList<String>();

        for (int i = 0; i < numberOfChannels; i++)
        {
            // A missing entry reads as an empty string, so the returned list length always matches
            // the stored count.
            channels.add(prefs.getString("Channel" + i, ""));
        }

        return channels;

    }

    /**
     * Overwrites the count and entries 0 to size minus one in one editor; entries left over from a
     * longer earlier list are not removed but fall outside the new count.
     */
    public static void setChannelSubscriptions(Context ctx, ArrayList<String> channels)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        SharedPreferences.Editor prefEditor = prefs.edit();

        prefEditor.putInt("Channels", channels.size());

        int i = 0;

        for (String channelId : channels)
        {
            // A null channel id removes that numbered key instead of storing it, and
            // getChannelSubscriptions then reads it back as an empty string.
            prefEditor.putString("Channel" + i, channelId);
            i++;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefEditor.apply();
        else
            prefEditor.commit();

    }

    /**
     * Each widget gets its own key made by appending its id, for example widget 7 uses
     * "widget_score_match7", so several widgets keep separate indexes.
     */
    public static void setWidgetItemIndex(Context ctx, int widgetId, int matchIndex)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putInt("widget_score_match" + widgetId, matchIndex).apply();
        else
            prefs.edit().putInt("widget_score_match" + widgetId, matchIndex).commit();
    }

    public static int getWidgetItemIndex(Context ctx, int widgetId)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        // A widget with no saved index starts at 0.
        return prefs.getInt("widget_score_match" + widgetId, 0);
    }

    /**
     * Deletes the per-widget key so a removed widget leaves no entry behind; a later read for the
     * same id returns 0 again.
     */
    public static void removeWidgetItemIndex(Context ctx, int widgetId)
    {
        SharedPreferences prefs = getSharedPreferences(ctx);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().remove("widget_score_match" + widgetId).apply();
        else
            prefs.edit().remove("widget_score_match" + widgetId).commit();
    }

    public static void setSplashImage(Context context, String splashImage)
    {
        SharedPreferences prefs = getSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("image_splash", splashImage).apply();
        else
            prefs.edit().putString("image_splash", splashImage).commit();
    }

    public static String getSplashImage(Context context)
    {
        return getSharedPreferences(context).getString("image_splash", null);
    }

    public static void setSponsorLineupsImage(Context context, String image)
    {
        SharedPreferences prefs = getSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("image_sponsor_lineups", image).apply();
        else
            prefs.edit().putString("image_sponsor_lineups", image).commit();
    }

    public static void setSponsorWormImage(Context context, String image)
    {
        SharedPreferences prefs = getSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("image_sponsor_worm", image).apply();
        else
            prefs.edit().putString("image_sponsor_worm", image).commit();
    }

    public static String getSponsorWormImage(Context context)
    {
        return getSharedPreferences(context).getString("image_sponsor_worm", null);
    }

    public static void setSponsorLineupsImageLight(Context context, String image)
    {
        SharedPreferences prefs = getSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("sponsor_lineups_light", image).apply();
        else
            prefs.edit().putString("sponsor_lineups_light", image).commit();
    }

    public static String getSponsorLineupsImageLight(Context context)
    {
        return getSharedPreferences(context).getString("sponsor_lineups_light", null);
    }

    /**
     * Saves the item's title, URL, both image values and tab index under separate keys;
     * getRemoteTabNavigationItem uses the title to decide whether an item exists.
     */
    public static void setRemoteTabNavigationItem(Context context, RemoteTabNavigationItem navigationItem)
    {
        // A null item returns without writing, so any previously saved item stays in place rather
        // than being cleared.
        if (navigationItem == null)
            return;
        SharedPreferences prefs = getSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            // Each field is saved through its own editor and its own apply() or commit(), one
            // after another in this order.
            prefs.edit().putString("remote_item_title", navigationItem.getTitle()).apply();
            prefs.edit().putString("remote_item_url", navigationItem.getUrl()).apply();
            prefs.edit().putString("remote_item_img_normal", navigationItem.getImageNormal()).apply();
            prefs.edit().putString("remote_item_img_active", navigationItem.getImageActive()).apply();
            prefs.edit().putInt("remote_item_index", navigationItem.getTabIndex()).apply();
        }
        else
        {
            prefs.edit().putString("remote_item_title", navigationItem.getTitle()).commit();
            prefs.edit().putString("remote_item_url", navigationItem.getUrl()).commit();
            prefs.edit().putString("remote_item_img_normal", navigationItem.getImageNormal()).commit();
            prefs.edit().putString("remote_item_img_active", navigationItem.getImageActive()).commit();
            prefs.edit().putInt("remote_item_index", navigationItem.getTabIndex()).commit();
        }
    }

    /**
     * Returns a rebuilt item, or null when no title has been stored.
     */
    public static RemoteTabNavigationItem getRemoteTabNavigationItem(Context context)
    {
        SharedPreferences prefs = getSharedPreferences(context);
        RemoteTabNavigationItem navigationItem = new RemoteTabNavigationItem();

        String title = prefs.getString("remote_item_title", null);
        // An empty or missing title makes the method return null without reading the other keys,
        // even if they still hold values.
        if (TextUtils.isEmpty(title))
        {
            navigationItem = null;
        }
        else
        {
            navigationItem.setTitle(title);
            navigationItem.setUrl(prefs.getString("remote_item_url", null));
            navigationItem.setImageNormal(prefs.getString("remote_item_img_normal", null));
            navigationItem.setImageActive(prefs.getString("remote_item_img_active", null));
            // A missing index reads as -1, which lies outside any tab position counted from 0.
            navigationItem.setTabIndex(prefs.getInt("remote_item_index", -1));
        }

        return navigationItem;
    }

    public static void setFixtureAdsVisible(Context context, boolean show)
    {
        SharedPreferences prefs = getSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putBoolean("is_fixture_ads_visible", show).apply();
        else
            prefs.edit().putBoolean("is_fixture_ads_visible", show).commit();
    }

    public static void setFixtureInitialLoaded(Context context, boolean isLoaded)
    {
        SharedPreferences prefs = getSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putBoolean("is_fixture_first_load", isLoaded).apply();
        else
            prefs.edit().putBoolean("is_fixture_first_load", isLoaded).commit();
    }

    /**
     * Stays false until setFixtureInitialLoaded(true) has been saved.
     */
    public static boolean isFixtureInitialLoaded(Context context)
    {
        return getSharedPreferences(context).getBoolean("is_fixture_first_load", false);
    }

    public static void setFixtureShownSnackbarInSession(Context context, boolean isShown)
    {
        SharedPreferences prefs = getSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putBoolean("fixture_snackbar_shown", isShown).apply();
        else
            prefs.edit().putBoolean("fixture_snackbar_shown", isShown).commit();
    }

    public static boolean isFixtureShownSnackbarInSession(Context context)
    {
        // Returns false until setFixtureShownSnackbarInSession(true) has been stored; the value
        // lives in the preferences file like every other setting here.
        return getSharedPreferences(context).getBoolean("fixture_snackbar_shown", false);
    }

    public static void setFixtureNotificationCompetitionId(Context context, String competitionId)
    {
        SharedPreferences prefs = getSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("fixture_notification_competition_id", competitionId).apply();
        else
            prefs.edit().putString("fixture_notification_competition_id", competitionId).commit();
    }

    public static String getFixtureNotificationCompetitionId(Context context)
    {
        // Returns null when no competition id has been saved or when it was last set to null.
        return getSharedPreferences(context).getString("fixture_notification_competition_id", null);
    }


    public static void setFixtureNotificationTitle(Context context, String title)
    {
        SharedPreferences prefs = getSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            prefs.edit().putString("fixture_notification_title", title).apply();
        else
            prefs.edit().putString("fixture_notification_title", title).commit();
    }

    public static String getFixtureNotificationTitle(Context context)
    {
        // Returns null when no title has been saved or when it was last set to null.
        return getSharedPreferences(context).getString("fixture_notification_title", null);
    }
}
