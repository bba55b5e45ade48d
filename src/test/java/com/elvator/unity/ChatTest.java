package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.entity.Message;
import com.elvator.gamecenter.sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The live chat and its service actions, as Unity opens the chat entry. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The game as Unity starts it, the player named to the chat, then the chat entry opened and logged in. */
    static NewChatActivity openChat(GameRun run) throws Exception {
        run.activity.updateUserInfo("en", "100001", "cp-100001", "p-1", "s1", "Hero", "");
        return openEntry(run);
    }

    /** The chat entry opened and logged in, for whom Unity last named to the chat. */
    static NewChatActivity openEntry(GameRun run) throws Exception {
        GameRun.idle(1000);
        run.activity.jumpToEntry("service");
        GameRun.idle(300);
        Activity chat = run.launchStarted();
        GameRun.idle(6000);
        return (NewChatActivity) chat;
    }

    /** The texts the message list shows, top to bottom. */
    static List<String> shown(NewChatActivity chat) {
        List<String> texts = new ArrayList<>();
        collect(chat.findViewById(R.id.recyclerView), texts);
        return texts;
    }

    /** What the chat's messages say, shown or scrolled away. */
    static List<String> said(NewChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream().map(m -> ((Message) m).getContent()).toList();
    }

    static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView t && t.getText().length() > 0) texts.add(t.getText().toString());
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
    }

    @Test
    public void sentMessageIsTakenAndAnsweredOverTheSocket() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = openChat(run);
            assertTrue(shown(chat).contains("Hello, how can we help you?"));
            GameRun.type("editText", "Hello, my order did not arrive");
            run.tap("img_send");
            GameRun.idle(3000);
            List<String> shown = shown(chat);
            assertTrue(shown.toString(), shown.contains("Hello, my order did not arrive"));
            assertTrue(shown.toString(), shown.contains("echo: Hello, my order did not arrive"));
            // the receipt took the message: no spinner left on it
            assertEquals(View.GONE, chat.findViewById(R.id.progress_bar).getVisibility());
            assertEquals("", ((EditText) chat.findViewById(R.id.editText)).getText().toString());
        }
    }

    @Test
    public void blankMessageIsRefused() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = openChat(run);
            List<String> before = shown(chat);
            GameRun.type("editText", "   ");
            assertEquals(View.GONE, chat.findViewById(R.id.img_send).getVisibility());
            ((EditText) chat.findViewById(R.id.editText)).onEditorAction(EditorInfo.IME_ACTION_SEND);
            GameRun.idle(2000);
            List<String> toast = new ArrayList<>();
            collect(ShadowToast.getLatestToast().getView(), toast);
            assertEquals(List.of("Please enter a message"), toast);
            assertEquals(before, shown(chat));
        }
    }

    @Test
    public void menuTransfersToAHuman() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = openChat(run);
            run.tapText("Human agent");
            GameRun.idle(3000);
            assertTrue(said(chat).contains("A human agent will answer you shortly."));
        }
    }

    @Test
    public void ratingFromTheMenuIsSubmittedAndTheSheetCloses() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            openChat(run);
            run.tapText("Rate us");
            View submit = GameRun.view("btn_submitComment");
            ((RatingBar) GameRun.view("ratingBar")).setRating(4);
            GameRun.type("edit_comment", "Quick and kind");
            run.tap("btn_submitComment");
            GameRun.idle(2000);
            // the stand-in took the rating (customer/finished/complaint); the sheet is gone
            assertFalse(submit.isAttachedToWindow());
        }
    }
}
