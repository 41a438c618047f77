package com.lantara.nucleus.workouts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;

import org.imaginativeworld.oopsnointernet.NoInternetDialog;
import org.robolectric.RuntimeEnvironment;

/** Steps of the workout screens shared by this package's tests. */
abstract class WorkoutScreens extends ScreenTestBase {

    /** Taps the named category on the home screen's grid and returns the intent it starts. */
    static Intent tapCategory(Activity home, String name) {
        RecyclerView grid = home.findViewById(R.id.rvWorkoutCategory);
        waitFor(() -> row(grid, R.id.txtWorkoutCategoryName, name) != null);
        row(grid, R.id.txtWorkoutCategoryName, name).performClick();
        return shadowOf(home).peekNextStartedActivity();
    }

    /** Opens the named category from the home screen and waits for its premium workouts. */
    static Activity openCategory(Activity home, String name) {
        tapCategory(home, name);
        Activity view = follow(home);
        waitFor(() -> rows(view, R.id.rvViewWorkoutPremium) > 0);
        return view;
    }

    /** The row of a list whose text view shows the given text (ignoring case), or null. */
    static View row(RecyclerView list, int textId, String text) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && text.equalsIgnoreCase(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row of the given list that shows the text and returns the intent it starts. */
    static Intent tapRow(Activity activity, int listId, int textId, String text) {
        RecyclerView list = activity.findViewById(listId);
        waitFor(() -> row(list, textId, text) != null);
        row(list, textId, text).performClick();
        return shadowOf(activity).peekNextStartedActivity();
    }

    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** How many no-internet dialogs listen for connectivity changes. */
    static long noInternetListeners() {
        return shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).stream()
                .filter(receiver -> receiver.getClass().getEnclosingClass() == NoInternetDialog.class).count();
    }

    static int imageRes(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
