/*
 * Sets up the app once in onCreate (logging, leak watching, the default font, screen size and a
 * bitmap cache sized from the heap) and hands these out through static getters over static fields,
 * so the getters hold their values only after onCreate has run. The setting getters pass the saved
 * instance to SettingsManager, while the setters take a context instead. A main-looper handler
 * runs the quick scores loop, which enableQuickScoresTimer starts and disableQuickScoresTimer
 * stops, and it posts TeamsLoadedEvent when setTeams swaps in a new team map.
 */
package com.telrozo.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.TeamsLoadedEvent;
import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.util.SettingsManager;

import java.util.Locale;

import de.greenrobot.event.EventBus;
import english.premier.live.uk.R;
import timber.log.Timber;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application. Holds the team and player dictionary loaded at splash, the display metrics and
 * the image cache, and runs the quick scores timer while an activity is resumed. The user's
 * choices (my team, TV region, home screen, official logos) are kept in SettingsManager, so code
 * that reads SettingsManager directly sees the same values.
 */
public class SMApplicationCore extends Application {

    /**
     * Null until onCreate assigns it, so getTVRegion, getMyTeamId and the other static setting
     * getters that pass it to SettingsManager need onCreate to have run.
     */
    private static SMApplicationCore instance;
    private static float screenDensity;
    private static int screenWidth;
    private static int screenHeight;
    private static LruCache<String, BitmapDrawable> imageCache;

    private RefWatcher refWatcher;
    private ArrayMap<String, Team> teams = new ArrayMap<>();
    private ArrayMap<String, Player> players = new ArrayMap<>();
    /**
     * Bound to the main looper, so the quick scores task and the TeamsLoadedEvent post run on the
     * UI thread whichever thread calls in.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts QuickScoresSyncService now and again every quick score refresh period until the
     * timer is disabled.
     */
    private final Runnable quickScoresTask = new Runnable() {
        @Override
        public void run() {
            startService(new Intent(SMApplicationCore.this, QuickScoresSyncService.class));
            // The period is read anew on each run and multiplied by 1000L into milliseconds as a
            // long, so 30 gives 30000; reposting itself keeps the loop going until removeCallbacks
            // drops it.
            handler.postDelayed(this, SettingsManager.getQuickScoreRefreshPeriod(SMApplicationCore.this) * 1000L);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Timber.plant(new Timber.DebugTree());
        // The RefWatcher returned here is what getRefWatcher hands out.
        refWatcher = LeakCanary.install(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Titillium-Regular.otf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenDensity = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // An eighth of the heap, counted in kilobytes.
        imageCache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Sizes are in kilobytes to match the limit, so a 200 by 200 ARGB_8888 bitmap is
                // 160000 bytes and counts 156; an entry without a bitmap counts 1.
                return value.getBitmap() == null ? 1 : value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static SMApplicationCore getInstance() {
        return instance;
    }

    public static float getScreenDensity() {
        return screenDensity;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static LruCache<String, BitmapDrawable> getImageCache() {
        return imageCache;
    }

    public static RefWatcher getRefWatcher(Context context) {
        // Accepts any context because it goes through the application context; the cast throws
        // ClassCastException if that application is not this class.
        return ((SMApplicationCore) context.getApplicationContext()).refWatcher;
    }

    public static String getTVRegion() {
        return SettingsManager.getTVRegion(instance);
    }

    public static String getTVRegionName() {
        return SettingsManager.getTVRegionName(instance);
    }

    /**
     * Id and display name are stored as two settings, which getTVRegion and getTVRegionName read
     * back separately.
     */
    public static void setTVRegion(Context context, String id, String name) {
        SettingsManager.setTVRegion(context, id);
        SettingsManager.setTVRegionName(context, name);
    }

    public static String getMyTeamId() {
        return SettingsManager.getMyTeamId(instance);
    }

    public static void setMyTeamId(Context context, String teamId) {
        SettingsManager.setMyTeamId(context, teamId);
    }

    public static boolean isUseOfficialLogos() {
        return SettingsManager.isUseOfficialLogos(instance);
    }

    public static void setUseOfficialLogos(Context context, boolean useOfficialLogos) {
        SettingsManager.setUseOfficialLogos(context, useOfficialLogos);
    }

    public static String getHomeActivityId() {
        return SettingsManager.getHomeActivityId(instance);
    }

    public static void setHomeActivityId(Context context, String homeActivityId) {
        SettingsManager.setHomeActivityId(context, homeActivityId);
    }

    /**
     * This build is for the UK, so the Australian-only sections (odds) stay hidden.
     */
    public static boolean isAustralia() {
        return false;
    }

    public Team getTeamById(String id) {
        // Returns null when the id is not in the current dictionary.
        return teams.get(id);
    }

    public ArrayMap<String, Team> getTeams() {
        return teams;
    }

    /**
     * Replaces the team dictionary and posts TeamsLoadedEvent on the main thread, where its
     * subscribers touch their views.
     */
    public void setTeams(ArrayMap<String, Team> teams) {
        // The map is taken by reference, so callers that fetched the old one through getTeams keep
        // seeing it.
        this.teams = teams;
        handler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new TeamsLoadedEvent());
            }
        });
    }

    public Player getPlayerById(String id) {
        return players.get(id);
    }

    public ArrayMap<String, Player> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayMap<String, Player> players) {
        // Unlike setTeams, no event is posted, so nothing is told that the players changed.
        this.players = players;
    }

    public void trackScreen(String screenName) {
        Timber.d("@@ screen [" + screenName + "]");
    }

    public void trackEvent(String eventName) {
        Timber.d("@@ event [" + eventName + "]");
    }

    /**
     * The country of the device, matched against the regions of feed restrictions.
     */
    public String getLocale() {
        return Locale.getDefault().getCountry();
    }

    public boolean isOmnitureEnabled() {
        return false;
    }

    public boolean isFlipHomeAwayTeams() {
        return false;
    }

    public void enableQuickScoresTimer() {
        // Dropping any pending run first keeps a single task queued, so calling this twice does
        // not double the refresh rate; the post starts a sync straight away.
        handler.removeCallbacks(quickScoresTask);
        handler.post(quickScoresTask);
    }

    public void disableQuickScoresTimer() {
        handler.removeCallbacks(quickScoresTask);
    }
}
