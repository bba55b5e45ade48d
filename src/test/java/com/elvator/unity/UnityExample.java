package com.elvator.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import standin.backend.BackendServer;

/**
 * Plays the Unity game's part, with Robolectric as the device: starts MainActivity as Android
 * would, runs the calls file named by -Dcalls, and prints every message the SDK sends to Unity.
 * It starts the backend stand-in in-process unless one already listens on 127.0.0.1:18080.
 * A calls file has one call a line ('#' starts a comment):
 * <pre>
 *   method [args]             a public method of the running activity; args is a JSON array
 *   some.Class.method [args]  a public static SDK call, as Unity's AndroidJavaClass makes it
 *   wait EVENT [seconds]      idle the main looper until Unity gets a message with that event_name
 *   png NAME                  save target/screens/NAME.png of the top window
 *   permission grant|deny     answer the last permission request as the system's dialog would
 * </pre>
 * Run it with: mvn -B test -Dtest=UnityExample -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=FILE
 * (-Dlog=true prints Android's log too).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityExample {

    /** The messages Unity has received and not yet waited for. */
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        UnityPlayer.addMessageListener((gameObject, method, message) -> {
            System.out.println("[unity] " + gameObject + "." + method + " " + message);
            received.add(message);
        });
        BackendServer server = portFree(18080) ? BackendServer.start(18080, 18443) : null;
        try {
            Activity activity = startGame();
            String calls = System.getProperty("calls", "src/test/calls/start.txt");
            for (String line : Files.readAllLines(Paths.get(calls))) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    System.out.println("[call] " + line);
                    run(activity, line);
                }
            }
        } finally {
            if (server != null) server.stop();
        }
    }

    /** Starts the game as Android would: the providers the manifest declares, then the launcher activity. */
    public static MainActivity startGame() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.elvator.gamecenter.sdk.firebaseinitprovider");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void run(Activity activity, String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (words[0].equals("wait")) {
            String[] w = rest.split("\\s+");
            waitFor(w[0], w.length > 1 ? Integer.parseInt(w[1]) : 20);
        } else if (words[0].equals("png")) {
            savePng(rest);
        } else if (words[0].equals("permission")) {
            Intent request = shadowOf(activity).getNextStartedActivity();
            while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
                request = shadowOf(activity).getNextStartedActivity();
            }
            String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            Arrays.fill(results, rest.equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (rest.equals("grant")) shadowOf(activity.getApplication()).grantPermissions(names);
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
            idle(200);
        } else {
            JsonArray args = rest.isEmpty() ? new JsonArray() : JsonParser.parseString(rest).getAsJsonArray();
            int dot = words[0].lastIndexOf('.');
            Class<?> type = dot < 0 ? activity.getClass() : Class.forName(words[0].substring(0, dot));
            Object result = call(type, dot < 0 ? activity : null, words[0].substring(dot + 1), args);
            idle(200);
            if (result != null) System.out.println("[return] " + result);
        }
    }

    private static Object call(Class<?> type, Object target, String name, JsonArray args) throws Exception {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.size()
                    && (target != null || Modifier.isStatic(m.getModifiers()))) {
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) values[i] = value(m.getParameterTypes()[i], args.get(i));
                return m.invoke(target, values);
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + args.size() + " argument(s)");
    }

    private static Object value(Class<?> type, JsonElement arg) throws Exception {
        if (arg.isJsonNull()) return null;
        if (type == int.class || type == Integer.class) return arg.getAsInt();
        if (type == long.class || type == Long.class) return arg.getAsLong();
        if (type == boolean.class || type == Boolean.class) return arg.getAsBoolean();
        if (type == float.class || type == Float.class) return arg.getAsFloat();
        if (type == double.class || type == Double.class) return arg.getAsDouble();
        if (type == JSONObject.class) return new JSONObject(arg.toString());
        return arg.isJsonPrimitive() ? arg.getAsString() : arg.toString();
    }

    private void waitFor(String event, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            for (String message : received) {
                if (event.equals(JsonParser.parseString(message).getAsJsonObject().get("event_name").getAsString())) {
                    received.remove(message);
                    return;
                }
            }
            idle(50);
        }
        throw new AssertionError("Unity got no " + event + " in " + seconds + " s");
    }

    /** Runs the main looper while background work (network, timers) goes on for about ms. */
    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static void savePng(String name) throws Exception {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] roots = windows.getViewRootNames();
        View top = windows.getRootView(roots[roots.length - 1]);
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[png] " + file.getAbsolutePath());
    }

    private static boolean portFree(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
