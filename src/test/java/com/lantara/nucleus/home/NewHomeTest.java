/*
 * Robolectric tests drive the home screen reached through the newer login screen on a 360 by 800
 * dp screen. Each test signs in with loginThroughTheNewScreen, which types the credentials, taps
 * login, waits until the login screen has started its next activity and then follows that intent.
 * The tests then walk home's workouts grid, drawer and bottom tabs with helpers imported from
 * HomeTest and ScreenTestBase. Steps share two things: the started-activity queue of the shadowed
 * home, which each next or drawer call reads, and the "login" preferences, which the logout test
 * checks after the dialog is confirmed.
 */
package com.lantara.nucleus.home;

import static com.lantara.nucleus.home.HomeTest.drawer;
import static com.lantara.nucleus.home.HomeTest.home;
import static com.lantara.nucleus.home.HomeTest.next;
import static com.lantara.nucleus.home.HomeTest.page;
import static com.lantara.nucleus.home.HomeTest.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.AboutUsActivity;
import com.lantara.nucleus.activities.DacastVideoActivity;
import com.lantara.nucleus.activities.LoginActivity;
import com.lantara.nucleus.activities.ScheduleOneTrainingActivity;
import com.lantara.nucleus.activities.newscreens.HomeActivity;
import com.lantara.nucleus.fragments.CommunityFragment;
import com.lantara.nucleus.fragments.ProgressFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The second home screen, opened by the second login screen. */
@Config(qualifiers = "w360dp-h800dp")
public class NewHomeTest extends ScreenTestBase {

    /**
     * peekNextStartedActivity leaves the intent in the queue, so the wait does not consume the
     * intent that follow then reads to create the next screen.
     */
    private Activity loginThroughTheNewScreen(String email) {
        Activity login = start(com.lantara.nucleus.activities.newscreens.LoginActivity.class, new Intent());
        type(login, R.id.etEmailLogin, email);
        type(login, R.id.etPassLogin, MEMBER_PASSWORD);
        click(login, R.id.btnLogin);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login);
    }

    @Test
    public void newLoginOpensTheNewHomeWithTheSameWorkoutsTabDrawerAndTabs() throws Exception {
        // The assertion proves the new login leads to HomeActivity from the newscreens package,
        // not the one in the activities package.
        Activity home = home(loginThroughTheNewScreen(newUser("Nora Newcomer")));
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("Join a Challenge", ((TextView) home.findViewById(R.id.tvTitleChallenge)).getText().toString());

        // Position 5 is the sixth category of the grid; it must start the scheduling screen, and
        // page 1 must start the video screen with contentId "vod-1001".
        row(home.findViewById(R.id.rvWorkoutCategory), 5).performClick();
        next(home, ScheduleOneTrainingActivity.class);
        page(home, 1).performClick();
        assertEquals("vod-1001", next(home, DacastVideoActivity.class).getStringExtra("contentId"));

        drawer(home, R.id.nav_about_us);
        next(home, AboutUsActivity.class);
        // assertArrayEquals checks both length and order, so the contact intent must name exactly
        // one recipient.
        drawer(home, R.id.bottom_nav_contact_us1);
        assertArrayEquals(new String[]{"support@app.example"},
                shadowOf(home).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));

        assertTrue(tab(home, R.id.bottom_nav_community, "COMMUNITY") instanceof CommunityFragment);
        // The community list must hold exactly three entries once its tab is shown.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.recyclerCommunity)).getAdapter().getItemCount());
        assertTrue(tab(home, R.id.bottom_nav_progress, "PROGRESS") instanceof ProgressFragment);
    }

    @Test
    public void theScreenKeepsOneNoInternetDialog() {
        // The screen starts with an empty intent and no login; goOffline must report exactly one
        // no-internet dialog.
        start(HomeActivity.class, new Intent());
        assertEquals(1, goOffline());
    }

    @Test
    public void logoutFromTheNewHomeRemovesTheIdAndReturnsToLogin() {
        Activity home = loginThroughTheNewScreen(MEMBER_EMAIL);

        drawer(home, R.id.nav_logout);
        // The drawer's logout entry opens a confirmation dialog, and tapping its OK view carries
        // out the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOkObc).performClick();

        // Logout starts the LoginActivity from the activities package and finishes home.
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        // Logout removes only "id" from the "login" preferences, so the stored email of the shared
        // member account is still there afterwards.
        assertFalse(prefs("login").contains("id"));
        assertEquals("member@nucleus.test", prefs("login").getString("email", ""));
    }
}
