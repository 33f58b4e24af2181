/*
 * Drives the Stats section. The first test uses the default feeds and checks that player taps open
 * PlayerProfileActivity for the expected player id. The second serves a temporary copy of the
 * feeds, bumps the stats feed's version and announces it through the quick-scores feed. It then
 * advances the main looper by one refresh period so the app fetches the newer stats. Each test
 * stops its server in finally.
 */
package com.telrozo.core.ui.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telrozo.core.data.Player;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Stats from the start, on the stand-in feeds: the top performers and players, the browse button
 * to the full stats pages, and a player's row to his profile.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void statsCentralBrowsesTheFullStatsAndAPlayerOpensHisProfile() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Phone phone = new Phone();
            phone.launch();
            phone.tap("Stats");
            assertNotNull(phone.find("Top rated"));
            phone.tap("A. Archer");
            // player() asserts the activity type and returns the id of its Player extra.
            assertEquals("100", player(phone.current()));
            phone.back();

            phone.tap("Browse all stats");
            assertTrue(phone.current() instanceof StatsActivity);
            phone.tap("Matches played");
            phone.tap("F. Ford");
            assertEquals("105", player(phone.current()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aNewerStatsFeedReplacesTheSectionsShownAndLeavesALeftStatsPageAlone() throws Exception {
        File feeds = FeedServer.copyOfDefaultFeeds(folder.newFolder("feeds"));
        FeedServer server = FeedServer.start(FeedServer.DEFAULT_PORT, feeds);
        try {
            Phone phone = new Phone();
            Activity home = phone.launch();
            phone.tap("Stats");
            newStatsVersion(phone, home, feeds, 2);
            // With limit -1, split keeps trailing empty pieces, so the piece count minus one
            // counts occurrences: "a Top rated\nb" gives 2 pieces, hence 1. Exactly one shows the
            // new sections replaced the old ones rather than being added.
            assertEquals(1, phone.texts().split("Top rated\n", -1).length - 1);

            phone.tap("Ladder");
            // The bump happens while the Ladder page is shown, and that page must still show its
            // table afterwards.
            newStatsVersion(phone, home, feeds, 3);
            assertNotNull(phone.find("Alpha FC"));
        } finally {
            server.stop();
        }
    }

    /** Raises the stats feed to the version, and lets the app's quick-scores timer pick it up. */
    private static void newStatsVersion(Phone phone, Activity home, File feeds, int version) throws Exception {
        File stats = new File(feeds, "stats/2/default.json");
        write(stats, read(stats).put("v", version));
        File quickScores = new File(feeds, "quickscores/3/default.json");
        JSONObject json = read(quickScores).put("v", version);
        // Besides its own "v", the quick-scores document lists feed versions under
        // c.feedVersions.phone, and the "stats:2:default" entry is set to the new version.
        json.getJSONObject("c").getJSONObject("feedVersions").getJSONObject("phone").put("stats:2:default", version);
        write(quickScores, json);
        // Advances the paused main looper by one refresh period, converted to seconds, so the
        // app's timer fires and reads the changed quick-scores feed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SettingsManager.getQuickScoreRefreshPeriod(home)));
        phone.settle();
    }

    private static JSONObject read(File file) throws Exception {
        // Reads the whole file as UTF-8; JSONObject.put returns the same object, so callers can
        // chain it.
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    private static void write(File file, JSONObject json) throws Exception {
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String player(Activity activity) {
        assertTrue(activity instanceof PlayerProfileActivity);
        return ((Player) activity.getIntent().getParcelableExtra("player")).getId();
    }
}
