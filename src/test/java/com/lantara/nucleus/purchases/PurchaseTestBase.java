package com.lantara.nucleus.purchases;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.ScreenTestBase;
import com.lantara.nucleus.models.response.GetUserSubscriptionDetail;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import java.io.IOException;

/** Walks the screens to a premium workout and asks the server what a user may play. */
abstract class PurchaseTestBase extends ScreenTestBase {

    /** From home, taps a category and then one of its premium workouts; returns the details screen. */
    static Activity openDetails(Activity home, String category, String workout) {
        row(home.findViewById(R.id.rvWorkoutCategory), category).performClick();
        Activity list = follow(home);
        row(list.findViewById(R.id.rvViewWorkoutPremium), workout).performClick();
        return follow(list);
    }

    /** Opens the details of a workout and taps its start button; returns the preview screen. */
    static Activity openPreview(Activity home, String category, String workout) {
        Activity details = openDetails(home, category, workout);
        click(details, R.id.btnWorkoutPremiumDescPurchaseStart);
        return follow(details);
    }

    /** Taps the preview's start button, then the row of the named subscription category. */
    static void chooseCategory(Activity preview, String category) {
        click(preview, R.id.btnWorkoutPreviewStart);
        row(preview.findViewById(R.id.rvWorkoutPreviewPlans), category).findViewById(R.id.cardViewLayout).performClick();
    }

    /** The shown row of a list that holds the given text, once the list has it. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                if (hasText(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static boolean hasText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static int uid() {
        return prefs("login").getInt("id", 0);
    }

    static AuthApiHelper api() {
        return ApiClient.getClient(null).create(AuthApiHelper.class);
    }

    /** The server's "status" of a premium workout for a user: whether that user may play it. */
    static boolean mayPlay(int uid, int categoryId, String workout) throws IOException {
        for (Workouts.Data.Premiumworkouts w : api().getWorkoutByCategory(uid, categoryId).execute().body().getData().getPremiumworkouts()) {
            if (w.getName().equals(workout)) {
                return w.getStatus();
            }
        }
        throw new AssertionError("no workout " + workout);
    }

    static GetUserSubscriptionDetail subscription(int uid) throws IOException {
        return api().getUserSubscriptionDetail(uid).execute().body();
    }
}
