/*
 * Runs an in-app subscription purchase screen on the Play Billing library and reports each
 * completed purchase to the app's server. onCreate reads intent extras and login preferences,
 * builds the billing client and connects. Once the client is ready, getProducts looks up the one
 * configured product and launches the purchase flow, and queryPurchases logs what the account
 * already holds. The result of the flow arrives in onPurchasesUpdated. There each purchase is
 * acknowledged and consumed, and then one Retrofit call sends either the plan purchase or the
 * video purchase to the server. The activity finishes on success or on most billing errors.
 */
package com.lantara.nucleus.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lantara.nucleus.R;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionPlan;
import com.lantara.nucleus.models.response.subscriptionplan.SubmitSubscriptionVideo;
import com.lantara.nucleus.models.response.subscriptionplan.SubscriptionPlanType;
import com.lantara.nucleus.models.response.workout.Workouts;
import com.lantara.nucleus.retrofitapi.ApiClient;
import com.lantara.nucleus.retrofitapi.AuthApiHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the billing client's listener in onCreate, so every purchase flow result comes
 * back through onPurchasesUpdated.
 */
public class BillingPayment extends AppCompatActivity implements PurchasesUpdatedListener {
    private ActionBar actionBar;
    private Toolbar mToolBar;
    private TextView mTxtToolBarTitle, mTxtViewNamePaymentPage,
            mTxtViewMobilePaymentPage, mTxtViewEmailPaymentPage, mTxtViewPayAmountPaymentPage;
    /**
     * Product details matched to ProductId in getProducts, and the object the billing flow is
     * launched with.
     */
    SkuDetails skuDetails = null;
    private ImageButton GooglePayBtn;
    private SharedPreferences sharedPreferencesApp, sharedPreferencesSocial;
    private String name, mobile, email;
    /**
     * uid takes the app-login id when that is positive, otherwise the social-login id, and is sent
     * with both server calls.
     */
    int uidAppLogin,uidSocialLogin,uid;
    /**
     * Product id from the subscription plan detail extra, and the only entry in the product query.
     */
    private String ProductId = "";
    /**
     * Filled with the store's formatted price string when the product is matched.
     */
    private String FinalPayAmount = "";
    /**
     * Starts empty and is replaced only by a successful product query, so a failed query leaves
     * nothing to match.
     */
    private List<SkuDetails> mSkuDetailsList = new ArrayList<>();
    List<String> skuList;
    private String TAG = "BillingPayment";
    public BillingClient mBillingClient;
    private ProgressDialog progressDialog;
    private long mLastPurchaseClickTime = 0;
    private String mSubscriptionPlan,mVideo,product;
    private SubscriptionPlanType mSubscriptionPlanTypeModelsData;
    private SubscriptionPlanType.Data.Details.Subscriptionplandetail subscriptionplandetail;
    private Workouts.Data.Premiumworkouts premiumworkoutsModels;
    /**
     * price_for_pay is chosen in initViews from the plan price or the video price and is sent as a
     * string to the server.
     */
    double plan_price, price_for_pay;
    int subscription_category_id, subscription_plan_id, category_id;
    int premium_video_price, premium_video_id;
    private SubmitSubscriptionPlan mSubmitSubscriptionPlan;

