/*
 * Walks the password reset as a user does: login link, forgot screen, reset screen, then login
 * again. requestCode and submit drive the screens, and mailedCode reads the code from the stub
 * server's log, so each test uses the code the server really sent. The tests check that the right
 * code changes the password, a wrong one leaves it, an address with a subdomain, digits, a hyphen
 * and capitals is accepted, and that the offline dialog mentions airplane mode.
 */
package com.lantara.nucleus.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.ForgotPasswordActivity;
import com.lantara.nucleus.activities.HomeActivity;
import com.lantara.nucleus.activities.LoginActivity;
import com.lantara.nucleus.activities.ResetPasswordActivity;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgotPasswordTest extends ScreenTestBase {

    /** From the login screen's link, asks for a code for the email and opens the reset screen it starts. */
    private Activity requestCode(String email) {
        Activity login = launch();
        click(login, R.id.textForgotPassword);
        Activity forgot = follow(login);
        type(forgot, R.id.etEmailForgotPass, email);
        click(forgot, R.id.btnGetOtpForgotPass);
        waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        // It is read once the reset screen has started, so the latest toast must be this message.
        assertEquals("A one-time code has been sent to your email", ShadowToast.getTextOfLatestToast());
        Activity reset = follow(forgot);
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        return reset;
    }

    /** The code as the mail in the server's log carries it. */
    private String mailedCode(String email) {
        String prefix = "mail to " + email + ": your one-time code is ";
        // With several mails to the address, reduce keeps the last line, the newest code; get()
        // fails the test when none was mailed.
        return server.log().stream().filter(l -> l.startsWith(prefix)).reduce((a, b) -> b).get().substring(prefix.length());
    }

    private static void submit(Activity reset, String code, String password) {
        type(reset, R.id.etOtpResetPass, code);
        type(reset, R.id.etNewPasswordResetPass, password);
        // The same password goes in both fields so the match check passes and only the code
        // decides.
        type(reset, R.id.etConfirmPasswordResetPass, password);
        click(reset, R.id.btnResetPass);
    }

    @Test
    public void mailedCodeSetsANewPassword() {
        Activity reset = requestCode(MEMBER_EMAIL);
        submit(reset, mailedCode(MEMBER_EMAIL), "Fresh@456");

        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        Activity login = follow(reset);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.etEmailLogin, MEMBER_EMAIL);
        type(login, R.id.etPassLogin, MEMBER_PASSWORD);
        // Cleared so that waitForToast waits for this login's own answer, not the earlier success
        // toast.
        ShadowToast.reset();
        click(login, R.id.btnLogin);
        // The old password must now fail, and loginAs then shows the new one reaches home.
        assertEquals("Invalid email or password", waitForToast());
        assertEquals(HomeActivity.class, loginAs(MEMBER_EMAIL, "Fresh@456").getClass());
    }

    @Test
    public void anAddressWithASubdomainDigitsAHyphenAndCapitalsGetsItsCode() throws Exception {
        String email = "sam@Mail-2.nucleus.test";
        // Sign-up goes straight through the API with the arguments newUser uses; requestCode then
        // asserts the code toast and the reset screen for this address.
        ApiClient.getClient(null).create(AuthApiHelper.class).signUpResponse("Sam Sub", email, "", MEMBER_PASSWORD, "Spain", "2").execute();
        requestCode(email);
    }

    @Test
    public void inAirplaneModeTheDialogAsksToTurnItOff() {
        start(ForgotPasswordActivity.class, new Intent());
        // The airplane setting is made before goOffline broadcasts the lost network, when the
        // dialog is expected to read it.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        goOffline();
        assertEquals("You have turned on the airplane mode.\n\nPlease turn off",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void wrongCodeIsRefusedAndThePasswordStays() {
        Activity reset = requestCode(MEMBER_EMAIL);
        // Cleared so the code-sent toast from requestCode cannot satisfy waitForToast.
        ShadowToast.reset();
        // Prefixing a 9 gives a code that differs from the mailed one.
        submit(reset, "9" + mailedCode(MEMBER_EMAIL), "Fresh@456");

        assertEquals("The code is wrong or has expired", waitForToast());
        assertNull(shadowOf(reset).getNextStartedActivity());
        // Reaching home with the original password shows the refused reset left it unchanged.
        assertEquals(HomeActivity.class, loginAs(MEMBER_EMAIL, MEMBER_PASSWORD).getClass());
    }
}
