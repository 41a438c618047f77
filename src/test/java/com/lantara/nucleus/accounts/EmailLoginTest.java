/*
 * Drives the launcher's login screen against the stub server each test gets. A test types into the
 * real fields and clicks the button, then checks what the screen started, the toast or field error
 * it showed, and what it wrote to the "login" preferences.
 */
package com.lantara.nucleus.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.HomeActivity;
import com.lantara.nucleus.activities.LoginActivity;

import org.junit.Test;

public class EmailLoginTest extends ScreenTestBase {

    @Test
    public void seededAccountLogsInAndOpensHome() {
        Activity login = launch();
        // launch() starts whatever the launcher intent names; this pins that it is the email login
        // screen.
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.etEmailLogin, MEMBER_EMAIL);
        type(login, R.id.etPassLogin, MEMBER_PASSWORD);
        click(login, R.id.btnLogin);

        // The answer arrives on the main looper, so waitFor idles it until something starts; peek
        // leaves the intent for getNextStartedActivity to take.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = prefs("login");
        // These are the values the seeded member must carry once stored in "login".
        assertEquals(1, prefs.getInt("id", 0));
        assertEquals("Alex Member", prefs.getString("name", ""));
        assertEquals(MEMBER_EMAIL, prefs.getString("email", ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStartsNothing() {
        Activity login = launch();
        type(login, R.id.etEmailLogin, MEMBER_EMAIL);
        type(login, R.id.etPassLogin, "wrong-password");
        click(login, R.id.btnLogin);

        assertEquals("Invalid email or password", waitForToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // 0 is the default, so nothing was stored for the refused attempt.
        assertEquals(0, prefs("login").getInt("id", 0));
    }

    @Test
    public void theScreenKeepsOneNoInternetDialog() {
        launch();
        // goOffline counts the showing "No Internet" dialogs after a lost-network broadcast;
        // exactly one may be up.
        assertEquals(1, goOffline());
    }

    @Test
    public void emptyEmailShowsItsError() {
        Activity login = launch();
        click(login, R.id.btnLogin);

        // The assert runs without waiting, so the error must be set during the click itself.
        assertEquals("Field can't be empty.", ((EditText) login.findViewById(R.id.etEmailLogin)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
