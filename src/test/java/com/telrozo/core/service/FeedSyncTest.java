/*
 * Tests the settings and competition syncs under Robolectric. Each test starts a sync service
 * through a Phone and lets it run, then checks the ContentProvider tables, the stored preferences
 * and the EventBus events that were posted. One FeedServer serves the whole class: it starts
 * before the first test and stops after the last. Each test gets a fresh Events recorder,
 * registered before the test and unregistered after it. The tests also check that a sync is
 * skipped when the stored FeedVersion equals the served one, and that the settings row is still
 * filled with no network and no request to the server.
 */
package com.telrozo.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.FeedVersion;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Settings;
import com.telrozo.core.data.Team;
import com.telrozo.core.event.CompetitionLoadedEvent;
import com.telrozo.core.event.SettingsLoadedEvent;
import com.telrozo.core.event.TeamsLoadedEvent;
import com.telrozo.core.task.DictionaryLoadTask;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The data layer's syncs, run as the phone runs the app's services, against the stand-in feed
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedSyncTest {

    private static FeedServer server;

    /**
     * Robolectric's application for the current test; both the resolver and the started services
     * use it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final Phone phone = new Phone();
    private final Events events = new Events();

    /** Records the events the syncs post. */
    public static class Events {
        /**
         * Kept in posting order; JUnit makes a new test instance for each test, so every test
         * starts with an empty list.
         */
        final List<Object> posted = new ArrayList<>();

        /**
         * EventBus finds subscribers by the onEvent name and parameter type, so each event class
         * to record needs its own method.
         */
        public void onEvent(SettingsLoadedEvent event) {
            posted.add(event);
        }

        public void onEvent(CompetitionLoadedEvent event) {
            posted.add(event);
        }

        public void onEvent(TeamsLoadedEvent event) {
            posted.add(event);
        }

        /**
         * True when any recorded event is an instance of type, subclasses included.
         */
        boolean has(Class<?> type) {
            for (Object event : posted) {
                if (type.isInstance(event)) {
                    return true;
                }
            }
            return false;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = FeedServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void register() {
        // Unregistering in @After keeps one test's recorder off the default bus during later
        // tests.
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    private void sync(Class<?> service) {
        phone.startService(new Intent(app, service));
        // Idling after the start lets the service's work run before the caller's assertions read
        // the tables.
        phone.idle();
    }

    private int count(Uri uri) {
        // try-with-resources closes the cursor even if getCount throws.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void settingsSyncFillsItsTableAndPreferencesAndPostsItsEvent() {
        sync(SettingsSyncService.class);

        try (Cursor cursor = resolver.query(Settings.Db.CONTENT_URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertNotNull(Settings.parseCursor(cursor).getSettingsOld());
        }
        // The sync writes the splash image value from the settings feed into preferences,
        // alongside the table row.
        assertEquals("splash:1:1:png", SettingsManager.getSplashImage(app));
        assertTrue(SMApplicationCore.isUseOfficialLogos());
        assertTrue(events.has(SettingsLoadedEvent.class));
    }

    @Test
    public void competitionSyncFillsTeamsAndPlayersAndTheAppDictionary() {
        sync(CompetitionSyncService.class);
        assertTrue(events.has(CompetitionLoadedEvent.class));
        // The served competition feed holds exactly three teams and at least three players.
        assertEquals(3, count(Team.Db.CONTENT_URI));
        assertTrue(count(Player.Db.CONTENT_URI) >= 3);

        // The dictionary is built from the tables the sync filled, so it has to run after the
        // sync, and idling lets the task finish before the lookups.
        new DictionaryLoadTask().execute(app);
        phone.idle();

        assertEquals("Alpha FC", SMApplicationCore.getInstance().getTeamById("1").getName());
        assertNotNull(SMApplicationCore.getInstance().getPlayerById("100"));
        assertTrue(events.has(TeamsLoadedEvent.class));
    }

    @Test
    public void anEqualFeedVersionIsSkippedAndANewerOneSynced() {
        sync(CompetitionSyncService.class);
        // The teams are deleted but the stored version stays, so a second sync that ran would
        // bring back three rows; a count of zero shows it was skipped.
        resolver.delete(Team.Db.CONTENT_URI, null, null);

        sync(CompetitionSyncService.class);
        assertEquals(0, count(Team.Db.CONTENT_URI));

        ContentValues older = new ContentValues();
        older.put(FeedVersion.Db.VERSION, 0);
        // Setting the stored version of competition:3:default to 0 makes the served version newer,
        // so the next sync runs and refills the teams.
        resolver.update(FeedVersion.Db.CONTENT_URI, older, FeedVersion.Db.FEED_KEY + "=?", new String[]{"competition:3:default"});
        sync(CompetitionSyncService.class);
        assertEquals(3, count(Team.Db.CONTENT_URI));
        // A single version row shows that the sync updated the feed's row and did not add a second
        // one.
        assertEquals(1, count(FeedVersion.Db.CONTENT_URI));
    }

    @Test
    public void theBundledSettingsFeedIsUsedWithNoNetworkAndNoStoredVersion() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the sync takes its offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The request count is taken before the sync because the shared server keeps requests from
        // earlier tests.
        int requests = server.requests().size();

        sync(SettingsSyncService.class);

        try (Cursor cursor = resolver.query(Settings.Db.CONTENT_URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertNotNull(Settings.parseCursor(cursor).getSettingsOld());
        }
        // An unchanged count shows the settings row was filled without asking the server.
        assertEquals(requests, server.requests().size());
    }
}
