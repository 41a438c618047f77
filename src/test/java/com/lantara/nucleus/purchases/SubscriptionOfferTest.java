/*
 * Checks subscribing from the offers of a locked workout. Without a store result nothing is
 * recorded. A simulated successful store result makes the app record the plan on the server, which
 * then unlocks the categories the plan covers. A third test starts the other offer and payment
 * screens from intents the normal flow produced, and checks that the offer screen stops its page
 * timer when destroyed.
 */
package com.lantara.nucleus.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.BillingPaymentNew;
import com.lantara.nucleus.activities.DacastVideoActivity;
import com.lantara.nucleus.activities.NewPlanActivity;
import com.lantara.nucleus.models.response.GetUserSubscriptionDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

public class SubscriptionOfferTest extends PurchaseTestBase {

    /** Opens the offers of the locked "Full Body Power" and taps Subscribe on a plan. */
    private Activity subscribeTo(Activity home, String plan) {
        // Walks to the ALL WORKOUTS offers and taps Subscribe on the named plan, returning the
        // offers screen so a store result can be handed to it later.
        Activity preview = openPreview(home, "FULL BODY", "Full Body Power");
        chooseCategory(preview, "ALL WORKOUTS");
        Activity offers = follow(preview);
        row(offers.findViewById(R.id.rvSubscriptionPlanItem), plan).findViewById(R.id.btnSubscription).performClick();
        return offers;
    }

    /** What the Play store hands the activity when a subscription purchase completes (test code only). */
    private static Intent storePurchase(String productId) {
        // Builds the result intent with response code 0 and purchase JSON carrying the given
        // product id.
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
                "{\"orderId\":\"GPA.3301-0001\",\"packageName\":\"com.lantara.nucleus\",\"productId\":\"" + productId
                        + "\",\"purchaseTime\":1767225600000,\"purchaseState\":0,\"purchaseToken\":\"token-1\"}");
    }

    /**
     * java.util.Timer names its threads "Timer-" followed by a number, so this count tracks timers
     * that screens have started.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void withoutTheStoreSubscribeRecordsNothing() throws Exception {
        Activity home = loginAs(newUser("Pat Nostore"), MEMBER_PASSWORD);
        Activity offers = subscribeTo(home, "PREMIUM MONTHLY PLAN");
        waitFor(() -> true);
        // Without a store the offers screen stays open, no subscription exists (404) and the
        // workout stays locked.
        assertFalse(offers.isFinishing());
        assertEquals(404, subscription(uid()).getCode());
        assertFalse(mayPlay(uid(), 4, "Full Body Power"));
    }

    @Test
    public void completedSubscriptionUnlocksTheCategoriesItCovers() throws Exception {
        Activity home = loginAs(newUser("Pat Subscriber"), MEMBER_PASSWORD);
        Activity offers = subscribeTo(home, "SILVER QUARTERLY PLAN");
        // Hands the offers screen a successful store result for the quarterly product, as if the
        // purchase flow had returned.
        shadowOf(offers).callOnActivityResult(32459, Activity.RESULT_OK, storePurchase("nucleus.all.quarterly"));
        assertEquals("onPurchaseSuccess", waitForToast());
        // The screen closes once the subscription has been recorded.
        waitFor(offers::isFinishing);

        GetUserSubscriptionDetail sub = subscription(uid());
        assertEquals(200, sub.getCode());
        // The server recorded category 1 and plan 2, and its log shows the price paid.
        assertEquals(1, sub.getUserSubscriptionData().getSubscriptionCatId());
        assertEquals(2, sub.getUserSubscriptionData().getSubscriptionPlanId());
        assertTrue(server.log().contains("subscription plan 2 of user " + uid() + " paid 24.99"));
        // The quarterly plan ends three months from today; startsWith compares only the date part.
        assertTrue(sub.getUserSubscriptionData().getEnd_date().startsWith(LocalDate.now().plusMonths(3).toString()));
        // ALL WORKOUTS covers categories 5 and 6 but not 7.
        assertTrue(mayPlay(uid(), 5, "Upper Body Sculpt"));
        assertTrue(mayPlay(uid(), 6, "Lower Body Strength"));
        assertFalse(mayPlay(uid(), 7, "Deep Stretch Flow"));
        assertEquals("SILVER QUARTERLY PLAN", api().getUserProfile(uid()).execute().body().getSubscriptionPlan().getName());

        // The same workout that led to the offers now starts the player with video 102 instead of
        // showing plans.
        Activity preview = openPreview(home, "FULL BODY", "Full Body Power");
        click(preview, R.id.btnWorkoutPreviewStart);
        Intent play = shadowOf(preview).getNextStartedActivity();
        assertEquals(DacastVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(102, play.getIntExtra("videoId", 0));
    }

    @Test
    public void otherFormsOfTheOfferAndPaymentScreensStart() throws Exception {
        Activity home = loginAs(newUser("Pat Forms"), MEMBER_PASSWORD);
        Activity preview = openPreview(home, "FULL BODY", "Full Body Power");
        chooseCategory(preview, "ALL WORKOUTS");
        // The offer intent is taken from the queue so its extras can start NewPlanActivity in the
        // same way.
        Intent offerIntent = shadowOf(preview).getNextStartedActivity();
        // Counts timer threads before the screen starts, to compare after it is destroyed.
        long timers = timerThreads();
        ActivityController<NewPlanActivity> newPlanScreen = Robolectric.buildActivity(NewPlanActivity.class, offerIntent.setClass(preview, NewPlanActivity.class)).setup();
        NewPlanActivity newPlan = newPlanScreen.get();
        assertEquals(3, ((androidx.recyclerview.widget.RecyclerView) newPlan.findViewById(R.id.mRecyclerViewPlans)).getAdapter().getItemCount());
        // leaving the screen stops the timer that turns its pages
        newPlanScreen.pause().stop().destroy();
        // Polls because a cancelled timer's thread may take a moment to end.
        waitFor(() -> timerThreads() == timers);

        click(preview, R.id.btnWorkoutPreviewPayPerVideo);
        Activity pay = follow(preview);
        click(pay, R.id.btnGoWithThisPayPerPremiumVideo);
        // The payment page intent is reused for BillingPaymentNew, which, unlike BillingPayment,
        // stays open and shows the same buyer and price.
        Intent pageIntent = shadowOf(pay).getNextStartedActivity();
        BillingPaymentNew page = Robolectric.buildActivity(BillingPaymentNew.class, pageIntent.setClass(pay, BillingPaymentNew.class)).setup().get();
        waitFor(() -> true);
        assertEquals("Pat Forms", text(page, R.id.txtViewNamePaymentPage));
        assertEquals("5.0", text(page, R.id.txtViewPayAmountPaymentPage));
        assertFalse(page.isFinishing());
    }
}
