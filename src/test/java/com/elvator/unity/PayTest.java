package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvator.gamecenter.payment.PayMentManager;
import com.elvator.gamecenter.payment.db.SQLiteDB;
import com.elvator.gamecenter.payment.http.HttpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.huawei.hms.iap.Iap;

import ir.cafebazaar.poolakey.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Payment as Unity drives it, after a guest login and the player's role. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServices.class)
public class PayTest {

    private static GameRun loggedIn() throws InterruptedException {
        ShadowPlayServices.present = true;
        GameRun run = GameRun.initialised();
        run.activity.requestLogin("en", "tourist", 1);
        run.await("onStarLoginSuccess", 20);
        run.activity.updateUserInfo("en", "100001", "cp-100001", "r1", "s1", "Hero", "");
        return run;
    }

    @Test
    public void googlePurchaseWithoutPlayStoreFails() throws Exception {
        try (GameRun run = loggedIn()) {
            run.activity.requestPay("gem_60", "cp-1001", "s1", "r1");
            assertEquals(3, run.await("onStarPayFailed", 10).get("code").getAsInt());
        }
    }

    @Test
    public void bazaarAbsentFailsAndARequestWhileItRunsGets10009() throws Exception {
        try (GameRun run = loggedIn()) {
            run.activity.requestBaZaarPay("cp-1002", "gem_60", "s1", "r1");
            run.activity.requestPay("gem_60", "cp-1003", "s1", "r1");
            assertEquals(10009, run.await("onStarPayFailed", 10).get("code").getAsInt());
            run.launchStarted();
            GameRun.idle(500);
            assertTrue(run.received.toString(), run.received.stream().anyMatch(m -> m.contains("\"code\":802")));
        }
    }

    @Test
    public void paidBazaarOrderIsBuiltAndVerified() throws Exception {
        Payment.paid = true;
        try (GameRun run = loggedIn()) {
            run.activity.requestBaZaarPay("cp-2001", "gem_60", "s1", "r1");
            run.launchStarted();
            JsonObject purchase = JsonParser.parseString(run.await("onStarPaySuccess", 20).get("data").getAsString()).getAsJsonObject();
            String sysOrderId = purchase.get("payload").getAsString();
            assertEquals("bazaar.gem_60", purchase.get("productId").getAsString());
            GameRun.idle(2000); // the purchase is stored and checked on the pay thread after onStarPaySuccess
            awaitNoPendingOrder(run);
            assertEquals(110055, HttpUtils.checkOrder(1, "BAZAAR", "s1", "r1", sysOrderId, "", "bazaar.gem_60", 0,
                    purchase.get("purchaseToken").getAsString(), 1, purchase.toString(), "").getCode());
        } finally {
            Payment.paid = false;
        }
    }

    @Test
    public void pendingOrderIsVerifiedAgain() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.requestLogin("en", "tourist", 1);
            run.await("onStarLoginSuccess", 20);
            String sysOrderId = HttpUtils.buildOrder("cp-3001", "s1", "r1", "100001", "gem_60", "irr", "BAZAAR", "bazaar.gem_60",
                    1, "", 1, 0).getData().getSys_order_id();
            SQLiteDB.getInstance(run.activity).saveData(1, "BAZAAR", "", sysOrderId, "bazaar.gem_60", 0, "token-3001", 1,
                    "{}", "", "", "", "BAZAAR", "bz-3001");
            run.activity.updateUserInfo("en", "100001", "cp-100001", "r1", "s1", "Hero", "");
            awaitNoPendingOrder(run);
            assertEquals(110055, HttpUtils.checkOrder(1, "BAZAAR", "s1", "r1", sysOrderId, "", "bazaar.gem_60", 0,
                    "token-3001", 1, "{}", "").getCode());
        }
    }

    /** Unity reaches PayMentManager.huaweiPay through AndroidJavaClass; the checkout's result comes back to the activity. */
    @Test
    public void huaweiPurchaseFailsUnpaidAndFinishesPaid() throws Exception {
        try (GameRun run = loggedIn()) {
            PayMentManager.getInstance().huaweiPay("cp-4001", "gem_60");
            assertEquals(0, run.await("onStarPayFailed", 10).get("code").getAsInt());
            Iap.paid = true;
            PayMentManager.getInstance().huaweiPay("cp-4002", "gem_60");
            Intent checkout = null;
            for (long end = System.currentTimeMillis() + 10_000; checkout == null && System.currentTimeMillis() < end; GameRun.idle(100)) {
                checkout = shadowOf(run.activity).getNextStartedActivity();
            }
            shadowOf(run.activity).receiveResult(checkout, Activity.RESULT_OK, checkout);
            JsonObject finish = JsonParser.parseString(run.await("onStarPayFinish", 10).get("data").getAsString()).getAsJsonObject();
            JsonObject purchase = JsonParser.parseString(finish.get("data").getAsString()).getAsJsonObject();
            assertEquals("huawei.gem_60", purchase.get("productId").getAsString());
            GameRun.idle(2000); // the purchase is stored and checked on the pay thread after onStarPayFinish
            awaitNoPendingOrder(run);
            assertEquals(110055, HttpUtils.checkOrder_HW("", 1, "HUAWEI", "s1", "r1", purchase.get("developerPayload").getAsString(), "",
                    "huawei.gem_60", 0, purchase.get("purchaseToken").getAsString(), 1, purchase.toString(), "").getCode());
            GameRun.idle(500);
            assertTrue(run.received.toString(), run.received.stream().noneMatch(m -> m.contains("onStarPaySuccess")));
        } finally {
            Iap.paid = false;
        }
    }

    /** No Unity call reaches PayMentManager.coinsPay or flexionCheckOrder either. */
    @Test
    public void coinsAndFlexionAnswerPayException() throws Exception {
        try (GameRun run = loggedIn()) {
            PayMentManager.getInstance().coinsPay(run.activity.getPackageName(), "gem_60", "sign", 1, "t1");
            assertEquals(119004, run.await("onStarPayFailed", 10).get("code").getAsInt());
            run.received.clear();
            PayMentManager.getInstance().flexionCheckOrder("fx-5001");
            assertEquals(119004, run.await("onStarPayFailed", 10).get("code").getAsInt());
        }
    }

    /** The billing client finds no Play Store: product and subscription details send Unity nothing, as the code has it. */
    @Test
    public void goodsDetailWithoutPlayStoreSendsNothing() throws Exception {
        try (GameRun run = loggedIn()) {
            run.received.clear();
            run.activity.loadGoodsDetail("gem_60,gem_300", 1);
            run.activity.loadGoodsDetail("sub_month", 2);
            GameRun.idle(3000);
            assertTrue(run.received.toString(), run.received.stream().noneMatch(m -> m.contains("onStarSku") || m.contains("onStarSub")));
        }
    }

    private static void awaitNoPendingOrder(GameRun run) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (SQLiteDB.getInstance(run.activity).queryFOrder(1).getSys_order_id() != null && System.currentTimeMillis() < end) {
            GameRun.idle(200);
        }
        assertEquals(null, SQLiteDB.getInstance(run.activity).queryFOrder(1).getSys_order_id());
    }
}
