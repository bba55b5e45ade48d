package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.dialog.BanDialog;
import com.elvator.gamecenter.dialog.MaintenDialog;
import com.elvator.gamecenter.dialog.TermServiceDialog;

import com.elvator.gamecenter.page.AccountActivity;
import com.elvator.gamecenter.page.SwitchAccountActivity;
import com.elvator.gamecenter.page.SwitchRolesActivity;
import com.elvator.gamecenter.unity.AuthRealNameActivity;
import com.elvator.gamecenter.sdk.R;
import com.elvator.gamecenter.thrid.ThirdGoogle;
import com.facebook.FacebookActivity;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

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
    public void emailBindHidesThePasswordAndTellsAnEmptyFieldAndAWrongCode() throws Exception {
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
            // the password starts hidden, and its eye shows it
            assertTrue(((TextView) GameRun.view("edt_pwd")).getTransformationMethod() instanceof PasswordTransformationMethod);
            GameRun.tapEnd("edt_pwd");
            assertFalse(((TextView) GameRun.view("edt_pwd")).getTransformationMethod() instanceof PasswordTransformationMethod);
            GameRun.type("edt_vCode", "000000");
            run.tap("tv_verify");
            GameRun.idle(500);
            assertEquals(run.activity.getString(R.string.star_gc_verificationCodeError_tips), toast());
            assertFalse(run.activity.isBind(10));
        }
    }

    @Test
    public void accountCentreShowsTheChannelsAndSwitchesRoleAndAccount() throws Exception {
        try (GameRun run = guest()) {
            run.await("onStarLoginSuccess", 20);
            for (String role : new String[] {"r1", "r2"}) {
                run.activity.requestCreateRole("{\"role_id\":\"" + role + "\",\"server_id\":\"s1\"}");
                run.await("star_create_role", 20);
            }
            run.activity.openAccountModule();
            GameRun.idle(200);
            assertTrue(run.launchStarted() instanceof AccountActivity);
            assertNotNull(GameRun.shown(run.activity.getString(R.string.star_mailboxIsNotBound)));
            for (String row : new String[] {"google", "fb", "vk", "playGames", "twitter", "line", "hw"}) {
                TextView bind = (TextView) GameRun.view("tv_" + row + "_untieOrBind");
                assertTrue(row, bind.isShown() && bind.getText().toString().equals(run.activity.getString(R.string.star_bind)));
            }
            assertTrue(run.tap("tv_switchRoles") instanceof SwitchRolesActivity);
            run.tapText(run.activity.getString(R.string.star_switch));
            run.tap("tv_verify");
            JsonObject switched = run.await("star_switchRoleSuccess", 20).getAsJsonObject("data");
            assertEquals(1, switched.getAsJsonArray("role_infos").get(0).getAsJsonObject().get("is_latest").getAsInt());
            run.activity.openAccountModule();
            GameRun.idle(200);
            run.launchStarted();
            assertTrue(run.tap("img_switchAccount") instanceof SwitchAccountActivity);
            assertTrue(GameRun.view("layout_login_hw").isShown());
            String before = run.activity.getUserId_2();
            run.tap("txt_build_account");
            assertNotEquals(before, run.await("onStarLoginSuccess", 20).getAsJsonObject("data").get("account_id").getAsString());
        }
    }

    @Test
    public void banOrMaintenanceStopsTheLoginWithADialog() throws Exception {
        try (GameRun run = guest()) {
            assertTrue(loginWithABannedRole(run, 600) instanceof BanDialog);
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
    public void aLaterLoginClosesTheBanDialogAndItsCountdownLogsInNoMore() throws Exception {
        try (GameRun run = guest()) {
            Dialog ban = loginWithABannedRole(run, 60);
            assertTrue(ban instanceof BanDialog && ban.isShowing());
            run.activity.requestCreateRole("{\"role_id\":\"r2\",\"server_id\":\"s1\"}");
            run.await("star_create_role", 20);
            run.activity.requestLogin("en", "tourist", 1);
            run.await("onStarLoginSuccess", 20);
            assertFalse(ban.isShowing());
            int logins = run.server.counters().get("http gc/login");
            // the ban's time passes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            GameRun.idle(1000);
            assertEquals(logins, (int) run.server.counters().get("http gc/login"));
            assertFalse(run.received.toString(), run.received.toString().contains("onStarLoginSuccess"));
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
            run.activity.thirdBusness(5, "google"); // Google's service is not here
            run.await("onStarLoginFailed", 20);
            run.activity.requestEnterGame("gpg");
            run.await("onStarLoginFailed", 20);
        }
    }

    @Test
    @Config(shadows = ShadowPlayServices.class)
    public void twoGoogleAccountsEnterTheGameAsTwoAccounts() throws Exception {
        ShadowPlayServices.present = true;
        try (GameRun run = GameRun.initialised()) {
            String[] accounts = new String[2];
            for (int i = 0; i < 2; i++) {
                ThirdGoogle.Companion.getInstance().setAuthToken("google-token-" + i);
                run.activity.thirdBusness(5, "google");
                accounts[i] = run.await("star_switchAccountSuccess", 20).getAsJsonObject("data").get("account_id").getAsString();
            }
            assertNotEquals(accounts[0], accounts[1]);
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

    /** After the guest's login, a role banned for that many seconds and a new login: the dialog that shows then. */
    private static Dialog loginWithABannedRole(GameRun run, int banSeconds) throws Exception {
        run.await("onStarLoginSuccess", 20);
        run.activity.requestCreateRole("{\"role_id\":\"r1\",\"server_id\":\"s1\",\"ban_seconds\":" + banSeconds + "}");
        run.await("star_create_role", 20);
        run.activity.requestLogin("en", "tourist", 1);
        GameRun.idle(1000);
        return ShadowDialog.getLatestDialog();
    }

    private static GameRun emailBound() throws Exception {
        GameRun run = guest();
        run.await("onStarLoginSuccess", 20);
        run.activity.requestBind("email");
        GameRun.idle(200);
        GameRun.type("edt_email", "player@example.com");
        run.tap("rb_sendVCode");
        GameRun.type("edt_pwd", "secret12");
        GameRun.type("edt_verifyPwd", "secret12");
        GameRun.type("edt_vCode", "520618"); // the stand-in's code for that address
        run.tap("tv_verify");
        run.await("onStarBindSuccess", 20);
        run.activity.requestLogin("", "email", 3);
        GameRun.idle(200);
        return run;
    }

    @Test
    public void emailCodeLoginSwitchesToTheBoundAccount() throws Exception {
        try (GameRun run = emailBound()) {
            run.tap("tv_codeLoginOrPwd");
            GameRun.type("edt_email", "player@example.com");
            run.tap("rb_sendVCode");
            GameRun.type("edt_vCode", "520618");
            run.tap("tv_verify");
            assertEquals(run.activity.getUserId_2(), run.await("star_switchAccountSuccess", 20)
                    .getAsJsonObject("data").get("account_id").getAsString());
        }
    }

    @Test
    public void forgotPasswordSetsTheNewOne() throws Exception {
        try (GameRun run = emailBound()) {
            run.tap("tv_forgotPwd");
            GameRun.type("edt_email", "player@example.com");
            run.tap("rb_sendVCode");
            GameRun.type("edt_pwd", "newpass34");
            GameRun.type("edt_verifyPwd", "newpass34");
            GameRun.type("edt_vCode", "520618");
            run.tap("tv_verify");
            assertEquals("", run.activity.getUserId_2());
            GameRun.type("edt_pwd", "newpass34");
            run.tap("tv_verify");
            run.await("star_switchAccountSuccess", 20);
        }
    }

    @Test
    public void realNamePageOpensTheUrlAndTellsUnityNothing() throws Exception {
        try (GameRun run = guest()) {
            run.await("onStarLoginSuccess", 20);
            run.activity.startAuthRealName("https://example.com/realname");
            Activity page = run.launchStarted();
            assertTrue(page instanceof AuthRealNameActivity);
            WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://example.com/realname", shadowOf(web).getLastLoadedUrl());
            page.finish();
            run.launchStarted();
            GameRun.idle(500);
            assertTrue(run.received.toString(), run.received.isEmpty());
        }
    }

    @Test
    public void twitterAndVkReturnLinksLogIn() throws Exception {
        try (GameRun run = GameRun.initialised()) {
            shadowOf(run.activity.getPackageManager()).getInternalMutablePackageInfo(run.activity.getPackageName())
                    .applicationInfo.metaData.putString("com.elvator.sdk.twitter_client_id", "c42");
            run.activity.requestLogin("", "twitter", 3);
            GameRun.idle(200);
            String state = shadowOf(run.activity).peekNextStartedActivity().getData().getQueryParameter("state");
            Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("twitterc42://oauth?code=t1&state=" + state));
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(run.activity, back);
            run.await("star_switchAccountSuccess", 20);
            run.launchStarted();
            run.activity.thirdBusness(5, "twitter"); // enter the game with the stored credential: no new sign-in page
            run.await("star_switchAccountSuccess", 20);
            assertNull(shadowOf(run.activity).peekNextStartedActivity());
            run.activity.requestLogin("", "vk", 3); // no VK client id here: the link's scheme is vk0
            GameRun.idle(200);
            state = shadowOf(run.activity).peekNextStartedActivity().getData().getQueryParameter("state");
            back = new Intent(Intent.ACTION_VIEW, Uri.parse("vk0://vk.com/blank.html?code=v1&device_id=d1&state=" + state));
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(run.activity, back);
            run.await("star_switchAccountSuccess", 20);
        }
    }

    @Test
    public void facebookFriendsStartTheFacebookLoginAndACancelTellsNothing() throws Exception {
        try (GameRun run = guest()) {
            run.await("onStarLoginSuccess", 20);
            run.activity.loadFriends();
            GameRun.idle(200);
            assertTrue(run.launchStarted() instanceof FacebookActivity);
            GameRun.idle(1000);
            run.launchStarted();
            assertTrue(run.received.toString(), run.received.isEmpty());
        }
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }
}
