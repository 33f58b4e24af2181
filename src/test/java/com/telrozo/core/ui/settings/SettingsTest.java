/*
 * Checks the Settings screens reached from the drawer and that their choices survive a restart.
 * start() finishes the current activity and launches a fresh Phone, so after a restart the app
 * shows only what it stored. Each test begins on Settings. Helpers read the subscribed push topics
 * from FirebaseMessaging, find a row's check box by climbing up from its label, and return the
 * fragment in the content frame.
 */
package com.telrozo.core.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

import com.google.firebase.messaging.FirebaseMessaging;
import com.telrozo.core.ui.fixture.FixturePagerFragment;
import com.telrozo.core.ui.news.NewsPagerFragment;
import com.telrozo.core.ui.team.MyTeamSelectDialogActivity;
import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import english.premier.live.uk.R;

/**
 * Settings from the drawer, on the stand-in feeds; choices are kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private FeedServer server;
    /**
     * Not final because start() replaces it with a new Phone on every restart.
     */
    private Phone phone;

    @Before
    public void launch() throws Exception {
        server = FeedServer.start();
        start();
        phone.tap("Settings");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the app anew, the earlier run closed. */
    private void start() {
        // On the first call there is no phone yet; later calls close the current screen and settle
        // before relaunching, so the earlier run is gone.
        if (phone != null) {
            phone.current().finish();
            phone.settle();
        }
        phone = new Phone();
        phone.launch();
    }

    @Test
    public void pushChannelsSubscribeTheirTopicsAndAreKept() {
        phone.tap("Push Notifications");
        assertTrue(phone.current() instanceof PushNotificationsActivity);
        assertTrue(phone.texts().contains("MATCH ALERTS\nGoals\nEvery goal in your teams' matches\nKick-off\n"));
        // Turns breaking news on, opens the kick-off list, turns Bravo United on in it and goes
        // back.
        phone.tap("Breaking news");
        phone.tap("Kick-off");
        phone.tap("BRAVO UNITED");
        phone.back();
        // Order matters in this equality check; the kick-off topic carries the team id, 2 for
        // Bravo United, the same id the News section reports below.
        assertEquals(Arrays.asList("breaking-news", "kickoff-2"), topics());
        // Switching breaking news off drops its topic; the next tap turns it back on so the
        // restart has a checked box to show.
        phone.tap("Breaking news");
        assertEquals(Arrays.asList("kickoff-2"), topics());
        phone.tap("Breaking news");

        start();
        phone.tap("Settings");
        phone.tap("Push Notifications");
        // After the restart the check boxes reflect the stored choices, not the taps of this run.
        assertTrue(checked("Breaking news"));
        phone.tap("Kick-off");
        assertTrue(checked("BRAVO UNITED"));
        assertFalse(checked("ALPHA FC"));
        // Unchecking the stored team drops its kick-off topic, leaving only breaking news.
        phone.tap("BRAVO UNITED");
        assertEquals(Arrays.asList("breaking-news"), topics());
    }

    @Test
    public void myTeamHomeScreenAndTvRegionShowAndAreKept() {
        phone.tap("My Team");
        assertTrue(phone.current() instanceof MyTeamSelectDialogActivity);
        phone.tap("Bravo United");
        phone.tap("Home Screen");
        phone.tap("FIXTURE");
        phone.tap("TV Region");
        phone.tap("North");
        // Settings rows show each label with its chosen value on the next line.
        assertTrue(phone.texts().contains("My Team\nBravo United\nHome Screen\nFixture\nTV Region\nNorth\n"));
        phone.tap("News");
        assertEquals("2", ((NewsPagerFragment) section()).getMyTeamId());
        assertFalse(phone.texts().contains("Select your team"));

        start();
        // The stored home screen choice makes the content frame open on the fixture after a
        // restart.
        assertTrue(section() instanceof FixturePagerFragment);
        phone.tap("Settings");
        assertTrue(phone.texts().contains("My Team\nBravo United\nHome Screen\nFixture\nTV Region\nNorth\n"));
    }

    @Test
    public void servicesAboutAndOtherAppsSendTheirIntentsAndTheVersionShows() {
        assertTrue(phone.texts().contains("Premier Live version 5.9.40\n"));
        phone.tap("Rate this app");
        phone.tap("Share Premier Live");
        phone.tap("Feedback");
        phone.tap("About");
        assertTrue(phone.current() instanceof SettingsAboutUsActivity);
        for (String link : new String[]{"Facebook", "Twitter", "Privacy Policy", "Terms of Use"}) {
            phone.tap(link);
        }
        phone.back();
        phone.tap("Stub Sports Extra");

        // The eight intents are expected in tap order: rate, share, feedback, the four About
        // links, then the other app.
        List<Intent> sent = phone.intentsForOtherApps();
        assertEquals(8, sent.size());
        assertEquals("https://play.google.com/store/apps/details?id=english.premier.live.uk", sent.get(0).getDataString());
        // Share and feedback are wrapped, so the intent that is actually sent sits in
        // EXTRA_INTENT.
        Intent share = sent.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=english.premier.live.uk", share.getStringExtra(Intent.EXTRA_TEXT));
        Intent feedback = sent.get(2).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("https://www.facebook.com/example", sent.get(3).getDataString());
        assertEquals("https://twitter.com/example", sent.get(4).getDataString());
        // Privacy and terms pages are served from the feed server's base URL.
        assertEquals(server.baseUrl() + "webviews/privacy/", sent.get(5).getDataString());
        assertEquals(server.baseUrl() + "webviews/terms/", sent.get(6).getDataString());
        assertEquals("market://details?id=com.example.stubsports", sent.get(7).getDataString());
    }

    private List<String> topics() {
        // Copied into a List so that equals compares the topics in order.
        return Arrays.asList(FirebaseMessaging.getInstance().getTopics().toArray(new String[0]));
    }

    private boolean checked(String label) {
        View view = phone.find(label);
        // findViewById searches a view and its descendants, so climbing stops at the first
        // ancestor of the label whose subtree holds the row's check box.
        while (view.findViewById(R.id.check_box) == null) {
            view = (View) view.getParent();
        }
        return ((CheckBox) view.findViewById(R.id.check_box)).isChecked();
    }

    private Fragment section() {
        return ((AppCompatActivity) phone.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
