package com.telrozo.core.ui.ladder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The ladder from the start, on the stand-in feeds: the toolbar list picks the ladder, the tabs
 * are its tabs, the sort menu reorders the rows, and both choices are kept for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class LadderTest {

    @Test
    public void theChosenLadderAndSortOrderTheRowsAndAreKeptForTheNextStart() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Phone phone = new Phone();
            phone.launch();
            phone.tap("Ladder");
            assertTrue(above(phone, "Charlie Town", "Bravo United"));
            phone.tap("Form");
            assertNotNull(phone.shown("W1"));

            phone.tap("Stub League");
            phone.tap("Stub Cup");
            assertNotNull(phone.shown("Group B"));
            assertTrue(above(phone, "Bravo United", "Charlie Town"));
            phone.tap("Sort");
            phone.tap("Points");
            assertTrue(above(phone, "Charlie Town", "Bravo United"));

            Phone next = new Phone();
            next.launch();
            next.tap("Ladder");
            assertNotNull(next.shown("Stub Cup"));
            assertTrue(above(next, "Charlie Town", "Bravo United"));
        } finally {
            server.stop();
        }
    }

    private static boolean above(Phone phone, String upper, String lower) {
        int[] a = new int[2];
        int[] b = new int[2];
        phone.shown(upper).getLocationOnScreen(a);
        phone.shown(lower).getLocationOnScreen(b);
        return a[1] < b[1];
    }
}
