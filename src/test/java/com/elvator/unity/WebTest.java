package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.elvator.sdk.web.R;
import com.elvator.sdk.web.activity.StarWebActivity;
import com.elvator.sdk.web.listener.JavaScriptInterface;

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

    @Test
    public void thePagesScriptHidesAndShowsTheBarAtItsTop() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.launchStarted();
            run.activity.jumpStarWeb("http://127.0.0.1:18080/web/page");
            StarWebActivity page = (StarWebActivity) run.launchStarted();
            JavaScriptInterface bridge = (JavaScriptInterface) shadowOf((WebView) page.findViewById(R.id.star_webView)).getJavascriptInterface("android");
            bridge.hideNavigationBar();
            GameRun.idle(50);
            assertEquals(View.GONE, page.findViewById(R.id.layout_head).getVisibility());
            bridge.showNavigationBar();
            GameRun.idle(50);
            assertEquals(View.VISIBLE, page.findViewById(R.id.layout_head).getVisibility());
        }
    }
}
