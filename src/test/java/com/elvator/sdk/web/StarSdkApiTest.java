package com.elvator.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.elvator.sdk.web.listener.DeviceLevelCallbackListener;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** The device level, asked as the game center asks it: by reflection, with a proxy listener. */
@RunWith(RobolectricTestRunner.class)
public class StarSdkApiTest {
    private BackendServer backend;

    @Before
    public void startBackend() {
        backend = BackendServer.start(18080, 18443);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void deviceLevelComesFromTheDevicesMemory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 7_800_000_000L; // 8 GB rounded up: "high" by the stand-in
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        Object api = StarSdkApi.class.getMethod("getSdkApi").invoke(StarSdkApi.class.newInstance());
        api.getClass().getMethod("init", Context.class, Integer.class, String.class, String.class)
                .invoke(api, context, 1, "en", "starrycloud-client-config.json");
        CompletableFuture<List<Object>> result = new CompletableFuture<>();
        Object listener = Proxy.newProxyInstance(DeviceLevelCallbackListener.class.getClassLoader(),
                new Class<?>[] {DeviceLevelCallbackListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("deviceLevelCallback")) result.complete(Arrays.asList(args));
                    return null;
                });
        api.getClass().getMethod("getDeviceLevel", Context.class, DeviceLevelCallbackListener.class)
                .invoke(api, context, listener);

        assertEquals(Arrays.asList(20000, null, "high"), result.get(30, TimeUnit.SECONDS));
    }
}
