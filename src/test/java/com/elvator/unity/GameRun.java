package com.elvator.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/**
 * One run of the game under Robolectric: the backend stand-in (unless one already listens on
 * 127.0.0.1:18080), the game started as Android starts it, and the messages Unity receives.
 */
public class GameRun implements AutoCloseable {
    public final BackendServer server;
    public final MainActivity activity;
    /** The messages Unity has received and nobody has waited for yet. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final UnityPlayer.MessageListener listener;

    public GameRun(boolean print) {
        listener = (gameObject, method, message) -> {
            if (print) System.out.println("[unity] " + gameObject + "." + method + " " + message);
            received.add(message);
        };
        UnityPlayer.addMessageListener(listener);
        server = portFree(18080) ? BackendServer.start(18080, 18443) : null;
        // Android grants the manifest's normal permissions at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // Android starts the providers the manifest declares, then the launcher activity
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.elvator.gamecenter.sdk.firebaseinitprovider");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The game initialised as Unity does it at its start, for tests of the jobs that follow. */
    public static GameRun initialised() throws InterruptedException {
        GameRun run = new GameRun(false);
        run.activity.setUnityGameObjectName("GameCenter");
        run.activity.initElvaTorConfig("starrycloud-client-config.json");
        run.activity.requestInit(1001, 1, "app-secret", "en", true);
        run.await("onInitSuccess", 20);
        return run;
    }

    /** Idles the main looper until Unity gets a message with that event_name, and returns it. */
    public JsonObject await(String event, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            for (String message : received) {
                JsonObject json = JsonParser.parseString(message).getAsJsonObject();
                if (json.has("event_name") && event.equals(json.get("event_name").getAsString())) {
                    received.remove(message);
                    return json;
                }
            }
            idle(50);
        }
        throw new AssertionError("Unity got no " + event + " in " + seconds + " s; it got " + received);
    }

    /** Answers the activity's last permission request as the system's dialog would. */
    public void answerPermission(boolean grant) throws InterruptedException {
        Intent request = shadowOf(activity).getNextStartedActivity();
        while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
            request = shadowOf(activity).getNextStartedActivity();
        }
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(activity.getApplication()).grantPermissions(names);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle(200);
    }

    /** Runs the main looper while background work (network, timers) goes on for about ms. */
    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    @Override
    public void close() {
        UnityPlayer.removeMessageListener(listener);
        if (server != null) server.stop();
    }

    private static boolean portFree(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
