/*
 * Launches the app on a Phone against a FeedServer and checks that HomeActivity opens with
 * NewsPagerFragment in content_frame. It then taps each drawer label in turn and checks the
 * fragment class shown after each tap. The server is stopped in finally, so a failing assertion
 * does not leave it running for later tests.
 */
package com.telrozo.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.telrozo.core.ui.askexpert.ExpertHomeFragment;
import com.telrozo.core.ui.fixture.FixturePagerFragment;
import com.telrozo.core.ui.headtohead.HeadToHeadPagerFragment;
import com.telrozo.core.ui.ladder.LadderPagerFragment;
import com.telrozo.core.ui.news.NewsPagerFragment;
import com.telrozo.core.ui.settings.SettingsFragment;
import com.telrozo.core.ui.stats.StatsCentralFragment;
import com.telrozo.core.ui.team.TeamsListFragment;
import com.telrozo.core.ui.tvguide.TVGuidePagerFragment;
import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import english.premier.live.uk.R;

/**
 * The start: from the launcher, on the stand-in feeds, the app opens Home on News, and each
 * drawer entry opens its section.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherOpensHomeOnNewsAndEachDrawerEntryOpensItsSection() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Phone phone = new Phone();
            Activity home = phone.launch();
            assertTrue(home instanceof HomeActivity);
            assertTrue(section(home) instanceof NewsPagerFragment);

            // Each pair is a label to tap and the fragment class expected in content_frame
            // afterwards, and the order matters because the taps follow on from each other. Open
            // navigation leaves the section unchanged, so Settings from the row before is expected
            // again, and News last returns to the first section.
            Object[][] sections = {
                    {"Fixture", FixturePagerFragment.class}, {"Ladder", LadderPagerFragment.class},
                    {"Stats", StatsCentralFragment.class}, {"Head to Head", HeadToHeadPagerFragment.class},
                    {"Ask the Expert", ExpertHomeFragment.class}, {"Teams", TeamsListFragment.class},
                    {"TV Guide", TVGuidePagerFragment.class}, {"Settings", SettingsFragment.class},
                    {"Open navigation", SettingsFragment.class}, {"News", NewsPagerFragment.class}};
            for (Object[] section : sections) {
                phone.tap((String) section[0]);
                // phone.current() is read again after each tap, in case the tap moved to another
                // activity.
                assertEquals(section[1], section(phone.current()).getClass());
            }
        } finally {
            server.stop();
        }
    }

    private static Fragment section(Activity activity) {
        // The cast gives the support FragmentManager, and content_frame holds the section now
        // shown.
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
