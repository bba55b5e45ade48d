package com.star.sdk.picselection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.star.sdk.picselection.listener.PicOnSelectCallbackListener;
import com.star.sdk.picselection.permission.ApplyPermissionActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** An album pick through StarPictureSdk, reached the way ThirdStarPicSelection reflects on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StarPictureSdkTest {

    @Test
    public void albumPickComesBackAsBase64WithinTheAskedSize() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        File picked = new File(game.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(picked);

        Object[] result = new Object[2];
        PicOnSelectCallbackListener listener = (code, msg, base64) -> {
            result[0] = code;
            result[1] = base64;
        };
        Object sdk = StarPictureSdk.class.getMethod("getSdk").invoke(StarPictureSdk.class.getConstructor().newInstance());
        sdk.getClass().getMethod("selectImage", Activity.class, String.class, int.class, int.class, PicOnSelectCallbackListener.class)
                .invoke(sdk, game, "2", 100, 80, listener);

        // The album is opened from ApplyPermissionActivity; the picker answers it with the picked uri.
        ShadowActivity host = shadowOf(Robolectric.buildActivity(ApplyPermissionActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get());
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(20000, result[0]);
        byte[] bytes = Base64.decode((String) result[1], Base64.DEFAULT);
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(100, image.getWidth());
        assertEquals(75, image.getHeight());
    }
}
