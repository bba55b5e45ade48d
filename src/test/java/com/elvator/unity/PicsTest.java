package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Picture selection as Unity asks for it; the user picks a 400x300 picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicsTest {
    private static final File PICKED = new File("src/test/calls/picked.png");

    @Test
    public void anAvatarFromTheAlbumComesBackCroppedToTheAskedSize() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.selectCustomImage("2", 200, 120);
            GameRun.idle(200);
            run.pick(PICKED);
            run.tap("star_pic_cropDone");
            // the crop screen opens on the largest square (the SDK crops 1:1), scaled into 200x120
            Bitmap head = image(run.await("customHead", 10));
            assertEquals(120, head.getWidth());
            assertEquals(120, head.getHeight());
        }
    }

    @Test
    public void aPictureFromTheAlbumComesBackWithinTheLimit() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.starSelectImg("2", 100, 100);
            GameRun.idle(200);
            run.pick(PICKED);
            Bitmap picture = image(run.await("selectImageResult", 10));
            assertEquals(100, picture.getWidth());
            assertEquals(75, picture.getHeight());
        }
    }

    @Test
    public void aDeniedCameraGivesMinusOneOnceTheDialogIsCancelled() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.selectCustomImage("1", 200, 120);
            GameRun.idle(200);
            run.answerPermission(false);
            run.tap("android:button2");
            JsonObject head = run.await("customHead", 10);
            assertEquals(-1, head.get("code").getAsInt());
            assertFalse(head.has("data"));
        }
    }

    private static Bitmap image(JsonObject message) {
        assertEquals(20000, message.get("code").getAsInt());
        byte[] bytes = Base64.decode(message.get("data").getAsString(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
