package com.elvator.unity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The device's video decoder (Robolectric's reads no file): a clip the user picked as a video is,
 * wherever the game copies it, WIDTH x HEIGHT and MS long, its frames one colour. Every other
 * source is left to Robolectric's retriever.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowClipDecoder extends ShadowMediaMetadataRetriever {
    static final int WIDTH = 320, HEIGHT = 180, MS = 2000;
    /** The bytes of each clip picked as a video. */
    static final List<byte[]> clips = new CopyOnWriteArrayList<>();
    private boolean clip;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        clip = isClip(new File(path));
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        clip = "file".equals(uri.getScheme()) && isClip(new File(uri.getPath()));
        super.setDataSource(context, uri);
    }

    @Implementation
    @Override
    protected String extractMetadata(int key) {
        if (clip && key == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) return String.valueOf(WIDTH);
        if (clip && key == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) return String.valueOf(HEIGHT);
        if (clip && key == MediaMetadataRetriever.METADATA_KEY_DURATION) return String.valueOf(MS);
        return super.extractMetadata(key);
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (!clip) return super.getFrameAtTime(timeUs, option);
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(46, 125, 50));
        return frame;
    }

    private static boolean isClip(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            return clips.stream().anyMatch(c -> Arrays.equals(c, bytes));
        } catch (IOException e) {
            return false;
        }
    }

    @Resetter
    public static void reset() {
        ShadowMediaMetadataRetriever.reset();
        clips.clear();
    }
}
