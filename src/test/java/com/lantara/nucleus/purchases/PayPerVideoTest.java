/*
 * Checks the pay-per-video path for a locked premium workout: each test walks from home to the
 * payment page, then the page's answer is read or the billing library's purchase result is handed
 * to it directly, and the server is asked whether the workout became playable. Without a store the
 * page reports billing unsupported and closes. Success unlocks just that workout, and cancellation
 * records nothing.
 */
package com.lantara.nucleus.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.lantara.nucleus.R;
import com.lantara.nucleus.activities.BillingPayment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class PayPerVideoTest extends PurchaseTestBase {

    /** Offers of the locked "Full Body Power", pay per video, and its "go" button: the payment page. */
    private Activity paymentPage(String name) throws Exception {
        // Each test makes a new user, so a purchase in one test cannot unlock workouts for
        // another.
        Activity home = loginAs(newUser(name), MEMBER_PASSWORD);
        Activity preview = openPreview(home, "FULL BODY", "Full Body Power");
        click(preview, R.id.btnWorkoutPreviewStart);
        // Waiting for the ALL WORKOUTS row makes sure the plans have loaded before the
        // pay-per-video button is tapped.
        row(preview.findViewById(R.id.rvWorkoutPreviewPlans), "ALL WORKOUTS");
        click(preview, R.id.btnWorkoutPreviewPayPerVideo);
        Activity pay = follow(preview);
        click(pay, R.id.btnGoWithThisPayPerPremiumVideo);
        // The pay screen finishes as it starts the payment page, which follow then builds and
        // returns.
        assertTrue(pay.isFinishing());
        return follow(pay);
    }

    /** The store's answer to the purchase flow, handed in by test code only. */
    private static void storeAnswers(Activity page, int code, boolean bought) throws Exception {
        // A purchase in the store's JSON form, with an empty product id and an empty signature.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.3301-0002\",\"packageName\":\"com.lantara.nucleus\","
                + "\"productId\":\"\",\"purchaseTime\":1767225600000,\"purchaseState\":0,\"purchaseToken\":\"token-2\"}", "");
        ((PurchasesUpdatedListener) page).onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(),
                bought ? Collections.singletonList(purchase) : null);
    }

    @Test
    public void paymentPageShowsBuyerAndPriceThenSaysBillingIsUnavailable() throws Exception {
        Activity page = paymentPage("Pat Payer");
        assertEquals(BillingPayment.class, page.getClass());
        assertEquals("Pat Payer", text(page, R.id.txtViewNamePaymentPage));
        assertEquals("pat.payer@nucleus.test", text(page, R.id.txtViewEmailPaymentPage));
        // The new user has no mobile number, which the page shows as NA.
        assertEquals("NA", text(page, R.id.txtViewMobilePaymentPage));
        // The amount matches the cost of 5 shown on the pay-per-video screen.
        assertEquals("5.0", text(page, R.id.txtViewPayAmountPaymentPage));
        assertEquals("The Google Play Billing AIDL version is not supported for the type requested", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // Nothing was bought, so the workout in category 4 stays locked.
        assertFalse(mayPlay(uid(), 4, "Full Body Power"));
    }

    @Test
    public void completedVideoPurchaseUnlocksThatVideoOnly() throws Exception {
        Activity page = paymentPage("Pat Owner");
        storeAnswers(page, BillingClient.BillingResponseCode.OK, true);
        assertEquals("Purchase Successful", ShadowToast.getTextOfLatestToast());
        // The purchase reaches the server after the toast, so the test polls until the workout
        // reports playable; the lambda turns the checked exception into an AssertionError.
        waitFor(() -> {
            try {
                return mayPlay(uid(), 4, "Full Body Power");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Only that video is unlocked: workouts in categories 5 and 6 stay locked, and the 404
        // shows no subscription was created.
        assertFalse(mayPlay(uid(), 5, "Upper Body Sculpt"));
        assertFalse(mayPlay(uid(), 6, "Lower Body Strength"));
        assertEquals(404, subscription(uid()).getCode());
    }

    @Test
    public void cancelledPurchaseFlowRecordsNothing() throws Exception {
        Activity page = paymentPage("Pat Undecided");
        storeAnswers(page, BillingClient.BillingResponseCode.USER_CANCELED, false);
        assertEquals("User pressed back or canceled a dialog", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // A cancelled flow leaves the workout locked.
        assertFalse(mayPlay(uid(), 4, "Full Body Power"));
    }
}
