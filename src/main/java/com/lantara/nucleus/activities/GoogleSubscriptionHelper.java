package com.lantara.nucleus.activities;

import android.app.Activity;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Wraps the anjlab BillingProcessor for one subscription product. Once billing is initialized it
 * reports whether the product can be bought (its store listing was found), and reports a completed
 * purchase. Without the Play store it answers not ready.
 */
public class GoogleSubscriptionHelper {

    private static final String TAG = "GoogleSubscription";

    // Settings: no real key is configured here. A non-empty placeholder keeps the signature check
    // on (an empty key would make the library skip it), so no purchase verifies.
    public static String licenseKey = "NO_LICENSE_KEY";
    public static String merchantId = "NO_MERCHANT_ID";

    private BillingProcessor billingProcessor;

    public GoogleSubscriptionHelper(Activity activity, final GoogleSubscriptionResult result, final String productId) {
        billingProcessor = BillingProcessor.newBillingProcessor(activity, licenseKey, merchantId, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String purchasedProductId, TransactionDetails details) {
                result.onPurchaseSuccess(purchasedProductId, details);
            }

            @Override
            public void onPurchaseHistoryRestored() {
                Log.d(TAG, "purchase history restored");
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
                Log.e(TAG, "billing error " + errorCode, error);
            }

            @Override
            public void onBillingInitialized() {
                SkuDetails details = billingProcessor.getSubscriptionListingDetails(productId);
                result.IsSubscriptionReadyToPurchase(details != null, details);
            }
        });
        billingProcessor.initialize();
    }

    public BillingProcessor getBillingProcessorObj() {
        return billingProcessor;
    }

    public void releaseBillingProcess() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
    }

    public interface GoogleSubscriptionResult {
        void IsSubscriptionReadyToPurchase(Boolean isReady, SkuDetails skuDetails);

        void onPurchaseSuccess(String productId, TransactionDetails details);
    }
}
