package com.telrozo.core.ui.tvguide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The TV guide from the start, on the stand-in feeds: with no region the prompt opens the region
 * dialog; the chosen region's matches fill the tabs by channel type, and Settings shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TVGuideTest {

    @Test
    public void theChosenRegionsMatchesFillTheTabsByChannelTypeAndSettingsShowsIt() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Phone phone = new Phone();
            phone.launch();
            phone.tap("TV Guide");
            phone.tap("Select TV Region");
            phone.tap("London");
            assertTrue(shown(phone, "CHA") && shown(phone, "BRA") && shown(phone, "19:00"));
            phone.tap("Free to Air");
            assertTrue(shown(phone, "15:00"));
            assertFalse(shown(phone, "19:00"));
            phone.tap("Pay TV");
            assertTrue(shown(phone, "Delayed"));
            assertFalse(shown(phone, "15:00"));

            phone.tap("Settings");
            assertTrue(shown(phone, "London"));
        } finally {
            server.stop();
        }
    }

    private static boolean shown(Phone phone, String text) {
        return shown(phone.current().getWindow().getDecorView(), text) != null;
    }

    /** The view on the current activity's screen (not on a page or panel moved away) showing the text. */
    static View shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
