/*
 * Drives the match preview through a FeedServer and a Phone. Before each test the server starts,
 * the app launches and the Fixture section opens. After each test the server stops. One test opens
 * a scheduled match and checks that each preview tab shows one expected item on screen. The other
 * goes through a league and a cup to a match without a prematch feed and expects the empty view.
 */
package com.telrozo.core.ui.match;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The match preview, opened from a scheduled match in the fixture: the prematch feed's tabs, and
 * the empty view for a match that has no prematch feed.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchPreviewTest {

    private FeedServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() throws Exception {
        server = FeedServer.start();
        phone.launch();
        phone.tap("Fixture");
    }

    @After
    public void stopServer() {
        // Runs after every test, even a failing one, so the next test's server can start on its
        // own.
        server.stop();
    }

    @Test
    public void aScheduledMatchOpensItsPreviewAndEachTabShowsItsItems() {
        phone.tap("Bravo Ground");
        assertTrue(phone.current() instanceof MatchPreviewActivity);

        // Each pair is a tab label to tap and a text that must be visible inside that tab.
        String[][] tabs = {{"preview", "Bravo United host Charlie Town"}, {"head to head", "Last 5 meetings"},
                {"kpis", "Goals per match"}, {"line-ups", "C. Carter"}, {"history", "2015 Round 30"}};
        for (String[] tab : tabs) {
            phone.tap(tab[0]);
            View item = phone.find(tab[1]);
            assertNotNull(tab[1], item);
            // getGlobalVisibleRect returns false for a view that is fully clipped or hidden, so an
            // item that exists only in another tab fails here.
            assertTrue(tab[1], item.getGlobalVisibleRect(new Rect()));
        }
    }

    @Test
    public void aMatchWithNoPrematchFeedShowsTheEmptyView() {
        phone.tap("Stub League");
        phone.tap("Stub Cup");
        phone.tap("Alpha Park");

        assertTrue(phone.current() instanceof MatchPreviewActivity);
        // A null from find would throw here rather than fail the assertion.
        assertTrue(phone.find("No preview yet").getGlobalVisibleRect(new Rect()));
    }
}
