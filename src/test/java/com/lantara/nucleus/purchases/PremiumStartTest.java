/*
 * Checks what the preview's start button does for premium workouts. An unlocked one launches the
 * video player with its ids in the intent. A locked one reveals the server's subscription
 * categories for that workout, and a category row opens the offer screen with that category's
 * plans. It also checks, through the API, that no content id in categories 4 to 7 is both free and
 * paid, and that the pay-per-video screen shows its price.
 */
package com.lantara.nucleus.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.DacastVideoActivity;
import com.lantara.nucleus.activities.PayPerPremiumVideoActivity;
import com.lantara.nucleus.activities.PremiumOfferActivity;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;
import com.lantara.nucleus.models.response.workout.Workouts;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class PremiumStartTest extends PurchaseTestBase {

    @Test
    public void unlockedWorkoutStartsThePlayerWithItsVideo() throws Exception {
        Activity home = loginAs(newUser("Pat Free"), MEMBER_PASSWORD);
        Activity preview = openPreview(home, "FULL BODY", "Full Body Kickstart");
        assertEquals("Full Body Kickstart", text(preview, R.id.txtWorkoutPreviewName));
        // The chapter list is filled from the workout's data.
        assertTrue(hasText(preview.findViewById(R.id.rvWorkoutPreviewChapters), "Circuit"));

        click(preview, R.id.btnWorkoutPreviewStart);
        // peek leaves the intent queued, so follow below can still build the player from it.
        Intent play = shadowOf(preview).peekNextStartedActivity();
        assertEquals(DacastVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("vod-1002", play.getStringExtra("contentId"));
        assertEquals(101, play.getIntExtra("videoId", 0));
        assertEquals(uid(), play.getIntExtra("userId", 0));
        // isFavVideo is read with a default of -1, so 0 shows that the extra was sent with the
        // value 0.
        assertEquals(0, play.getIntExtra("isFavVideo", -1));
        assertTrue(play.getBooleanExtra("isShowFav", false));
        // follow builds the player from the queued intent, and the player stays open.
        assertFalse(follow(preview).isFinishing());

        // Sorts the content ids of categories 4 to 7 into free (isPaid 0) and paid sets; an id in
        // both would be a video free in one place and locked in another.
        Set<String> free = new HashSet<>(), paid = new HashSet<>();
        for (int category = 4; category <= 7; category++) {
            for (Workouts.Data.Premiumworkouts w : api().getWorkoutByCategory(uid(), category).execute().body().getData().getPremiumworkouts()) {
                (w.getIsPaid() == 0 ? free : paid).add(w.getPremiumworkout().getContentId());
            }
        }
        // retainAll keeps only ids present in both sets, so the set must end up empty.
        free.retainAll(paid);
        assertTrue(free.isEmpty());
    }

    @Test
    public void lockedWorkoutOffersTheServersPlansForItsCategory() throws Exception {
        Activity home = loginAs(newUser("Pat Locked"), MEMBER_PASSWORD);
        Activity preview = openPreview(home, "FULL BODY", "Full Body Power");
        View plans = preview.findViewById(R.id.layoutWorkoutPreviewPlans);
        assertEquals(View.GONE, plans.getVisibility());
        // Drains intents queued before the tap, so the peek after the tap sees only what start
        // did.
        while (shadowOf(preview).getNextStartedActivity() != null) {
            // the permission requests home made
        }

        // For a locked workout, start only shows the plans layout, which was gone until now, and
        // starts no screen.
        click(preview, R.id.btnWorkoutPreviewStart);
        View category = row(preview.findViewById(R.id.rvWorkoutPreviewPlans), "ALL WORKOUTS");
        assertEquals(View.VISIBLE, plans.getVisibility());
        assertNull(shadowOf(preview).peekNextStartedActivity());
        // Only the categories that cover this workout are listed, so STRETCH AND RELAX is absent.
        assertFalse(hasText(preview.findViewById(R.id.rvWorkoutPreviewPlans), "STRETCH AND RELAX"));

        // Tapping the category card starts the offer screen with the category name and id, the
        // workout's video id and the server's plans in the extras, three plans here.
        category.findViewById(R.id.cardViewLayout).performClick();
        Intent offer = shadowOf(preview).peekNextStartedActivity();
        assertEquals(PremiumOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("ALL WORKOUTS", offer.getStringExtra("CatName"));
        assertEquals(1, offer.getIntExtra("CatId", 0));
        assertEquals(102, offer.getIntExtra("premium_video_id", 0));
        assertEquals(3, ((SubscriptionPlanType) offer.getSerializableExtra("subscription_data"))
                .getData().getDetails().getSubscriptionplandetails().size());
        Activity offers = follow(preview);
        assertEquals("ALL WORKOUTS", text(offers, R.id.txtTitlePremiumOffer));
        // Each pair holds a plan name and the description its row in the offers list must show.
        String[][] labels = {{"PREMIUM MONTHLY PLAN", "Special plan"}, {"SILVER QUARTERLY PLAN", "3-month plan"}, {"PLATINUM ANNUAL PLAN", "Annual plan"}};
        for (String[] plan : labels) {
            View row = row(offers.findViewById(R.id.rvSubscriptionPlanItem), plan[0]);
            assertEquals(plan[1], ((TextView) row.findViewById(R.id.txtDescription2)).getText().toString());
        }

        // The pay-per-video button sits on the same preview and leads to a screen stating the
        // cost.
        click(preview, R.id.btnWorkoutPreviewPayPerVideo);
        Activity pay = follow(preview);
        assertEquals(PayPerPremiumVideoActivity.class, pay.getClass());
        assertEquals("COST 5 USD.", text(pay, R.id.txtDesc1PayPerVideo));
    }

    @Test
    public void workoutOfAnotherCategoryOffersOnlyItsOwnPlans() throws Exception {
        Activity home = loginAs(newUser("Pat Stretch"), MEMBER_PASSWORD);
        Activity preview = openPreview(home, "STRETCH AND RELAX", "Deep Stretch Flow");
        // Taps start and then the STRETCH AND RELAX row, which starts that category's offer screen
        // for follow to build.
        chooseCategory(preview, "STRETCH AND RELAX");
        assertFalse(hasText(preview.findViewById(R.id.rvWorkoutPreviewPlans), "ALL WORKOUTS"));
        Activity offers = follow(preview);
        row(offers.findViewById(R.id.rvSubscriptionPlanItem), "GOLD BIANNUAL PLAN");
        // The offer list holds exactly one plan for this category.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) offers.findViewById(R.id.rvSubscriptionPlanItem)).getAdapter().getItemCount());
    }
}
