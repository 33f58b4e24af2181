/*
 * Tests the ladder section through a Phone against a FeedServer. The first test switches ladders
 * from the toolbar list and the sort order from the menu, judging row order by screen position. It
 * then launches a new Phone to check that both choices were kept. The second test opens Ladder
 * from the drawer and sends the app to the background while the drawer is still closing, then
 * checks that Ladder shows on return.
 */
package com.telrozo.core.ui.ladder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import english.premier.live.uk.R;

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
            // In the default ladder, Charlie Town sits above Bravo United.
            assertTrue(above(phone, "Charlie Town", "Bravo United"));
            phone.tap("Form");
            assertNotNull(phone.shown("W1"));

            // Tapping the current ladder's name opens the toolbar list, and Stub Cup is then
            // picked from it.
            phone.tap("Stub League");
            phone.tap("Stub Cup");
            assertNotNull(phone.shown("Group B"));
            // In Stub Cup the order flips, until the Points sort puts Charlie Town first again.
            assertTrue(above(phone, "Bravo United", "Charlie Town"));
            phone.tap("Sort");
            phone.tap("Points");
            assertTrue(above(phone, "Charlie Town", "Bravo United"));

            Phone next = new Phone();
            next.launch();
            next.tap("Ladder");
            assertNotNull(next.shown("Stub Cup"));
            // The Points sort chosen earlier still applies after the new start.
            assertTrue(above(next, "Charlie Town", "Bravo United"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theLadderPickedAsTheAppGoesToTheBackgroundShowsOnReturn() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Phone phone = new Phone();
            AppCompatActivity home = (AppCompatActivity) phone.launch();
            ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
            // Lets the drawer open before its row is clicked.
            phone.frames(500);
            ListView drawerList = (ListView) home.findViewById(R.id.left_drawer);
            View row = phone.find("Ladder");
            int position = drawerList.getPositionForView(row);
            // performItemClick needs the row's position and id, so both are looked up from the
            // drawer's list, as a real tap would supply them.
            drawerList.performItemClick(row, position, drawerList.getItemIdAtPosition(position));
            // The drawer finishes closing after the state is saved.
            phone.leave();
            // The rest of the close runs while the app is away, and comeBack then brings it back.
            phone.frames(700);
            phone.comeBack();
            // The activity from launch is checked again, so this shows Ladder survived the trip to
            // the background rather than a fresh Home.
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LadderPagerFragment);
            assertNotNull(phone.shown("Charlie Town"));
        } finally {
            server.stop();
        }
    }

    /**
     * Compares the y positions on screen: true only when upper is strictly higher than lower, for
     * example 120 against 240.
     */
    private static boolean above(Phone phone, String upper, String lower) {
        int[] a = new int[2];
        int[] b = new int[2];
        phone.shown(upper).getLocationOnScreen(a);
        phone.shown(lower).getLocationOnScreen(b);
        // Index 1 of the location array is the y coordinate.
        return a[1] < b[1];
    }
}
