/*
 * Drives the sign-up screen, reached from the login screen's link, through a successful
 * registration, a registration with an already used email, each validation message in turn and the
 * no-internet dialog. The helpers open the screen, fill every field with fixed values apart from
 * name, email and password, pick a country from the picker dialog and read the error of a field or
 * the text of the latest message popup. A successful sign-up must show a popup and then open the
 * login screen, either after the main looper has run for five seconds or at once when the popup is
 * tapped.
 */
package com.lantara.nucleus.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.LoginActivity;
import com.lantara.nucleus.activities.SignUpActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class SignUpTest extends ScreenTestBase {

    private static Activity openSignUp() {
        Activity login = launch();
        click(login, R.id.txtLogin);
        Activity signUp = follow(login);
        // Checking the class here makes a wrong link fail at this point rather than at a later
        // field lookup.
        assertEquals(SignUpActivity.class, signUp.getClass());
        return signUp;
    }

    /** Opens the country picker and taps the named country. */
    private static void pickCountry(Activity signUp, String name) {
        click(signUp, R.id.tvCountrySignUp);
        ShadowAlertDialog picker = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The item is found by its shown text, so the test does not depend on the order of the
        // picker's list.
        picker.clickOnItem(Arrays.asList(picker.getItems()).indexOf(name));
        assertEquals(name, ((TextView) signUp.findViewById(R.id.tvCountrySignUp)).getText().toString());
    }

    private static void fill(Activity signUp, String name, String email, String password) {
        type(signUp, R.id.etUserName, name);
        type(signUp, R.id.etEmail, email);
        type(signUp, R.id.etConfirmEmail, email);
        // newAccountSignsUpAndThenLogsIn reads this number back from the "contact_no" preference.
        type(signUp, R.id.etMobile, "5550199");
        pickCountry(signUp, "Spain");
        type(signUp, R.id.etPass, password);
        type(signUp, R.id.etconfirmPass, password);
    }

    private static void assertError(Activity signUp, int field, int message) {
        // getError() gives null when the field has no error, so a missing error fails here with a
        // NullPointerException rather than an assertion message.
        assertEquals(signUp.getString(message), ((EditText) signUp.findViewById(field)).getError().toString());
    }

    private static TextView messagePopup() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Null while no dialog has been shown yet, which lets waitFor poll this method until the
        // server's reply brings the popup.
        return latest == null ? null : latest.findViewById(R.id.mTvMessage);
    }

    @Test
    public void newAccountSignsUpAndThenLogsIn() {
        Activity signUp = openSignUp();
        fill(signUp, "Nina New", "nina.new@nucleus.test", "Welcome12");
        click(signUp, R.id.btnSignUp);

        waitFor(() -> messagePopup() != null);
        assertEquals("Registration successful, you can now log in", messagePopup().getText().toString());
        // Advances the main looper by five seconds of fake time so that the delayed switch to the
        // login screen runs without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LoginActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the new credentials proves the server stored the account, and the
        // preferences then hold the name and number given at sign-up.
        loginAs("nina.new@nucleus.test", "Welcome12");
        assertEquals("Nina New", prefs("login").getString("name", ""));
        assertEquals("5550199", prefs("login").getString("contact_no", ""));
    }

    @Test
    public void tappingTheSuccessPopupOpensLoginAtOnce() {
        Activity signUp = openSignUp();
        fill(signUp, "Tess Tap", "tess.tap@nucleus.test", "Welcome12");
        click(signUp, R.id.btnSignUp);

        waitFor(() -> messagePopup() != null);
        ((View) messagePopup().getParent()).performClick();
        // idle() runs queued tasks without advancing the clock, so the login start asserted next
        // cannot come from the timed switch.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScreenKeepsOneNoInternetDialog() {
        start(SignUpActivity.class, new Intent());
        // goOffline reports how many no-internet dialogs the screen keeps; exactly one is
        // expected.
        assertEquals(1, goOffline());
    }

    @Test
    public void alreadyRegisteredEmailIsMarked() {
        Activity signUp = openSignUp();
        // MEMBER_EMAIL already has an account, so the server should refuse it.
        fill(signUp, "Alex Again", MEMBER_EMAIL, "Welcome12");
        click(signUp, R.id.btnSignUp);

        waitFor(() -> ((EditText) signUp.findViewById(R.id.etEmail)).getError() != null);
        // A refused email is shown as the invalid-email error on the email field, with no popup
        // and no navigation.
        assertError(signUp, R.id.etEmail, R.string.enter_valid_mail);
        assertNull(messagePopup());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void eachInvalidFieldShowsItsMessage() {
        Activity signUp = openSignUp();
        // Each click meets only the first failing check, so the fields are fixed one by one in the
        // order the screen checks them; changing that order on the screen breaks this sequence.
        click(signUp, R.id.btnSignUp);
        assertError(signUp, R.id.etUserName, R.string.name_cant_empty);
        type(signUp, R.id.etUserName, "Nina New");
        click(signUp, R.id.btnSignUp);
        assertError(signUp, R.id.etEmail, R.string.email_cant_empty);
        type(signUp, R.id.etEmail, "nina@");
        click(signUp, R.id.btnSignUp);
        assertError(signUp, R.id.etEmail, R.string.enter_valid_mail);
        type(signUp, R.id.etEmail, "nina@nucleus.test");
        click(signUp, R.id.btnSignUp);
        assertError(signUp, R.id.etConfirmEmail, R.string.confrim_email_cannt_empty);
        type(signUp, R.id.etConfirmEmail, "nino@nucleus.test");
        click(signUp, R.id.btnSignUp);
        assertError(signUp, R.id.etConfirmEmail, R.string.confrim_email_doest_match);
        type(signUp, R.id.etConfirmEmail, "nina@nucleus.test");
        click(signUp, R.id.btnSignUp);
        // A missing country is reported by a toast, not by a field error.
        assertEquals(signUp.getString(R.string.select_country), ShadowToast.getTextOfLatestToast());
        pickCountry(signUp, "Chile");
        click(signUp, R.id.btnSignUp);
        assertError(signUp, R.id.etPass, R.string.password_cant_empty);
        type(signUp, R.id.etPass, "welcome");
        click(signUp, R.id.btnSignUp);
        // "welcome" has no upper case letter or digit; besides the field error, a dialog lists the
        // password rules.
        assertError(signUp, R.id.etPass, R.string.password_valid);
        TextView hints = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_messsage);
        assertTrue(hints.getText().toString().contains("=> at least 1 upper case letter"));
        type(signUp, R.id.etPass, "Welcome12");
        click(signUp, R.id.btnSignUp);
        assertError(signUp, R.id.etconfirmPass, R.string.confirm_password_cant_empty);
        // "welcome12" itself breaks the rules (no upper case), which gives confirm_valid, while
        // "Welcome13" passes the rules but differs from the password, which gives the mismatch
        // error.
        type(signUp, R.id.etconfirmPass, "welcome12");
        click(signUp, R.id.btnSignUp);
        assertError(signUp, R.id.etconfirmPass, R.string.confirm_valid);
        type(signUp, R.id.etconfirmPass, "Welcome13");
        click(signUp, R.id.btnSignUp);
        assertError(signUp, R.id.etconfirmPass, R.string.confirm_password_doest_match);

        // Runs any queued work before checking that no popup was shown and no screen was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(messagePopup());
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }
}
