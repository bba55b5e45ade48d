package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.activity.faq.FaqDetailsActivity;
import com.elvator.chat.sdk.common.page.PublicWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The robot's, workflow and card messages in the live chat and the FAQ answers opened from them. */
@RunWith(RobolectricTestRunner.class)
public class ChatRobotTest {

    /** The player sends a message; the device runs until the chat shows that text of the answer. */
    private static View send(GameRun run, String text, String answer) throws Exception {
        GameRun.type("editText", text);
        run.tap("img_send");
        return await(answer);
    }

    /** The player taps an option; the device runs until the chat shows that text of the answer. */
    private static View choose(GameRun run, String option, String answer) throws Exception {
        run.tapText(option);
        return await(answer);
    }

    /** Runs the device, the chat swiped to its end, until a window shows that text (the stand-in answers over the network). */
    private static View await(String text) throws Exception {
        for (int i = 0; i < 60 && !shows(text); i++) GameRun.scroll("recyclerView");
        assertTrue("no window shows " + text, shows(text));
        return GameRun.shown(text);
    }

    private static boolean shows(String text) {
        return GameRun.shown(text) != null && GameRun.shown(text).isShown();
    }

    /** Runs the device until done, at most 10 s. */
    private static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) GameRun.idle(100);
    }

    private static boolean says(NewChatActivity chat, String text) {
        return ChatTest.said(chat).stream().anyMatch(m -> m != null && m.contains(text));
    }

    /** The FAQ answer page that opened, showing that question. */
    private static void assertAnswer(Activity page, String question) throws Exception {
        assertEquals(FaqDetailsActivity.class, page.getClass());
        List<String> texts = new ArrayList<>();
        until(() -> {
            texts.clear();
            ChatTest.collect(page.findViewById(R.id.scrollView), texts);
            return texts.contains(question);
        });
        assertTrue(texts.toString(), texts.contains(question));
        page.finish();
    }

    @Test
    public void aRobotAnswerIsShownAndItsLikeKeptWhenTheChatOpensAgain() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            ChatTest.openChat(run);
            send(run, "My top-up is missing", "Wait five minutes, then restart the game. If it is still missing, contact us with the order id.");
            await("Did this answer help you?");
            View stepOn = GameRun.view("img_stepOn");
            run.tap("img_like");
            until(() -> !stepOn.isEnabled());
            assertFalse(stepOn.isEnabled());
            run.tap("img_back");
            ChatTest.openChat(run);
            await("Did this answer help you?");
            assertFalse(GameRun.view("img_like").isEnabled());
        }
    }

    @Test
    public void aPickedPhraseAndATappedFaqSuggestionAreAnswered() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            ChatTest.openChat(run);
            send(run, "I can not guess what to ask", "2.How do I get a refund?");
            choose(run, "2.How do I get a refund?", "Refunds are handled by the store you paid in.");
            GameRun.type("editText", "password");
            await("I forgot my password");
            choose(run, "I forgot my password", "Use Reset password on the email login page.");
        }
    }

    @Test
    public void faqAnswersOpenFromTheGuessListAFaqCardAndTheMenu() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            ChatTest.openChat(run);
            send(run, "Something about my account", "1.How do I bind my email?");
            assertAnswer(run.tapText("1.How do I bind my email?"), "How do I bind my email?");
            send(run, "Popular questions please", "How do I bind my email?");
            assertAnswer(run.tapText("How do I bind my email?"), "How do I bind my email?");
            GameRun.scroll("rv_btnMenu");
            assertAnswer(run.tapText("Bind email help"), "How do I bind my email?");
        }
    }

    @Test
    public void aWorkflowsChoicesAreSubmittedAndItsLastAnsweredClosingTheSelector() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = ChatTest.openChat(run);
            send(run, "I want a refund", "Where did you pay?");
            choose(run, "Google Play", "Was it in the last 48 hours?");
            run.tap("btn_lastStep");
            await("Another store");
            // the selector takes one tap a second
            GameRun.idle(1000);
            choose(run, "Another store", "Refunds are handled by the store you paid in.");
            View selector = chat.findViewById(R.id.in_selector);
            until(() -> selector.getVisibility() == View.GONE);
            assertEquals(View.GONE, selector.getVisibility());
        }
    }

    @Test
    public void aWorkflowsFormStepOpensTheFormAndItsOtherRowRejectsIt() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            ChatTest.openChat(run);
            send(run, "I want a refund", "Where did you pay?");
            choose(run, "Google Play", "Was it in the last 48 hours?");
            GameRun.idle(1000);
            choose(run, "No", "Not now");
            GameRun.idle(1000);
            Activity page = run.tapText("Fill in");
            assertEquals(PublicWebActivity.class, page.getClass());
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/web/form?form=refund-late&source=customer&"));
            page.finish();
            GameRun.idle(1000);
            run.tapText("Not now");
            until(() -> run.server.counters().containsKey("http customer/forms/player/reject"));
            assertTrue(run.server.counters().containsKey("http customer/forms/player/reject"));
        }
    }

    @Test
    public void aFlowCardsChoiceIsSubmittedAndAnsweredAndAFormRejected() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            ChatTest.openChat(run);
            send(run, "I lost my game login", "My email");
            choose(run, "My email", "Use Reset password on the email login page.");
            // the first option's corner mark: chosen, as the stand-in took it
            assertEquals(View.VISIBLE, GameRun.view("img_cornerMark").getVisibility());
            // the form's option shows once customer/get/msg/view says the form waits
            View reject = send(run, "Send me the form", "I don't need the form");
            reject.performClick();
            until(() -> !reject.isEnabled());
            assertTrue(((RadioButton) reject).isChecked());
            assertFalse(reject.isEnabled());
        }
    }

    @Test
    public void aWebCardLoadsItsPageAndALinkOfItOpensTheChatsWebPage() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = ChatTest.openChat(run);
            send(run, "Tell me about the event", "Tell me about the event");
            until(() -> says(chat, "web/card/event"));
            GameRun.scroll("recyclerView");
            assertEquals("http://127.0.0.1:18080/web/card/event", shadowOf((WebView) GameRun.view("webView_msg")).getLastLoadedUrl());
            Activity page = run.link("webView_msg", "http://127.0.0.1:18080/web/event");
            assertEquals(PublicWebActivity.class, page.getClass());
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/web/event"));
        }
    }

    @Test
    public void aRatingCardsKeywordsOfThePickedStarsAreSubmittedWithTheRating() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = ChatTest.openChat(run);
            send(run, "I want to write a review", "Please rate the customer service");
            GameRun.rate("ratingBar", 4);
            run.tapText("Fast");
            run.tapText("Friendly");
            GameRun.rate("ratingBar_game", 5);
            run.tap("btn_submitComment");
            await("Thank you for your feedback");
            until(() -> says(chat, "player_comment"));
            assertTrue(says(chat, "\"comment_list\":[\"Fast\",\"Friendly\"]"));
            assertTrue(says(chat, "\"star\":4,\"game_star\":5"));
        }
    }

    @Test
    public void aWorkOrderOpensItsPage() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = ChatTest.openChat(run);
            GameRun.type("editText", "Please open a ticket for me");
            run.tap("img_send");
            until(() -> says(chat, "player_work_order"));
            GameRun.scroll("recyclerView");
            Activity page = run.tap("layout_root");
            assertEquals(PublicWebActivity.class, page.getClass());
            assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/web/ticket/"));
        }
    }
}
