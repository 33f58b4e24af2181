package com.telrozo.core.ui.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telrozo.core.data.Player;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stats from the start, on the stand-in feeds: the top performers and players, the browse button
 * to the full stats pages, and a player's row to his profile.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @Test
    public void statsCentralBrowsesTheFullStatsAndAPlayerOpensHisProfile() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Phone phone = new Phone();
            phone.launch();
            phone.tap("Stats");
            assertNotNull(phone.find("Top rated"));
            phone.tap("A. Archer");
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

    private static String player(Activity activity) {
        assertTrue(activity instanceof PlayerProfileActivity);
        return ((Player) activity.getIntent().getParcelableExtra("player")).getId();
    }
}
