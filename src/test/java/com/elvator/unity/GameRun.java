package com.elvator.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.RatingBar;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvator.chat.sdk.ChatApplication;
import com.elvator.chat.sdk.StarChatUtil;
import com.elvator.chat.sdk.common.tools.JumpUtils;
import com.elvator.chat.sdk.common.tools.MConstant;
import com.elvator.chat.sdk.database.IMDataBase;
import com.elvator.chat.sdk.utils.MediaUtils;
import com.elvator.gamecenter.GameCenterApplication;
import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.payment.PayMentManager;
import com.elvator.gamecenter.payment.db.SQLiteDB;
import com.elvator.gamecenter.payment.third.ThirdBaZar;
import com.elvator.gamecenter.payment.third.ThirdGPay;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.star.sdk.data.StarDataManage;
import com.star.sdk.data.utils.crash.IProtectApp;
import com.star.sdk.network.tools.NConstant;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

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
    /** A request of one activity to another, as Android keeps it to send the answer back. */
    private record Asked(Activity caller, Intent intent, int requestCode) {}
    /** The activities started here, each with the request that started it. */
    private final Map<Activity, Asked> started = new LinkedHashMap<>();
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new LinkedHashMap<>();
    private Asked permissionRequest, outsideRequest;

    public GameRun(boolean print) {
        freshProcess();
        listener = (gameObject, method, message) -> {
            if (print) System.out.println("[unity] " + gameObject + "." + method + " " + message);
            received.add(message);
        };
        UnityPlayer.addMessageListener(listener);
        // Android's runtime always has a default handler (it ends the app); the data SDK's crash protection wraps it
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        // a device has an id from its first start; Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c1e2d3a4b5c6d");
        // Android grants the manifest's normal permissions at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        // Android's unbindService never calls onServiceDisconnected (Robolectric's does unless told)
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // Android starts the providers the manifest declares, then the launcher activity
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.elvator.gamecenter.sdk.firebaseinitprovider");
        Robolectric.setupContentProvider(DeviceStorage.class, DeviceStorage.AUTHORITY);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        server = portFree(18080) ? BackendServer.start(18080, 18443) : null;
    }

    /** The game initialised as Unity does it at its start, for tests of the jobs that follow. */
    public static GameRun initialised() throws InterruptedException {
        GameRun run = new GameRun(false);
        run.activity.setUnityGameObjectName("GameCenter");
        run.activity.requestDebug(true);
        run.activity.initElvaTorConfig("starrycloud-client-config.json");
        run.activity.requestInit(1001, 1, "app-secret", "en", true);
        run.await("onInitSuccess", 20);
        run.await("starCustomerSdkInit", 20);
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

    /**
     * Starts, as Android would, each activity of the game that was asked for since the last call
     * (Robolectric only records them), sends each finished one's result to the activity that asked
     * for it, and returns the last one started, or null.
     */
    public Activity launchStarted() throws ReflectiveOperationException {
        Activity last = null;
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            Activity caller = started.keySet().stream().filter(a -> !a.isFinishing()).reduce(activity, (a, b) -> b);
            Asked asked = new Asked(caller, intent, shadowOf(activity).getNextStartedActivityForResult().requestCode);
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                permissionRequest = asked;
            } else if (intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                last = controller.get();
                controllers.put(last, controller);
                started.put(last, asked);
            } else {
                outsideRequest = asked;
            }
        }
        for (Activity done : started.keySet().stream().filter(Activity::isFinishing).toList()) {
            Asked asked = started.remove(done);
            // Android ends a finished activity and takes its window away
            controllers.remove(done).pause().stop().destroy();
            if (asked.requestCode() >= 0) shadowOf(asked.caller()).receiveResult(asked.intent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            // and the activity behind comes to the front again: it resumes, and the views its exit transition hid come back
            ActivityController<? extends Activity> behind = controllers.get(asked.caller());
            if (behind != null && !asked.caller().isFinishing()) behind.pause().resume();
        }
        return last;
    }

    /** The user picks that file in the album or file picker the game opened. */
    public void pick(File file) throws Exception {
        pick(Uri.fromFile(file));
    }

    /**
     * The user picks that file, of that MIME type, in the album or file picker the game opened, which
     * answers with the device storage's content address as Android's pickers do; a video is one the
     * device's decoder (ShadowClipDecoder) can read.
     */
    public void pick(File file, String type) throws Exception {
        if (type.startsWith("video/")) ShadowClipDecoder.clips.add(Files.readAllBytes(file.toPath()));
        pick(DeviceStorage.share(file, type));
    }

    private void pick(Uri picked) throws Exception {
        launchStarted();
        shadowOf(outsideRequest.caller()).receiveResult(outsideRequest.intent(), Activity.RESULT_OK, new Intent().setData(picked));
        idle(500);
        launchStarted();
    }

    /** What the game last asked of an app outside it (a viewer, a picker, a browser), or null. */
    public Intent outside() {
        return outsideRequest == null ? null : outsideRequest.intent();
    }

    /** The user leaves the outside screen the game opened (a sign-in page no app here answers) with no answer. */
    public void back() throws Exception {
        launchStarted();
        shadowOf(outsideRequest.caller()).receiveResult(outsideRequest.intent(), Activity.RESULT_CANCELED, null);
        idle(500);
    }

    /** The view with that id name (android:NAME for the system's) in the topmost window (an activity or a dialog) that has one. */
    public static View view(String id) throws Exception {
        int res = (id.startsWith("android:") ? android.R.id.class.getField(id.substring(8)) : com.elvator.gamecenter.sdk.R.id.class.getField(id)).getInt(null);
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = roots.length - 1; i >= 0; i--) {
            View view = WindowManagerGlobal.getInstance().getRootView(roots[i]).findViewById(res);
            if (view != null) return view;
        }
        throw new AssertionError("no window shows " + id);
    }

    /** The user taps a view; the activities it asks for start. */
    public Activity tap(String id) throws Exception {
        reachable(view(id), id).performClick();
        idle(500);
        return launchStarted();
    }

    /** The user taps the end (right edge) of a view, where a field's end icon sits (a password field's eye). */
    public static void tapEnd(String id) throws Exception {
        View v = reachable(view(id), id);
        touch(v, v.getWidth() - 1, v.getHeight() / 2f);
        idle(200);
    }

    /** A finger pressed on the view at (x, y) and lifted there. */
    private static void touch(View v, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            v.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The user taps the item that shows that text (a list's row) in the topmost window that shows it. */
    public Activity tapText(String text) throws Exception {
        for (View v = shown(text); v != null; v = v.getParent() instanceof View p ? p : null) {
            if (v.isClickable()) {
                reachable(v, text).performClick();
                idle(500);
                return launchStarted();
            }
        }
        throw new AssertionError("no window shows a tappable " + text);
    }

    /** The user long-presses the view with that id, or the item showing that text: the press goes to the first view on the way up that takes it. */
    public Activity longPress(String idOrText) throws Exception {
        View v = idOrText.startsWith("\"") ? shown(idOrText.substring(1, idOrText.length() - 1)) : view(idOrText);
        while (v != null && !reachable(v, idOrText).performLongClick()) v = v.getParent() instanceof View p ? p : null;
        if (v == null) throw new AssertionError("nothing takes a long press on " + idOrText);
        idle(500);
        return launchStarted();
    }

    private static View shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView t && text.equals(t.getText().toString())) return v;
        if (v.getContentDescription() != null && text.contentEquals(v.getContentDescription())) return v;
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) {
            View found = shows(g.getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The view showing that text in the topmost window that shows it, or null. */
    public static View shown(String text) {
        String[] roots = WindowManagerGlobal.getInstance().getViewRootNames();
        for (int i = roots.length - 1; i >= 0; i--) {
            View view = shows(WindowManagerGlobal.getInstance().getRootView(roots[i]), text);
            if (view != null) return view;
        }
        return null;
    }

    /** The view, if a user can reach it: shown (it and every parent visible, in a window), with a size, enabled. */
    private static View reachable(View v, String name) {
        dropNestedMainLoop();
        shadowOf(Looper.getMainLooper()).idle(); // the screen is laid out before the user sees it
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.isEnabled())
            throw new AssertionError("a user can't reach " + name + ": " + (!v.isShown() ? "hidden" : !v.isEnabled() ? "disabled" : "zero-size"));
        return v;
    }

    /** The user follows a link to url in the page that the web view with that id shows; the activities it asks for start. */
    public Activity link(String id, String url) throws Exception {
        WebView web = (WebView) view(id);
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request)) web.loadUrl(url);
        idle(500);
        return launchStarted();
    }

    /** The user swipes the list with that id to its end. */
    public static void scroll(String id) throws Exception {
        // a pager: to its last page
        if (view(id) instanceof ViewPager pager) {
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            idle(300);
            return;
        }
        RecyclerView list = (RecyclerView) view(id);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
    }

    /** The user scrolls the list in that refresh layout to its top and pulls it down (older messages). */
    public static void pull(String id) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) view(id);
        // the pull starts at the list's top
        for (int i = 0; i < layout.getChildCount(); i++) if (layout.getChildAt(i) instanceof RecyclerView list) list.scrollToPosition(0);
        idle(300);
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        idle(300);
    }

    /** The user touches the rating bar with that id on its nth star. */
    public static void rate(String id, int stars) throws Exception {
        RatingBar bar = (RatingBar) reachable(view(id), id);
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.25f) / bar.getNumStars();
        touch(bar, x, bar.getHeight() / 2f);
        idle(300);
    }

    /** The user types text into a field. */
    public static void type(String id, String text) throws Exception {
        TextView field = (TextView) reachable(view(id), id);
        field.setText(text);
        // the cursor stands after what was typed
        if (field instanceof EditText edit) edit.setSelection(edit.length());
        idle(50);
    }

    /** Answers the activity's last permission request as the system's dialog would. */
    public void answerPermission(boolean grant) throws Exception {
        launchStarted();
        Intent request = permissionRequest.intent();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(activity.getApplication()).grantPermissions(names);
        shadowOf(permissionRequest.caller()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle(200);
    }

    /** Runs the main looper while background work (network, timers) goes on for about ms; the device's clock moves on as much. */
    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            dropNestedMainLoop();
            // the device's clock goes on as the time passes, so that delayed work and timers run
            long start = System.currentTimeMillis();
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - start));
        } while (System.currentTimeMillis() < end);
    }

    /**
     * The data SDK's crash protection (IProtectApp) posts a Looper.loop() that becomes the device's main loop from
     * then on. Here the test thread drives the main looper and Robolectric's loop() keeps main-looper exceptions to
     * itself, so that loop would only block the run: the run leaves it out (the other protections stay).
     */
    private static void dropNestedMainLoop() {
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(IProtectApp.class.getName())) {
                m.getTarget().removeCallbacks(m.getCallback());
                return;
            }
        }
    }

    @Override
    public void close() {
        UnityPlayer.removeMessageListener(listener);
        if (server != null) server.stop();
    }

    /**
     * Each run is a new process for the SDK, whose entry objects live once per process (Robolectric
     * keeps static state from test to test); as GameCenterApplication does at a process start, the
     * new entry object gets the application.
     */
    private static void freshProcess() {
        try {
            for (Class<?> c : new Class<?>[]{GameCenterSDK.class, PayMentManager.class, ThirdGPay.class, ThirdBaZar.class, SQLiteDB.class, StarDataManage.class, IMDataBase.class, MediaUtils.class}) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            GameCenterSDK.getInstance().attachBaseContext(RuntimeEnvironment.getApplication());
            // the application's one-time start (config, payment, chat) runs again, for the new application;
            // the chat's player session and entry cache go too
            GameCenterApplication.application = null;
            ChatApplication.INSTANT = null;
            NConstant.INSTANCE.setTOKEN("");
            MConstant.INSTANCE.setRqLoginBean(null);
            JumpUtils.INSTANCE.setEntryConfigList(null);
            // and so do the chat screens listening to the socket (the chat's local message store went with the singletons above)
            for (String listeners : new String[]{"receiveListeners", "statusListeners", "offlineListeners"})
                ((List<?>) ReflectionHelpers.getField(StarChatUtil.getInstance(), listeners)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean portFree(int port) {
        try (ServerSocket socket = new ServerSocket(port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
