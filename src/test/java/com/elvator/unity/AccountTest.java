package com.elvator.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elvator.gamecenter.page.AccountActivity;
import com.elvator.gamecenter.page.SwitchAccountActivity;
import com.elvator.gamecenter.page.SwitchRolesActivity;
import com.elvator.gamecenter.sdk.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account and login as Unity drives them: guest login, roles, the email account, the account centre. */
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

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }
}
