package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.activity.chat.NewChatActivity;
import com.elvator.chat.sdk.entity.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The live chat (D3) and its service actions (D5), as Unity opens the chat entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    /** The game as Unity starts it, the player named to the chat, then the chat entry opened. */
    private static NewChatActivity openChat(GameRun run) throws Exception {
        run.activity.updateUserInfo("en", "100001", "cp-100001", "p-1", "s1", "Hero", "");
        GameRun.idle(1000);
        run.activity.jumpToEntry("service");
        GameRun.idle(300);
        Activity chat = run.launchStarted();
        GameRun.idle(4000);
        return (NewChatActivity) chat;
    }

    /** The texts the message list shows, top to bottom. */
    private static List<String> shown(NewChatActivity chat) {
        List<String> texts = new ArrayList<>();
        collect(chat.findViewById(com.elvator.gamecenter.sdk.R.id.recyclerView), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView t && t.getText().length() > 0) texts.add(t.getText().toString());
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
    }

    @Test
    public void sentMessagesGetTheAgentsAnswers() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        try (GameRun run = GameRun.initialised()) {
            NewChatActivity chat = openChat(run);
            GameRun.type("editText", "Hello, my order did not arrive");
            run.tap("img_send");
            GameRun.idle(6000);
            System.out.println("SHOWN " + shown(chat));
            RecyclerView rv = chat.findViewById(com.elvator.gamecenter.sdk.R.id.recyclerView);
            for (int i = 0; i < rv.getChildCount(); i++) { View c = rv.getChildAt(i); System.out.println("CHILD " + c.getHeight() + " " + c); dump(c, "  "); }
        }
    }
    private static void dump(View v, String p) {
        System.out.println(p + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " h=" + v.getHeight() + " w=" + v.getWidth() + (v instanceof TextView t ? " mw=" + t.getMaxWidth() + " ts=" + t.getTextSize() + " '" + t.getText() + "'" : ""));
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), p + "  ");
    }
}
