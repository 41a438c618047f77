/*
 * Checks the home screen after login against the test server. It covers which fragment each tab
 * shows, and what the category grid, promotion carousel, challenge tile and drawer entries start.
 * It also covers how logout, back and losing the network behave. The static helpers wait for
 * asynchronous loading (home, page, tab) or take the next started intent from Robolectric and
 * check its target (next). Most destinations are checked only through the intent home starts;
 * follow is used where the opened screen itself must be inspected, such as web pages and the URL
 * they load.
 */
package com.lantara.nucleus.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.AboutUsActivity;
import com.lantara.nucleus.activities.ChallengesActivity;
import com.lantara.nucleus.activities.ChallengesDetailsActivity;
import com.lantara.nucleus.activities.ChangeLangugaeActivity;
import com.lantara.nucleus.activities.CompilationVideoActivity;
import com.lantara.nucleus.activities.ContactUsActivity;
import com.lantara.nucleus.activities.DacastVideoActivity;
import com.lantara.nucleus.activities.FavoriteActivity;
import com.lantara.nucleus.activities.GoalsActivity;
import com.lantara.nucleus.activities.HomeActivity;
import com.lantara.nucleus.activities.InstagramActivity;
import com.lantara.nucleus.activities.LoginActivity;
import com.lantara.nucleus.activities.PrivacyPolicyActivity;
import com.lantara.nucleus.activities.ProfileActivity;
import com.lantara.nucleus.activities.PromoOtherVideosActivity;
import com.lantara.nucleus.activities.PromoVideoValsaFenActivity;
import com.lantara.nucleus.activities.ScheduleOneTrainingActivity;
import com.lantara.nucleus.activities.TermsConditionsActivity;
import com.lantara.nucleus.activities.TrainingPlanActivity;
import com.lantara.nucleus.activities.ViewUserActivity;
import com.lantara.nucleus.activities.WorkoutViewActivity;
import com.lantara.nucleus.fragments.CommunityFragment;
import com.lantara.nucleus.fragments.GoalsFragment;
import com.lantara.nucleus.fragments.ProgressFragment;
import com.lantara.nucleus.fragments.TimerFragment;
import com.lantara.nucleus.fragments.WorkoutFragment;
import com.lantara.nucleus.models.response.category.WorkoutCategory;
import com.lantara.nucleus.models.response.challenges.UserChallenges;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The home screen on a phone-sized display: on the default small one the category grid gets no height. */
@Config(qualifiers = "w360dp-h800dp")
public class HomeTest extends ScreenTestBase {

    /** Waits until the three requests of the workouts tab have answered. */
    static Activity home(Activity home) {
        // There is one signal per request: the category grid gets its adapter, the carousel's
        // pager gets its adapter, and the challenge tile leaves its item_challenges placeholder
        // text. A tile that stays on that placeholder means home never counts as loaded.
        RecyclerView grid = home.findViewById(R.id.rvWorkoutCategory);
        waitFor(() -> grid.getAdapter() != null && pager(home).getAdapter() != null
                && !((TextView) home.findViewById(R.id.tvTitleChallenge)).getText().toString().equals(home.getString(R.string.item_challenges)));
        return home;
    }

    static ViewPager pager(Activity home) {
        // The carousel view's first child is the ViewPager that holds the promotion pages.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.carouselView)).getChildAt(0);
    }

