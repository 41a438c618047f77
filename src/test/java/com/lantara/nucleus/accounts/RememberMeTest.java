/*
 * Checks that logging in with the remember-me box ticked makes the next login screen open with the
 * email, password and box filled in, and that a later login with the box unticked makes the next
 * screen open empty and removes the stored password from the "login" preferences.
 * tickedKeepsUntickedClears takes a Supplier so each caller decides how a fresh login screen is
 * opened. It calls that Supplier once before each of two logIn calls and once more at the end to
 * read the state left behind.
 */
package com.lantara.nucleus.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;

import org.junit.Test;

import java.util.function.Supplier;

public class RememberMeTest extends ScreenTestBase {

    private static void logIn(Activity login, boolean remember) {
        type(login, R.id.etEmailLogin, MEMBER_EMAIL);
        type(login, R.id.etPassLogin, MEMBER_PASSWORD);
        ((CheckBox) login.findViewById(R.id.checkBoxRememberMe)).setChecked(remember);
        // Pops every start already queued on this activity so that the wait below sees only the
        // start this click causes; without it a queued home start would end the wait at once.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the home screen an earlier login of this test started
        }
        click(login, R.id.btnLogin);
        // The login counts as done once any activity start is queued; peek leaves that intent for
        // the next logIn to drain.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    /** Logs in with the box ticked, checks the next start, then logs in unticked and checks the start after. */
    static void tickedKeepsUntickedClears(Supplier<Activity> open) {
        logIn(open.get(), true);
        // A new screen is opened here so that it reads the state the ticked login stored.
        Activity next = open.get();
        assertEquals(MEMBER_EMAIL, text(next, R.id.etEmailLogin));
        assertEquals(MEMBER_PASSWORD, text(next, R.id.etPassLogin));
        assertTrue(((CheckBox) next.findViewById(R.id.checkBoxRememberMe)).isChecked());

        logIn(next, false);
        Activity after = open.get();
        assertEquals("", text(after, R.id.etEmailLogin));
        assertEquals("", text(after, R.id.etPassLogin));
        assertFalse(((CheckBox) after.findViewById(R.id.checkBoxRememberMe)).isChecked());
        // The stored password key must be gone, not merely set to an empty value.
        assertFalse(prefs("login").contains("password"));
    }

    @Test
    public void tickedBoxPrefillsTheNextStartAndUntickedClearsIt() {
        tickedKeepsUntickedClears(ScreenTestBase::launch);
    }
}
