package com.telrozo.core.ui.tvguide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
            assertNotNull(phone.shown("CHA"));
            assertNotNull(phone.shown("BRA"));
            assertNotNull(phone.shown("19:00"));
            phone.tap("Free to Air");
            assertNotNull(phone.shown("15:00"));
            assertNull(phone.shown("19:00"));
            phone.tap("Pay TV");
            assertNotNull(phone.shown("Delayed"));
            assertNull(phone.shown("15:00"));

            phone.tap("Settings");
            assertNotNull(phone.shown("London"));
        } finally {
            server.stop();
        }
    }
}
