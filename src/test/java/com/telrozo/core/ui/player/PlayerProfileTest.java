/*
 * Opens PlayerProfileActivity directly with an intent carrying a Player from the app's data and an
 * optional match id, then reads the tab titles from its TabLayout. With a match id the match tab
 * comes first. Following the history into a past match leaves a single tab. For a player id the
 * server lacks, the profile request returns 404 and the screen stays on its loading view with no
 * tabs.
 */
package com.telrozo.core.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Player;
import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import english.premier.live.uk.R;

/**
 * The player profile on the stand-in feeds, opened as the live match screens open it: live tabs
 * first, the time machine's past matches, and a player the server has no profile for.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerProfileTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private FeedServer server;
    /**
     * Created anew in launch for each test.
     */
    private Phone phone;

    @Before
    public void launch() throws Exception {
        server = FeedServer.start();
        phone = new Phone();
        phone.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void fromALiveMatchTheLiveTabsComeFirstAndTheHistoryShowsAPastMatch() {
        // Player "100" opened in the context of match "501".
        Activity profile = open(SMApplicationCore.getInstance().getPlayerById("100"), "501");
        assertEquals("Match, Season, Profile", tabs(profile));
        assertTrue(phone.texts().contains("A. Archer in match 501"));
        assertTrue(phone.texts().contains("On target"));

        phone.tap("History");
        phone.tap("Bravo United");
        // Opening a past match from the history reuses the same activity, now with only the match
        // tab.
        assertEquals("Match", tabs(profile));
        assertTrue(phone.texts().contains("vs Bravo United, Round 1, 2016"));
        assertTrue(phone.texts().contains("A. Archer in match 500"));
    }

    @Test
    public void aPlayerWithoutAProfileFeedStaysOnTheLoadingView() {
        Player unknown = SMApplicationCore.getInstance().getPlayerById("105");
        // The id is changed to one the profile feed has no document for, so its request is
        // answered with 404.
        unknown.setId("999");
        Activity profile = open(unknown, null);
        assertTrue(server.requests().contains("GET /feeds/m/uk/player-profile/4/999/ 404"));
        assertEquals(profile, phone.current());
        // tabs() gives an empty string when the TabLayout has no tabs.
        assertEquals("", tabs(profile));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.loading).getVisibility());
    }

    private Activity open(Player player, String matchId) {
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        Intent intent = new Intent(app, PlayerProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("player", player);
        // A null match id opens the profile without a match, as for the unknown player.
        intent.putExtra("match_id", matchId);
        app.startActivity(intent);
        phone.settle();
        return phone.current();
    }

    private static String tabs(Activity activity) {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Joins titles with ", " and no leading separator, so three tabs give "Match, Season,
            // Profile".
            titles.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
        }
        return titles.toString();
    }
}
