/*
 * Covers browsing a workout category from the home screen. It checks the tap intent, the premium
 * and quick clip lists switched by radio buttons, and which rows a user's subscription lets play.
 * It also covers the error path when the server is down. Play permission is read from the status
 * boolean extra on the intent that a row tap returns.
 */
package com.lantara.nucleus.workouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.WorkoutViewActivity;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BrowseWorkoutsTest extends WorkoutScreens {

    @Test
    public void categoryFromHomeListsItsPremiumWorkoutsAndQuickClips() throws Exception {
        Activity home = loginAs(newUser("Nora Browse"), MEMBER_PASSWORD);
        // The intent is checked before the screen is launched, so its call_from extra can be
        // asserted first.
        Intent grid = tapCategory(home, "FULL BODY");
        assertEquals("workout_cat_adapter", grid.getStringExtra("call_from"));
        // Takes the count of no-internet listeners before launch; the screen adds exactly one when
        // it starts.
        long listeners = noInternetListeners();
        Activity view = follow(home);
        assertEquals(WorkoutViewActivity.class, view.getClass());
        assertEquals(listeners + 1, noInternetListeners());
        // Both lists fill asynchronously, so this waits for two premium rows and one quick clip
        // row.
        waitFor(() -> rows(view, R.id.rvViewWorkoutPremium) == 2 && rows(view, R.id.rvViewWorkoutQuickClip) == 1);

        View premium = view.findViewById(R.id.rvViewWorkoutPremium);
        View quick = view.findViewById(R.id.rvViewWorkoutQuickClip);
        assertNotNull(row(view.findViewById(R.id.rvViewWorkoutPremium), R.id.textWorkoutViewNamePremium, "Full Body Kickstart"));
        assertNotNull(row(view.findViewById(R.id.rvViewWorkoutPremium), R.id.textWorkoutViewNamePremium, "Full Body Power"));
        // Premium is the default tab, so the quick clip list starts hidden.
        assertEquals(View.GONE, quick.getVisibility());

        click(view, R.id.radioQuickClips);
        assertEquals(View.VISIBLE, quick.getVisibility());
        assertEquals(View.GONE, premium.getVisibility());
        assertNotNull(row(view.findViewById(R.id.rvViewWorkoutQuickClip), R.id.textViewWorkoutNameQuickClip, "Full Body Quick Burn"));

        click(view, R.id.radioPremiumWorkouts);
        assertEquals(View.VISIBLE, premium.getVisibility());
        assertEquals(View.GONE, quick.getVisibility());
    }

    @Test
    public void aUserWithNothingMayPlayOnlyFreeWorkouts() throws Exception {
        Activity view = openCategory(loginAs(newUser("Nick Free"), MEMBER_PASSWORD), "FULL BODY");
        // Each default passed to getBooleanExtra is the opposite of the expected value, so a
        // missing status extra fails the assertion instead of passing.
        assertTrue(tapRow(view, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Full Body Kickstart")
                .getBooleanExtra("status", false));
        assertFalse(tapRow(view, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Full Body Power")
                .getBooleanExtra("status", true));

        // An ended subscription opens nothing either.
        Activity lapsed = openCategory(loginAs("lapsed@nucleus.test", MEMBER_PASSWORD), "FULL BODY");
        assertFalse(tapRow(lapsed, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Full Body Power")
                .getBooleanExtra("status", true));
    }

    @Test
    public void aSubscriptionOpensThePaidWorkoutsOfItsCategoriesOnly() throws Exception {
        Activity home = loginAs(newUser("Sue Scriber"), MEMBER_PASSWORD);
        int uid = prefs("login").getInt("id", 0);
        // Records a subscription for the new user directly on the server before any category
        // screen opens, so the lists load with it in place.
        ApiClient.getClient(null).create(AuthApiHelper.class)
                .submitSubscriptionPlan(uid, "pay-1", "txn-1", "9.99", "nucleus.all.monthly", 4, 1, 1).execute();

        Activity upper = openCategory(home, "UPPER BODY");
        assertTrue(tapRow(upper, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Upper Body Sculpt")
                .getBooleanExtra("status", false));

        Activity stretch = openCategory(home, "STRETCH AND RELAX");
        // The same subscription does not cover this category, so its paid workout stays locked.
        assertFalse(tapRow(stretch, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Deep Stretch Flow")
                .getBooleanExtra("status", true));
    }

    @Test
    public void anUnreachableServerShowsTheErrorAndNoWorkouts() throws Exception {
        Activity home = loginAs(newUser("Otto Offline"), MEMBER_PASSWORD);
        tapCategory(home, "LOWER BODY");
        // The server is stopped after the tap but before the screen launches, so the screen's load
        // request fails.
        server.stop();
        // Baseline toast count, so the wait below detects a new toast rather than an old one.
        int toasts = ShadowToast.shownToastCount();
        Activity view = follow(home);

        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Only the message prefix is fixed; the rest is whatever error the failed request gave.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error message: "));
        // The loading indicator must be dismissed on failure as well as on success.
        assertFalse(loading());
        assertEquals(0, rows(view, R.id.rvViewWorkoutPremium));
    }
}
