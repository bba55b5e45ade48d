package com.star.sdk.data;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** A custom event goes from the data SDK, set up from the asset config, to the collector, encrypted. */
@RunWith(RobolectricTestRunner.class)
public class StarDataManageTest {

    @Test
    public void customEventReachesTheCollector() throws Exception {
        // Android always has a default handler for the crash protection to wrap; a plain JVM has none.
        Thread.UncaughtExceptionHandler jvmDefault = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        BackendServer server = BackendServer.start(18080, 18443);
        try {
            StarDataManage manage = StarDataManage.Companion.getInstance();
            manage.init(RuntimeEnvironment.getApplication(), "test-distinct-id");
            manage.reportEventData("level_up", "{\"level\":3}");
            long end = System.currentTimeMillis() + 15_000;
            while (!server.collectorEvents().contains("level_up") && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertTrue("collector got " + server.collectorEvents() + ", counters " + server.counters(),
                    server.collectorEvents().contains("level_up"));
        } finally {
            server.stop();
            Thread.setDefaultUncaughtExceptionHandler(jvmDefault);
        }
    }
}
