/*
 * Exercises the News section of the home activity captured at launch, with a FeedServer per test.
 * pull refreshes the list shown and asserts that exactly one more request for a feed path was
 * logged. page reads the visible tab's texts by walking the views of the pager fragment's
 * children. Tests chain taps, pulls and page readings, so each reading depends on the tab chosen
 * just before it.
 */
package com.telrozo.core.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
 * The News section from the launcher, on the stand-in feeds: the tabs, the article and its
 * viewers, and the provider filter.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private FeedServer server;
    private final Phone phone = new Phone();
    /**
     * Kept from launch because page() always reads the fragments of this activity, even after
     * other screens have been opened over it.
     */
    private Activity home;

    @Before
    public void launch() throws Exception {
        server = FeedServer.start();
        home = phone.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aPullFillsEachTabFromItsFeedAndTheTeamTabsFollowTheChosenTeam() {
        pull("news-list/3/default/");
        assertTrue(page().contains("Alpha FC beat Bravo United 2-1\nTwo goals from Ann Archer settle the opening match.\n"));
        assertTrue(page().contains(" weeks ago"));
        // Request log entries read as method, path and status, so this checks that the provider
        // logo was fetched with a 200.
        assertTrue(server.requests().contains("GET //versioned-images/news-source/225x75/1/1.png 200"));

        phone.tap("Team");
        // With no team chosen, both team-scoped tabs show the prompt instead of news.
        assertTrue(page().contains("Select your team to see its news."));
        phone.tap("Players");
        assertTrue(page().contains("Select your team to see its news."));
        // Choosing a team through My Team makes the players and team tabs load that team's feeds,
        // whose paths carry its id 2.
        phone.tap("My Team");
        phone.tap("Bravo United");
        assertTrue(page().contains("Bravo United player focus"));
        pull("news-list/3/player-2/");
        phone.tap("Team");
        assertTrue(page().contains("Bravo United team news"));
        pull("news-list/3/team-2/");
        // The team tab holds the team's news items only, not its highlights or player news.
        assertFalse(page().contains("Bravo United look to bounce back"));
        assertFalse(page().contains("Bravo United player focus"));

        phone.tap("Videos");
        pull("news-list/3/video/");
        assertTrue(page().contains("Preview: Charlie Town v Alpha FC"));
        phone.tap("Tweets");
        pull("news-list/3/tweets/");
        // A tweet shows its author's name and handle on consecutive lines.
        assertTrue(page().contains("Alpha FC\n@alphafc"));
    }

    @Test
    public void aNewsItemOpensItsSyncedArticleAndVideosAndImagesOpenTheirViewers() {
        pull("news-list/3/default/");
        phone.tap("Alpha FC beat Bravo United 2-1");
        assertTrue(phone.current() instanceof NewsArticleActivity2);
        assertTrue(phone.texts().contains("Ann Archer scored twice; Cal Carter replied for Bravo."));

        phone.tap("Article image");
        assertTrue(phone.current() instanceof NewsImageViewerDialogActivity);
        // The viewer gets the full image URL on the local server in the "imageId" extra.
        assertEquals("http://127.0.0.1:8765/images/800x360/news-1001.jpg", phone.current().getIntent().getStringExtra("imageId"));
        // Two backs leave the image viewer and then the article, returning to the news list.
        phone.back();
        phone.back();

        phone.tap("Videos");
        pull("news-list/3/video/");
        phone.tap("Preview: Charlie Town v Alpha FC");
        // This video starts an ACTION_VIEW intent for another app instead of an in-app screen;
        // Robolectric's shadow application queues it for getNextStartedActivity.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://127.0.0.1:8765/videos/3002", viewer.getDataString());
        // A second video opens the in-app player screen instead.
        phone.tap("Inside Alpha Park");
        assertTrue(phone.current() instanceof BrightcoveVideoActivity);
        assertTrue(phone.texts().contains("Video 5003"));
    }

    @Test
    public void theOptionsMenuOpensTheProviderFilterAndASwitchedOffProviderLeavesTheList() {
        pull("news-list/3/default/");
        assertTrue(page().contains("Charlie Town host Alpha FC"));

        phone.tap("More options");
        phone.tap("News providers");
        assertTrue(phone.current() instanceof NewsProviderDialogActivity);
        // The provider dialog lists exactly one provider row, and tapping it switches that
        // provider off.
        assertEquals(1, ((ViewGroup) phone.current().findViewById(R.id.settings_menu_news_provider)).getChildCount());
        phone.tap("News provider");
        phone.back();

        // After the dialog closes, that provider's item has left the list while another item
        // stays.
        assertFalse(page().contains("Charlie Town host Alpha FC"));
        assertTrue(page().contains("Bravo United look to bounce back"));
    }

    /** Pulls the list shown to refresh it, and checks that this fetched the feed once. */
    private void pull(String feed) {
        // The count is taken first because the same feed may already have been fetched; for
        // example 1 matching entry before must become exactly 2, so a refresh with no fetch or a
        // double fetch fails.
        long before = server.requests().stream().filter(r -> r.contains(feed)).count();
        phone.pull();
        assertEquals(before + 1, server.requests().stream().filter(r -> r.contains(feed)).count());
    }

    /** The texts of the news tab shown, one per line. */
    private String page() {
        // The content frame holds a pager fragment whose child fragments are the tabs; only tabs
        // with the user-visible hint set are read, so preloaded offscreen tabs add no text.
        Fragment pager = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        StringBuilder out = new StringBuilder();
        for (Fragment tab : pager.getChildFragmentManager().getFragments()) {
            if (tab != null && tab.getUserVisibleHint()) {
                collect(tab.getView(), out);
            }
        }
        return out.toString();
    }

    /**
     * Walks the tree depth first in layout order, writing each TextView's text and a newline.
     * isShown needs the view and every ancestor visible, so text under a hidden group is skipped
     * even though the group is still walked.
     */
    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
