/*
 * Tests sign-in through Google and Facebook, driven by the SocialSignIn helper with Facebook's
 * GraphRequest replaced by a shadow. After a successful social login the "login" preferences hold
 * the user and SignUpSocialActivity is started. A new email gets a new user id, an email already
 * in use logs into that user (id 1), a Facebook account without an email gets an explanatory
 * dialog instead, and logging out from the home drawer ends both the Facebook session and the
 * stored login.
 */
package com.lantara.nucleus.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.google.android.material.navigation.NavigationView;
import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.HomeActivity;
import com.lantara.nucleus.activities.LoginActivity;
import com.lantara.nucleus.activities.SignUpSocialActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric applies shadows only to instrumented classes, so com.facebook must be instrumented
 * for ShadowGraphRequest to take effect.
 */
@Config(shadows = SocialSignIn.ShadowGraphRequest.class, instrumentedPackages = "com.facebook")
public class SocialLoginTest extends ScreenTestBase {

    /** Waits for the social login to open SignUpSocialActivity and returns the "login" preferences. */
    static SharedPreferences socialLoginOpened(Activity login) {
        // The social login finishes asynchronously; get (unlike peek) then removes the intent from
        // the queue.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SignUpSocialActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return prefs("login");
    }

    @Test
    public void googleAccountWithANewEmailCreatesTheUser() throws Exception {
        Activity login = launch();
        SocialSignIn.google(login, "gina@gmail.test", "Gina Google");

        SharedPreferences prefs = socialLoginOpened(login);
        assertEquals("gmail", prefs.getString("login_type", ""));
        assertEquals("Gina Google", prefs.getString("name", ""));
        assertEquals("gina@gmail.test", prefs.getString("email", ""));
        // A new account is only required to have an id above 2, not a particular value.
        assertTrue("a new user id", prefs.getInt("id", 0) > 2);
    }

    @Test
    public void facebookAccountWithAKnownEmailLogsIntoThatUser() throws Exception {
        Activity login = launch();
        SocialSignIn.facebook(login, SocialSignIn.me(MEMBER_EMAIL, "Alex on Facebook"));

        SharedPreferences prefs = socialLoginOpened(login);
        // MEMBER_EMAIL belongs to user 1, so the Facebook login reuses that account instead of
        // creating one.
        assertEquals(1, prefs.getInt("id", 0));
        assertEquals("facebook", prefs.getString("login_type", ""));
        assertEquals(MEMBER_EMAIL, prefs.getString("email", ""));
    }

    @Test
    public void logoutOfAFacebookLoginEndsItsSessionAndItsLogin() throws Exception {
        Activity login = launch();
        SocialSignIn.facebook(login, SocialSignIn.me(MEMBER_EMAIL, "Alex on Facebook"));
        socialLoginOpened(login);
        assertNotNull(AccessToken.getCurrentAccessToken());

        // The home screen is started directly; it works from the login the social sign-in stored.
        Activity home = start(HomeActivity.class, new Intent());
        ((NavigationView) home.findViewById(R.id.navDrawerView)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOkObc).performClick();

        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(prefs("login").contains("id"));
    }

    @Test
    public void facebookAccountWithoutEmailGetsTheDialog() throws Exception {
        Activity login = launch();
        SocialSignIn.facebook(login, SocialSignIn.me("", "No Mail"));

        assertEquals("Either your facebook account has been created by mobile or your email verification is pending...",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        // getInt falls back to 0, so 0 means no user id was stored.
        assertEquals(0, prefs("login").getInt("id", 0));
    }
}
