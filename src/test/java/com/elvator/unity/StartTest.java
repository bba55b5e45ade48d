package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.elvator.gamecenter.bean.ClientConfigBean;
import com.elvator.gamecenter.net.NetWorkUtil;
import com.elvator.gamecenter.utils.ClientConfigUtils;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start of the game, as Unity drives it: init, its callback channel, the screen, the small utilities. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void initAnswersUnity() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            assertEquals("4.6.2", run.activity.getSDKVersion());
        }
    }

    @Test
    public void aGatewayAnsweringAnErrorIsLeftForTheNext() throws Exception {
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", ex -> {
            ex.sendResponseHeaders(503, 4);
            ex.getResponseBody().write("busy".getBytes());
            ex.close();
        });
        busy.start();
        try (GameRun run = GameRun.initialised()) {
            // the client config's gateways: a busy one first, the backend second
            ClientConfigBean config = new ClientConfigBean();
            config.setOpen_gateway(new String[] {"http://127.0.0.1:" + busy.getAddress().getPort(), "http://127.0.0.1:18080"});
            NetWorkUtil.initConfig(config);
            run.activity.getControl();
            assertEquals(20000, run.await("grayControl", 20).get("code").getAsInt());
        } finally {
            busy.stop(0);
            NetWorkUtil.initConfig(ClientConfigUtils.INSTANCE.getAppConfig());
        }
    }

    @Test
    public void aGatewayThatHangsPastAnAttemptsTimeIsLeftForTheNext() throws Exception {
        try (ServerSocket hanging = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
             GameRun run = GameRun.initialised()) {
            hanging.setSoTimeout(20000);
            ClientConfigBean config = new ClientConfigBean();
            config.setOpen_gateway(new String[] {"http://127.0.0.1:" + hanging.getLocalPort(), "http://127.0.0.1:18080"});
            NetWorkUtil.initConfig(config);
            run.activity.getControl();
            try (Socket first = hanging.accept()) {
                // the device's clock passes the 15 s that an attempt may take, then the gateway drops it unanswered
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            }
            assertEquals(20000, run.await("grayControl", 20).get("code").getAsInt());
        } finally {
            NetWorkUtil.initConfig(ClientConfigUtils.INSTANCE.getAppConfig());
        }
    }

    @Test
    public void messagesReachUnityOnlyOnceTheGameObjectIsNamed() throws Exception {
        try (GameRun run = new GameRun(false)) {
            run.activity.nativeCallUnity(new JSONObject().put("code", 1), "early");
            GameRun.idle(100);
            assertTrue(run.received.isEmpty());
            run.activity.setUnityGameObjectName("GameCenter");
            run.activity.nativeCallUnity(new JSONObject().put("code", 2).put("event_name", "other"), "late");
            assertEquals(2, run.await("late", 5).get("code").getAsInt());
        }
    }

    @Test
    public void savedTopPaddingComesBackCappedAt200() throws Exception {
        try (GameRun run = new GameRun(false)) {
            run.activity.setScreenPaddingTop(320);
            GameRun.idle(50);
            run.activity.saveScreenTopPadding();
            assertEquals(200, run.activity.readScreenTopPadding());
            run.activity.setScreenPaddingTop(48);
            GameRun.idle(50);
            run.activity.saveScreenTopPadding();
            assertEquals(48, run.activity.readScreenTopPadding());
        }
    }

    @Test
    public void graphicsChoiceKeepsTheCommandLineOnAVulkanDevice() throws Exception {
        try (GameRun run = new GameRun(false)) {
            assertEquals("-x", run.activity.updateUnityCommandLineArguments("-x"));
        }
    }

    @Test
    public void clipboardAndStorePageCallsReachAndroid() throws Exception {
        try (GameRun run = new GameRun(false)) {
            assertTrue(run.activity.copy("code-123"));
            ClipboardManager clipboard = (ClipboardManager) run.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            run.activity.jumpGooglePlayStore("com.example.game");
            assertEquals("https://play.google.com/store/apps/details?id=com.example.game",
                    shadowOf(run.activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void permissionAnswersReachUnity() throws Exception {
        try (GameRun run = new GameRun(false)) {
            run.activity.setUnityGameObjectName("GameCenter");
            run.activity.requestPermisson("android.permission.CAMERA", 7);
            run.answerPermission(true);
            JsonObject granted = run.await("requestPermissonResult", 5).getAsJsonObject("data");
            assertEquals(3, granted.get("status").getAsInt());
            run.activity.requestPermisson("android.permission.RECORD_AUDIO", 8);
            run.answerPermission(false);
            JsonObject denied = run.await("requestPermissonResult", 5).getAsJsonObject("data");
            assertEquals(1, denied.get("status").getAsInt());
            assertEquals("android.permission.RECORD_AUDIO", denied.get("permisson").getAsString());
        }
    }
}
