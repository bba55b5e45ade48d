package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.dialog.BanDialog;
import com.elvator.gamecenter.dialog.MaintenDialog;
import com.elvator.gamecenter.dialog.TermServiceDialog;

import com.elvator.gamecenter.page.AccountActivity;
import com.elvator.gamecenter.page.SwitchAccountActivity;
import com.elvator.gamecenter.page.SwitchRolesActivity;
import com.elvator.gamecenter.sdk.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Account and login as Unity drives them: guest login, roles, the email account, the account centre,
 * ban and maintenance, privacy consent, risk control, server lists, verify, enter game, third-party providers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static GameRun guest() throws Exception {
        GameRun run = GameRun.initialised();
        run.activity.requestLogin("en", "tourist", 1);
        return run;
    }

    @Test
    public void guestLoginGivesTheSignedAccount() throws Exception {
        try (GameRun run = guest()) {
            JsonObject login = run.await("onStarLoginSuccess", 20);
            assertFalse(login.get("sign_params").getAsString().isEmpty());
            assertEquals(login.getAsJsonObject("data").toString(), login.get("sign_body").getAsString());
            assertEquals(login.getAsJsonObject("data").get("account_id").getAsString(), run.activity.getUserId_2());
            assertFalse(run.activity.isBind(10));
        }
    }

    @Test
    public void createdRoleIsTheOneSwitchedTo() throws Exception {
        try (GameRun run = guest()) {
            run.await("onStarLoginSuccess", 20);
            String role = "{\"role_id\":\"r7\",\"server_id\":\"s2\"}";
            run.activity.requestCreateRole(role);
            assertEquals("r7", run.await("star_create_role", 20).getAsJsonObject("data")
                    .getAsJsonArray("role_infos").get(0).getAsJsonObject().get("role_id").getAsString());
            run.activity.requestSwitchRole(role);
            assertEquals(20000, run.await("star_change_role", 20).get("code").getAsInt());
        }
    }

    @Test
    public void emailBindTellsAnEmptyFieldAndAWrongCode() throws Exception {
        try (GameRun run = guest()) {
            run.await("onStarLoginSuccess", 20);
            run.activity.requestBind("email");
            GameRun.idle(200);
            run.tap("tv_verify");
            assertEquals(run.activity.getString(R.string.star_pleaseEnterEmail), toast());
            GameRun.type("edt_email", "someone@example.com");
            run.tap("rb_sendVCode");
            GameRun.type("edt_pwd", "secret12");
            GameRun.type("edt_verifyPwd", "secret12");
            GameRun.type("edt_vCode", "000000");
            run.tap("tv_verify");
            GameRun.idle(500);
            assertEquals(run.activity.getString(R.string.star_gc_verificationCodeError_tips), toast());
            assertFalse(run.activity.isBind(10));
        }
    }

    @Test
    public void accountCentreScreensOpen() throws Exception {
        try (GameRun run = guest()) {
            run.await("onStarLoginSuccess", 20);
            run.activity.openAccountModule();
            GameRun.idle(200);
            assertTrue(run.launchStarted() instanceof AccountActivity);
            assertTrue(run.tap("img_switchAccount") instanceof SwitchAccountActivity);
            run.tap("img_back");
            assertTrue(run.tap("tv_switchRoles") instanceof SwitchRolesActivity);
        }
    }

    @Test
    public void banOrMaintenanceStopsTheLoginWithADialog() throws Exception {
        try (GameRun run = guest()) {
            run.await("onStarLoginSuccess", 20);
            run.activity.requestCreateRole("{\"role_id\":\"r1\",\"server_id\":\"s1\",\"ban_seconds\":600}");
            run.await("star_create_role", 20);
            run.activity.requestLogin("en", "tourist", 1);
            GameRun.idle(1000);
            assertTrue(ShadowDialog.getLatestDialog() instanceof BanDialog);
            run.activity.requestCreateRole("{\"role_id\":\"r2\",\"server_id\":\"s2\",\"maintain_seconds\":600}");
            run.await("star_create_role", 20);
            run.activity.requestLogin("en", "tourist", 1);
            GameRun.idle(1000);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof MaintenDialog && dialog.isShowing());
            assertEquals("Server s2", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertFalse(run.received.toString().contains("onStarLoginSuccess"));
        }
    }

    @Test
    public void consentRefusedTwiceIsReportedAndKept() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.openMDA("terms", "privacy", true);
            GameRun.idle(1000);
            assertTrue(ShadowDialog.getLatestDialog() instanceof TermServiceDialog);
            run.tap("tv_cancel");
            run.tap("tv_cancel");
            JsonObject dma = run.await("dma_auth_result", 20).getAsJsonObject("data");
            assertEquals(2, dma.get("ad_storage").getAsInt());
            assertEquals(2, dma.get("step").getAsInt());
            run.activity.openMDA("terms", "privacy", true);
            assertEquals(2, run.await("dma_auth_result", 20).getAsJsonObject("data").get("ad_user_data").getAsInt());
        }
    }

    @Test
    public void riskControlGivesTheServersVerdict() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            run.activity.getControl();
            assertTrue(run.await("grayControl", 20).getAsJsonObject("data").has("device_is_risk_control"));
        }
    }

    @Test
    public void serverListActivitiesAndVersionReachUnity() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            GameCenterSDK.getInstance().loadServerList();
            assertEquals(20000, run.await("star_server_data", 20).get("code").getAsInt());
            GameCenterSDK.getInstance().loadActivityList("1001", "s1", "r1", "en");
            assertEquals("s1", run.await("star_activity_data", 20).getAsJsonObject("data").get("server_id").getAsString());
            GameCenterSDK.getInstance().checkVs("1.0.0");
            assertFalse(run.await("star_check_version", 20).getAsJsonObject("data").get("need_update").getAsBoolean());
        }
    }

    @Test
    public void verifyFailsWithoutTheServiceAndTellsACancel() throws Exception {
        try (GameRun run = guest()) {
            run.await("onStarLoginSuccess", 20);
            run.activity.thirdBusness(4, "google");
            assertTrue(run.await("verifyResult", 20).get("code").getAsInt() != 20000);
            run.activity.thirdBusness(4, "facebook");
            run.launchStarted();
            run.await("verifyCancel", 20);
        }
    }

    @Test
    public void enterGameWithNoStoredCredentialFails() throws Exception {
        try (GameRun run = guest()) {
            run.await("onStarLoginSuccess", 20);
            run.activity.requestEnterGame("gpg");
            run.await("onStarLoginFailed", 20);
        }
    }

    @Test
    public void providersNotHereEndTheLogin() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            for (String channel : new String[] {"google", "twitter", "gpg"}) {
                run.activity.requestLogin("", channel, 3);
                run.await("onStarLoginFailed", 20);
            }
            run.activity.requestLogin("", "facebook", 3);
            run.launchStarted();
            run.await("onStarCancelLogin", 20);
            run.activity.requestLogin("", "huawei", 3);
            run.back();
            run.await("onStarLoginFailed", 20);
        }
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }
}