    /**
     * Shown only while a server submission is in flight, separate from progressDialog, which
     * covers the billing connection.
     */
    private ProgressDialog dialog;
    private SubmitSubscriptionVideo mSubmitSubscriptionVideo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_page);

        // Covers the billing connection; both setup callbacks dismiss it, whatever the outcome.
        progressDialog = new ProgressDialog(BillingPayment.this);
        progressDialog.setMessage("Loading...\nPlease Wait..");
        progressDialog.show();

        // Views, intent extras and login data are loaded only on API level 24 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initViews();
        }
        // Must run after initViews, because it uses mToolBar and mTxtToolBarTitle, which initViews
        // assigns.
        setUpToolbar();
        // enablePendingPurchases is set on the builder, and this activity is the purchases-updated
        // listener.
        mBillingClient = BillingClient.newBuilder(BillingPayment.this)
                .enablePendingPurchases().setListener(BillingPayment.this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    progressDialog.dismiss();
                    // Starts the product query that leads to the purchase flow, then the
                    // synchronous query of owned subscriptions, which only logs.
                    Log.v(TAG, "Billing Ready");
                    getProducts();
                    queryPurchases();
                } else {
                    progressDialog.dismiss();
                    // Sends the setup failure into the purchase-result handler, which shows the
                    // matching message and finishes for the codes it lists.
                    onPurchasesUpdated(billingResult, null);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect is attempted; a toast appears and the activity stays open.
                progressDialog.dismiss();
                Toast.makeText(BillingPayment.this, "BillingServiceDisconnected", Toast.LENGTH_SHORT).show();
                Log.v(TAG, "onBillingServiceDisconnected");
            }
        });
    }

    /**
     * Reads the account's current subscription purchases and passes the list, or null, on for
     * logging.
     */
    private void queryPurchases() {
        // Only logs when the client is not ready; the query below still runs.
        if (!mBillingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.d(TAG, "queryPurchases: SUBS");
        // Synchronous query limited to SUBS, so in-app product purchases are not included.
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (result == null) {
            Log.i(TAG, "queryPurchases: null purchase result");
            processPurchases(null);
        } else {
            if (result.getPurchasesList() == null) {
                Log.i(TAG, "queryPurchases: null purchase list");
                processPurchases(null);
            } else {
                processPurchases(result.getPurchasesList());
            }
        }
    }

    /**
     * Logs how many purchases were found and, for a non-null list, their acknowledgement counts.
     */
    private void processPurchases(List<Purchase> purchasesList) {

            if (null != purchasesList) {
                Log.d(TAG, "processPurchases: " + purchasesList.size() + " purchase(s)");
            } else {
                Log.d(TAG, "processPurchases: with no purchases");
            }
            // isUnchangedPurchaseList always returns false, so this early return is never taken.
            if (isUnchangedPurchaseList(purchasesList)) {
                Log.d(TAG, "processPurchases: Purchase list has not changed");
                return;
            }
            if (null != purchasesList) {
              logAcknowledgementStatus(purchasesList);
            }
    }
    /**
     * Always answers false, whatever list it is given.
     */
    private boolean isUnchangedPurchaseList(List<Purchase> purchasesList) {
        return false;
    }

    /**
     * Counts acknowledged and unacknowledged purchases in one pass. For example, 3 purchases with
     * 2 acknowledged log "acknowledged=2 unacknowledged=1".
     */
    private void logAcknowledgementStatus(List<Purchase> purchasesList) {
        int ack_yes = 0;
        int ack_no = 0;
        for (Purchase purchase : purchasesList) {
            if (purchase.isAcknowledged()) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        Log.d(TAG, "logAcknowledgementStatus: acknowledged=" + ack_yes +
                " unacknowledged=" + ack_no);
    }

    /**
     * Queries store details for ProductId as a subscription. It launches the purchase flow for the
     * first matching result from inside the async callback.
     */
    private void getProducts() {

        try {
            skuList = new ArrayList<>();
            skuList.add(ProductId);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

            mBillingClient.querySkuDetailsAsync(params.build(),
                    new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult,
                                                         List<SkuDetails> skuDetailsList) {

                            // 0 is BillingResponseCode.OK. On any other code the list keeps its
                            // earlier contents, empty at first, so no flow starts.
                            if (billingResult.getResponseCode() == 0){
                                mSkuDetailsList = skuDetailsList;
                            }

                            for (int j = 0; j < mSkuDetailsList.size(); j++) {
                                try {
                                    // The loop breaks after the first match, so at most one
                                    // purchase flow is launched per query.
                                    if (ProductId.equals(mSkuDetailsList.get(j).getSku())) {
                                        skuDetails = mSkuDetailsList.get(j);
                                        FinalPayAmount = skuDetails.getPrice();

                                        BillingFlowParams flowParams =
                                                BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();

                                        // The launch response code is read and discarded; the real
                                        // outcome arrives later in onPurchasesUpdated.
                                        mBillingClient.launchBillingFlow(BillingPayment.this, flowParams).getResponseCode();
                                        break;
                                    }
                                } catch (Exception e) {
                                    // Any exception while matching or launching shows a toast and
                                    // closes the screen.
                                    Toast.makeText(BillingPayment.this, "Something went wrong.\n\nPlease try after some time.",
                                            Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                    finish();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // Only logs exceptions thrown while building or sending the query, leaving the screen
            // open.
            Log.v(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    private void setUpToolbar() {
        // Depends on initViews having found the toolbar; the title text view is filled in place of
        // the action bar's own title.
        setSupportActionBar(mToolBar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            mTxtToolBarTitle.setText(R.string.title_payment_method);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The toolbar's up arrow closes the activity with no purchase made.
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Finds views, reads the purchase extras, chooses the amount to pay and fills the user's
     * contact details from login preferences.
     */
    private void initViews() {
        // Cancelable, so the user can dismiss it before a server call answers.
        dialog = new ProgressDialog(this);
        dialog.setTitle("Please wait ...");
        dialog.setMessage("Subscription plan updating.....");
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);

        mToolBar = findViewById(R.id.toolbarPaymentPageActivity);
        mTxtToolBarTitle = findViewById(R.id.toolbarTitle);

        mTxtViewNamePaymentPage = findViewById(R.id.txtViewNamePaymentPage);
        mTxtViewMobilePaymentPage = findViewById(R.id.txtViewMobilePaymentPage);
        mTxtViewEmailPaymentPage = findViewById(R.id.txtViewEmailPaymentPage);
        mTxtViewPayAmountPaymentPage = findViewById(R.id.txtViewPayAmountPaymentPage);
        mTxtToolBarTitle.setVisibility(View.VISIBLE);
        GooglePayBtn = findViewById(R.id.googlePayBtn);
        GooglePayBtn.setVisibility(View.GONE);


        Intent intent = getIntent();
        // Absent int extras default to 0, which the price choice below treats as no price.
        premium_video_id = intent.getIntExtra("premium_video_id", 0);
        premiumworkoutsModels = (Workouts.Data.Premiumworkouts) intent.getSerializableExtra("premium_workout");
        mSubscriptionPlan = intent.getStringExtra("product_subscription_plan");
        subscriptionplandetail = (SubscriptionPlanType.Data.Details.Subscriptionplandetail) intent.getSerializableExtra("subscribe_plan_data");
        mVideo = intent.getStringExtra("product_video");
        premium_video_price = intent.getIntExtra("video_price", 0);
        mSubscriptionPlanTypeModelsData = (SubscriptionPlanType) intent.getSerializableExtra("subscription_data");

        // Plan fields are set only when a plan detail extra was passed; otherwise plan_price stays
        // 0 and the video price is used.
        if (subscriptionplandetail != null) {
            plan_price = subscriptionplandetail.getPlanDurationPrice();
            subscription_category_id = subscriptionplandetail.getSubscriptionCategoryId();
            subscription_plan_id = subscriptionplandetail.getSubscriptionPlanId();
            // With a plan detail present, this also needs the premium_workout extra to read the
            // category id.
            category_id = premiumworkoutsModels.getCategoryId();
            ProductId= subscriptionplandetail.getProduct_id();
        }

        // Picks the nonzero price. For example, plan 0.0 and video 150 gives 150.0, and plan 499.0
        // with video 0 gives 499.0, shown as "499.0".
        if (plan_price == 0) {
            price_for_pay = premium_video_price;
            mTxtViewPayAmountPaymentPage.setText(String.valueOf(price_for_pay));
        } else {
            // When both prices are nonzero, price_for_pay stays 0 and the amount text is not set.
            if (premium_video_price == 0) {
                price_for_pay = plan_price;
                mTxtViewPayAmountPaymentPage.setText(String.valueOf(price_for_pay));
            }
        }

        sharedPreferencesApp = getSharedPreferences("login", Context.MODE_PRIVATE);
        uidAppLogin = sharedPreferencesApp.getInt("id", 0);
        sharedPreferencesSocial = getSharedPreferences("login_social", Context.MODE_PRIVATE);
        uidSocialLogin = sharedPreferencesSocial.getInt("id", 0);

        // A positive app-login id wins. Otherwise the social-login id is used, even when it is 0.
        if (uidAppLogin>0){
            uid=uidAppLogin;
            name = sharedPreferencesApp.getString("name", "");
            email = sharedPreferencesApp.getString("email", "");
            mobile = sharedPreferencesApp.getString("contact_no", "");
        }
        else {
            uid=uidSocialLogin;
            name = sharedPreferencesSocial.getString("name", "");
            email = sharedPreferencesSocial.getString("email", "");
            mobile = sharedPreferencesSocial.getString("contact_no", "");
        }

        // A missing or empty preference value is shown as "NA".
        if (!name.isEmpty()) {
            mTxtViewNamePaymentPage.setText(name);
        } else {
            mTxtViewNamePaymentPage.setText("NA");
        }
        if (!mobile.isEmpty()) {
            mTxtViewMobilePaymentPage.setText(mobile);
        } else {
            mTxtViewMobilePaymentPage.setText("NA");
        }
        if (!email.isEmpty()) {
            mTxtViewEmailPaymentPage.setText(email);
        } else {
            mTxtViewEmailPaymentPage.setText("NA");
        }
    }

    //Handles the result of the purchase flow
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        // Also called directly from onBillingSetupFinished with null purchases, so the list is
        // null-checked before logging.
        try {
            if (null != purchases) {
                logAcknowledgementStatus(purchases);
                Log.v("purchases", purchases.toString());
            }
            // Response codes not listed here, such as FEATURE_NOT_SUPPORTED, do nothing and leave
            // the screen open.
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    Toast.makeText(BillingPayment.this, "Purchase Successful", Toast.LENGTH_SHORT).show();
                    // Each returned purchase is acknowledged and consumed before the server is
                    // told.
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                    // The plan branch takes priority: any non-null plan extra skips the video
                    // branch, even when it does not equal "Subscription Plan".
                    if (mSubscriptionPlan != null) {
                        if (mSubscriptionPlan.equals("Subscription Plan")) {
                            product = mSubscriptionPlan;
                            // Reports only the first purchase, with its order id and its purchase
                            // time in milliseconds as a decimal string.
                            submitSubscriptionPlanApi(product, purchases.get(0).getOrderId(), "" + purchases.get(0).getPurchaseTime());
                        }
                    } else {
                        if (mVideo != null) {
                            if (mVideo.equals("Video")) {
                                product = mVideo;
                                // The video path needs the "product_video" extra to equal "Video"
                                // and no plan extra at all.
                                submitPurchaseVideoApi(product);
                            }
                        }
                    }
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    // Billing API version is not supported for the type requested
                    Toast.makeText(BillingPayment.this, "The Google Play Billing AIDL version is not supported for the type requested", Toast.LENGTH_SHORT).show();
                    // Each listed error case shows its own message and closes the screen, so the
                    // user must reopen it to try again.
                    finish();
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    Toast.makeText(BillingPayment.this, "User pressed back or canceled a dialog", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    Toast.makeText(BillingPayment.this, "Network connection is down", Toast.LENGTH_SHORT).show();
                    finish();
                    break;

                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    //Requested product is not available for purchase
                    Toast.makeText(BillingPayment.this, "Requested product is not available for purchase", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    //Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for in-app billing, or does not have the necessary permissions in its manifest
                    Toast.makeText(BillingPayment.this, "Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for billing, or does not have the necessary permissions in its manifest.", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    //Fatal error during the API action
                    Toast.makeText(BillingPayment.this, "Fatal error during the API action", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    //Failure to purchase since item is already owned
                    Toast.makeText(BillingPayment.this, "Failure to purchase since item is already owned", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    //Failure to consume since item is not owned
                    Toast.makeText(BillingPayment.this, "Failure to consume since item is not owned", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //When purchase is acknowledged, a receipt is generated
    private void handlePurchase(Purchase purchase) {
        // Acts only on PURCHASED; a pending purchase is neither consumed nor acknowledged here.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            //if item is purchased
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            // Consume and acknowledge are built from the same purchase token and sent as two
            // separate async calls.
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    // The consume result is read and ignored, so a failed consume gives no
                    // feedback.
                    billingResult.getResponseCode();
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
            //acknowledgePurchase to generate a receipt.
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    // 0 is OK; the toast appears only on a successful acknowledgement, and
                    // failures are silent.
                    if (billingResult.getResponseCode() == 0) {
                        Toast.makeText(BillingPayment.this, "Purchase Acknowledged", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    //If the subscription plan is purchased successfully, the plan name, transfer id and amount are submitted to the server
    private void submitSubscriptionPlanApi(String name, String id, String time) {

        // Sends the plan purchase to the server with the user id, order id, purchase time, price,
        // product label and the three category or plan ids from initViews.
        dialog.show();
        AuthApiHelper authApiHelper = ApiClient.getClient(this).create(AuthApiHelper.class);
        Call<SubmitSubscriptionPlan> planCall = authApiHelper.submitSubscriptionPlan(uid, id, time, String.valueOf(price_for_pay), name, category_id, subscription_category_id, subscription_plan_id);
        planCall.enqueue(new Callback<SubmitSubscriptionPlan>() {
            @Override
            public void onResponse(Call<SubmitSubscriptionPlan> call, Response<SubmitSubscriptionPlan> response) {
                dialog.dismiss();
                mSubmitSubscriptionPlan = response.body();
                // Finishes only when the HTTP call succeeded, the body is non-null and its status
                // is true. In every other case the dialog closes and the screen stays open.
                if (response.isSuccessful()) {
                    if (response.body() != null && mSubmitSubscriptionPlan.getStatus()) {
                        Log.d("onSuccess", response.body().toString());
                        finish();
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitSubscriptionPlan> call, Throwable e) {
                dialog.dismiss();
                // A network or parsing failure shows its message in a long toast and keeps the
                // screen open.
                Toast.makeText(BillingPayment.this, "Error message: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    //If the subscription video is purchased successfully, the video name, transfer id and amount are submitted to the server
    private void submitPurchaseVideoApi(String name) {
        // Sends the video purchase to the server with the user id, price, product label and
        // premium_video_id.
        dialog.show();
        AuthApiHelper authApiHelper = ApiClient.getClient(this).create(AuthApiHelper.class);
        Call<SubmitSubscriptionVideo> planCall = authApiHelper.submitPurchasePremiumVideo(uid, "12345", "tra32145", String.valueOf(price_for_pay), name, premium_video_id);
        planCall.enqueue(new Callback<SubmitSubscriptionVideo>() {
            @Override
            public void onResponse(Call<SubmitSubscriptionVideo> call, Response<SubmitSubscriptionVideo> response) {
                dialog.dismiss();
                mSubmitSubscriptionVideo = response.body();
                // Same finish rule as the plan submission: a successful response with a true
                // status closes the screen.
                if (response.isSuccessful()) {
                    if (response.body() != null && mSubmitSubscriptionVideo.getStatus()) {
                        Log.d("onSuccess", response.body().toString());
                        finish();
                    } else {
                        Log.d("onEmptyResponse", "Returned empty response");
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmitSubscriptionVideo> call, Throwable e) {
                dialog.dismiss();
                // On failure the error text is shown and the user stays on the payment screen.
                Toast.makeText(BillingPayment.this, "Error message: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
