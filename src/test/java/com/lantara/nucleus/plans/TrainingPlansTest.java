/*
 * Robolectric tests cover the training-plan flow that starts from home's grid: opening the plans
 * screen, choosing a plan by days per week or by goal, submitting it, and reopening it to find the
 * stored plan. plansScreen scans the grid for the category labelled with the trainingplan string,
 * taps it, and builds the started TrainingPlanActivity without creating it; plans then creates it.
 * When the user already has a plan, the plans screen finishes itself, and storedPlan waits for
 * that and follows the screen it started. Tests share the logged-in user's id in the "login"
 * preferences and the base class's server, which some tests call directly to store a plan before
 * any screen opens.
 */
package com.lantara.nucleus.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.activities.HomeActivity;
import com.lantara.nucleus.activities.PlanListDaysActivity;
import com.lantara.nucleus.activities.PlanListGoalsActivity;
import com.lantara.nucleus.activities.TrainingPlanActivity;
import com.lantara.nucleus.activities.WorkoutViewActivity;
import com.lantara.nucleus.fragments.TrainingGoalsFragment;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** On a phone-sized screen, where home's grid has room below the carousel. */
@Config(qualifiers = "w411dp-h891dp")
public class TrainingPlansTest extends ScreenTestBase {

    /** The row at the given position of a list, scrolled into view. */
    private static View row(Activity activity, int listId, int position) {
        // findViewById returns null until the list is in the view hierarchy, so the wait lets
        // callers ask for a row before the list has been inflated.
        waitFor(() -> activity.findViewById(listId) != null);
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    /** Taps the training plans category on home's grid and opens the plans screen. */
    private static Activity plans(Activity home) {
        // setup() runs create, start, postCreate, resume and visible, so the plans screen starts
        // loading before this returns.
        return plansScreen(home).setup().get();
    }

    /** Taps the training plans category on home's grid; the plans screen it starts, not yet created. */
    private static ActivityController<TrainingPlanActivity> plansScreen(Activity home) {
        // Positions 0, 1, 2 and onward are tried until a row's name matches the trainingplan
        // string, so the tests do not depend on where the category sits in the grid.
        for (int i = 0; ; i++) {
            View item = row(home, R.id.rvWorkoutCategory, i);
            if (text(item, R.id.txtWorkoutCategoryName).equals(home.getString(R.string.trainingplan))) {
                item.performClick();
                // The controller is built from the intent the tap started, so the grid's extras
                // reach the screen; the intent is taken off the shadow's queue.
                return Robolectric.buildActivity(TrainingPlanActivity.class, shadowOf(home).getNextStartedActivity());
            }
        }
    }

    /** Whether the plans screen shows the choice of plans. */
    private static boolean showsPlans(AppCompatActivity plans) {
        // This is true only while the container holds a TrainingGoalsFragment, so it is false both
        // before the plans load and while any other fragment is shown.
        return plans.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TrainingGoalsFragment;
    }

    /** Taps a plan's card and lets the list redraw. */
    private static void choose(Activity list, int listId, int position) {
        // The tap goes to the card's root view, which is what selects the card.
        row(list, listId, position).findViewById(R.id.mRlRoot).performClick();
        // Idling the main looper for one second runs posted and delayed work, so the redraw has
        // finished before the test reads the cards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether a day of a plan's card is drawn and tapped as a workout day. */
    private static boolean workoutDay(View card, int dayId) {
        View day = card.findViewById(dayId);
        // Either a background or a click listener marks a workout day; a rest day must have
        // neither.
        return day.getBackground() != null || day.hasOnClickListeners();
    }

    /** The plans screen, when it opens the stored plan's list instead of the choice. */
    private static Activity storedPlan(Activity plans) {
        // The plans screen finishes itself when a plan is already stored; follow then opens the
        // list it started instead.
        waitFor(plans::isFinishing);
        return follow(plans);
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirmation must be showing before its OK view is tapped, which is the same
        // txtOkObc view the logout dialog uses.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txtOkObc).performClick();
    }

    private static void goalsTab(Activity plans) {
        // The tab bar may be missing or still filling in, so the wait lasts until exactly two tabs
        // exist; index 1 is the tab whose list is rvByYourGoalsFragment.
        waitFor(() -> plans.findViewById(R.id.tabs) != null && ((TabLayout) plans.findViewById(R.id.tabs)).getTabCount() == 2);
        ((TabLayout) plans.findViewById(R.id.tabs)).getTabAt(1).select();
    }

    private static int userId() {
        // Returns 0 when no id is stored, for example after a logout.
        return prefs("login").getInt("id", 0);
    }

    @Test
    public void plansOpenFromHomeWithTheServersPlansAndGoals() throws Exception {
        // A fresh user has no stored plan, so the plans screen shows the choice instead of
        // finishing.
        Activity plans = plans(loginAs(newUser("Plan Viewer"), MEMBER_PASSWORD));

        assertEquals(TrainingPlanActivity.class, plans.getClass());
        // Row 1 reads "4 PER WEEK", and the list holds four plans in all.
        assertEquals("4 PER WEEK", text(row(plans, R.id.rvHowManyDaysFragment, 1), R.id.tvDaysPerWeekPlan));
        assertEquals(4, ((RecyclerView) plans.findViewById(R.id.rvHowManyDaysFragment)).getAdapter().getItemCount());
        // a plan named in two words is listed and opens under its name
        assertEquals("Weekends Only", text(row(plans, R.id.rvHowManyDaysFragment, 3), R.id.tvDaysPerWeekPlan));
        // Tapping the fourth row opens its list, whose title keeps both words of the plan's name.
        row(plans, R.id.rvHowManyDaysFragment, 3).performClick();
        assertEquals("Weekends Only", text(follow(plans), R.id.mTvTrainingPlan));
        goalsTab(plans);
        // The second goal is BUILD MUSCLE and lists two description rows of its own.
        View goal = row(plans, R.id.rvByYourGoalsFragment, 1);
        assertEquals("BUILD MUSCLE", text(goal, R.id.tvTitleGoals));
        assertEquals(2, ((RecyclerView) goal.findViewById(R.id.rvGoalsDescription)).getAdapter().getItemCount());
    }

    @Test
    public void aPlanByDaysPerWeekIsSubmittedAndIsTheUsersPlanOnTheNextVisit() throws Exception {
        Activity home = loginAs(newUser("Day Planner"), MEMBER_PASSWORD);
        Activity plans = plans(home);
        // Row 1, "4 PER WEEK", opens PlanListDaysActivity.
        row(plans, R.id.rvHowManyDaysFragment, 1).performClick();
        Activity list = follow(plans);
        assertEquals(PlanListDaysActivity.class, list.getClass());

        // before a plan is taken, a day opens nothing
        while (shadowOf(list).getNextStartedActivity() != null) {
            // drop what home started before
        }
        // The loop above drained every intent started so far, so a null after this tap shows that
        // the day started nothing.
        row(list, R.id.rvPlanVariationFragment, 1).findViewById(R.id.tvMonday).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        // Choosing card 1 and then submitting opens the confirmation dialog.
        row(list, R.id.rvPlanVariationFragment, 1).findViewById(R.id.mRlRoot).performClick();
        click(list, R.id.btnSubmitHowManyDaysTrainingPlan);
        confirm();

        // waitForToast returns the toast text once the server has answered the submit.
        assertEquals("Submit Training how many days", waitForToast());
        // After a successful submit the dialog closes, the submit button hides, the home link
        // shows and card 0, which was not chosen, is hidden.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, list.findViewById(R.id.btnSubmitHowManyDaysTrainingPlan).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.mRlHome).getVisibility());
        assertEquals(View.GONE, row(list, R.id.rvPlanVariationFragment, 0).getVisibility());

        // back hands the submit to the plans screen, which closes too
        list.onBackPressed();
        // Back ends the list with a result whose "is_sumbit" extra is true.
        Intent result = shadowOf(list).getResultIntent();
        assertTrue(result.getBooleanExtra("is_sumbit", false));
        // Robolectric does not pass results between activities by itself, so the test replays the
        // result against the intent the plans screen started for result.
        shadowOf(plans).receiveResult(shadowOf(plans).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        assertTrue(plans.isFinishing());

        // Opening the plans screen again from the same home now finishes it and opens the stored
        // list, carrying plan id 4 and keeping the submit button hidden.
        Activity again = storedPlan(plans(home));
        assertEquals(PlanListDaysActivity.class, again.getClass());
        assertEquals(4, again.getIntent().getIntExtra("already_taken_plan_id", 0));
        assertEquals(View.GONE, again.findViewById(R.id.btnSubmitHowManyDaysTrainingPlan).getVisibility());
    }

    @Test
    public void aPlanByGoalNeedsASelectionThenIsSubmittedAndIsTheUsersPlanOnTheNextVisit() throws Exception {
        Activity home = loginAs(newUser("Goal Planner"), MEMBER_PASSWORD);
        Activity plans = plans(home);
        goalsTab(plans);
        // Tapping a goal lists its plans on the same screen, in rvDaysPerWeekGoalsFragment.
        row(plans, R.id.rvByYourGoalsFragment, 1).performClick();
        assertEquals("4 DAYS STRENGTH", text(row(plans, R.id.rvDaysPerWeekGoalsFragment, 0), R.id.tvDaysPerWeekGoals));
        row(plans, R.id.rvDaysPerWeekGoalsFragment, 0).performClick();
        Activity list = follow(plans);
        assertEquals(PlanListGoalsActivity.class, list.getClass());

        // The loading dialog shown so far is kept in order to prove that an empty submit opens no
        // new dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        click(list, R.id.btnSubmitGoalsTrainingPlan);
        // With no card chosen, submitting only shows this toast and opens no confirmation.
        assertEquals("Please Select any plan", ShadowToast.getTextOfLatestToast());
        assertSame(loading, ShadowDialog.getLatestDialog());

        // After card 1 is chosen, the submit is confirmed, the button hides and the new-plan link
        // appears.
        row(list, R.id.rvPlanVariationGoalsFragment, 1).findViewById(R.id.mRlRoot).performClick();
        click(list, R.id.btnSubmitGoalsTrainingPlan);
        confirm();
        assertEquals("Submit Training Goals", waitForToast());
        assertEquals(View.GONE, list.findViewById(R.id.btnSubmitGoalsTrainingPlan).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.mTvNewPlan).getVisibility());

        Activity again = storedPlan(plans(home));
        assertEquals(PlanListGoalsActivity.class, again.getClass());
        // The stored goal plan reopens with id 105 and shows the goal's name in title case.
        assertEquals(105, again.getIntent().getIntExtra("already_taken_plan_id", 0));
        assertEquals("Build Muscle", ((TextView) again.findViewById(R.id.mTvTrainingName)).getText().toString());
    }

    @Test
    public void aStoredPlanOpensFromMyTrainingAndLeadsToANewPlanOrHome() throws Exception {
        Activity home = loginAs(newUser("Plan Keeper"), MEMBER_PASSWORD);
        row(home, R.id.rvWorkoutCategory, 4); // home's grid has shown the plans category, which the profile reuses
        // The plan is stored through the API for the logged-in user, so the profile will read it
        // back; the list later reports it as already_taken_plan_id 2.
        ApiClient.getClient(null).create(AuthApiHelper.class)
                .submitTrainingPlanByHowManyDays(userId(), "How many days per week", 1, 2).execute();
        // Without this permission the profile screen would send the user to the app settings
        // instead of showing the plan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((NavigationView) home.findViewById(R.id.navDrawerView)).getMenu().performIdentifierAction(R.id.bottom_nav_profile, 0);
        Activity profile = follow(home);
        // The training field shows the none_selected string until the profile has loaded the
        // stored plan.
        waitFor(() -> !text(profile.getWindow().getDecorView(), R.id.mTvTraining).equals(profile.getString(R.string.none_selected)));
        click(profile, R.id.mTvTraining);

        // Tapping the training field opens the plans screen, which finishes itself and leads
        // straight to the stored list.
        Activity list = storedPlan(follow(profile));
        assertEquals(PlanListDaysActivity.class, list.getClass());
        assertEquals(2, list.getIntent().getIntExtra("already_taken_plan_id", 0));

        // The new-plan link starts the plans screen and finishes the list; the new screen stays
        // open and shows the choice.
        click(list, R.id.mTvNewPlan);
        Activity choice = follow(list);
        assertTrue(list.isFinishing());
        waitFor(() -> ((AppCompatActivity) choice).getSupportFragmentManager().findFragmentById(R.id.container) instanceof TrainingGoalsFragment);
        assertFalse(choice.isFinishing());

        // The home link on a stored plan starts HomeActivity from the activities package and
        // finishes the list.
        Activity again = storedPlan(plans(home));
        click(again, R.id.mRlHome);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void aDayOfTheTakenPlanOpensItsWorkouts() throws Exception {
        Activity home = loginAs(newUser("Day Trainer"), MEMBER_PASSWORD);
        // Stores a plan for the user with arguments 2 and 4 before the plans screen is opened.
        ApiClient.getClient(null).create(AuthApiHelper.class)
                .submitTrainingPlanByHowManyDays(userId(), "How many days per week", 2, 4).execute();
        Activity list = storedPlan(plans(home));
        View taken = row(list, R.id.rvPlanVariationFragment, 1);

        // Monday, Thursday and Saturday on card 1 must start the workouts screen with cat_id 4, 5
        // and 6 in that order; for example i = 2, Saturday, expects 4 + 2 = 6.
        int[] days = {R.id.tvMonday, R.id.tvThursday, R.id.tvSaturday};
        for (int i = 0; i < days.length; i++) {
            taken.findViewById(days[i]).performClick();
            Intent workouts = shadowOf(list).getNextStartedActivity();
            assertEquals(WorkoutViewActivity.class.getName(), workouts.getComponent().getClassName());
            assertEquals(4 + i, workouts.getIntExtra("cat_id", 0));
            assertEquals("training_plan", workouts.getStringExtra("call_from"));
        }
        // The Monday tap is repeated so that follow opens the workouts screen, whose premium list
        // must fill with exactly two items.
        taken.findViewById(R.id.tvMonday).performClick();
        Activity workouts = follow(list);
        RecyclerView premium = workouts.findViewById(R.id.rvViewWorkoutPremium);
        waitFor(() -> premium.getAdapter() != null && premium.getAdapter().getItemCount() == 2);
    }

    @Test
    public void backLeavesAGoalsPlansBeforeThePlansScreen() throws Exception {
        Activity plans = plans(loginAs(newUser("Back Presser"), MEMBER_PASSWORD));
        goalsTab(plans);
        // The row call waits until the goal's plans have shown in rvDaysPerWeekGoalsFragment.
        row(plans, R.id.rvByYourGoalsFragment, 0).performClick();
        row(plans, R.id.rvDaysPerWeekGoalsFragment, 0);

        // The first back removes only the goal's plans fragment, leaving the screen open with the
        // goals list visible.
        plans.onBackPressed();
        assertNull(((AppCompatActivity) plans).getSupportFragmentManager().findFragmentById(R.id.layoutByYourGoalsFragment));
        assertFalse(plans.isFinishing());
        assertTrue(row(plans, R.id.rvByYourGoalsFragment, 0).isShown());

        // The second back finishes the screen with "is_sumbit" true even though nothing was
        // submitted.
        plans.onBackPressed();
        assertTrue(plans.isFinishing());
        assertTrue(shadowOf(plans).getResultIntent().getBooleanExtra("is_sumbit", false));
    }

    @Test
    public void thePlansScreenLoadsWhenItTurnsOrIsLeftBeforeThePlansArrive() throws Exception {
        Activity home = loginAs(newUser("Plan Turner"), MEMBER_PASSWORD);
        // the screen turns before the plans arrive
        ActivityController<TrainingPlanActivity> turned = plansScreen(home).create().start().resume().recreate();
        // Even when the screen is recreated before the plans arrive, they still show and the
        // loader is hidden.
        waitFor(() -> showsPlans(turned.get()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // turning again keeps the plans shown
        turned.recreate();
        // After a second recreate the plans must already be showing without a wait, with the
        // toolbar title restored.
        assertTrue(showsPlans(turned.get()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(turned.get().getString(R.string.trainingplan), text(turned.get(), R.id.toolbarTitle));

        // the user leaves the app while the plans load, and comes back
        ActivityController<TrainingPlanActivity> left = plansScreen(home).create().start().resume();
        // State is saved and the screen stopped before the plans arrive, so they load while it is
        // in the background.
        left.pause().saveInstanceState(new Bundle()).stop();
        waitFor(() -> showsPlans(left.get()));
        // After restart the tabs must appear and no loader may be left showing.
        left.restart().resume().visible();
        waitFor(() -> left.get().findViewById(R.id.tabs) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void plansThatCannotLoadHideTheLoader() throws Exception {
        Activity home = loginAs(newUser("Plan Offline"), MEMBER_PASSWORD);
        // The wait for the grid's fifth row makes sure home has loaded its categories before the
        // server goes down, so plansScreen can still find the plans category.
        row(home, R.id.rvWorkoutCategory, 4);
        // the connection drops before the plans are asked for
        server.stop();
        plans(home);
        // String.valueOf turns a missing toast into "null", so the startsWith check cannot throw
        // while the wait polls.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error message: "));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPlanCardShowsItsOwnNameAndRestDaysWhenTheListRedrawsIt() throws Exception {
        Activity plans = plans(loginAs(newUser("Card Chooser"), MEMBER_PASSWORD));
        // Row 2 opens a list whose card 1 is "Weekday Plan".
        row(plans, R.id.rvHowManyDaysFragment, 2).performClick();
        Activity list = follow(plans);
        assertEquals("Weekday Plan", text(row(list, R.id.rvPlanVariationFragment, 1), R.id.tvPlanVariation));

        // choosing the second card and then the first draws the second on the first one's view
        choose(list, R.id.rvPlanVariationFragment, 1);
        // Choosing card 1 and then card 0 makes the list redraw both cards.
        choose(list, R.id.rvPlanVariationFragment, 0);
        // Card 1 must keep its own name and days after the redraw, with Saturday a rest day and
        // Friday a workout day.
        View weekday = row(list, R.id.rvPlanVariationFragment, 1);
        assertEquals("Weekday Plan", text(weekday, R.id.tvPlanVariation));
        assertFalse(workoutDay(weekday, R.id.tvSaturday));
        assertTrue(workoutDay(weekday, R.id.tvFriday));
    }

    @Test
    public void aGoalsPlanNamedInTwoWordsOpensAndItsCardsShowTheirRestDays() throws Exception {
        Activity plans = plans(loginAs(newUser("Weekend Planner"), MEMBER_PASSWORD));
        goalsTab(plans);
        row(plans, R.id.rvByYourGoalsFragment, 0).performClick();
        assertEquals("Weekend Cardio", text(row(plans, R.id.rvDaysPerWeekGoalsFragment, 2), R.id.tvDaysPerWeekGoals));
        row(plans, R.id.rvDaysPerWeekGoalsFragment, 2).performClick();
        Activity list = follow(plans);
        assertEquals("Weekend Cardio", text(list, R.id.mTvTrainingPlan));

        // Choosing cards 0, 1 and then 0 again redraws the cards several times before card 1's
        // days are read.
        choose(list, R.id.rvPlanVariationGoalsFragment, 0);
        choose(list, R.id.rvPlanVariationGoalsFragment, 1);
        choose(list, R.id.rvPlanVariationGoalsFragment, 0);
        View second = row(list, R.id.rvPlanVariationGoalsFragment, 1);
        // Card 1 must show Saturday as a rest day and Sunday as a workout day.
        assertFalse(workoutDay(second, R.id.tvSaturdayGoals));
        assertTrue(workoutDay(second, R.id.tvSundayGoals));
    }
}
