package com.elvator.unity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity game's part, with Robolectric as the device: starts MainActivity as Android
 * would, runs the calls file named by -Dcalls, and prints every message the SDK sends to Unity.
 * The activities the SDK asks for are started as Android would start them.
 * It starts the backend stand-in in-process unless one already listens on 127.0.0.1:18080.
 * A calls file has one call a line ('#' starts a comment):
 * <pre>
 *   method [args]             a public method of the running activity; args is a JSON array
 *   some.Class.method [args]  a public static SDK call, as Unity's AndroidJavaClass makes it
 *   some.Class.get().method [args]  a call on the object a static no-argument method returns
 *   & CALL                    a call after which the next line comes at once (before the device runs on)
 *   wait EVENT [seconds]      idle the main looper until Unity gets a message with that event_name
 *   png NAME                  save target/screens/NAME.png of the top window
 *   permission grant|deny     answer the last permission request as the system's dialog would
 *   tap ID                    the user taps the view with that id in the topmost window that has it
 *                             (android:NAME for the system's, e.g. a dialog's android:button2)
 *   tap "TEXT"                the user taps the item showing TEXT (a list's row, a menu entry)
 *   scroll ID                 the user swipes the list with that id to its end
 *                             (a pager: to its last page)
 *   pull ID                   the user pulls the list in that refresh layout down (older messages)
 *   longpress ID|"TEXT"       the user long-presses that view, or the item showing TEXT
 *   link ID URL               the user follows a link to URL in the page the web view ID shows
 *   type ID TEXT              the user types TEXT into that field
 *                             (tap, longpress and type fail on a view a user can't reach: hidden, zero-size, disabled)
 *   idle SECONDS              run the main looper while background work (uploads) goes on
 *   pick FILE                 the user picks FILE in the album or file picker the game opened
 *   pick FILE TYPE            the same, the picker answering with a content address of that MIME type
 *   toast                     print the text of the last toast the game showed
 *   back                      the user leaves the outside screen the game opened with no answer
 *   playservices              the device has Google Play services from now on
 *   ad UNIT                   the example plays the ad network (not here) for the ad unit; before
 *                             initAdSDK, whose loader may ask for the ad at once
 *   ad UNIT EVENT             the ad network answers the ad unit's load (loaded, no_fill)
 *                             or plays its shown ad (shown, closed)
 * </pre>
 * Run it with: mvn -B test -Dtest=UnityExample -Dsurefire.failIfNoSpecifiedTests=false -Dcalls=FILE
 * (-Dlog=true prints Android's log too).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPlayServices.class, ShadowClipDecoder.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityExample {

    private GameRun game;
    private final Map<String, NetworkPlayedAd> ads = new HashMap<>();

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        try (GameRun game = new GameRun(true)) {
            this.game = game;
            String calls = System.getProperty("calls", "src/test/calls/start.txt");
            for (String line : Files.readAllLines(Paths.get(calls))) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    System.out.println("[call] " + line);
                    run(game.activity, line);
                }
            }
        }
    }

    private void run(Activity activity, String line) throws Exception {
        String[] words = line.replaceFirst("^&\\s*", "").split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (words[0].equals("wait")) {
            String[] w = rest.split("\\s+");
            game.await(w[0], w.length > 1 ? Integer.parseInt(w[1]) : 20);
        } else if (words[0].equals("png")) {
            GameRun.idle(300);
            game.launchStarted();
            savePng(rest);
        } else if (words[0].equals("idle")) {
            GameRun.idle(Long.parseLong(rest) * 1000);
        } else if (words[0].equals("permission")) {
            game.answerPermission(rest.equals("grant"));
        } else if (words[0].equals("tap") && rest.endsWith(" end")) {
            GameRun.tapEnd(rest.split("\\s+")[0]);
        } else if (words[0].equals("tap")) {
            Activity started = rest.startsWith("\"") ? game.tapText(rest.substring(1, rest.length() - 1)) : game.tap(rest);
            if (started != null) System.out.println("[started] " + started.getClass().getName());
        } else if (words[0].equals("rate")) {
            String[] w = rest.split("\\s+");
            GameRun.rate(w[0], Integer.parseInt(w[1]));
        } else if (words[0].equals("pull")) {
            GameRun.pull(rest);
        } else if (words[0].equals("longpress")) {
            game.longPress(rest);
        } else if (words[0].equals("toast")) {
            Toast toast = ShadowToast.getLatestToast();
            System.out.println("[toast] " + (toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView())));
        } else if (words[0].equals("scroll")) {
            GameRun.scroll(rest);
        } else if (words[0].equals("link")) {
            String[] w = rest.split("\\s+", 2);
            game.link(w[0], w[1]);
        } else if (words[0].equals("back")) {
            game.back();
        } else if (words[0].equals("playservices")) {
            ShadowPlayServices.present = true;
        } else if (words[0].equals("ad")) {
            String[] w = rest.split("\\s+");
            if (!ads.containsKey(w[0])) ads.put(w[0], NetworkPlayedAd.of(w[0], activity));
            if (w.length > 1) ads.get(w[0]).answer(w[1]);
        } else if (words[0].equals("pick")) {
            String[] w = rest.split("\\s+");
            if (w.length > 1) game.pick(new File(w[0]), w[1]);
            else game.pick(new File(rest));
        } else if (words[0].equals("type")) {
            String[] w = rest.split("\\s+", 2);
            GameRun.type(w[0], w.length > 1 ? w[1] : "");
        } else {
            JsonArray args = rest.isEmpty() ? new JsonArray() : JsonParser.parseString(rest).getAsJsonArray();
            int dot = words[0].lastIndexOf('.');
            Class<?> type = dot < 0 ? activity.getClass() : Class.forName(words[0].substring(0, dot).replaceAll("\\.\\w+\\(\\)$", ""));
            Object target = dot < 0 ? activity : null;
            if (words[0].substring(0, dot + 1).endsWith("().")) {
                String get = words[0].substring(0, dot - 2);
                target = call(type, null, get.substring(get.lastIndexOf('.') + 1), new JsonArray());
                type = target.getClass();
            }
            Object result = call(type, target, words[0].substring(dot + 1), args);
            if (line.startsWith("&")) return;
            GameRun.idle(200);
            Activity started = game.launchStarted();
            if (started != null) System.out.println("[started] " + started.getClass().getName());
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

    /** The texts a view shows (a toast's own view). */
    private static String text(View view) {
        if (view instanceof TextView t) return t.getText().toString();
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) all.append(text(g.getChildAt(i)));
        return all.toString();
    }

    private static void savePng(String name) throws Exception {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] roots = windows.getViewRootNames();
        // a pop-up (a sub-window) shows over the window it belongs to
        int under = roots.length - 1;
        while (under > 0 && windows.getRootView(roots[under]).getLayoutParams() instanceof WindowManager.LayoutParams lp
                && lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && lp.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) under--;
        View top = windows.getRootView(roots[under]);
        Bitmap bitmap = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        for (int i = under + 1; i < roots.length; i++) {
            View popup = windows.getRootView(roots[i]);
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getLayoutParams();
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(at.x, at.y);
            popup.draw(canvas);
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[png] " + file.getAbsolutePath());
    }

}
