package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvator.sdk.web.activity.StarWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web pages and the device level, as Unity asks for them. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Test
    public void deviceLevelFromTheBackendReachesUnity() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.getDeviceLevel();
            // Robolectric's device reports no memory: the backend's level for an unknown memory size
            assertEquals("mid", run.await("starDeviceLevelCallback", 10).get("data").getAsString());
        }
    }

    @Test
    public void aUrlOpensTheWebPageAndAnEmptyOneNothing() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.launchStarted();
            run.activity.jumpStarWeb("");
            assertNull(shadowOf(run.activity).getNextStartedActivity());
            run.activity.jumpStarWeb("http://127.0.0.1:18080/web/page");
            Intent page = shadowOf(run.activity).getNextStartedActivity();
            assertEquals(StarWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://127.0.0.1:18080/web/page", page.getStringExtra("url"));
        }
    }
}
