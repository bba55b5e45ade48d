package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.listener.JavaScriptInterface;
import com.elvator.chat.sdk.common.page.PublicWebActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The chat's in-app web page, opened from the game's entries; the page's scripts are played from here. */
@RunWith(RobolectricTestRunner.class)
public class ChatWebTest {
    private static final File PICKED = new File("src/test/calls/picked.png");

    /** Each test is a new process: the chat starts with its application (GameRun does not yet reset the chat). */
    @Test
    public void aWebEntryOpensThePageWithTheAppKey() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            PublicWebActivity page = open(run, "notice");
            assertEquals(View.VISIBLE, page.getTopBar().getVisibility());
            assertTrue(web(page).getLastLoadedUrl(), web(page).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/web/notice?app_key=ak"));
        }
    }

    @Test
    public void aFormEntryOpensTheFormMarkedAsComingFromTheEntry() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            PublicWebActivity page = open(run, "ticket");
            assertTrue(web(page).getLastLoadedUrl(), web(page).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/web/form?lang=en&source=entry&app_key="));
        }
    }

    @Test
    public void aPageLeftForAnotherHostGetsNeitherTheTokenNorTheAccount() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            PublicWebActivity page = open(run, "notice");
            WebView view = page.findViewById(R.id.webView);
            JavaScriptInterface bridge = (JavaScriptInterface) web(page).getJavascriptInterface("android");
            web(page).getWebViewClient().onPageStarted(view, web(page).getLastLoadedUrl(), null);
            assertNotNull(bridge.getToken());
            web(page).getWebViewClient().onPageStarted(view, "http://localhost:18080/web/other", null);
            assertNull(bridge.getToken());
            assertNull(bridge.getAccountInfo());
        }
    }

    @Test
    public void aPictureThePageAsksForIsUploadedAndItsUrlHandedToThePagesScript() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            ShadowWebView web = web(open(run, "notice"));
            // the page's script calls android.getFileUploadUrl(); the answer comes back as mediaUrlResult(url)
            ((JavaScriptInterface) web.getJavascriptInterface("android")).getFileUploadUrl();
            GameRun.idle(300);
            run.pick(PICKED);
            for (int i = 0; i < 100 && web.getLastEvaluatedJavascript() == null; i++) GameRun.idle(100);
            assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().matches("mediaUrlResult\\(\"http://127\\.0\\.0\\.1:18080/files/.+\"\\)"));
        }
    }

    @Test
    public void theFileChooserHandsThePickedFileToThePage() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            PublicWebActivity page = open(run, "notice");
            Uri[][] chosen = new Uri[1][];
            web(page).getWebChromeClient().onShowFileChooser(page.findViewById(R.id.webView), uris -> chosen[0] = uris, null);
            run.pick(PICKED);
            assertNotNull("the page got no file", chosen[0]);
            assertEquals(1, chosen[0].length);
        }
    }

    @Test
    public void anIntentLinkNoAppHandlesOpensItsFallbackAndClosesThePage() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            PublicWebActivity page = open(run, "notice");
            WebView view = page.findViewById(R.id.webView);
            assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view,
                    "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;S.browser_fallback_url=http%3A%2F%2F127.0.0.1%3A18080%2Fweb%2Fapp;end"));
            Intent opened = shadowOf(run.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("http://127.0.0.1:18080/web/app", opened.getDataString());
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void anIntentLinkAnInstalledAppHandlesOpensItsDeepLink() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            ResolveInfo scanner = new ResolveInfo();
            scanner.activityInfo = new ActivityInfo();
            scanner.activityInfo.packageName = "com.example.scanner";
            scanner.activityInfo.name = "com.example.scanner.Scan";
            shadowOf(run.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zxing://scan/")), scanner);
            shadowOf(run.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("zxing://scan/?scheme=x")), scanner);
            PublicWebActivity page = open(run, "notice");
            web(page).getWebViewClient().shouldOverrideUrlLoading(page.findViewById(R.id.webView),
                    "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;S.browser_fallback_url=http%3A%2F%2F127.0.0.1%3A18080%2Fweb%2Fapp;end");
            assertEquals("zxing://scan/", shadowOf(run.activity).getNextStartedActivity().getDataString());
            // a scheme= in the link's query is the link's own, not the intent's
            page = open(run, "notice");
            web(page).getWebViewClient().shouldOverrideUrlLoading(page.findViewById(R.id.webView),
                    "intent://scan/?scheme=x#Intent;scheme=zxing;package=com.example.scanner;S.browser_fallback_url=http%3A%2F%2F127.0.0.1%3A18080%2Fweb%2Fapp;end");
            assertEquals("zxing://scan/?scheme=x", shadowOf(run.activity).getNextStartedActivity().getDataString());
        }
    }

    private static PublicWebActivity open(GameRun run, String entry) throws Exception {
        run.activity.jumpToEntry(entry);
        for (int i = 0; i < 100; i++) {
            GameRun.idle(50);
            Activity started = run.launchStarted();
            if (started != null) return (PublicWebActivity) started;
        }
        throw new AssertionError("no page opened for " + entry);
    }

    private static ShadowWebView web(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView));
    }
}
