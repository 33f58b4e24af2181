/*
 * Picks two teams and then two players in Head to Head through a Phone against a FeedServer, and
 * checks each comparison heading. A second Phone then launches the app again to check that both
 * pairs were kept. The player search is set directly on the toolbar's SearchView and settled
 * before the filtered list is checked.
 */
package com.telrozo.core.ui.headtohead;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import english.premier.live.uk.R;

/**
 * Head to head on the stand-in feeds: two teams and two players picked as a user picks them are
 * compared, and the pairs are still there at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadToHeadTest {

    @Test
    public void pickedTeamsAndPlayersAreComparedAndKeptForTheNextStart() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Phone phone = new Phone();
            phone.launch();
            phone.tap("Head to Head");
            phone.tap("Pick left");
            phone.tap("Alpha FC");
            phone.tap("Pick right");
            phone.tap("Bravo United");
            // The heading names the left pick first.
            assertTrue(phone.texts().contains("Alpha FC v Bravo United"));

            phone.tap("Players");
            phone.tap("Pick left");
            phone.tap("Search");
            Toolbar toolbar = (Toolbar) phone.current().findViewById(R.id.toolbar);
            ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("alpha", false);
            phone.settle();
            // With the query alpha, C. Carter is not in the list to pick from.
            assertNull(phone.find("C. Carter"));
            phone.tap("A. Archer");
            phone.tap("Pick right");
            phone.tap("C. Carter");
            // Players are picked by initial and surname, but the heading uses their full names.
            assertTrue(phone.texts().contains("Ann Archer v Cal Carter"));

            // A new Phone starts the app again, so these headings can only come from picks that
            // were stored.
            Phone again = new Phone();
            again.launch();
            again.tap("Head to Head");
            assertTrue(again.texts().contains("Alpha FC v Bravo United"));
            again.tap("Players");
            assertTrue(again.texts().contains("Ann Archer v Cal Carter"));
        } finally {
            server.stop();
        }
    }
}
