package com.telrozo.core.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrozo.core.data.Player;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.SubscriberExceptionEvent;

import english.premier.live.uk.R;

/**
 * The live match, from the launcher on the stand-in feeds: a live match shows every tab of
 * live_match_types with its part of livematch/4/501, takes a new version of the feed on refresh,
 * opens a worm event's replay and a player's profile; a live match without a feed shows the empty
 * view.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchLiveActivityTest {

    /** Subscribers that failed on an event; EventBus only logs them. */
    public static class Failures {
        final List<Throwable> thrown = new ArrayList<>();

        public void onEvent(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
    }

    @Test
    public void aLiveMatchShowsEveryTabRefreshesAndOpensReplaysAndPlayersAndOneWithoutFeedIsEmpty() throws Exception {
        // The feeds are copied, so that the live match's document can change while it is shown.
        Path feeds = FeedServer.copyOfDefaultFeeds(Files.createTempDirectory("feeds").toFile()).toPath();
        FeedServer server = FeedServer.start(FeedServer.DEFAULT_PORT, feeds.toFile());
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        try {
            Phone phone = new Phone();
            phone.launch();
            phone.tap("Fixture");
            phone.tap("Round 2");
            phone.tap("2H");
            Activity match = phone.current();
            assertTrue(match instanceof MatchLiveActivity);
            ViewPager pager = (ViewPager) match.findViewById(R.id.pager);
            waitFor(phone, () -> pager.getAdapter() != null);

            // One text of each tab's part of the feed, in the order of live_match_types.
            String[][] tabs = {{"Scores", "4 saves"}, {"Line-ups", "E. Ellis"}, {"Worm", "GOAL! Eve Ellis finishes low into the corner."},
                    {"Shots", "Saved"}, {"Team Stats", "55%"}, {"Trend", "Last 15 minutes"}, {"Player Stats", "10. Ellis"},
                    {"Players", "Off the Bench"}, {"Line-up Stats", "Goalkeeping"}, {"Drives", "6 passes, 62 m"}};
            assertEquals(match.getResources().getStringArray(R.array.live_match_types).length, pager.getAdapter().getCount());
            for (int i = 0; i < tabs.length; i++) {
                phone.tap(tabs[i][0]);
                assertEquals(i, pager.getCurrentItem());
                assertTrue(tabs[i][0], shows(currentPage(pager), tabs[i][1]));
            }

            // An on-field row of the players list names its stat.
            phone.tap("Players");
            assertTrue(shows(currentPage(pager), "Saves"));

            // A player without an image version asks for no image at a URL made of nulls.
            assertFalse(server.requests().toString().contains("/null"));

            phone.tap("Worm");
            RecyclerView worm = (RecyclerView) currentPage(pager).findViewById(R.id.recycler_view);
            int spacing = rowSpacing(worm);
            Path live = feeds.resolve("livematch/4/501.json");
            Files.write(live, new String(Files.readAllBytes(live), "UTF-8").replace("\"v\": 1", "\"v\": 2")
                    .replace("\"80'\"", "\"81'\"").getBytes("UTF-8"));
            phone.tap("Refresh");
            TextView clock = (TextView) match.findViewById(R.id.txt_match_time);
            waitFor(phone, () -> clock.getText().toString().equals("81'"));
            assertEquals("81'", clock.getText().toString());
            assertEquals(spacing, rowSpacing(worm));
            assertEquals(new ArrayList<Throwable>(), failures.thrown);

            phone.tap("Shot replay");
            Activity replay = phone.current();
            assertTrue(replay instanceof MatchActionFieldActivity);
            String[] eventTitles = {null, "23' - Eve Ellis", "38' - Ann Archer", "74' - Ann Archer"};
            assertTrue(phone.texts().contains(eventTitles[replay.getIntent().getIntExtra("match_event_id", 0)]));
            phone.back();

            phone.tap("Line-ups");
            phone.tap("E. Ellis");
            Activity profile = phone.current();
            assertTrue(profile instanceof PlayerProfileActivity);
            assertEquals("104", ((Player) profile.getIntent().getParcelableExtra("player")).getId());
            assertEquals("501", profile.getIntent().getStringExtra("match_id"));
            phone.back();
            phone.back();

            phone.tap("Round 1");
            phone.tap("1H");
            Activity empty = phone.current();
            assertTrue(empty instanceof MatchLiveActivity);
            waitFor(phone, () -> phone.texts().contains(empty.getString(R.string.empty_live_title)));
            assertTrue(phone.texts().contains(empty.getString(R.string.empty_live_title)));
            assertEquals(View.GONE, empty.findViewById(R.id.pager).getVisibility());
        } finally {
            EventBus.getDefault().unregister(failures);
            server.stop();
        }
    }

    /**
     * The screen starts its syncs from a Timer thread and loads the match row on a loader thread;
     * the phone runs what they hand on until the screen shows the result.
     */
    private static void waitFor(Phone phone, BooleanSupplier shown) throws InterruptedException {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            Thread.sleep(50);
            phone.settle();
        }
    }

    /** The space that the list's decorations add below its first row. */
    private static int rowSpacing(RecyclerView list) {
        Rect bounds = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(0), bounds);
        return bounds.height() - list.getChildAt(0).getHeight();
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
