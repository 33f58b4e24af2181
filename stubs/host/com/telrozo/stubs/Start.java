package com.telrozo.stubs;

import com.telrozo.core.widget.NewsWidgetProvider;
import com.telrozo.core.widget.ScoresWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import english.premier.live.uk.R;

/**
 * The start command (see README): runs the stand-in feed server, launches the app as a phone
 * would, then follows the steps in the system property "steps", separated by ";": "back" presses
 * back, "pull" pulls down the list shown to refresh it, "widget:scores" and "widget:news" place
 * a widget on the home screen, and any other step taps the view or list row showing that text.
 * After each step it writes a screenshot to target/screens/ and prints the texts the screen shows.
 * A step "type:<text>" types the text into the first empty text field on the screen. A toast
 * shown during a step is printed after the texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        FeedServer server = FeedServer.start();
        try {
            Phone phone = new Phone();
            phone.launch();
            show(phone, 0, "start");
            String steps = System.getProperty("steps", "");
            int number = 0;
            for (String step : steps.split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                if (step.equals("back")) {
                    phone.back();
                } else if (step.equals("pull")) {
                    phone.pull();
                } else if (step.equals("widget:scores")) {
                    phone.placeWidget(ScoresWidgetProvider.class, R.layout.widget_scores);
                } else if (step.equals("widget:news")) {
                    phone.placeWidget(NewsWidgetProvider.class, R.layout.widget_news);
                } else if (step.startsWith("type:")) {
                    phone.type(step.substring(5));
                } else {
                    phone.tap(step);
                }
                show(phone, ++number, step);
            }
        } finally {
            server.stop();
        }
    }

    private static int toasts;

    private static void show(Phone phone, int number, String step) throws Exception {
        File file = new File("target/screens", String.format("%02d-%s.png", number, step.replaceAll("[^A-Za-z0-9]+", "_")));
        phone.screenshot(file);
        String activity = phone.current() == null ? "none" : phone.current().getClass().getSimpleName();
        System.out.println("=== step " + number + ": " + step + " -> " + activity + " (" + file + ")");
        System.out.println(phone.texts());
        if (ShadowToast.shownToastCount() > toasts && ShadowToast.getTextOfLatestToast() != null) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }
}
