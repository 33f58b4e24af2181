/*
 * Places each home-screen widget after launching the app, on a server serving a temporary copy of
 * the feeds. The scores widget steps through matches with Next and Previous, picks up a
 * republished widget feed on Update and opens a new HomeActivity on a match tap. The news widget
 * waits for its image, steps through items and shows a republished headline after Refresh. publish
 * rewrites a feed document in place, raising "v" from 1 to 2 and replacing one text.
 */
package com.telrozo.core.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.telrozo.core.ui.HomeActivity;
import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import english.premier.live.uk.R;

/**
 * The home-screen widgets, placed from the launcher after the app has started, on a copy of the
 * stand-in feeds that a test can publish new versions in.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theScoresWidgetShowsAMatchStepsThroughTheFeedUpdatesAndOpensTheApp() throws Exception {
        File feeds = FeedServer.copyOfDefaultFeeds(folder.newFolder("feeds"));
        FeedServer server = FeedServer.start(FeedServer.DEFAULT_PORT, feeds);
        try {
            Phone phone = new Phone();
            Activity home = phone.launch();
            phone.placeWidget(ScoresWidgetProvider.class, R.layout.widget_scores);
            // The widget orders the matches by their time string: 502, 501, 500.
            assertShows(phone, "Bravo United\nCharlie Town\nPreview\n", "Bravo Ground");
            phone.tap("Next");
            assertShows(phone, "Charlie Town\n1\nAlpha FC\n1\nSecond half\n", "Charlie Stadium");
            phone.tap("Next");
            assertShows(phone, "Alpha FC\n2\nBravo United\n1\nFull Time\n", "Alpha Park");
            phone.tap("Previous");
            // Previous returns to match 501; only its teams and score are checked here.
            assertShows(phone, "Charlie Town\n1\nAlpha FC\n1\n");

            // String.replace changes every occurrence, so every home score of "1" in the widget
            // feed becomes "2", including match 501's.
            publish(new File(feeds, "widget/1/default.json"), "\"homeScore\": \"1\"", "\"homeScore\": \"2\"");
            phone.tap("Update");
            assertShows(phone, "Charlie Town\n2\nAlpha FC\n1\n");

            phone.tap("Charlie Town");
            assertTrue(phone.current() instanceof HomeActivity);
            // The tap opens a new HomeActivity, not the instance captured at launch.
            assertNotSame(home, phone.current());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theNewsWidgetShowsAnItemStepsThroughTheItemsAndRefreshShowsNewOnes() throws Exception {
        File feeds = FeedServer.copyOfDefaultFeeds(folder.newFolder("feeds"));
        FeedServer server = FeedServer.start(FeedServer.DEFAULT_PORT, feeds);
        try {
            Phone phone = new Phone();
            phone.launch();
            phone.placeWidget(NewsWidgetProvider.class, R.layout.widget_news);
            // Provider 1's news, newest first.
            assertShows(phone, "Bravo United look to bounce back");
            // The widget's view is the first window the phone holds.
            ImageView image = phone.windows().get(0).findViewById(R.id.img_widget_news);
            // The image arrives asynchronously; the loop polls up to 100 times, sleeping 20 ms and
            // idling the looper each time, about 2 seconds in all, and stops as soon as a drawable
            // is set.
            for (int wait = 0; wait < 100 && image.getDrawable() == null; wait++) {
                Thread.sleep(20);
                phone.idle();
            }
            assertNotNull(image.getDrawable());
            phone.tap("Next");
            assertShows(phone, "Alpha FC beat Bravo United 2-1");
            phone.tap("Previous");
            assertShows(phone, "Bravo United look to bounce back");

            publish(new File(feeds, "news-list/3/default.json"), "look to bounce back", "sign a striker");
            phone.tap("Refresh");
            assertShows(phone, "Bravo United sign a striker");
        } finally {
            server.stop();
        }
    }

    private static void assertShows(Phone phone, String... texts) {
        for (String text : texts) {
            assertTrue(text + " in " + phone.texts(), phone.texts().contains(text));
        }
    }

    /** Publishes a new version of a feed document with one text changed. */
    private static void publish(File document, String text, String replacement) throws Exception {
        String json = new String(Files.readAllBytes(document.toPath()), StandardCharsets.UTF_8);
        // Only the exact text "\"v\": 1," is bumped, so a document spaced differently keeps its
        // version; both replacements change every occurrence.
        json = json.replace("\"v\": 1,", "\"v\": 2,").replace(text, replacement);
        Files.write(document.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
