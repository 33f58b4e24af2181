/*
 * One test walks the team screens. It empties the app's team map before opening Teams to show that
 * the grid stays empty, then restores the map and settles so the grid fills. It opens a team page
 * and follows a table of links, each a tap sequence, an expected activity class and a text; news
 * pages are also pulled and their last news-list request checked. Finally the merchandise and
 * result links must start the expected intents.
 */
package com.telrozo.core.ui.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Match;
import com.telrozo.core.data.Team;
import com.telrozo.core.ui.match.MatchLiveActivity;
import com.telrozo.core.ui.player.PlayerProfileActivity;
import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Teams, on the stand-in feeds: the drawer's grid fills once the team dictionary is loaded, and a
 * team's page shows its my-team feed and opens each of its links.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTeamsGridOpensATeamPageAndEachOfItsLinks() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Phone phone = new Phone();
            phone.launch();
            // The loaded map is kept so it can be restored after the empty grid is checked.
            ArrayMap<String, Team> teams = SMApplicationCore.getInstance().getTeams();
            SMApplicationCore.getInstance().setTeams(new ArrayMap<String, Team>());
            phone.tap("Teams");
            // find returns null because no view shows the team yet.
            assertNull(phone.find("Alpha"));
            SMApplicationCore.getInstance().setTeams(teams);
            phone.settle();

            phone.tap("Alpha");
            assertTrue(phone.current() instanceof TeamActivity);
            shows(phone, "Alpha Park", "Alpha FC sign a new striker", "Training done, ready for the weekend.", "2 - 1");

            // My Team is another team: a pull on this team's news and tweets still refreshes this team's list.
            SMApplicationCore.setMyTeamId(app, "2");
            // Each row holds the taps in order, the activity class expected afterwards and a text
            // that activity must show.
            Object[][] links = {
                    {new String[]{"More articles"}, TeamNewsActivity.class, "Alpha FC team news"},
                    {new String[]{"More tweets"}, TeamNewsActivity.class, "Alpha FC player focus"},
                    {new String[]{"More fixture"}, TeamFixtureActivity.class, "3:00 PM, Alpha Park"},
                    {new String[]{"Players", "Ann"}, PlayerProfileActivity.class, "A. Archer this season"},
                    {new String[]{"Stats", "Player stats"}, TeamPlayerStatsActivity.class, "goals"},
                    {new String[]{"Almanac"}, TeamAlmanacActivity.class, "A. Archer (2)"}};
            for (Object[] link : links) {
                String[] taps = (String[]) link[0];
                for (String tap : taps) {
                    phone.tap(tap);
                }
                assertEquals(link[1], phone.current().getClass());
                shows(phone, (String) link[2]);
                if (link[1] == TeamNewsActivity.class) {
                    phone.pull();
                    shows(phone, (String) link[2]);
                    assertFalse(phone.texts().contains("No news available."));
                    List<String> requests = server.requests();
                    // Keeps only news-list requests; the last must end in "-1/ 200", a successful
                    // fetch of a path ending in -1, even though My Team is "2".
                    requests.removeIf(request -> !request.contains("/news-list/3/"));
                    assertTrue(requests.get(requests.size() - 1).endsWith("-1/ 200"));
                }
                // One back per tap returns to the team page for the next row.
                for (String ignored : taps) {
                    phone.back();
                }
            }

            // A team's articles are its news items only, not its player news.
            phone.tap("More articles");
            assertFalse(phone.texts().contains("Alpha FC player focus"));
            phone.back();

            phone.tap("Merchandise");
            // The merchandise link starts an ACTION_VIEW intent for another app, taken from the
            // shadow application's queue.
            Intent browser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://shop.example/alp", browser.getDataString());

            phone.tap("2 - 1");
            Intent match = shadowOf(app).getNextStartedActivity();
            assertEquals(MatchLiveActivity.class.getName(), match.getComponent().getClassName());
            // The match passes as a Serializable extra; the tapped score belongs to match "500".
            assertEquals("500", ((Match) match.getSerializableExtra("match")).getId());
        } finally {
            server.stop();
        }
    }

    private static void shows(Phone phone, String... texts) {
        String screen = phone.texts();
        for (String text : texts) {
            // The message includes the whole screen text, so a failure shows what was there.
            assertTrue(text + " not in " + screen, screen.contains(text));
        }
    }
}
