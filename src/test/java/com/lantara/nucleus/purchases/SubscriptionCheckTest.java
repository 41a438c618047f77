/*
 * Checks the subscription check the app runs when a user logs in: a seeded account whose
 * subscription has ended without a store purchase loses it, while a subscription just recorded
 * through the API survives with its plan and keeps unlocking workouts.
 */
package com.lantara.nucleus.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SubscriptionCheckTest extends PurchaseTestBase {
    private static final String LAPSED_EMAIL = "lapsed@nucleus.test";

    /**
     * Returns whether the server reports a subscription (code 200); checked exceptions become
     * AssertionError so the method can run inside waitFor lambdas.
     */
    private static boolean hasSubscription(int uid) {
        try {
            return subscription(uid).getCode() == 200;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void endedSubscriptionWithoutStorePurchaseIsCancelledAtStart() throws Exception {
        // The account with id 2 starts subscribed, and logging in as the lapsed user starts the
        // cancellation the test waits for.
        assertTrue(hasSubscription(2));
        loginAs(LAPSED_EMAIL, MEMBER_PASSWORD);
        waitFor(() -> !hasSubscription(2));
        assertFalse(mayPlay(2, 4, "Full Body Power"));
        assertFalse(mayPlay(2, 5, "Upper Body Sculpt"));
    }

    @Test
    public void runningSubscriptionIsKeptAtStart() throws Exception {
        String email = newUser("Pat Current");
        // The first login stores the new user's id in preferences, where uid reads it.
        loginAs(email, MEMBER_PASSWORD).finish();
        int uid = uid();
        assertTrue(api().submitSubscriptionPlan(uid, "GPA.3301-0003", "1767225600000", "9.99", "Subscription Plan", 4, 1, 1)
                .execute().body().getStatus());
        loginAs(email, MEMBER_PASSWORD);
        // Waits three seconds of wall time so the check at login has time to run before the
        // subscription is asserted to remain.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(hasSubscription(uid));
        assertTrue(mayPlay(uid, 4, "Full Body Power"));
        assertEquals(1, subscription(uid).getUserSubscriptionData().getSubscriptionPlanId());
    }
}
