package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.chat.sdk.activity.NPreViewActivity;
import com.elvator.chat.sdk.entity.Message;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Chat media as the player sends it in the chat Unity opens: a picture picked, uploaded, sent and previewed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {
    private static final File PICKED = new File("src/test/calls/picked.png");

    @Test
    public void aPicturePickedInTheChatIsUploadedAndPreviewed() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.requestLogin("en", "tourist", 1);
            run.await("onStarLoginSuccess", 20);
            run.activity.updateUserInfo("en", "100001", "cp-100001", "p-1", "s1", "Hero", "");
            GameRun.idle(2000);
            run.activity.jumpToEntry("service");
            GameRun.idle(200);
            run.launchStarted();
            GameRun.idle(8000);
            run.tap("img_more");
            run.tap("img_picture");
            run.pick(PICKED);
            GameRun.idle(5000);
            // the message's tag carries the original's address (data-src); the stand-in serves the upload back
            Message sent = null;
            for (Object m : ((BaseQuickAdapter<?, ?>) ((RecyclerView) GameRun.view("recyclerView")).getAdapter()).getData())
                if (m instanceof Message msg && msg.getContent() != null && msg.getContent().contains("data-src=\"http")) sent = msg;
            Matcher src = Pattern.compile("data-src=\"([^\"]+)\"").matcher(sent.getContent());
            assertTrue(src.find());
            try (InputStream in = new URL(src.group(1)).openStream()) {
                Bitmap stored = BitmapFactory.decodeStream(in);
                assertEquals(400, stored.getWidth());
                assertEquals(300, stored.getHeight());
            }
            Activity preview = run.tap("layout_richItem");
            assertTrue(preview instanceof NPreViewActivity);
        }
    }

    @Test
    public void thePreviewOpensWithoutAPictureList() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            // the image list defaults to none
            NPreViewActivity.Companion.start(run.activity, 0, null);
            assertTrue(run.launchStarted() instanceof NPreViewActivity);
        }
    }
}
