/*
 * Covers email login leading to the newscreens home with its login type stored, a single offline
 * dialog after a failed call, remember-me, Google and Facebook sign-in, and the sign-up and
 * forgot-password links. The Config shadows the Facebook graph request and instruments
 * com.facebook, so SocialSignIn can supply the profile the screen receives.
 */
package com.lantara.nucleus.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.ForgotPasswordActivity;
import com.lantara.nucleus.activities.SignUpActivity;
import com.lantara.nucleus.activities.newscreens.HomeActivity;
import com.lantara.nucleus.activities.newscreens.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** activities/newscreens/LoginActivity (layout activity_login2): the jobs of the first login screen. */
@Config(shadows = SocialSignIn.ShadowGraphRequest.class, instrumentedPackages = "com.facebook")
public class NewLoginScreenTest extends ScreenTestBase {

    private static Activity open() {
        // Started directly with an empty intent: the launcher opens the other LoginActivity, as
        // EmailLoginTest asserts.
        return start(LoginActivity.class, new Intent());
    }

    private static String next(Activity activity) {
        // Takes rather than peeks the intent, so a later call sees only what was started after it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void emailLoginOpensTheNewHome() {
        Activity login = open();
        type(login, R.id.etEmailLogin, MEMBER_EMAIL);
        type(login, R.id.etPassLogin, MEMBER_PASSWORD);
        click(login, R.id.btnLogin);

        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), next(login));
        assertEquals(1, prefs("login").getInt("id", 0));
        // "normal" marks an email login, set against "gmail" and "facebook" in the social tests
        // below.
        assertEquals("normal", prefs("login").getString("login_type", ""));
    }

    @Test
    public void aFailedLoginKeepsOneNoInternetDialog() {
        Activity login = open();
        type(login, R.id.etEmailLogin, MEMBER_EMAIL);
        type(login, R.id.etPassLogin, MEMBER_PASSWORD);
        // With the server stopped the login call fails, and the screen's error toast is awaited
        // before the network broadcast.
        server.stop();
        click(login, R.id.btnLogin);

        assertTrue(waitForToast().startsWith("Error message: "));
        // Even after the failed call, the lost-network broadcast must leave exactly one "No
        // Internet" dialog showing.
        assertEquals(1, goOffline());
    }

    @Test
    public void rememberMe() {
        // The shared remember-me check runs against this screen, given how to open it.
        RememberMeTest.tickedKeepsUntickedClears(NewLoginScreenTest::open);
    }

    @Test
    public void googleSignIn() throws Exception {
        Activity login = open();
        SocialSignIn.google(login, "gus@gmail.test", "Gus Google");

        assertEquals("gmail", SocialLoginTest.socialLoginOpened(login).getString("login_type", ""));
        assertEquals("gus@gmail.test", prefs("login").getString("email", ""));
    }

    @Test
    public void facebookSignInAndTheAccountWithoutEmail() throws Exception {
        Activity login = open();
        // A profile with an empty email gets the verification-pending alert; the same screen then
        // accepts a complete profile.
        SocialSignIn.facebook(login, SocialSignIn.me("", "No Mail"));
        assertEquals("Either your facebook account has been created by mobile or your email verification is pending...",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        SocialSignIn.facebook(login, SocialSignIn.me("fay@facebook.test", "Fay Book"));
        assertEquals("facebook", SocialLoginTest.socialLoginOpened(login).getString("login_type", ""));
        assertEquals("Fay Book", prefs("login").getString("name", ""));
    }

    @Test
    public void linksOpenSignUpAndForgotPassword() {
        Activity login = open();
        // Each click is checked at once and next takes the intent, so the second assert sees only
        // the forgot-password start.
        click(login, R.id.txtLogin);
        assertEquals(SignUpActivity.class.getName(), next(login));
        click(login, R.id.textForgotPassword);
        assertEquals(ForgotPasswordActivity.class.getName(), next(login));
    }
}
