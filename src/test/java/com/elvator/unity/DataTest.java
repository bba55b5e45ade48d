package com.elvator.unity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Event reporting through MainActivity and the data SDK's crash protection, counted by the stand-in's collector. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void collectorGetsTheReportsMadeAfterInit() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            assertNotNull("another process holds 127.0.0.1:18080", run.server);
            run.activity.reportEventData("before_init", "{\"a\":1}");
            run.activity.initDataSdk("think-token", "starrycloud-client-config.json");
            run.activity.updateUserInfo("en", "1", "cp-1", "role-9", "s1", "nick", "");
            run.activity.reportEventData("level_up", "{\"level\":2}");
            run.activity.reportEventData("shop_open", "{\"from\":\"menu\"}");
            run.activity.reportUserEvent("{\"vip\":3}");
            List<String> events = awaitCollector(run, "user_properties");
            assertTrue(events.containsAll(List.of("level_up", "shop_open")));
            assertFalse(events.contains("before_init"));
        }
    }

    @Test
    public void crashOnAGameThreadIsCaughtAndReported() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            assertNotNull("another process holds 127.0.0.1:18080", run.server);
            run.activity.initDataSdk("think-token", "starrycloud-client-config.json");
            awaitCollector(run, "st_app_start"); // the event rules have come
            Thread game = new Thread(() -> { throw new IllegalStateException("crash on a game thread"); });
            game.start();
            game.join();
            awaitCollector(run, "st_app_crash");
        }
    }

    private static List<String> awaitCollector(GameRun run, String event) throws InterruptedException {
        for (int i = 0; i < 100 && !run.server.collectorEvents().contains(event); i++) GameRun.idle(100);
        List<String> events = run.server.collectorEvents();
        if (!events.contains(event)) throw new AssertionError("the collector got no " + event + "; it got " + events);
        return events;
    }
}