    /** The carousel page shown after swiping to the position. */
    static View page(Activity home, int position) {
        ViewPager pager = pager(home);
        // Jumping without smooth scrolling settles the pager on the page at once. The shown page
        // is the child whose left edge equals the scroll offset, so position 0 matches the child
        // at left 0 with offset 0.
        pager.setCurrentItem(position, false);
        View[] shown = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    shown[0] = pager.getChildAt(i);
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    static Intent next(Activity from, Class<?> expected) {
        // Takes an intent from Robolectric's record of started activities without launching it and
        // checks its target class by name; if nothing was started the lookup of the component
        // fails the test.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static void drawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.navDrawerView)).getMenu().performIdentifierAction(item, 0);
    }

    static Fragment tab(Activity home, int item, String tag) {
        home.findViewById(item).performClick();
        // The fragment switch commits asynchronously, so the fragment is returned only once the
        // manager holds it under its tag.
        waitFor(() -> ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void loginOpensHomeWithTheWorkoutsTabAndAsksForPermissions() throws Exception {
        Activity home = home(loginAs(newUser("Nora Newcomer"), MEMBER_PASSWORD));

        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("WORKOUTS") instanceof WorkoutFragment);
        // Logging in leads home to request the camera permission and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // The server supplies seven promotions and six workout categories.
        assertEquals(7, pager(home).getAdapter().getCount());
        assertEquals(6, ((RecyclerView) home.findViewById(R.id.rvWorkoutCategory)).getAdapter().getItemCount());
    }

    @Test
    public void categoriesOpenWorkoutsTrainingPlansAndScheduling() {
        Activity home = home(loginAs(MEMBER_EMAIL, MEMBER_PASSWORD));
        RecyclerView grid = home.findViewById(R.id.rvWorkoutCategory);
        // Rows 0, 4 and 5 cover the three kinds of target: the workout list, training plans and
        // the scheduling web page.
        assertEquals("FULL BODY", ((TextView) row(grid, 0).findViewById(R.id.txtWorkoutCategoryName)).getText().toString());

        row(grid, 0).performClick();
        Intent workout = next(home, WorkoutViewActivity.class);
        // Row 0 passes category id 4, marks the workout list as opened from the category adapter,
        // and asks for favourites to be shown.
        assertEquals(4, ((WorkoutCategory.Data) workout.getSerializableExtra("workout_category")).getId());
        assertEquals("workout_cat_adapter", workout.getStringExtra("call_from"));
        assertTrue(workout.getBooleanExtra("isShowFav", false));

        row(grid, 4).performClick();
        Intent plans = next(home, TrainingPlanActivity.class);
        assertEquals(3, ((WorkoutCategory.Data) plans.getSerializableExtra("workout_category")).getId());
        // With a default of true, this passes only if the screen puts isNew as false explicitly.
        assertFalse(plans.getBooleanExtra("isNew", true));

        row(grid, 5).performClick();
        // The scheduling screen is actually started so its web view can be checked for the URL
        // from its string resource.
        Activity schedule = follow(home);
        assertEquals(ScheduleOneTrainingActivity.class, schedule.getClass());
        assertEquals(schedule.getString(R.string.screen_url_schedule_one_training),
                shadowOf((WebView) schedule.findViewById(R.id.webViewPage)).getLastLoadedUrl());
    }

    @Test
    public void eachPromotionOpensItsScreen() {
        Activity home = home(loginAs(MEMBER_EMAIL, MEMBER_PASSWORD));
        String base = server.baseUrl();

        page(home, 0).performClick();
        Intent uploaded = next(home, PromoVideoValsaFenActivity.class);
        assertEquals(1, uploaded.getIntExtra("user_id", 0));
        assertEquals(1, uploaded.getIntExtra("video_id", 0));
        // Page 0 is an uploaded video; its ids come from the server, and its media URLs are
        // relative to the server's base URL.
        assertEquals(base + "videos/promo-welcome.mp4", uploaded.getStringExtra("video_url"));
        assertEquals(base + "images/promo-1.png", uploaded.getStringExtra("thumbnail_image"));

        page(home, 1).performClick();
        assertEquals("vod-1001", next(home, DacastVideoActivity.class).getStringExtra("contentId"));

        page(home, 2).performClick();
        assertEquals(base + "pages/summer-offer.html", next(home, PromoOtherVideosActivity.class).getStringExtra("link"));

        page(home, 3).performClick();
        Intent workout = next(home, WorkoutViewActivity.class);
        assertEquals("workout_fragment", workout.getStringExtra("call_from"));
        assertEquals(3, workout.getIntExtra("list_position", -1));
        assertFalse(workout.getBooleanExtra("isShowFav", true));
        // Workout promotions also set the static WorkoutFragment.catId; page 3 leaves 4 there and
        // page 5 leaves 5.
        assertEquals(4, WorkoutFragment.catId);

        page(home, 4).performClick();
        Intent plans = next(home, TrainingPlanActivity.class);
        assertEquals(4, plans.getIntExtra("list_position", -1));
        assertTrue(plans.hasExtra("cat_id_promotion"));

        page(home, 5).performClick();
        next(home, InstagramActivity.class);
        assertEquals(5, WorkoutFragment.catId);

        page(home, 6).performClick();
        // Only the challenge promotion finishes home, passing the promotion list to details.
        assertTrue(next(home, ChallengesDetailsActivity.class).hasExtra("promo_list"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOpenedWithTheServerDownShowsTheErrorWithoutTheLoader() {
        // A first login stores the user, so HomeActivity can later be started directly while the
        // server is stopped.
        home(loginAs(MEMBER_EMAIL, MEMBER_PASSWORD));
        server.stop();
        ShadowToast.reset();
        start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertTrue(waitForToast().startsWith("Error message: "));
        // The loader must be gone after the failed requests.
        waitFor(() -> !loading());
    }

    @Test
    public void challengeTileInvitesANewUserToJoin() throws Exception {
        Activity home = home(loginAs(newUser("Nora Newcomer"), MEMBER_PASSWORD));

        assertEquals("Join a Challenge", ((TextView) home.findViewById(R.id.tvTitleChallenge)).getText().toString());
        click(home, R.id.layoutChallenges);
        // A new user's tile sends a user_challenges object whose data is null, and opening the
        // list finishes home.
        assertNull(((UserChallenges) next(home, ChallengesActivity.class).getSerializableExtra("user_challenges")).getData());
        assertTrue(home.isFinishing());
    }

    @Test
    public void challengeTileShowsTheJoinedChallenge() throws Exception {
        // Joins through the API before logging in, so home's first challenge request already finds
        // the joined challenge.
        ApiClient.getClient(null).create(AuthApiHelper.class).joinInChallenges(1, 3).execute();
        Activity home = home(loginAs(MEMBER_EMAIL, MEMBER_PASSWORD));

        assertEquals("Flexibility Flow", ((TextView) home.findViewById(R.id.tvTitleChallenge)).getText().toString());
        click(home, R.id.layoutChallenges);
        UserChallenges sent = (UserChallenges) next(home, ChallengesActivity.class).getSerializableExtra("user_challenges");
        assertEquals("Flexibility Flow", sent.getData().getNucleuschallenge().getName());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        Activity home = loginAs(MEMBER_EMAIL, MEMBER_PASSWORD);
        // These entries are checked only by the target of the intent they start.
        Object[][] screens = {
                {R.id.nav_fav, FavoriteActivity.class}, {R.id.nav_privacy_policy, PrivacyPolicyActivity.class},
                {R.id.bottom_nav_language, ChangeLangugaeActivity.class}, {R.id.bottom_nav_profile, ProfileActivity.class}};
        for (Object[] screen : screens) {
            drawer(home, (Integer) screen[0]);
            next(home, (Class<?>) screen[1]);
        }
        drawer(home, R.id.bottom_nav_contact_us);
        // Contact us from home tags the screen with a call_from value of Home.
        assertEquals("Home", next(home, ContactUsActivity.class).getStringExtra("call_from"));

        // Each of these opens a web page screen, which is started to check that it loads the URL
        // from its string resource.
        Object[][] pages = {
                {R.id.nav_about_us, AboutUsActivity.class, R.string.screen_url_about_us},
                {R.id.nav_terms_conditions, TermsConditionsActivity.class, R.string.screen_url_terms_conditions},
                {R.id.nav_instagram_workout, InstagramActivity.class, R.string.screen_url_instagram},
                {R.id.nav_schedule_workout, ScheduleOneTrainingActivity.class, R.string.screen_url_schedule_one_training}};
        for (Object[] page : pages) {
            drawer(home, (Integer) page[0]);
            Activity opened = follow(home);
            assertEquals(page[1], opened.getClass());
            assertEquals(home.getString((Integer) page[2]), shadowOf((WebView) opened.findViewById(R.id.webViewPage)).getLastLoadedUrl());
        }

        drawer(home, R.id.bottom_nav_contact_us1);
        // This entry starts an email intent instead of a screen of the app, with a fixed recipient
        // and subject.
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@company.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("I need help", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void logoutClearsTheLoginAndTheNextStartShowsTheLoginScreen() {
        Activity home = loginAs(MEMBER_EMAIL, MEMBER_PASSWORD);

        drawer(home, R.id.nav_logout);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.txtCancelLogout).performClick();
        assertFalse(cancelled.isShowing());
        // Cancelling closes the dialog and leaves the stored user id of 1 in place.
        assertEquals(1, prefs("login").getInt("id", 0));

        drawer(home, R.id.nav_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.are_you_sure_to_logout),
                ((TextView) dialog.findViewById(R.id.tv_sure_messsageLogout)).getText().toString());
        // Confirming clears the login prefs, starts the login screen and finishes home.
        dialog.findViewById(R.id.txtOkObc).performClick();

        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(prefs("login").contains("id"));
        // With a default of true, this passes only when isLogin is stored as false, not when it is
        // merely removed.
        assertFalse(prefs("login").getBoolean("isLogin", true));
        // A fresh launch with the cleared prefs lands on the login screen.
        Activity restarted = launch();
        assertEquals(LoginActivity.class, restarted.getClass());
        // Idling runs posted work; every intent the login screen starts afterwards must have no
        // explicit component, so it never moves on to another screen of the app by itself.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started; (started = shadowOf(restarted).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void theScreenKeepsOneNoInternetDialog() {
        // Started with an empty intent and no login; goOffline from the base class must report a
        // single no-internet dialog.
        start(HomeActivity.class, new Intent());
        assertEquals(1, goOffline());
    }

    @Test
    public void backAsksReallyExitAndClosesTheAppOnYes() {
        Activity home = loginAs(MEMBER_EMAIL, MEMBER_PASSWORD);

        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper is idled so the click handling of the dialog runs before the check; No keeps
        // home open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yes finishes home.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachTabShowsItsFragment() {
        Activity home = loginAs(MEMBER_EMAIL, MEMBER_PASSWORD);

        assertTrue(tab(home, R.id.bottom_nav_community, "COMMUNITY") instanceof CommunityFragment);
        assertTrue(tab(home, R.id.bottom_nav_progress, "PROGRESS") instanceof ProgressFragment);
        assertTrue(tab(home, R.id.bottom_nav_timer, "TIMER") instanceof TimerFragment);
        assertTrue(tab(home, R.id.bottom_nav_goals, "GOALS") instanceof GoalsFragment);
        // Switching tabs removes the previous fragment, so the timer fragment is no longer found
        // after moving to goals.
        assertNull(((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("TIMER"));
        assertTrue(tab(home, R.id.bottom_nav_workouts, "WORKOUTS") instanceof WorkoutFragment);
        // Returning to workouts loads the categories again, with the same six entries.
        assertEquals(6, ((RecyclerView) home(home).findViewById(R.id.rvWorkoutCategory)).getAdapter().getItemCount());
    }

    @Test
    public void communityTabOpensAUserAndTheGoals() {
        Activity home = loginAs(MEMBER_EMAIL, MEMBER_PASSWORD);
        tab(home, R.id.bottom_nav_community, "COMMUNITY");

        // Rows come from the server's community list; tapping the first one opens that user.
        View first = row(home.findViewById(R.id.recyclerCommunity), 0);
        assertEquals("SAM RIVERS", ((TextView) first.findViewById(R.id.tvUserNameCommunity)).getText().toString());
        first.performClick();
        next(home, ViewUserActivity.class);

        // Scrolling binds the first row's holder to a later entry, which shows its like layout and usual color.
        RecyclerView list = home.findViewById(R.id.recyclerCommunity);
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        list.getAdapter().bindViewHolder(reused, 2);
        assertEquals("KIM LOWELL", ((TextView) reused.itemView.findViewById(R.id.tvUserNameCommunity)).getText().toString());
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.layoutLike).getVisibility());
        assertEquals(home.getColor(R.color.textPrimary),
                ((TextView) reused.itemView.findViewById(R.id.tvExerciseNameCommunity)).getCurrentTextColor());

        // The tribe button opens the goals screen, which hosts a GoalsFragment in its container.
        click(home, R.id.btnNucleusTribe);
        AppCompatActivity goals = (AppCompatActivity) follow(home);
        assertEquals(GoalsActivity.class, goals.getClass());
        assertTrue(goals.getSupportFragmentManager().findFragmentById(R.id.goalsContainer) instanceof GoalsFragment);
    }

    @Test
    public void progressTabShowsThisWeekAndOpensTheCompilationVideo() {
        Activity home = loginAs(MEMBER_EMAIL, MEMBER_PASSWORD);
        tab(home, R.id.bottom_nav_progress, "PROGRESS");

        MaterialCalendarView calendar = home.findViewById(R.id.calendarVieww);
        // The progress calendar selects today and is visible once the tab is shown.
        assertEquals(CalendarDay.today(), calendar.getSelectedDate());
        assertTrue(calendar.isShown());

        click(home, R.id.layoutCompilationVideo);
        // The compilation video entry opens its own screen.
        assertEquals(CompilationVideoActivity.class, follow(home).getClass());
    }
}
