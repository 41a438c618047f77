/*
 * Checks the favourites screen, opened from the home drawer, against favourites marked on workout
 * details screens. It covers the empty state, refreshing on resume, and a failed save turning the
 * heart back. The details screen writes the server's answer into its workout_premium extra, and
 * favouriteStatus reads it to know when a save has finished. Pausing and resuming the favourites
 * controller makes the screen load its list again.
 */
package com.lantara.nucleus.workouts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.FavoriteActivity;
import com.lantara.nucleus.activities.WorkoutPremiumDescriptionActivity;
import com.lantara.nucleus.models.response.workout.Workouts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavouritesTest extends WorkoutScreens {

    /** Opens favourites from the home screen's drawer. */
    private static ActivityController<FavoriteActivity> openFavourites(Activity home) {
        NavigationView drawer = home.findViewById(R.id.navDrawerView);
        drawer.getMenu().performIdentifierAction(R.id.nav_fav, 0);
        // Selecting the drawer item only records the started intent, so the test checks its target
        // and builds the activity from it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FavoriteActivity.class, next).setup();
    }

    /** The workout a details screen shows; the app records there what the server answered. */
    private static Integer favouriteStatus(Activity details) {
        // The tests treat 1 as marked and 0 as unmarked.
        return ((Workouts.Data.Premiumworkouts) details.getIntent().getSerializableExtra("workout_premium"))
                .getFavoriteVideoStatus();
    }

    @Test
    public void noFavouritesShowsTheNoRecordsText() throws Exception {
        Activity home = loginAs(newUser("Nina None"), MEMBER_PASSWORD);
        long listeners = noInternetListeners();
        ActivityController<FavoriteActivity> controller = openFavourites(home);
        Activity favourites = controller.get();
        // Opening the screen registers one more no-internet listener.
        assertEquals(listeners + 1, noInternetListeners());

        waitFor(() -> favourites.findViewById(R.id.mTvRecord).getVisibility() == View.VISIBLE);
        assertEquals("No records found", text(favourites, R.id.mTvRecord));
        assertEquals(View.GONE, favourites.findViewById(R.id.rvViewWorkoutPremium).getVisibility());

        // A favourite added on another screen is listed on return.
        Activity view = openCategory(home, "FULL BODY");
        tapRow(view, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Full Body Power");
        Activity details = follow(view);
        click(details, R.id.mNewFav);
        // Waits for the server's answer before resuming, so the reload sees the new favourite.
        waitFor(() -> Integer.valueOf(1).equals(favouriteStatus(details)));
        // Pausing and resuming makes the screen fetch its list again, as the following wait shows.
        controller.pause().resume();
        waitFor(() -> rows(favourites, R.id.rvViewWorkoutPremium) == 1);
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.rvViewWorkoutPremium).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.mTvRecord).getVisibility());
    }

    @Test
    public void aFavouriteTheServerDidNotStoreIsShownUnmarkedAgain() throws Exception {
        Activity view = openCategory(loginAs(newUser("Rita Revert"), MEMBER_PASSWORD), "FULL BODY");
        tapRow(view, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Full Body Power");
        Activity details = follow(view);

        // With the API base moved under missing/, the save does not succeed: the heart turns red
        // at once, then reverts, and the stored status becomes 0.
        System.setProperty("nucleus.api.url", server.baseUrl() + "missing/");
        click(details, R.id.mNewFav);
        assertEquals(R.drawable.svg_like_red, imageRes(details, R.id.mImgFav));
        waitFor(() -> imageRes(details, R.id.mImgFav) == R.drawable.svg_unlike_fav);
        assertEquals(Integer.valueOf(0), favouriteStatus(details));

        // A stopped server makes the request fail outright, and the heart reverts the same way.
        server.stop();
        click(details, R.id.mNewFav);
        assertEquals(R.drawable.svg_like_red, imageRes(details, R.id.mImgFav));
        waitFor(() -> imageRes(details, R.id.mImgFav) == R.drawable.svg_unlike_fav);
    }

    @Test
    public void aWorkoutMarkedFavouriteIsListedAndGoneOnceUnmarked() throws Exception {
        Activity home = loginAs(newUser("Fay Vourite"), MEMBER_PASSWORD);
        Activity view = openCategory(home, "FULL BODY");
        tapRow(view, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Full Body Power");
        Activity details = follow(view);
        click(details, R.id.mNewFav);
        assertEquals(R.drawable.svg_like_red, imageRes(details, R.id.mImgFav));
        // The favourite must be stored before the list opens, or the list would load without it.
        waitFor(() -> Integer.valueOf(1).equals(favouriteStatus(details)));

        ActivityController<FavoriteActivity> controller = openFavourites(home);
        Activity favourites = controller.get();
        waitFor(() -> rows(favourites, R.id.rvViewWorkoutPremium) == 1);
        assertEquals(View.GONE, favourites.findViewById(R.id.mTvRecord).getVisibility());

        tapRow(favourites, R.id.rvViewWorkoutPremium, R.id.textWorkoutViewNamePremium, "Full Body Power");
        Activity again = follow(favourites);
        assertEquals(WorkoutPremiumDescriptionActivity.class, again.getClass());
        assertEquals("Full Body Power", text(again, R.id.txtWorkoutNameDesc));
        assertEquals(R.drawable.svg_like_red, imageRes(again, R.id.mImgFav));
        click(again, R.id.mNewFav);
        assertEquals(R.drawable.svg_unlike_fav, imageRes(again, R.id.mImgFav));
        waitFor(() -> Integer.valueOf(0).equals(favouriteStatus(again)));

        // Resuming after the unmark fetches an empty list, so the no-records text shows again.
        controller.pause().resume();
        waitFor(() -> favourites.findViewById(R.id.mTvRecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, favourites.findViewById(R.id.rvViewWorkoutPremium).getVisibility());
    }
}
