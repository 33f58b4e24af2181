/*
 * Drives the Ask the Expert section through a Phone against a FeedServer; before each test, launch
 * opens the section from the drawer, and after each test, stop shuts the server. One test browses
 * the experts' home page, the answers pager and the experts list, including a rotation. The other
 * submits questions and checks what the server received. It also checks that an incomplete form is
 * refused and stays open, and that the form goes through once it is completed.
 */
package com.telrozo.core.ui.askexpert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.telrozo.core.ui.HomeActivity;
import com.telrozo.stubs.FeedServer;
import com.telrozo.stubs.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import english.premier.live.uk.R;

/**
 * Ask the expert from the drawer, on the stand-in feed (asktheexpert/2/default) and server.
 */
@RunWith(RobolectricTestRunner.class)
public class AskTheExpertTest {

    /**
     * Started fresh before each test, so questions() holds only that test's submissions.
     */
    private FeedServer server;
    private Phone phone;

    @Before
    public void launch() throws Exception {
        server = FeedServer.start();
        phone = new Phone();
        phone.launch();
        phone.tap("Ask the Expert");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theExpertsAndTheirAnswersAreBrowsed() {
        String home = phone.texts();
        for (String text : new String[]{"This week's expert", "Ed Expert", "Can Alpha FC win the league?", "Next week", "Jo Pundit", "Meet the experts"}) {
            // Each expected text is matched with a trailing newline, so it has to end a line of
            // texts() rather than be the start of a longer text.
            assertTrue(text, home.contains(text + "\n"));
        }

        phone.tap("See Ed's answers");
        assertTrue(phone.current() instanceof ExpertAnswersActivity);
        ViewPager pager = (ViewPager) phone.current().findViewById(R.id.pager);
        // Ed has two answers, so the pager holds two pages.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(phone.texts().contains("They have made a strong start."));
        // An answer page shows the question, then the asker after a dash, then the answer, each on
        // its own line.
        assertTrue(phone.texts().contains("Who is the best keeper?\n- Lee\nBen Brook, for now."));
        phone.tap("question 2");
        // Pages are counted from zero, so question 2 is item 1.
        assertEquals(1, pager.getCurrentItem());
        phone.back();

        phone.tap("Meet the experts");
        assertTrue(phone.current() instanceof ExpertTeamActivity);
        String team = phone.texts();
        assertTrue(team.contains("Ed Expert\n300 league games\n@edexpert\nFormer Alpha FC captain.\n"));
        assertTrue(team.contains("Jo Pundit\n10 seasons on air\n@jopundit\nLeague analyst.\n"));
        phone.rotate();
        // Splitting with limit -1 keeps trailing pieces, so the count of pieces is one more than
        // the number of occurrences; a result of 1 shows the rotation rebuilt the list without a
        // second Jo Pundit.
        assertEquals(1, phone.texts().split("Jo Pundit\n", -1).length - 1);
    }

    @Test
    public void aQuestionToTheNextExpertIsPostedAndAnEmptyOneIsRefusedUntilCorrected() {
        phone.tap("Ask a question");
        assertTrue(phone.current() instanceof ExpertAskQuestionActivity);
        // The form addresses next week's expert, Jo Pundit, whose id 2 is checked below.
        assertTrue(phone.texts().contains("Jo Pundit\n"));
        for (String text : new String[]{"Sam Reader", "sam@example.com", "Leeds", "Who wins the cup?"}) {
            // The texts go, in order, into name, email, location and question, matching the fields
            // checked on the server side.
            phone.type(text);
        }
        phone.tap("Submit");

        assertEquals(1, server.questions().size());
        Map<String, String> question = server.questions().get(0);
        assertEquals("Sam Reader", question.get("name"));
        assertEquals("sam@example.com", question.get("email"));
        assertEquals("Leeds", question.get("location"));
        assertEquals("Who wins the cup?", question.get("question"));
        // The expert's id is sent as the string 2.
        assertEquals("2", question.get("expertID"));
        // The toast text is compared exactly as the app spells it.
        assertEquals("Submission Successfull", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.current() instanceof HomeActivity);

        phone.tap("Ask a question");
        phone.type("Kim");
        phone.type("kim@example.com");
        // Only name and email are filled, so the submission is refused: the server gets no new
        // question and the form stays open.
        phone.tap("Submit");
        assertEquals(1, server.questions().size());
        assertEquals("Submission Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.current() instanceof ExpertAskQuestionActivity);

        // The corrected question goes out after the refusal.
        phone.type("York");
        // Typing continues in the same form, so Kim's name and email are not typed again.
        phone.type("Who scores next?");
        phone.tap("Submit");
        assertEquals(2, server.questions().size());
        // The corrected question is the second one stored, at index 1 after Sam's.
        assertEquals("Who scores next?", server.questions().get(1).get("question"));
        assertEquals("Submission Successfull", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.current() instanceof HomeActivity);
    }
}
