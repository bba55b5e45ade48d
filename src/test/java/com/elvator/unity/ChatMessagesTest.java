package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elvator.chat.sdk.activity.chat.NewChatActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live chat's messages: a guest's chat kept after login, emoji, history, withdraw, reply and details. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {

    /** The user sends a text from the input bar. */
    private static void send(GameRun run, String text) throws Exception {
        GameRun.type("editText", text);
        run.tap("img_send");
        GameRun.idle(500);
    }

    @Test
    public void aGuestsChatIsThePlayersAfterLogin() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            // no player named yet: the chat is a guest's
            run.activity.updateUserInfo("en", "", "", "", "", "", "");
            ChatTest.openEntry(run);
            send(run, "Hi, I am a guest");
            GameRun.idle(1000);
            run.tap("img_back");
            // the player who takes the guest's place keeps that conversation
            assertTrue(ChatTest.said(ChatTest.openChat(run)).contains("Hi, I am a guest"));
        }
    }

    @Test
    public void aSystemEmojiGoesIntoTheTextAndACustomOneIsSentAsItsPicture() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = ChatTest.openChat(run);
            GameRun.type("editText", "Thanks");
            run.tap("img_emoji");
            GameRun.idle(1000);
            run.tapText("😀");
            assertEquals("Thanks😀", ((TextView) GameRun.view("editText")).getText().toString());
            GameRun.scroll("viewPager");
            run.tapText("wave");
            GameRun.idle(2000);
            List<String> said = ChatTest.said(chat);
            assertTrue(said.toString(), said.stream().anyMatch(m -> m.contains("emoji-name=\"wave\"")));
            // the stand-in took it as a picture
            assertTrue(said.contains("received your file"));
        }
    }

    @Test
    public void aReopenedChatShowsItsLastPageAndPullingLoadsTheOlderOne() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            ChatTest.openChat(run);
            for (int i = 1; i <= 16; i++) send(run, "Message " + i);
            GameRun.idle(1000);
            run.tap("img_back");
            NewChatActivity chat = ChatTest.openChat(run);
            // a page is 30 messages: the greeting, 16 messages with their answers, the new greeting
            assertTrue(ChatTest.said(chat).contains("echo: Message 16"));
            assertFalse(ChatTest.said(chat).contains("Message 1"));
            GameRun.pull("swipeRefreshLayout");
            GameRun.idle(2000);
            assertTrue(ChatTest.said(chat).contains("Message 1"));
        }
    }

    @Test
    public void ownMessageIsWithdrawnAnAgentsIsRepliedToAndTheQuoteOpensInFull() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = ChatTest.openChat(run);
            send(run, "Take this back");
            GameRun.idle(1000);
            run.longPress("\"Take this back\"");
            run.tapText("Withdraw");
            GameRun.idle(1000);
            assertNotNull(GameRun.shown("You withdrew a message"));
            run.longPress("\"echo: Take this back\"");
            run.tapText("Reply");
            send(run, "That is my reply");
            GameRun.idle(1000);
            // the sent message quotes the agent's, and the stand-in answered it
            assertNotNull(GameRun.shown("Support:"));
            assertTrue(ChatTest.said(chat).contains("echo: That is my reply"));
            run.longPress("\"That is my reply\"");
            run.tapText("View original");
            assertNotEquals(chat.getWindow().getDecorView(), GameRun.shown("echo: Take this back").getRootView());
        }
    }
}
