/*
 * Walks the challenge screens against the test server inherited from ScreenTestBase. Each test
 * registers or logs in a user, opens the list from home's challenge tile, and goes on to details
 * or challengers, or joins. A join is stored on the server per user, so tests log in again to get
 * a fresh home and list that reflect it. Failures come from two sources: pointing the
 * nucleus.api.url system property at an unserved path after a screen has loaded, or stopping the
 * server. Each failure is expected to show a toast starting with "Error message: ".
 */
package com.lantara.nucleus.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.ChallengesActivity;
import com.lantara.nucleus.activities.ChallengesDetailsActivity;
import com.lantara.nucleus.activities.HomeActivity;
import com.lantara.nucleus.activities.ViewChallengersActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChallengesTest extends ScreenTestBase {

    /** Registers a new user, logs in and waits until home's challenge tile has the server's answer. */
    private Activity home(String name) throws Exception {
        return logIn(newUser(name));
    }

    /**
     * The tile starts with the item_challenges placeholder text; any other text means the user's
     * challenge request has answered, whether or not it found a joined challenge.
     */
    private static Activity waitForTile(Activity home) {
        TextView tile = home.findViewById(R.id.tvTitleChallenge);
        waitFor(() -> !tile.getText().toString().equals(home.getString(R.string.item_challenges)));
        return home;
    }

    /**
     * Starts the app and logs in. Robolectric keeps every intent started earlier (home asks for
     * permissions) and loginAs takes the latest one, so the old ones are dropped first.
     */
    private static Activity logIn(String email) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return waitForTile(loginAs(email, MEMBER_PASSWORD));
    }

    private static String tile(Activity home) {
        return ((TextView) home.findViewById(R.id.tvTitleChallenge)).getText().toString();
    }

    /** Taps home's challenge tile and waits for the list the server answers. */
    private static Activity openList(Activity home) {
        click(home, R.id.layoutChallenges);
        // Opening the list finishes home; follow returns the screen home launched.
        assertTrue(home.isFinishing());
        Activity list = follow(home);
        assertEquals(ChallengesActivity.class, list.getClass());
        RecyclerView rv = list.findViewById(R.id.rvChallengesActivity);
        // The server serves three challenges; waiting for exactly three means the rows are bound
        // before any test reads them.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        return list;
    }

    private static View row(Activity list, int position) {
        return row((RecyclerView) list.findViewById(R.id.rvChallengesActivity), position);
    }

    private static Activity details(Activity list, int position) {
        // Each row's join button opens that challenge's details and finishes the list.
        row(list, position).findViewById(R.id.btnJoinInChallenges).performClick();
        assertTrue(list.isFinishing());
        return follow(list);
    }

    /** Taps the join button and returns the message the screen shows. */
    private static String join(Activity details) {
        // Reset first so waitForToast reports the message from this join, not an earlier one.
        ShadowToast.reset();
        click(details, R.id.btnJoinNStartChallenge);
        return waitForToast();
    }

    /** Swipes home's promotion carousel to the page and taps it. */
    private static void tapPromotion(Activity home, int position) {
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.carouselView)).getChildAt(0);
        // The adapter appears once the promotions answer, and the position must exist before the
        // pager can show it.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > position);
        pager.setCurrentItem(position, false);
        // A one-element array lets the lambda hand back the page it found.
        View[] page = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // The shown page is the child whose left edge equals the scroll offset. A zero
                // offset is rejected, so this helper only works for positions after the first. For
                // example, position 6 scrolls the pager six page widths, and the child laid out
                // there is the one clicked.
                if (pager.getScrollX() > 0 && pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    page[0] = pager.getChildAt(i);
                }
            }
            return page[0] != null;
        });
        page[0].performClick();
    }

    @Test
    public void homeTileOpensTheServersChallenges() throws Exception {
        Activity home = home("Casey List");
        // A user who has joined nothing sees the invitation text.
        assertEquals("Join a Challenge", tile(home));

        Activity list = openList(home);
        assertEquals("30-Day Core Crusher", text(row(list, 0), R.id.txtViewChallengesName));
        assertEquals("Build your stamina four days a week.", text(row(list, 1), R.id.txtViewChallengesDescription));
        assertEquals("Flexibility", text(row(list, 2), R.id.txtViewChallengesCategoryName));
        // Nothing is joined yet, so every row offers joining.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.btnJoinInChallenges).getVisibility());
        }
    }

    @Test
    public void joinButtonOpensDetailsWithPrizes() throws Exception {
        // Row 1 opens the second challenge; its fields and its three prizes come from the server.
        Activity d = details(openList(home("Dana Details")), 1);
        assertEquals(ChallengesDetailsActivity.class, d.getClass());
        assertEquals("Endurance", text(d, R.id.txtViewChallengeCat));
        assertEquals("Spring Endurance Run", text(d, R.id.txtViewChallengeCatName));
        assertEquals("4", text(d, R.id.txtViewDaysPerWeek));
        assertEquals("6", text(d, R.id.txtViewNoOfWeek));
        assertEquals("Spring", text(d, R.id.txtViewSeason));
        assertEquals("2027-03-01", text(d, R.id.txtViewStartDate));
        assertEquals("2027-03-08", text(d, R.id.txtViewCutOffDate));
        assertEquals("2027-04-12", text(d, R.id.txtViewEndDate));
        assertEquals("2.5", text(d, R.id.txtViewPrizeLevel));
        RecyclerView prizes = d.findViewById(R.id.rvChallengePrize);
        assertEquals(3, prizes.getAdapter().getItemCount());
        assertEquals("Bronze", text(row(prizes, 2), R.id.textViewTitlePrize));
        assertEquals("A year of premium workouts", text(row(prizes, 0), R.id.textViewPrizeDesc));
    }

    @Test
    public void joinedChallengeShowsOnHomeAndIsHighlighted() throws Exception {
        Activity d = details(openList(home("Jo Joiner")), 0);
        assertEquals("You have joined the challenge 30-Day Core Crusher", join(d));

        // Home was finished on the way to details, so a new login brings a home that asks the
        // server for the user's challenge again.
        Activity home = logIn("jo.joiner@nucleus.test");
        assertEquals("30-Day Core Crusher", tile(home));
        Activity list = openList(home);
        // The joined row hides its join button and gets the green background, while the other rows
        // keep their buttons.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btnJoinInChallenges).getVisibility());
        assertEquals(list.getColor(R.color.colorGreen),
                ((ColorDrawable) row(list, 0).findViewById(R.id.layoutChallengesListItem).getBackground()).getColor());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.btnJoinInChallenges).getVisibility());

        // Scrolling binds the joined row's holder to another challenge, which is not highlighted.
        RecyclerView rv = list.findViewById(R.id.rvChallengesActivity);
        RecyclerView.ViewHolder reused = rv.findViewHolderForAdapterPosition(0);
        rv.getAdapter().bindViewHolder(reused, 2);
        assertEquals("Flexibility Flow", text(reused.itemView, R.id.txtViewChallengesName));
        assertNull(reused.itemView.findViewById(R.id.layoutChallengesListItem).getBackground());
    }

    @Test
    public void challengePromotionOpensDetailsAndJoins() throws Exception {
        Activity home = home("Pat Promo");
        tapPromotion(home, 6);
        assertTrue(home.isFinishing());
        Activity d = follow(home);
        assertEquals(ChallengesDetailsActivity.class, d.getClass());
        // When opened from a promotion, details show NA as the category and set no prize adapter,
        // unlike the path through the list.
        assertEquals("NA", text(d, R.id.txtViewChallengeCat));
        assertEquals("Spring Endurance Run", text(d, R.id.txtViewChallengeCatName));
        assertEquals("Build your stamina four days a week.", text(d, R.id.txtViewChallengeDesc));
        assertEquals("2.5", text(d, R.id.txtViewPrizeLevel));
        assertNull(((RecyclerView) d.findViewById(R.id.rvChallengePrize)).getAdapter());

        assertEquals("You have joined the challenge Spring Endurance Run", join(d));
        home = logIn("pat.promo@nucleus.test");
        assertEquals("Spring Endurance Run", tile(home));
        // The promoted challenge is row 1 of the list, so that row loses its join button.
        assertEquals(View.GONE, row(openList(home), 1).findViewById(R.id.btnJoinInChallenges).getVisibility());
    }

    @Test
    public void joiningAnotherChallengeReplacesOnlyThisUsersChallenge() throws Exception {
        // Joining row 0 and then row 2 as the same user must leave only the second challenge
        // joined.
        assertEquals("You have joined the challenge 30-Day Core Crusher", join(details(openList(home("Rae Switch")), 0)));
        Activity home = logIn("rae.switch@nucleus.test");
        assertEquals("You have joined the challenge Flexibility Flow", join(details(openList(home), 2)));

        Activity list = openList(logIn("rae.switch@nucleus.test"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btnJoinInChallenges).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.btnJoinInChallenges).getVisibility());
        // A different user still sees the invitation, so this user's joins touch no one else.
        assertEquals("Join a Challenge", tile(home("Other User")));
    }

    @Test
    public void errorStatusesOfTheListAndOfBothJoinsAreShown() throws Exception {
        // Requests sent under this path are expected to fail with an error status while the server
        // stays up.
        String missing = server.baseUrl() + "missing/";
        Activity d = details(openList(home("Erin Status")), 0);
        // Switched only after details have loaded, so only the join request goes to the failing
        // path.
        System.setProperty("nucleus.api.url", missing);
        assertTrue(join(d).startsWith("Error message: "));

        // Restored before each login so that logging in and loading home still succeed.
        System.setProperty("nucleus.api.url", server.baseUrl());
        Activity home = logIn("erin.status@nucleus.test");
        tapPromotion(home, 6);
        d = follow(home);
        System.setProperty("nucleus.api.url", missing);
        assertTrue(join(d).startsWith("Error message: "));

        System.setProperty("nucleus.api.url", server.baseUrl());
        home = logIn("erin.status@nucleus.test");
        // This time the list request fails: the tile still opens the list, and the list's load
        // shows the error.
        System.setProperty("nucleus.api.url", missing);
        ShadowToast.reset();
        click(home, R.id.layoutChallenges);
        follow(home);
        assertTrue(waitForToast().startsWith("Error message: "));
    }

    @Test
    public void tileTappedWhileOfflineOpensTheList() throws Exception {
        logIn(newUser("Olly Offline"));
        // With the server stopped, home is started directly from the stored login; its tile must
        // still open the list although no challenge answer arrives.
        server.stop();
        Activity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        click(home, R.id.layoutChallenges);
        assertEquals(ChallengesActivity.class, follow(home).getClass());
    }

    @Test
    public void joinWithTheServerDownShowsTheError() throws Exception {
        Activity d = details(openList(home("Nora Network")), 0);
        // Stopped after details are shown, so only the join meets the stopped server.
        server.stop();
        assertTrue(join(d).startsWith("Error message: "));
    }

    @Test
    public void viewButtonOpensTheChallengers() throws Exception {
        Activity list = openList(home("Vic Viewer"));
        row(list, 2).findViewById(R.id.btnViewChallenges).performClick();
        Activity view = follow(list);
        assertEquals(ViewChallengersActivity.class, view.getClass());
        RecyclerView challengers = view.findViewById(R.id.recyclerViewChallenger);
        RecyclerView challenges = view.findViewById(R.id.recyclerViewChallengerTwo);
        // For this challenge the challengers screen lists three people and two challenges, as the
        // server serves them.
        assertEquals(3, challengers.getAdapter().getItemCount());
        assertEquals(2, challenges.getAdapter().getItemCount());
        assertEquals("DEON SMITH", text(row(challengers, 2), R.id.tvUserNameViewChallenger));
        assertEquals("NOBODY CAN STOP ME", text(row(challenges, 1), R.id.tvExerciseNameViewChallengerTwo));
    }
}
